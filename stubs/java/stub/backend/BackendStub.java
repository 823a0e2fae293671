/*
 * Stand-in for the publisher's servers (config, account, pay, push, customer service, collection,
 * update, REST). Not the real backend: one MockWebServer on loopback with a Dispatcher over the
 * routes below, state kept in memory. start() points the JVM's http proxy settings at it, so the
 * hosts that the code and the assets name reach it. https goes to a second server that opens the
 * proxy's CONNECT tunnel with a certificate made at start for the https hosts the code names, which
 * start() has the JVM trust (javax.net.ssl.trustStore), and answers from the same routes.
 */
package stub.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class BackendStub {

    /** One area of the backend: answers the requests it knows, null for the others. */
    public interface Route {
        MockResponse handle(Call call) throws Exception;
    }

    /** A request as the routes see it: host, path, query and form fields in one map. */
    public static class Call {
        public final RecordedRequest request;
        public final HttpUrl url;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        public final byte[] bytes;

        Call(RecordedRequest request) {
            this.request = request;
            // A request through the proxy carries the whole URL in its request line; one through
            // the https tunnel only the path, its host being in the Host header.
            String line = request.getRequestLine();
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            String host = request.getHeader("Host");
            this.url = !target.startsWith("/") ? HttpUrl.get(target) : host == null ? request.getRequestUrl()
                    : HttpUrl.get(request.getRequestUrl().scheme() + "://" + host + target);
            this.path = url.encodedPath();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            this.bytes = request.getBody().readByteArray();
            this.body = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                    }
                }
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static BackendStub instance;

    private final MockWebServer server = new MockWebServer();
    private final MockWebServer tlsServer = new MockWebServer();
    private File trustStore;
    private final List<Route> routes = new ArrayList<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    public static synchronized BackendStub start() throws IOException {
        if (instance == null) {
            SERVER_LOG.setLevel(Level.WARNING);
            instance = new BackendStub();
            instance.server.setDispatcher(instance.new Router());
            // one line per area of the backend
            instance.addRoute(new AccountRoutes());
            instance.addRoute(new RestRoutes());
            instance.addRoute(new PayRoutes());
            instance.addRoute(new PushRoutes());
            instance.addRoute(new CollectRoutes());
            instance.addRoute(new UpdateRoutes());
            instance.addRoute(new CsRoutes());
            instance.addRoute(new GashRoutes());
            instance.addRoute(new SocialRoutes());

            instance.server.start(0);
            instance.startTls();
        }
        System.setProperty("http.proxyHost", instance.server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", instance.tlsServer.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(instance.tlsServer.getPort()));
        System.setProperty("javax.net.ssl.trustStore", instance.trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return instance;
    }

    private void startTls() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("www.googleapis.com")
                .build();
        try {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("backend", certificate.certificate());
            trustStore = File.createTempFile("backend-trust", ".p12");
            trustStore.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trusted.store(out, "backend".toCharArray());
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        final MockResponse upgrade = new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        final Router router = new Router();
        tlsServer.useHttps(serverCertificates.sslSocketFactory(), true);
        tlsServer.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        tlsServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? upgrade : router.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                return upgrade;
            }
        });
        tlsServer.start(0);
    }

    public static BackendStub get() {
        return instance;
    }

    public void addRoute(Route route) {
        routes.add(route);
    }

    /** Every request that arrived, in order. */
    public List<Call> calls() {
        return calls;
    }

    public List<Call> calls(String pathPart) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call c : calls) {
                if (c.path.contains(pathPart)) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private class Router extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            Call call = new Call(request);
            calls.add(call);
            System.out.println("[backend] " + request.getMethod() + " " + call.url);
            for (Route route : new ArrayList<>(routes)) {
                try {
                    MockResponse response = route.handle(call);
                    if (response != null) {
                        return response;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
            return new MockResponse().setResponseCode(404).setBody("no route for " + call.path);
        }
    }
}
