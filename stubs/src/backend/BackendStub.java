/*
 * Answers the app's HTTP and HTTPS calls from one handler on ports 80 and 443. start() loads
 * stubs/data.json and an image, builds a TLS context from the key store named by the javax.net.ssl
 * trust-store properties, and sets data last, so a non-null data marks the servers as started.
 * handle() logs each request, then routes by path: image paths get the PNG, mail and feedback
 * posts are validated and, when accepted, appended to mails or feedback, and the read paths filter
 * arrays from data by id, locationId and IsOnMainPage, or by a case-insensitive substring of Name.
 * An exception becomes a 400 with its message, and the exchange is closed in every case.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had here: a small server on the JDK's own HTTP
 * server, on port 80 (http) and 443 (https), that answers every host name the app calls
 * (backend.example, api.service.example, api-server.example, feedback-api.example; stubs/hosts
 * points them at this machine). Its answers are computed from stubs/data.json and the request;
 * the inquiries and feedback it receives are kept in memory for the test that started it. The
 * https key is the one the build makes (javax.net.ssl.trustStore, which the app's side trusts).
 */
public class BackendStub implements HttpHandler {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    /** Every request as "METHOD scheme://host path?query", and the bodies of the accepted posts. */
    public static final List<String> requests = new ArrayList<String>();
    public static final List<JSONObject> mails = new ArrayList<JSONObject>();
    public static final List<JSONObject> feedback = new ArrayList<JSONObject>();

    private static JSONObject data;
    private static byte[] image;

    /** Starts the stand-in once; later calls leave it running. */
    public static synchronized void start() throws Exception {
        if (data != null) {
            return;
        }
        JSONObject loaded = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        image = Files.readAllBytes(Paths.get("stubs/image.png"));
        BackendStub handler = new BackendStub();

        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/", handler);
        http.start();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        data = loaded;
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(method + " " + (exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host") + path + (query == null ? "" : "?" + query));
            }
            Map<String, String> params = parameters(query);
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", image);
            } else if (method.equals("POST") && path.equals("/api/mail")) {
                send(exchange, 200, mail(new JSONObject(body(exchange))));
            } else if (method.equals("POST") && path.equals("/api/feedback")) {
                send(exchange, 200, feedback(new JSONObject(body(exchange))));
            } else if (path.equals("/api/UsefulContact")) {
                send(exchange, 200, data.getJSONArray("UsefulContact").toString());
            } else if (path.equals("/api/deal")) {
                send(exchange, 200, select("deal", "DealId", params.get("dealId"), params).toString());
            } else if (path.equals("/api/insidertip")) {
                send(exchange, 200, select("insidertip", "TipId", params.get("tipId"), params).toString());
            } else if (path.equals("/api/sampleItinerary")) {
                JSONArray found = select("sampleItinerary", "SampleItineraryId", params.get("sampleItineraryId"), new HashMap<String, String>());
                if (found.length() == 1) {
                    send(exchange, 200, found.getJSONObject(0).toString());
                } else {
                    send(exchange, 404, "{\"Message\":\"No itinerary with that id\"}");
                }
            } else if (path.equals("/api/mapSuggestion")) {
                send(exchange, 200, suggestions(params.get("name")).toString());
            } else {
                send(exchange, 404, "{\"Message\":\"No such resource\"}");
            }
        } catch (Exception e) {
            try {
                send(exchange, 400, new JSONObject().put("Message", String.valueOf(e.getMessage())).toString());
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The records of a list that match the given id and the locationId and IsOnMainPage
     * parameters; a parameter that is missing or the text "null" matches every record.
     */
    private static JSONArray select(String list, String idKey, String id, Map<String, String> params) throws Exception {
        JSONArray all = data.getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (matches(record, idKey, id) && matches(record, "LocationId", params.get("locationId"))
                    && matches(record, "IsOnMainPage", params.get("IsOnMainPage"))) {
                found.put(record);
            }
        }
        return found;
    }

    private static boolean matches(JSONObject record, String key, String wanted) throws Exception {
        return wanted == null || wanted.equals("null") || record.get(key).toString().equalsIgnoreCase(wanted.trim());
    }

    private static JSONArray suggestions(String name) throws Exception {
        JSONArray all = data.getJSONArray("mapSuggestion");
        JSONArray found = new JSONArray();
        String wanted = name == null ? "" : name.trim().toLowerCase();
        for (int i = 0; i < all.length(); i++) {
            if (wanted.length() > 0 && all.getJSONObject(i).getString("Name").toLowerCase().contains(wanted)) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    private static String mail(JSONObject inquiry) throws Exception {
        String reason = null;
        if (inquiry.optString("Name").trim().isEmpty()) {
            reason = "Name is required";
        } else if (!EMAIL.matcher(inquiry.optString("Email").trim()).matches()) {
            reason = "Email is not valid";
        } else if (inquiry.optString("InquiryType").trim().isEmpty()) {
            reason = "InquiryType is required";
        }
        if (reason != null) {
            return new JSONObject().put("IsSuccess", false).put("ResponseText", reason).toString();
        }
        synchronized (mails) {
            mails.add(inquiry);
        }
        return new JSONObject().put("IsSuccess", true)
                .put("ResponseText", "Thank you " + inquiry.getString("Name").trim() + ", your " + inquiry.getString("InquiryType") + " was received.").toString();
    }

    /**
     * Takes a FeedbackList of eight entries, each with a Question and an Answer. TourId, Email and
     * Name are kept as they come, empty too: no screen of the app sets them.
     */
    private static String feedback(JSONObject post) throws Exception {
        JSONArray list = post.optJSONArray("FeedbackList");
        String reason = list == null || list.length() != 8 ? "FeedbackList must hold eight entries" : null;
        for (int i = 0; reason == null && i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            for (String key : new String[]{"Question", "Answer"}) {
                if (entry.optString(key).trim().isEmpty()) {
                    reason = key + " is missing in entry " + (i + 1);
                }
            }
        }
        if (reason != null) {
            return new JSONObject().put("IsSuccess", false).put("SuccessMessage", reason).toString();
        }
        synchronized (feedback) {
            feedback.add(post);
        }
        return new JSONObject().put("IsSuccess", true).put("SuccessMessage", "Thank you for your feedback.").toString();
    }

    private static Map<String, String> parameters(String query) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    params.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static String body(HttpExchange exchange) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String json) throws Exception {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
