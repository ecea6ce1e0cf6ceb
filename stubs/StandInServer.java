// A stand-in for the two servers ApiFunctions names, which can't be had here: it answers the app's calls from a plain
// text file of users, transactions and notifications, read at each request.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
                String user = param(query, "userid"), answer = "Invalid user or password";
                List<String> lines = Files.readAllLines(data);
                boolean signedIn = lines.contains("user|" + user + "|" + param(query, "pwd"));
                if (path.equals("/default.aspx") && param(query, "GetNotifications") != null) {
                    answer = json(lines, "note|", "notificationTitle", "description", "noteDate", "imageUrl");
                } else if (signedIn && path.equals("/recharge.aspx") && param(query, "TranHistory") != null) {
                    answer = json(lines, "txn|" + user + "|", "transactionID", "transactionDate", "planAmount", "operatorName", "mobileNo", "status");
                } else if (signedIn && path.equals("/Services/RCHStatus.aspx")) {
                    answer = "Unknown transaction";
                    for (String line : lines) {
                        if (line.startsWith("txn|" + user + "|" + param(query, "MyTxnId") + "|")) answer = line.substring(line.lastIndexOf('|') + 1);
                    }
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static String param(String query, String name) throws IOException {
        Matcher matcher = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(String.valueOf(query));
        return matcher.find() ? URLDecoder.decode(matcher.group(2), "UTF-8") : null;
    }

    static String json(List<String> lines, String prefix, String... keys) {
        List<String> objects = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                String[] fields = line.substring(prefix.length()).split("\\|", -1);
                List<String> pairs = new ArrayList<>();
                for (int i = 0; i < keys.length; i++) pairs.add("\"" + keys[i] + "\":\"" + fields[i] + "\"");
                objects.add("{" + String.join(",", pairs) + "}");
            }
        }
        return "[" + String.join(",", objects) + "]";
    }
}
