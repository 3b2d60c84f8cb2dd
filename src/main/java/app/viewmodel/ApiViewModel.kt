/*
 * Runs a suspending call for a view model and reports its outcome through a Callback. callApi
 * starts a coroutine in viewModelScope, runs func on the IO dispatcher and switches back to Main
 * for onSuccess. Any exception is caught on Main and mapped to an onFailed code. Without a
 * callback the call still runs and its result is dropped.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ApiException
import app.config.callback.Callback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import org.json.JSONException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class ApiViewModel : ViewModel() {

    fun <M : Any?> callApi(
        func: suspend () -> M,
        callBack: Callback<M>? = null
    ) {
        viewModelScope.launch(context = Dispatchers.Main) {
            try {
                withContext(context = Dispatchers.IO) {
                    val data = func()
                    withContext(context = Dispatchers.Main) {
                        callBack?.onSuccess(data)
                    }
                }
            } catch (e: Exception) {
                // ApiException gives 500 with its detail. Network, HTTP and JSON errors give 500
                // alone, whatever the HTTP status. Anything else gives -1. An exception thrown by
                // onSuccess is caught here as well.
                when (e) {
                    is ApiException -> {
                        callBack?.onFailed(500, e.detail)
                    }

                    is UnknownHostException,
                    is ConnectException,
                    is SocketTimeoutException,
                    is IOException,
                    is HttpException -> {
                        callBack?.onFailed(500)
                    }

                    is JSONException -> {
                        callBack?.onFailed(500)
                    }

                    else -> {
                        callBack?.onFailed(-1)
                    }
                }
            }
        }
    }

}
