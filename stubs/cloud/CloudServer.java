package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud server at GtmcApplication.baseurl, which cannot be had here: it serves the API on
 * 127.0.0.1 and computes each answer from its data folder: accounts.json (account to password), news.json (items by
 * language), messages.json (messages by account, "file" naming one of files/) and files/, the archive.
 */
public class CloudServer {
    private final HttpServer server;
    private final File data;
    private final Map<String, String> accountsByToken = new ConcurrentHashMap<>();

    public CloudServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.equals("auth/login")) {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String account = body.optString("account");
                JSONObject answer = new JSONObject();
                if (body.optString("password").equals(read("accounts.json").optString(account, null))) {
                    String token = UUID.randomUUID().toString();
                    accountsByToken.put(token, account);
                    answer.put("status", true).put("token", token);
                } else {
                    answer.put("status", false).put("message", "Wrong account or password");
                }
                send(exchange, 200, answer.toString());
            } else if (path.equals("news/items")) {
                JSONObject news = read("news.json");
                String lang = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).optString("lang");
                send(exchange, 200, news.optJSONArray(news.has(lang) ? lang : "en").toString());
            } else if (path.equals("archive/files")) {
                JSONArray files = new JSONArray();
                for (File file : archive()) {
                    String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                    files.put(new JSONObject().put("file_id", fileId(file.getName())).put("name", file.getName())
                            .put("type", extension.equals("zip") ? "book" : extension.equals("mp4") ? "video" : extension)
                            .put("file_extension", extension).put("file_url", fileUrl(exchange, file.getName())).put("size", file.length()));
                }
                send(exchange, 200, files.toString());
            } else if (path.equals("message/list")) {
                String account = accountsByToken.get(String.valueOf(exchange.getRequestURI().getQuery()).replace("token=", ""));
                if (account == null) {
                    send(exchange, 401, "{\"status\":false,\"message\":\"Not logged in\"}");
                    return;
                }
                JSONArray messages = read("messages.json").getJSONArray(account);
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    String name = (String) message.remove("file");
                    if (name != null) {
                        message.put("file_id", fileId(name)).put("file_name", name).put("file_url", fileUrl(exchange, name))
                                .put("file_mime", name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "application/zip");
                    }
                }
                send(exchange, 200, messages.toString());
            } else if (path.startsWith("files/") && Arrays.asList(archive()).contains(new File(data, path))) {
                sendFile(exchange, new File(data, path));
            } else {
                send(exchange, 404, "{}");
            }
        } catch (JSONException e) {
            send(exchange, 400, "{\"status\":false,\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    private File[] archive() {
        File[] files = new File(data, "files").listFiles();
        Arrays.sort(files);
        return files;
    }

    private int fileId(String name) {
        return Arrays.asList(archive()).indexOf(new File(data, "files/" + name)) + 1;
    }

    private static String fileUrl(HttpExchange exchange, String name) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name;
    }

    private JSONObject read(String name) throws IOException, JSONException {
        return new JSONObject(Files.readString(new File(data, name).toPath()));
    }

    /**
     * A Range of bytes=N- or bytes=N-M is answered with 206 and those bytes.
     */
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = 0, end = file.length() - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-");
            start = Long.parseLong(bounds[0]);
            if (bounds.length > 1) end = Math.min(end, Long.parseLong(bounds[1]));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length());
        }
        byte[] bytes = new byte[(int) (end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(bytes);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
