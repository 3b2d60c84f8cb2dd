package app.config

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A request with a `domain:<name>` header goes to that host of ApiHosts: the header is dropped and
 * the part of the URL after ApiClient.baseUrl is resolved against the host. Requests without the
 * header, or with an unknown domain, go out unchanged.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = request.header("domain") ?: return chain.proceed(request)
        val builder = request.newBuilder().removeHeader("domain")
        val host = ApiHosts.registry.getHost(domain)?.let { HttpUrl.parse(if (it.endsWith("/")) it else "$it/") }
            ?: return chain.proceed(builder.build())
        val url = request.url().toString()
        val base = ApiClient.baseUrl.let { if (it.endsWith("/")) it else "$it/" }
        val target = if (url.startsWith(base)) {
            host.resolve(url.substring(base.length))
        } else {
            request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
        }
        return chain.proceed(builder.url(target ?: request.url()).build())
    }
}
