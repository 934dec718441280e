// Stand-in for the web server of the shared picture, which cannot be reached here: once a run
// gives it a file's bytes, every https request in this JVM answers with them.
package web;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PictureServer {

    private PictureServer() {
    }

    /**
     * Each call replaces the JVM-wide default cache, so every https URL gets the latest bytes; a
     * real server would answer each URL on its own.
     */
    public static void serve(byte[] picture) {
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> requestHeaders) {
                return !"https".equals(uri.getScheme()) ? null : new SecureCacheResponse() {
                    @Override
                    public Map<String, List<String>> getHeaders() {
                        return Collections.singletonMap(null, List.of("HTTP/1.1 200 OK"));
                    }

                    @Override
                    public InputStream getBody() {
                        return new ByteArrayInputStream(picture);
                    }

                    @Override
                    public String getCipherSuite() {
                        return null;
                    }

                    @Override
                    public List<Certificate> getLocalCertificateChain() {
                        return null;
                    }

                    @Override
                    public List<Certificate> getServerCertificateChain() {
                        return null;
                    }

                    @Override
                    public Principal getPeerPrincipal() {
                        return null;
                    }

                    @Override
                    public Principal getLocalPrincipal() {
                        return null;
                    }
                };
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
    }
}
