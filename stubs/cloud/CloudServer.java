/*
 * Serves the app's API on a free local port and answers each request from JSON files and a files
 * folder on disk. Login hands out a random token for a known account and remembers it. News is
 * picked by language, with English as the fallback. The archive list numbers files by their sorted
 * position, and messages are looked up by token. Archive files are sent whole or as a requested
 * byte range. Unknown paths and JSON errors get a 404 with a status-false body.
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the cloud server at GtmcApplication.baseurl, which cannot be had here: it serves the API on 127.0.0.1
 * and computes each answer from its data folder: accounts.json (account to password), news.json (items by language),
 * messages.json (messages by account, "file" naming one of files/) and files/, the archive.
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
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        List<File> archive = Arrays.asList(new File(data, "files").listFiles());
        archive.sort(null);
        try {
            JSONObject body = exchange.getRequestMethod().equals("POST") ? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8)) : null;
            Object answer;
            if (path.equals("auth/login")) {
                String token = UUID.randomUUID().toString();
                boolean known = body.optString("password").equals(read("accounts.json").optString(body.optString("account"), null));
                if (known) accountsByToken.put(token, body.getString("account"));
                answer = known ? new JSONObject().put("status", true).put("token", token)
                        : new JSONObject().put("status", false).put("message", "Wrong account or password");
            } else if (path.equals("news/items")) {
                JSONObject news = read("news.json");
                answer = news.getJSONArray(news.has(body.optString("lang")) ? body.optString("lang") : "en");
            } else if (path.equals("archive/files")) {
                JSONArray list = new JSONArray();
                for (File file : archive) {
                    String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                    list.put(new JSONObject().put("file_id", archive.indexOf(file) + 1).put("name", file.getName())
                            .put("type", extension.equals("zip") ? "book" : extension.equals("mp4") ? "video" : extension)
                            .put("file_extension", extension).put("file_url", files + file.getName()).put("size", file.length()));
                }
                answer = list;
            } else if (path.equals("message/list")) {
                String account = accountsByToken.get(exchange.getRequestURI().getQuery().replace("token=", ""));
                JSONArray messages = read("messages.json").getJSONArray(String.valueOf(account));
                for (int i = 0; i < messages.length(); i++) {
                    String name = (String) messages.getJSONObject(i).remove("file");
                    if (name != null) {
                        messages.getJSONObject(i).put("file_id", archive.indexOf(new File(data, "files/" + name)) + 1).put("file_name", name)
                                .put("file_mime", name.endsWith(".pdf") ? "application/pdf" : "video/mp4").put("file_url", files + name);
                    }
                }
                answer = messages;
            } else if (archive.contains(new File(data, path))) {
                sendFile(exchange, Files.readAllBytes(new File(data, path).toPath()));
                return;
            } else {
                throw new JSONException("No " + path);
            }
            send(exchange, 200, answer.toString().getBytes(UTF_8));
        } catch (JSONException e) {
            send(exchange, 404, ("{\"status\":false,\"message\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(UTF_8));
        }
    }

    private JSONObject read(String name) throws IOException, JSONException {
        return new JSONObject(Files.readString(new File(data, name).toPath()));
    }

    /**
     * A Range of bytes=N- or bytes=N-M is answered with 206 and those bytes.
     */
    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(exchange, 200, bytes);
            return;
        }
        String[] bounds = range.replace("bytes=", "").split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(bounds[1]));
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        send(exchange, 206, Arrays.copyOfRange(bytes, start, end + 1));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
