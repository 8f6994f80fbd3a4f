/*
 * Assembles TLS settings for client connections: an SslConfig pairs an X509TrustManager with an
 * SSLSocketFactory from a TLS SSLContext. buildSslConfig gathers optional client keys from a BKS
 * keystore and optional trusted certificates. It picks the trust manager in this order: one passed
 * in, one built from the certificates, then the platform default. defaultSslConfig passes no
 * inputs, so it gets platform trust and no custom keys. The public platformTrustManager and
 * defaultHostnameVerifier delegate to platform defaults on each call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    public static SslConfig defaultSslConfig() {
        // Three arguments fill the fixed parameters and leave the certificates varargs as an empty
        // array, so buildTrustManagers returns null and systemTrustManager is chosen.
        return buildSslConfig(null, null, null);
    }

    public static class SslConfig {
        public X509TrustManager trustManager;
        public SSLSocketFactory socketFactory;
    }

    private static TrustManager[] buildTrustManagers(InputStream... certificates) {
        TrustManager[] trustManagers = null;

        // Null or empty input returns null, which tells buildSslConfig to fall back to the
        // platform trust manager.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);

                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are the stream positions, "0", "1" and so on, so each certificate
                    // gets its own entry.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias,certificateFactory.generateCertificate(certificate));
                    // Each stream is closed after its certificate is read; a close failure is
                    // logged and the loop continues.
                    try {
                        if (certificate != null)
                            certificate.close();
                    } catch (IOException e) {
                        ToastUtils.printException(e);
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
                ToastUtils.printException(e);
            }
        }

        return trustManagers;
    }

    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers)
            if (trustManager instanceof X509TrustManager)
                return (X509TrustManager) trustManager;
        // Returns null when no entry is an X509TrustManager.
        return null;
    }

    // Trust manager backed by the platform's trusted certificates.
    private static X509TrustManager systemTrustManager() throws NoSuchAlgorithmException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            return findX509TrustManager(trustManagerFactory.getTrustManagers());
        } catch (KeyStoreException e) {
            // KeyStoreException is rethrown as AssertionError, so it surfaces unchecked.
            throw new AssertionError(e);
        }
    }

    private static KeyManager[] buildKeyManagers(InputStream keyStore, String password) {
        KeyManager[] keyManagers = null;
        // Both the stream and the password are required; the same password unlocks the store and
        // its keys.
        if (keyStore != null && password != null) {
            try {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(keyStore, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (Exception e) {
                ToastUtils.printException(e);
            }
        }

        return keyManagers;
    }

    public static X509TrustManager platformTrustManager = new X509TrustManager() {
        // Builds a fresh system trust manager on every check and wraps a missing algorithm as a
        // CertificateException.
        private X509TrustManager platform() throws CertificateException {
            try {
                return systemTrustManager();
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return systemTrustManager().getAcceptedIssuers();
            } catch (NoSuchAlgorithmException e) {
                // An unavailable algorithm yields an empty issuer list instead of an exception.
                return new X509Certificate[0];
            }
        }
    };
    public static HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up HttpsURLConnection's default verifier at each call, so a later replacement
            // of that default is picked up.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };



    private static SslConfig buildSslConfig(
            X509TrustManager x509TrustManager,
            InputStream keyStore,
            String password,
            InputStream... certificates) {

        SslConfig sslConfig = new SslConfig();
        try {
            KeyManager[] keyManagers = buildKeyManagers(keyStore, password);
            TrustManager[] trustManagers = buildTrustManagers(certificates);
            if (x509TrustManager == null) {
                x509TrustManager = trustManagers != null
                        ? findX509TrustManager(trustManagers) : systemTrustManager();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers let SSLContext.init use its default key material, and the null
            // SecureRandom selects the default source.
            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);
            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = x509TrustManager;
        } catch (NoSuchAlgorithmException e) {
            // A missing TLS algorithm or a key setup failure becomes an AssertionError rather than
            // a checked exception.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }

        return sslConfig;
    }
}
