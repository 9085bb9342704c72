// Stand-in for the log collector that mock.log.type http posts to: a JDK HttpServer that prints
// each request body it receives as one line and answers "success".
// Run: java stubs/http/LogReceiver.java [port]   (default 8090, any path, e.g. /applog)

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LogReceiver {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                System.out.println(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] answer = "success".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.err.println("LogReceiver listening on localhost:" + port);
    }
}
