// Stand-in for the SDK's config server: answers GET /config?appKey=K with the JSON file K.json of
// a folder (unknown key: 404). Run: java stubs/server/configserver/ConfigServer.java [port] [folder]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer server;

    public ConfigServer(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", (HttpExchange exchange) -> {
            String appKey = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("appKey=")) {
                    appKey = URLDecoder.decode(pair.substring(7), "UTF-8");
                }
            }
            File file = appKey == null || appKey.contains("/") ? null : new File(folder, appKey + ".json");
            byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            System.out.println("config request " + exchange.getRequestURI() + " -> " + (body.length > 0 ? 200 : 404));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/config");
        ConfigServer server = new ConfigServer(port, folder);
        System.out.println("config server on http://127.0.0.1:" + server.getPort() + "/ serving " + folder);
    }
}
