/*
 * Stand-in for the quiz server, which is not part of this project. It answers the app's POSTed form
 * requests with JSON ({"error", "data" | "message"}): get_questions_by_exam from exams.json beside it,
 * and set_bookmark, set_correct_exam and set_wrong_exam, which it records per user and question and
 * logs. GET /media/NAME serves the questions' image and video files from media/.
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuizServer {
    public static final int MIN_QUESTIONS = 3;
    // "<request> <user_id> <question_id>" -> the status last sent
    public final Map<String, String> records = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Path folder;

    /** Serves the data in folder on 127.0.0.1:port (0 for a free port). */
    public QuizServer(Path folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                send(exchange, 200, Files.readAllBytes(folder.resolve("media").resolve(Path.of(path).getFileName())));
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                JSONObject reply = answer(form(new String(body, StandardCharsets.UTF_8)), exchange.getRequestHeaders().getFirst("Host"));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            send(exchange, 404, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JSONObject answer(Map<String, String> params, String host) throws IOException, JSONException {
        if (params.containsKey("get_questions_by_exam")) {
            return questions(params.get("exam_id"), host);
        }
        for (String request : new String[]{"set_bookmark", "set_correct_exam", "set_wrong_exam"}) {
            if (params.containsKey(request)) {
                String key = request + " " + params.get("user_id") + " " + params.get("question_id");
                records.put(key, params.get("status"));
                System.out.println("quiz server: " + key + " status " + params.get("status"));
                return new JSONObject().put("error", false).put("message", request + " saved");
            }
        }
        return new JSONObject().put("error", true).put("message", "unknown request");
    }

    private JSONObject questions(String examId, String host) throws IOException, JSONException {
        JSONArray exams = new JSONObject(Files.readString(folder.resolve("exams.json"))).getJSONArray("exams");
        for (int i = 0; i < exams.length(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            if (exam.getString("id").equals(examId)) {
                JSONArray questions = exam.getJSONArray("questions");
                if (questions.length() < MIN_QUESTIONS) {
                    return new JSONObject().put("error", true).put("message", "not enough questions in exam " + examId);
                }
                for (int q = 0; q < questions.length(); q++) {
                    JSONObject question = questions.getJSONObject(q);
                    for (String media : new String[]{"image", "end_image", "video"}) {
                        if (question.has(media)) {
                            question.put(media, "http://" + host + "/media/" + question.getString(media));
                        }
                    }
                }
                return new JSONObject().put("error", false).put("data", questions);
            }
        }
        return new JSONObject().put("error", true).put("message", "no exam " + examId);
    }
}
