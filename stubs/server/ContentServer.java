// Stand-in for the app's content server: serves the content zip and its index from a sample content folder, on loopback.
// Run: java stubs/server/ContentServer.java PORT [sampleFolder]   (default folder: stubs/content)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {

    /** Zips the folder: a directory entry for every directory, always before anything inside it. */
    public static byte[] zip(Path root) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                addChildren(root, root, out);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void addChildren(Path root, Path dir, ZipOutputStream out) throws IOException {
        List<Path> children;
        try (Stream<Path> s = Files.list(dir)) {
            children = s.sorted().collect(Collectors.toList());
        }
        for (Path child : children) {
            String name = entryName(root, child);
            if (Files.isDirectory(child)) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                addChildren(root, child, out);
            } else {
                out.putNextEntry(new ZipEntry(name));
                out.write(Files.readAllBytes(child));
                out.closeEntry();
            }
        }
    }

    private static String entryName(Path root, Path p) {
        StringBuilder sb = new StringBuilder();
        for (Path part : root.relativize(p)) {
            if (sb.length() > 0) sb.append('/');
            sb.append(part.toString());
        }
        return sb.toString();
    }

    /** The index text, "time:version", from root/data/update.txt. */
    public static String index(Path root) {
        try {
            return Files.readString(root.resolve("data").resolve("update.txt"), StandardCharsets.UTF_8).strip();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a loopback server: *.zip gives the zip, *.txt gives the index, anything else 404. */
    public static HttpServer serve(int port, byte[] zip, String index) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            byte[] indexBytes = index.getBytes(StandardCharsets.UTF_8);
            server.createContext("/", exchange -> {
                try (exchange) {
                    String path = exchange.getRequestURI().getPath();
                    if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                        exchange.sendResponseHeaders(405, -1);
                    } else if (path.endsWith(".zip")) {
                        send(exchange, "application/zip", zip);
                    } else if (path.endsWith(".txt")) {
                        send(exchange, "text/plain; charset=utf-8", indexBytes);
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args[0]);
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/content");
        HttpServer server = serve(port, zip(root), index(root));
        System.out.println("content server on http://localhost:" + server.getAddress().getPort());
    }
}
