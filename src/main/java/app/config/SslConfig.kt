/*
 * Supplies the TLS pieces the API clients use, built from the platform's default trust store. The
 * trust manager and socket factory are each built lazily once and then shared. The socket
 * factory's SSLContext is initialized with that same trust manager, so a client given both gets a
 * matching pair.
 */
package app.config

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings of the API clients: the platform's own trust store and hostname check.
 */
object SslConfig {
    private val trustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    private val socketFactory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    }

    fun trustManager(): X509TrustManager = trustManager

    fun sslSocketFactory(): SSLSocketFactory = socketFactory

    fun hostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
