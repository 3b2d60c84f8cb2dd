/*
 * Runs suspend API calls on a background coroutine and reports the outcome through an optional
 * DefaultCallback. Both callers launch on GlobalScope from the Main dispatcher, run the call on
 * IO, and send any exception back to Main. There, handleException turns it into a numeric failure
 * code. Subclasses must supply cancel.
 */
package app.circle.bonus

import app.analytics.api.handleResponse
import app.config.callback.DefaultCallback
import com.lorradex.libcore.http.bean.BaseResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

abstract class BaseApiCaller {

    /**
     * The response goes to handleResponse while still on the IO dispatcher. With a null callBack
     * the call still runs, but nothing is reported.
     */
    fun <M> callAsyncApi(func: suspend () -> BaseResponse<M>, callBack: DefaultCallback<M>?=null) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val baseResponse = func()
                    handleResponse(baseResponse,callBack)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleException(e,callBack)
                }
            }
        }
    }

    /**
     * For calls whose result is not wrapped in BaseResponse, the raw result goes straight to
     * onSuccess.
     */
    fun <M> callExternalApi(func: suspend () -> M, callBack: DefaultCallback<M>? = null) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val result = func()
                    // onSuccess runs inside the try, so an exception thrown by the callback itself
                    // is caught and reported through onFailed, for example -1 for an
                    // IllegalStateException.
                    withContext(Dispatchers.Main) {
                        callBack?.onSuccess(result)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleException(e, callBack)
                }
            }
        }
    }

    /**
     * Failed host lookup, refused connection, timeout and HttpException all give 400; every other exception
     * gives -1.
     */
    fun <M> handleException(e: Exception, callBack: DefaultCallback<M>?) {
        // Callers cannot tell the three network exceptions or an HTTP error apart, since each
        // reports 400.
        when (e) {
            is UnknownHostException -> {
                // 没有网络的异常捕获
                callBack?.onFailed(400)
            }
            is ConnectException -> {
                // 连接服务器失败的异常捕获
                callBack?.onFailed(400)
            }
            is SocketTimeoutException -> {
                // 读取服务器超时的异常捕获
                callBack?.onFailed(400)
            }
            is HttpException -> {
                callBack?.onFailed(400)
            }
            else -> {
                // 其他异常捕获
                callBack?.onFailed(-1)
            }
        }
    }

    abstract fun cancel()
}
