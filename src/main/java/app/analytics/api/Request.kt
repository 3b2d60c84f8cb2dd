/*
 * Turns suspend calls that return a BaseResponse into DefaultCallback results delivered on the
 * main thread. launchRequest runs the call on the IO dispatcher inside a GlobalScope coroutine,
 * then requires ret 200 and an inner code of 0 before calling onSuccess, and maps thrown
 * exceptions to failure codes. handleResponse applies the same checks to a response already in
 * hand and also logs out on 406.
 */
package app.analytics.api

import app.config.ApiClient
import app.config.ApiException
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import com.lorradex.libcore.http.bean.BaseResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import org.json.JSONException

fun <M> launchRequest(func: suspend () -> BaseResponse<M>, callBack: DefaultCallback<M>? = null) {
    // GlobalScope ties the coroutine to no caller lifecycle, so the callback can still fire after
    // its owner is gone.
    GlobalScope.launch(Dispatchers.Main) {
        try {
            // The try wraps both the IO call and the main-thread callbacks, so an exception thrown
            // inside onSuccess also ends in onFailed, for example as -1.
            withContext(Dispatchers.IO) {
                val response = func()
                withContext(Dispatchers.Main) {
                    if (response.ret != 200) {
                        callBack?.onFailed(response.ret, response.msg)
                    } else {
                        // A null data becomes an empty DataBean, so its code still decides between
                        // failure and success.
                        val result = response.data ?: BaseResponse.DataBean<M>()
                        if (result.code != 0) {
                            callBack?.onFailed(result.code, result.msg)
                        } else {
                            callBack?.onSuccess(result.data)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Network, server and parsing errors are reported as 500, anything else as -1
            when (e) {
                is UnknownHostException, is ConnectException, is SocketTimeoutException, is HttpException ->
                    callBack?.onFailed(500)
                is ApiException -> callBack?.onFailed(500)
                is JSONException -> callBack?.onFailed(500)
                else -> callBack?.onFailed(-1)
            }
        }
    }
}

suspend fun <M> BaseResponse<M>.handleResponse(
    callBack: DefaultCallback<M>?,
) {
    val response = this
    withContext(Dispatchers.Main) {
        when {
            // 406 logs the user out before the failure is reported
            response.ret == 406 -> {
                LoginManager.instance.logout()
                callBack?.onFailed(response.ret)
            }
            response.ret != 200 -> {
                val data = response.data ?: BaseResponse.DataBean<M>()
                callBack?.onFailed(response.ret, data.msg)
            }
            else -> {
                val data = response.data
                // For example, ret 200 with a null data goes to onFailed with an empty DataBean's
                // code and msg.
                if (data == null || data.code != 0) {
                    val failed = data ?: BaseResponse.DataBean<M>()
                    callBack?.onFailed(failed.code, failed.msg)
                } else {
                    callBack?.onSuccess(data.data)
                }
            }
        }
    }
}

val apiService: ApiService
    /**
     * The getter calls ApiClient.create on every read, and the JvmName gives Java callers
     * apiService().
     */
    @JvmName("apiService") get() = ApiClient.create(ApiService::class.java)

fun getApiService(): ApiService = apiService

/**
 * Without this name, this function and the extension above would both compile to a static
 * handleResponse(BaseResponse, DefaultCallback, Continuation) and clash.
 */
@JvmName("handleResponseOf")
suspend fun <M> handleResponse(response: BaseResponse<M>, callBack: DefaultCallback<M>?) =
    response.handleResponse(callBack)
