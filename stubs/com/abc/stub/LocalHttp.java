package com.abc.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * What the stand-in servers in stubs/ share: an HTTP server on 127.0.0.1, the form a request
 * posts, and the JSON reply.
 */
public final class LocalHttp {
    private LocalHttp() {
    }

    /** Starts a server on 127.0.0.1 at port (0: any free port) that hands every request to handler. */
    public static HttpServer listen(final int port, final HttpHandler handler) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** The server's address, http://127.0.0.1:PORT. */
    public static String url(final HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL-decoded fields of the form the request posted. */
    public static Map<String, String> readForm(final HttpExchange exchange) throws IOException {
        final InputStream in = exchange.getRequestBody();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        final Map<String, String> form = new HashMap<String, String>();
        for (final String pair : data.toString("UTF-8").split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Sends body as a JSON reply with the given HTTP status. */
    public static void reply(final HttpExchange exchange, final int status, final String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
