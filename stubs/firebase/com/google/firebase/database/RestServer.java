// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): the database's REST
// read, GET https://<host>/<path>.json, served on loopback HTTPS from the in-memory trees.
// Host <h> reads the tree of database https://<h>; tilecache.rainviewer.com (the rain radar
// frame list) reads node "rainviewer" of the default database. Callers map these host names to
// 127.0.0.1 (-Djdk.net.hosts.file=stubs/firebase/hosts) and trust the certificate
// (-Djavax.net.ssl.trustStore=<the keystore below>).
// Properties: firebase.rest.port (default 443, 0 = no server); firebase.keystore (default: the
// javax.net.ssl.trustStore file, else target/stub-server.p12) with password
// firebase.keystore.password (default: javax.net.ssl.trustStorePassword, else "changeit").
// The build makes the keystore (build/android.py prepare, with keytool).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class RestServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static boolean started;

    private RestServer() {
    }

    static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        int port = Integer.getInteger("firebase.rest.port", 443);
        if (port == 0) {
            return;
        }
        Exception[] failure = new Exception[1];
        // Started from a daemon thread: the server's threads inherit that and never keep the
        // process alive.
        Thread starter = new Thread(() -> {
            try {
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.createContext("/", RestServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "firebase-standin-rest");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "firebase-standin-rest-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            System.err.println("Firebase stand-in: no HTTPS server on 127.0.0.1:" + port + ": " + failure[0]);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        File file = new File(System.getProperty("firebase.keystore", trustStore != null ? trustStore : "target/stub-server.p12"));
        char[] password = System.getProperty("firebase.keystore.password",
                System.getProperty("javax.net.ssl.trustStorePassword", "changeit")).toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        // Only the URI path is read, so REST query parameters that the real API honours, such as
        // orderBy, limitToFirst, equalTo or shallow, are ignored here and the whole node at the
        // path is returned.
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        // Only reads are served: the real REST API also accepts PUT, PATCH, POST and DELETE to
        // write data, while this server answers every method other than GET with status 405.
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"error\":\"Method not allowed\"}";
        } else if (!path.endsWith(".json")) {
            status = 404;
            body = "{\"error\":\"Not found: the path must end in .json\"}";
        } else {
            try {
                String node = path.substring(0, path.length() - ".json".length());
                FirebaseDatabase db = host.equals("tilecache.rainviewer.com")
                        ? FirebaseDatabase.getInstance() : FirebaseDatabase.getInstance("https://" + host);
                if (host.equals("tilecache.rainviewer.com")) {
                    node = "rainviewer/" + node;
                }
                body = GSON.toJson(ClassMapper.plain(db.read(Paths.checkPath(node))));
            } catch (RuntimeException e) {
                status = 400;
                body = GSON.toJson(java.util.Collections.singletonMap("error", String.valueOf(e.getMessage())));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
