package app.control

import androidx.lifecycle.viewModelScope
import app.analytics.api.handleResponse
import app.config.ApiException
import app.config.callback.DefaultCallback
import app.viewmodel.ApiViewModel
import com.lorradex.libcore.http.bean.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * callApi for bare answers; request for BaseResponse answers of the native API, which need the
 * session token: without one the request is not sent and the callback gets 406, as from the server.
 */
abstract class RequestViewModel : ApiViewModel() {

    fun <M> request(token: String, func: suspend () -> BaseResponse<M>, callBack: DefaultCallback<M>? = null) {
        if (token.isEmpty()) {
            callBack?.onFailed(406)
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    func().handleResponse(callBack)
                }
            } catch (e: Exception) {
                when (e) {
                    is ApiException -> callBack?.onFailed(500, e.detail)
                    is IOException, is HttpException -> callBack?.onFailed(500)
                    else -> callBack?.onFailed(-1)
                }
            }
        }
    }
}
