/*
 * Singleton that builds the Retrofit stack for calendar requests. The base URL comes from
 * ApiHosts.serverUrl() when that is non-null, and from the stored baseUrl otherwise. The OkHttp
 * client takes its TLS socket factory, trust manager and hostname verifier from SslConfig.
 * getCalendarApi reuses one Retrofit built on first use, whereas createService builds a new one on
 * each call.
 */
package app.calendar.api

import app.config.SslConfig
import app.config.ApiHosts
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * @classname: CalendarApiClient
 * @description: 日历数据接口
 */
object CalendarApiClient {
    /**
     * Used only as a fallback. A change made through setBaseUrl reaches later createService calls
     * but not a Retrofit that getCalendarApi has already built.
     */
    private var baseUrl = "https://event.api.example"

    private lateinit var retrofit: Retrofit


    /**
     * 构建Retrofit
     */
    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiHosts.serverUrl() ?: baseUrl)
            .client(createOkHttpClient(createLoggingInterceptor()))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }


    /**
     * 构建网络日志拦截器
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return interceptor
    }

    /**
     * 创建OkHttpClient（传入的拦截器不会加入客户端）
     */
    private fun createOkHttpClient(interceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .sslSocketFactory(SslConfig.sslSocketFactory(), SslConfig.trustManager())
            .hostnameVerifier(SslConfig.hostnameVerifier())
            .readTimeout(8, TimeUnit.SECONDS)
            .callTimeout(8, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }


    fun getCalendarApi(): CalendarApi {
        // Built once and then cached, so base URL changes made afterwards are not picked up by
        // this path.
        if (!this::retrofit.isInitialized) {
            retrofit = createRetrofit()
        }
        return retrofit.create(CalendarApi::class.java)
    }

    fun <T> createService(service: Class<T>): T {
        return createRetrofit().create(service)
    }

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }
}
