/*
 * Fetches the logged-in user's punch cards through RequestViewModel.request and publishes the
 * outcome in punchCard. A success posts the bean, and any failure posts null, including a missing
 * token, which request reports as 406 without sending the request.
 */
package app.control

import app.analytics.api.getApiService
import app.base.live.SafeLiveData
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import com.lorradex.toolsapp.http.bean.PunchCardBean

/**
 * The punch cards of the logged-in user (App.Active.ListCard); a failure posts null.
 */
class PunchCardViewModel : RequestViewModel() {
    val punchCard = SafeLiveData<PunchCardBean?>()

    fun requestPunchCard() {
        // The token is read once here for request's empty check and read again when the call
        // itself runs.
        request(LoginManager.instance.getToken(), {
            getApiService().getPunchCards(LoginManager.instance.getToken())
        }, object : DefaultCallback<PunchCardBean>() {
            override fun onSuccess(t: PunchCardBean?) {
                super.onSuccess(t)
                punchCard.value = t
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                punchCard.value = null
            }
        })
    }
}
