package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend, which can't be had here: an HTTP server on this machine that
 * routes /sbapi/<name> to the Backend and serves the files it stored under /upload/<path>. Its
 * port is the system property stub.port (8080 by default).
 */
public class StubServer {

    private static HttpServer running;

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("stub.port", 8080));
        System.out.println("Stub server on port " + running.getAddress().getPort());
    }

    /**
     * Starts the server once; later calls find it running.
     */
    public static synchronized void start(int port) throws IOException {
        if (running != null) {
            return;
        }
        final Backend backend = new Backend(Files.createTempDirectory("stub-upload"));
        running = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        running.createContext("/sbapi/", exchange -> {
            Request request = Request.read(exchange);
            JsonObject reply;
            synchronized (backend) {
                try {
                    reply = backend.handle(exchange.getRequestURI().getPath().substring("/sbapi/".length()), request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new JsonObject();
                    reply.addProperty("err_code", 1);
                    reply.addProperty("msg", "请求有误");
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
        running.createContext("/upload/", exchange -> {
            Path file = backend.file(exchange.getRequestURI().getPath().substring("/upload/".length()));
            if (file == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            }
        });
        running.setExecutor(Executors.newFixedThreadPool(4));
        running.start();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Each answer closes its connection, so that no client reuses one the server dropped.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * What the app sent: form fields, a JSON body, or multipart parts with the file's bytes.
     */
    public static class Request {
        final Map<String, String> fields = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] file;
        String host;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                request.readParts(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json")) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    request.json = json.getAsJsonObject();
                }
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            return request;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        private void readParts(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, part.length() - 2);
                if (part.substring(0, head).contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /**
         * A value by name, from the form or the JSON body; null when absent.
         */
        public String get(String name) {
            if (fields.containsKey(name)) {
                return fields.get(name);
            }
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        public long num(String name) {
            String value = get(name);
            try {
                return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static Path dataFile(String name) {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"), name);
    }
}
