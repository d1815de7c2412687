// Stand-in (stubs/) for the public resource API that tells a plugin's latest version: not that
// service, a small HTTP server on this machine.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Answers GET /v2/resources/ID/versions/latest with the latest version of that resource, from a
 * properties file of resource ids and versions read at each request, as a JSON object whose
 * version starts at offset 83; an unknown resource gets 404.
 */
public final class ResourceVersions {

    private ResourceVersions() {
    }

    /**
     * @param args the port and the data file.
     */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    /**
     * @param port the port on the loopback address, or 0 for any free one.
     */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/resources/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Properties versions = new Properties();
            try(InputStream in = Files.newInputStream(data.toPath())) {
                versions.load(in);
            }
            String version = parts.length == 6 && parts[4].equals("versions") && parts[5].equals("latest") ? versions.getProperty(parts[3]) : null;
            byte[] body = (version == null ? "{\"error\":\"not found\"}"
                    : String.format("{\"resource\":%-63s\"name\":\"%s\"}", parts[3] + ",", version)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try(OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
