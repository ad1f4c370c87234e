/*
 * Builds an OkHttpClient.Builder with 30-second connect, read and write timeouts and three
 * connection specs, which OkHttp tries in list order: MODERN_TLS, MODERN_TLS with every TLS
 * version enabled, then CLEARTEXT. Below API 22 (LOLLIPOP_MR1), getBuilder passes the builder
 * through fixTls12OnAndroid41to50. That method builds a TLS SSLContext from the platform's single
 * default X509 trust manager and installs SSLSocketFactoryCompat. The wrapper delegates each
 * socket creation to the inner factory, then adds TLSv1.1 and TLSv1.2 to the socket's enabled
 * protocols. Callers receive the builder and build the client themselves.
 */
package com.fennoria.mst_core;

import android.os.Build;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import jp.quasatro.util.MyLog;

public class MyOkHttpClientBuilder {
    /**
     * Android4.1からAndroid5.0でTLS1.1/1.2を有効にする
     * @param builder 対象のビルダ
     */
    private static OkHttpClient.Builder fixTls12OnAndroid41to50(OkHttpClient.Builder builder) {
        // Android 4.1から5.0でのTLS1.2対応
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                // Only exactly one X509 trust manager is handled. Any other result throws
                // IllegalStateException, which the catch below does not cover, so it propagates
                // out of getBuilder.
                if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                    X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                    SSLContext sc = SSLContext.getInstance("TLS");
                    // Null key managers and a null SecureRandom mean no client certificate and the
                    // default random source.
                    sc.init(null, new TrustManager[]{trustManager}, null);
                    SSLSocketFactory sslSocketFactory = sc.getSocketFactory();

                    // The same trust manager is handed to OkHttp, so OkHttp and the SSLContext use
                    // one trust source. The wrapper only changes the protocols on each socket.
                    builder.sslSocketFactory(new SSLSocketFactoryCompat(sslSocketFactory), trustManager);
                } else {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
            } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
                // On these checked failures the builder comes back without a custom socket
                // factory, so the platform default factory stays in use.
                MyLog.INSTANCE.e("Failed enabling TLS 1.1 & 1.2. " + e.getMessage());
            }
        }

        return builder;
    }

    public static OkHttpClient.Builder getBuilder() {
        List<ConnectionSpec> specs = new ArrayList<>();

        // modern tls
        ConnectionSpec specModernTls = ConnectionSpec.MODERN_TLS;
        //noinspection deprecation
        ConnectionSpec specAllTls = new ConnectionSpec.Builder(specModernTls).allEnabledTlsVersions().build();
        specs.add(specModernTls);
        specs.add(specAllTls);
        // CLEARTEXT comes last and is what allows plain http URLs to connect.
        specs.add(ConnectionSpec.CLEARTEXT);

        return fixTls12OnAndroid41to50(
                new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectionSpecs(specs)
        );
    }

    /**
     * TLSv1.1、TLSv1.2 へのバージョン対応を修正するファクトリのラッパークラス
     */
    public static class SSLSocketFactoryCompat extends SSLSocketFactory {
        final SSLSocketFactory innerFactory;

        public SSLSocketFactoryCompat(SSLSocketFactory innerFactory) {
            this.innerFactory = innerFactory;
        }

        /**
         * Example: enabled protocols [SSLv3, TLSv1] become [TLSv1, TLSv1.1, TLSv1.2]. The filter
         * drops SSLv3 and the two missing versions are appended. Null sockets and non-SSL sockets
         * are returned unchanged.
         */
        private Socket fixSocket(Socket socket) {
            if (socket != null && socket instanceof SSLSocket) {
                // set v1.1, v1.2 tls protocols
                List<String> tls = new ArrayList<>();
                for (String protocol : ((SSLSocket) socket).getEnabledProtocols()) {
                    if (protocol.toUpperCase().contains("TLS")) {
                        tls.add(protocol);
                    }
                }
                // The contains checks keep a version from being listed twice when it is already
                // enabled.
                if (!tls.contains("TLSv1.1")) {
                    tls.add("TLSv1.1");
                }
                if (!tls.contains("TLSv1.2")) {
                    tls.add("TLSv1.2");
                }
                ((SSLSocket) socket).setEnabledProtocols(tls.toArray(new String[0]));
            }
            return socket;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Every createSocket overload sends the inner factory's socket through fixSocket, so
            // no creation path skips the protocol change.
            return fixSocket(innerFactory.createSocket(s, host, port, autoClose));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suite queries pass straight through; only the enabled protocols differ from
            // the inner factory.
            return innerFactory.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return innerFactory.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return fixSocket(innerFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return fixSocket(innerFactory.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return fixSocket(innerFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return fixSocket(innerFactory.createSocket(address, port, localAddress, localPort));
        }
    }
}
