// Stand-in for the app's web API, which this machine does not have: it serves the calls of
// ApiInterface on loopback with the JDK's HttpServer, on categories and groups held in memory and
// seeded from data.json, and serves the category icons in icons/.
// Start it: mvn -q compile exec:java -Dexec.mainClass=apiserver.ApiServer [-Dexec.args=PORT]
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer {

    private static final String DIR = "stubs/apiserver/";
    private final Gson gson = new Gson();
    private final HttpServer server;
    public final Data data;
    /** The feedback texts sent for each group id. */
    public final Map<String, List<String>> feedback = new HashMap<>();

    public static class Data {
        public List<Map<String, String>> categories;
        public List<Map<String, String>> groups;
    }

    public ApiServer(int port) throws IOException {
        try (FileReader reader = new FileReader(DIR + "data.json")) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        for (Map<String, String> category : data.categories) {
            category.put("icon", url() + category.get("icon"));
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API stand-in at " + new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        File icon = new File(DIR + path);
        byte[] body = null;
        if (path.startsWith("icons/") && icon.isFile()) {
            body = Files.readAllBytes(icon.toPath());
        } else {
            Map<?, ?> in = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), "UTF-8"), Map.class);
            Map<String, Object> out = call(path, in == null ? new HashMap<>() : (Map<String, String>) in);
            body = out == null ? null : gson.toJson(out).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The answer to one call, or null for a path that the API does not have. */
    private Map<String, Object> call(String path, Map<String, String> in) {
        String type = in.get("group_type");
        boolean knownType = "1".equals(type) || "2".equals(type);
        Map<String, String> group = null;
        for (Map<String, String> g : data.groups) {
            group = g.get("group_id").equals(in.get("group_id")) ? g : group;
        }
        Comparator<Map<String, String>> newestFirst = Comparator.comparing(g -> g.get("created_at"), Comparator.reverseOrder());
        switch (path) {
            case "categories":
                Map<String, Object> out = answer("200", "Categories");
                out.put("categoryModels", data.categories);
                return out;
            case "trending_groups":
                if (!knownType) {
                    return answer("400", "Unknown group type");
                }
                return groups(g -> type.equals(g.get("group_type")),
                        Comparator.comparing(g -> -Integer.parseInt(g.get("clicks"))));
            case "category_groups":
                return groups(g -> g.get("group_type").equals(type) && g.get("category_id").equals(in.get("category_id")), newestFirst);
            case "search_groups":
                String search = in.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                return groups(g -> g.get("group_title").toLowerCase(Locale.ROOT).contains(search), newestFirst);
            case "update_click":
                if (group == null) {
                    return answer("400", "Unknown group");
                }
                group.put("clicks", String.valueOf(Integer.parseInt(group.get("clicks")) + 1));
                return answer("200", "Click counted");
            case "add_feedback":
                String text = in.get("feedback");
                if (group == null || text == null || text.isEmpty()) {
                    return answer("400", "A known group and a text are needed");
                }
                feedback.computeIfAbsent(group.get("group_id"), k -> new ArrayList<>()).add(text);
                return answer("200", "Thank you for your feedback");
            case "add_group":
                String title = in.get("group_title"), link = in.get("group_link");
                if (!knownType || title == null || title.isEmpty() || link == null || link.isEmpty()) {
                    return answer("400", "Title, link and a known group type are needed");
                }
                Map<String, String> added = new HashMap<>(in);
                added.put("group_id", String.valueOf(data.groups.size() + 1));
                added.put("category_id", "");
                added.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                added.put("clicks", "0");
                data.groups.add(added);
                return answer("200", "Group added");
            default:
                return null;
        }
    }

    private Map<String, Object> groups(Predicate<Map<String, String>> filter, Comparator<Map<String, String>> order) {
        List<Map<String, String>> list = data.groups.stream().filter(filter).sorted(order).collect(Collectors.toList());
        Map<String, Object> out = answer("200", list.size() + " groups");
        out.put("groupModels", list);
        return out;
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("message", message);
        return out;
    }
}
