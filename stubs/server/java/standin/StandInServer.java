/*
 * Stand-in server: the app's theme store, wallpaper, game, sticker and config hosts, on this machine.
 *
 * It serves the files under stubs/server/www/<host>/<path> over HTTPS (port 443, with the self-signed certificate in
 * stubs/server/standin.p12, which stubs/server/truststore.p12 trusts) and HTTP (port 80), on the address that
 * stubs/server/hosts gives those hosts. A folder answers with its index.html; a query string is ignored, and POST answers
 * like GET, except at feedback.assets.example/feedback: there each posted message ({"content", "type"}) is kept in
 * memory with its time, and the answer is the feedback history, newest first ([{"time", "content", "type": 0}]). Tests
 * start it with StandInServer.start(), which runs it as a process of its own (the TLS of the tests' JVM is
 * Robolectric's); by hand: java stubs/server/java/standin/StandInServer.java
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String PID = "standin.server.pid";
    private static File root;
    /** The feedback messages posted, newest first, as the history's JSON objects. */
    private static final List<String> FEEDBACK = new ArrayList<>();

    private StandInServer() {
    }

    /** Starts the server in a process of its own, once for the tests' JVM; later calls while it runs do nothing. */
    public static synchronized void start() throws Exception {
        if (running().isPresent()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-cp", System.getProperty("java.class.path"), StandInServer.class.getName(), "--until-stdin-closes").redirectErrorStream(true).start();
        // Robolectric gives each sandbox its own copy of this class: the process id is kept where all of them see it.
        System.setProperty(PID, String.valueOf(process.pid()));
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("Stand-in server running")) {
            stop();
            throw new IOException("stand-in server did not start: " + line);
        }
    }

    /** Stops the server, so that the app's requests fail as they do without a network. */
    public static synchronized void stop() {
        running().ifPresent(server -> {
            server.destroy();
            server.onExit().join();
        });
        System.clearProperty(PID);
    }

    private static Optional<ProcessHandle> running() {
        String pid = System.getProperty(PID);
        return pid == null ? Optional.empty() : ProcessHandle.of(Long.parseLong(pid)).filter(ProcessHandle::isAlive);
    }

    private static void serveHere() throws Exception {
        File dir = new File("stubs/server");
        if (!dir.isDirectory()) {
            dir = new File(System.getProperty("user.dir"), "../stubs/server");
        }
        root = new File(dir, "www");
        InetAddress address = InetAddress.getByName("api.example");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "standin.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StandInServer::serve);
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", StandInServer::serve);
        http.start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] posted;
        try (InputStream body = exchange.getRequestBody()) {
            posted = body.readAllBytes();
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        File file = new File(new File(root, host), exchange.getRequestURI().getPath());
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        boolean feedback = host.equals("feedback.assets.example") && exchange.getRequestURI().getPath().equals("/feedback")
                && exchange.getRequestMethod().equals("POST");
        boolean found = feedback || file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] data = feedback ? feedback(new String(posted, StandardCharsets.UTF_8))
                : found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", feedback ? "application/json" : contentType(file.getName()));
        exchange.sendResponseHeaders(found ? 200 : 404, found ? data.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Keeps the content of the posted feedback message with the time now, and answers the history. */
    private static synchronized byte[] feedback(String posted) {
        Matcher content = Pattern.compile("\"content\"\\s*:\\s*(\"(?:\\\\.|[^\"\\\\])*\")").matcher(posted);
        if (content.find()) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            FEEDBACK.add(0, "{\"time\": \"" + time + "\", \"content\": " + content.group(1) + ", \"type\": 0}");
        }
        return ("[" + String.join(", ", FEEDBACK) + "]").getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) return "text/html";
        if (n.endsWith(".js")) return "application/javascript";
        if (n.endsWith(".json") || n.endsWith(".php")) return "application/json";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        return n.endsWith(".txt") ? "text/plain" : "application/octet-stream";
    }

    public static void main(String[] args) throws Exception {
        serveHere();
        System.out.println("Stand-in server running on " + InetAddress.getByName("api.example") + " (443, 80)");
        if (args.length > 0 && args[0].equals("--until-stdin-closes")) {
            // Started by the tests: ends with the JVM that started it.
            System.in.readAllBytes();
            System.exit(0);
        }
    }
}
