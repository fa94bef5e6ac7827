// Stand-in for the app's account and content server (the PHP endpoints of ApiService), which
// can't be had. Content endpoints serve the data file for real; the activation code is a licence
// key and the subscription an expiry check, so every account endpoint refuses.
// Run: java stubs/server/StubServer.java stubs/server/data.properties 8080
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class StubServer {
    private static final String MESSAGE = "\"message\":\"کد فعالسازی معتبر نیست\"";
    private static final String REFUSED = "\"success\":false," + MESSAGE;
    private static Properties data;

    public static void main(String[] args) throws IOException {
        data = new Properties();
        try (FileReader reader = new FileReader(args[0], StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("stub server on " + server.getAddress());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "verifycodeapi.php":
                body = "GET".equals(exchange.getRequestMethod()) ? "{\"success\":true,\"data\":" + configs() + "}" : "{" + REFUSED + "}";
                break;
            case "notifications.php":
                body = "{\"success\":true,\"data\":" + notifications(query(exchange, "code")) + "}";
                break;
            case "get_version.php":
                body = "{\"success\":true,\"version\":" + quote(data.getProperty("version")) + ",\"new_version\":" + quote(data.getProperty("version"))
                        + ",\"url\":" + quote(data.getProperty("version.url")) + ",\"force_update\":" + data.getProperty("version.force") + "}";
                break;
            case "userinfo.php":
            case "reset_device.php":
                body = "{" + REFUSED + "}";
                break;
            case "status.php":
                body = "{\"success\":true,\"is_active\":false,\"status\":\"inactive\"," + MESSAGE + "}";
                break;
            case "check_account_limits.php":
                body = "{\"success\":true,\"is_ended\":true,\"reason\":\"days\",\"remaining_days\":0," + MESSAGE + "}";
                break;
            case "check_uuid.php":
                body = "{\"success\":true,\"is_allowed\":false," + MESSAGE + "}";
                break;
            case "get_remaining_days.php":
                body = "{\"success\":false,\"remainingDays\":0," + MESSAGE + "}";
                break;
            default:
                send(exchange, 404, "{\"success\":false}");
                return;
        }
        send(exchange, 200, body);
    }

    /** Each server of the data file as the configs endpoint lists it, with a full v2ray config. */
    private static String configs() {
        List<String> items = new ArrayList<>();
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            if (!key.startsWith("server.")) continue;
            String[] f = data.getProperty(key).split("\\|", -1);
            String config = "{\"log\":{\"loglevel\":\"warning\"},\"inbounds\":[{\"port\":10808,\"protocol\":\"socks\"}],"
                    + "\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"" + f[1] + "\",\"port\":" + f[2]
                    + ",\"users\":[{\"id\":\"00000000-0000-0000-0000-000000000000\",\"encryption\":\"none\"}]}]}},{\"tag\":\"direct\",\"protocol\":\"freedom\"}]}";
            items.add("{\"id\":" + quote(key.substring(7)) + ",\"remark\":" + quote(f[0]) + ",\"content\":" + quote(config)
                    + ",\"flag\":" + quote(f[3]) + ",\"note\":" + quote(f[4]) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String notifications(String code) {
        List<String> items = new ArrayList<>();
        String prefix = "notifications." + code + ".";
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            if (code.isEmpty() || !key.startsWith(prefix)) continue;
            String[] f = data.getProperty(key).split("\\|", -1);
            items.add("{\"title\":" + quote(f[0]) + ",\"body\":" + quote(f[1]) + ",\"timestamp\":" + f[2] + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
