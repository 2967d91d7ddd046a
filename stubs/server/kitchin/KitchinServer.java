/*
 * Stands in for the app's Kitchin server, whose host can't be had here: a small HTTP server on the
 * loopback address that answers what ConnectionAPI/KitchinApi and SignupActivity ask, computed
 * from a data file of localities and dishes per zone (kitchin.data beside this folder) and from
 * the orders and users that the requests make. Orders and users live in memory only.
 * Alone: java stubs/server/kitchin/KitchinServer.java [port] [data file]
 * then point the app at it with -Dkitchin.base=http://127.0.0.1:<port>.
 */
package kitchin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class KitchinServer {

    private static final String[] DISH_KEYS =
            {"mid", "menu_item_name", "Name", "meal_type", "region", "price", "quantity", "menu_desc"};

    private final List<String[]> localities = new ArrayList<>();
    private final Map<String, List<String[]>> dishesByZone = new HashMap<>();
    /** Order id to {uid, pr, qty, trans_key}; trans_key stays null until the order is paid. */
    private final Map<String, String[]> orders = new LinkedHashMap<>();
    /** Email to {user_id, name, email, phone}. */
    private final Map<String, String[]> users = new HashMap<>();

    public KitchinServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("locality")) {
                localities.add(new String[]{f[1], f[2]});
            } else if (f[0].equals("dish")) {
                dishesByZone.computeIfAbsent(f[1], z -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, 10));
            }
        }
    }

    /** Serves on 127.0.0.1 (port 0: any free one) and gives the address to set as kitchin.base. */
    public String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/queens/appapi/locations.php", this::locations);
        server.createContext("/queens/appapi/index.php", this::index);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void locations(HttpExchange exchange) throws IOException {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] l : localities) {
            list.add(object("location", l[0], "zone", l[1]));
        }
        answer(exchange, 200, list.toString());
    }

    private void index(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String tag = form.getOrDefault("tag", "");
        synchronized (this) {
            switch (tag) {
                case "getMenu":
                    if (!form.containsKey("q")) {
                        answer(exchange, 400, object("error", "q is missing"));
                        return;
                    }
                    StringJoiner menu = new StringJoiner(",", "[", "]");
                    for (String[] dish : dishesByZone.getOrDefault(form.get("q"), List.of())) {
                        String[] pairs = new String[DISH_KEYS.length * 2];
                        for (int i = 0; i < DISH_KEYS.length; i++) {
                            pairs[2 * i] = DISH_KEYS[i];
                            pairs[2 * i + 1] = dish[i];
                        }
                        menu.add(object(pairs));
                    }
                    answer(exchange, 200, menu.toString());
                    return;
                case "getOrder":
                    String orderId = String.valueOf(1001 + orders.size());
                    orders.put(orderId, new String[]{form.get("uid"), form.get("pr"), form.get("qty"), null});
                    answer(exchange, 200, "[" + object("orderid", orderId) + "]");
                    return;
                case "confirmOrder":
                    String[] order = orders.get(form.get("orderid"));
                    if (order == null) {
                        answer(exchange, 200, "[]");
                        return;
                    }
                    order[3] = form.get("trans_key");
                    answer(exchange, 200, "[" + object("orderid", form.get("orderid")) + "]");
                    return;
                case "signup":
                    answer(exchange, 200, signup(form));
                    return;
                default:
                    answer(exchange, 400, object("error", "unknown tag: " + tag));
            }
        }
    }

    private String signup(Map<String, String> form) {
        String[][] required = {{"name", "Name"}, {"email", "Email"}, {"ph", "Phone number"}};
        for (String[] field : required) {
            if (form.getOrDefault(field[0], "").trim().isEmpty()) {
                return "{\"error\":true,\"message\":" + quote(field[1] + " is missing") + "}";
            }
        }
        String email = form.get("email").trim();
        String[] known = users.get(email);
        String userId = known != null ? known[0] : String.valueOf(users.size() + 1);
        String[] user = {userId, form.get("name").trim(), email, form.get("ph").trim()};
        users.put(email, user);
        return "{\"error\":false,\"message\":\"signin\",\"user\":"
                + object("user_id", user[0], "name", user[1], "email", user[2], "phone", user[3]) + "}";
    }

    private static String object(String... keysAndValues) {
        StringJoiner fields = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
        }
        return fields.toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/kitchin.data");
        System.out.println("Kitchin server replacement at " + new KitchinServer(data).start(port));
    }
}
