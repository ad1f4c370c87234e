/*
 * Shared by the stand-in servers that the app reaches under its own https URLs (bsky_server, x_server): it serves a
 * MockWebServer as this JVM's https proxy, answering the CONNECT tunnel with a certificate for the given host names.
 * Every such certificate is signed by one authority made once per JVM, and only that authority is put in the JVM's
 * trust store, so stand-ins started one after another in the same JVM are all trusted.
 */
package stubserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.security.KeyStore

object StandInHttps {
    private const val PASSWORD = "stand-in"
    private val authority = HeldCertificate.Builder().certificateAuthority(0).build()
    private val trustStore: File by lazy {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stand-in", authority.certificate)
        }
        File.createTempFile("stand-in", ".p12").apply {
            deleteOnExit()
            outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        }
    }

    fun start(server: MockWebServer, hostNames: List<String>, answer: (RecordedRequest) -> MockResponse) {
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // Conscrypt (the app's TLS provider) keeps the default trust it first read, which Robolectric's set-up reads
        // before any test starts: dropped here, so that the app's clients made after this read the trust store above.
        Class.forName("org.conscrypt.SSLParametersImpl").getDeclaredField("defaultX509TrustManager").apply { isAccessible = true }.set(null, null)
        val certificate = HeldCertificate.Builder()
            .apply { hostNames.forEach { addSubjectAlternativeName(it) } }
            .signedBy(authority)
            .build()
        server.dispatcher = object : Dispatcher() {
            // The tunnel's CONNECT is answered before TLS starts on the same socket.
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        val certificates = HandshakeCertificates.Builder().heldCertificate(certificate, authority.certificate).build()
        server.useHttps(certificates.sslSocketFactory(), true)
        server.start()
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", server.port.toString())
    }

    fun shutdown(server: MockWebServer) {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        server.shutdown()
    }
}
