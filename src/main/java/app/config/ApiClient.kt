package app.config

import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object ApiClient {
    private var retrofit: Retrofit? = null

    /** API base URL based on debug mode */
    var baseUrl: String = ApiHosts.serverUrl() ?: if (ApiHosts.registry.isDebugEnabled()) {
        "http://test-api.example"
    } else {
        "https://api-map.example"
    }

    /**
     * Creates a configured HTTP client with logging and SSL configuration
     */
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    private fun createHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Configure SSL
            sslSocketFactory(SslConfig.sslSocketFactory(), SslConfig.trustManager())
            hostnameVerifier(SslConfig.hostnameVerifier())

            // Configure timeouts
            readTimeout(8, TimeUnit.SECONDS)
            callTimeout(8, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)

            // Add interceptors
            addInterceptor(HeaderInterceptor())

            if (ApiHosts.registry.isDebugEnabled()) {
                addInterceptor(loggingInterceptor)
            }
        }.build()
    }

    /**
     * Creates a configured Retrofit instance
     */
    private fun createRetrofit(): Retrofit {
        val loggingInterceptor = createLoggingInterceptor()
        val httpClient = createHttpClient(loggingInterceptor)
        val gson: Gson = GsonBuilder().create()

        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(httpClient)
            addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create(gson))
        }.build()
    }

    /**
     * Creates and configures the HTTP logging interceptor
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    /**
     * Creates a service instance for the specified API interface
     * @param service The API interface class
     * @return Instance of the API interface
     */
    fun <T> create(service: Class<T>): T {
        if (retrofit == null) {
            retrofit = createRetrofit()
        }
        return (retrofit ?: Retrofit::class.java.newInstance()).create(service)
    }
}
