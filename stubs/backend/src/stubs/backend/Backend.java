// Stand-in for the shop backend (for tests and local runs): a small HTTP server written from the
// app's Retrofit interfaces and models. App API under /api/, photobook templates under
// /photobook-template/, photo clusters under /photo-clusters/, Google Photos under /google-photos/,
// images under /images/ (and the CDN form /cdn/<options>/<image url>), Remote Config values under /remote-config.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class Backend {
    static final Gson GSON = new GsonBuilder().create();

    final Catalogue catalogue;
    final Shop shop;
    private final HttpServer server;
    private final java.util.concurrent.ExecutorService executor;
    private final int port;

    private Backend(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        catalogue = new Catalogue(findDataDir());
        shop = new Shop(this);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
    }

    /** Starts the backend on the port (0 picks a free one) and returns the running instance. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://localhost:" + port + "/";
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Backend stand-in running at " + backend.baseUrl());
        // the handler threads are daemons, so the main thread keeps the process alive until killed
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            backend.stop();
        }
    }

    // ---------------------------------------------------------------- test-only hooks

    /** Test hook: marks the order as paid, so the payment endpoints complete it. */
    public void setPaymentCompleted(String orderNumber) {
        shop.setPaid(orderNumber, true);
    }

    private volatile String updateRequired;

    /** Test hook: with a message, every API call answers that this app version must be updated; null ends it. */
    public void setUpdateRequired(String message) {
        updateRequired = message;
    }

    /** Test hook: the bytes the app uploaded for a session image, or null. */
    public byte[] uploadedImage(String imageId) {
        return shop.uploads.get(imageId);
    }

    /** Test hook: the app infos the app has sent (JSON bodies), oldest first. */
    public List<String> appInfos() {
        return List.copyOf(shop.appInfos);
    }

    /** Test hook: the push tokens the app has registered. */
    public List<String> pushTokens() {
        return List.copyOf(shop.pushTokens);
    }

    /** Test hook: the order as the backend stores it (JSON), or null. */
    public String order(String orderNumber) {
        JsonObject o = shop.orders.get(orderNumber);
        return o == null ? null : GSON.toJson(o);
    }

    private static Path findDataDir() {
        String configured = System.getProperty("stubs.backend.data", System.getenv("STUBS_BACKEND_DATA"));
        List<Path> candidates = new ArrayList<>();
        if (configured != null) candidates.add(Paths.get(configured));
        candidates.add(Paths.get("stubs/backend/data"));
        candidates.add(Paths.get("data"));
        candidates.add(Paths.get("../data"));
        try {
            Path code = Paths.get(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = code; p != null; p = p.getParent()) candidates.add(p.resolve("stubs/backend/data"));
        } catch (Exception ignored) {
            // only the working-directory candidates remain
        }
        for (Path p : candidates) if (Files.isRegularFile(p.resolve("catalogue.json"))) return p;
        throw new IllegalStateException("stubs/backend/data not found; set -Dstubs.backend.data=<dir>");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Request {
        final String method;
        final String path;
        final String[] parts;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;
        final String market;

        Request(HttpExchange exchange, String path, String market) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.parts = path.isEmpty() ? new String[0] : path.split("/");
            this.body = exchange.getRequestBody().readAllBytes();
            this.market = market;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String key) {
            return Catalogue.first(query, key);
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        JsonElement jsonElement() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        boolean is(String m, int length) {
            return method.equals(m) && parts.length == length;
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** An answer: status, body and extra headers. */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    static String isoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(date);
    }

    static JsonObject message(String status, String code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("status", status);
        if (code != null) m.addProperty("code", code);
        m.addProperty("text", text);
        return m;
    }

    /** PayloadAppApiResponse / EmptyAppApiResponse envelope. */
    static Reply ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add("message", message("success", null, ""));
        if (payload != null) o.add("payload", payload);
        return json(200, o);
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Reply error(int status, String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", isoDate(new Date()));
        o.add("message", message("failure", code, text));
        JsonObject notices = new JsonObject();
        JsonArray global = new JsonArray();
        global.add(text);
        notices.add("global", global);
        o.add("notices", notices);
        return json(status, o);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String rawPath = uri.getRawPath();
            String market = catalogue.market(exchange.getRequestHeaders().getFirst("X-Locale"));
            if (rawPath.startsWith("/api/") && updateRequired != null) {
                exchange.getRequestBody().readAllBytes();
                reply = error(400, "error-app-update-required", updateRequired);
            } else if (rawPath.startsWith("/api/")) {
                reply = shop.api(new Request(exchange, strip(rawPath, "/api/"), market));
            } else if (rawPath.startsWith("/photobook-template")) {
                reply = shop.photobookTemplate(new Request(exchange, strip(rawPath, "/photobook-template"), market));
            } else if (rawPath.startsWith("/photo-clusters")) {
                reply = shop.photoClusters(new Request(exchange, strip(rawPath, "/photo-clusters"), market));
            } else if (rawPath.startsWith("/google-photos")) {
                reply = shop.googlePhotos(new Request(exchange, strip(rawPath, "/google-photos"), market));
            } else if (rawPath.startsWith("/images/")) {
                exchange.getRequestBody().readAllBytes();
                reply = image(decode(rawPath.substring("/images/".length())));
            } else if (rawPath.startsWith("/cdn/")) {
                // /cdn/<options>/<full image url>
                String rest = rawPath.substring("/cdn/".length());
                int slash = rest.indexOf('/');
                String url = decode(slash < 0 ? "" : rest.substring(slash + 1));
                int images = url.indexOf("/images/");
                reply = images < 0 ? error(404, null, "not found") : image(url.substring(images + "/images/".length()));
            } else if (rawPath.startsWith("/test-admin/payment-completed/") && exchange.getRequestMethod().equals("POST")) {
                // test-only: the same as setPaymentCompleted(orderNumber)
                exchange.getRequestBody().readAllBytes();
                setPaymentCompleted(decode(rawPath.substring("/test-admin/payment-completed/".length())));
                reply = ok(null);
            } else if (rawPath.equals("/remote-config")) {
                // the Firebase Remote Config values (the app's Remote Config stand-in fetches them here)
                exchange.getRequestBody().readAllBytes();
                reply = json(200, catalogue.remoteConfig);
            } else if (rawPath.startsWith("/pages/")) {
                String page = "<html><body><h1>" + rawPath.substring(7) + "</h1></body></html>";
                reply = new Reply(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else {
                reply = error(404, null, "not found: " + rawPath);
            }
        } catch (ApiError e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException | ClassCastException
                 | IndexOutOfBoundsException | com.google.gson.JsonParseException e) {
            reply = error(400, null, String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private static String strip(String rawPath, String prefix) {
        String p = rawPath.substring(prefix.length());
        while (p.startsWith("/") || p.startsWith("./")) p = p.substring(p.startsWith("/") ? 1 : 2);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ---------------------------------------------------------------- images

    /** A file from data/images, an uploaded image, or a generated placeholder PNG. */
    Reply image(String path) throws IOException {
        if (path.contains("..")) return error(400, null, "bad path");
        Path file = catalogue.dataDir.resolve("images").resolve(path);
        if (Files.isRegularFile(file)) {
            String type = Files.probeContentType(file);
            return new Reply(200, Files.readAllBytes(file), type == null ? "application/octet-stream" : type);
        }
        byte[] uploaded = shop.imageBytes(path);
        if (uploaded != null) return new Reply(200, uploaded, "image/jpeg");
        if (path.startsWith("fonts/")) {
            Path font = systemFont(path.substring("fonts/".length()));
            return font == null ? error(404, null, "no font " + path) : new Reply(200, Files.readAllBytes(font), "font/ttf");
        }
        return new Reply(200, placeholder(path), "image/png");
    }

    /** A font this machine has (/usr/share/fonts), served under the requested name: bold/italic by the name's style, else regular. */
    static Path systemFont(String name) throws IOException {
        Path dir = Path.of("/usr/share/fonts");
        if (!Files.isDirectory(dir)) return null;
        String style = name.toLowerCase(Locale.ROOT).contains("bold") ? "-Bold." : name.toLowerCase(Locale.ROOT).contains("italic") ? "-Oblique." : "Sans.";
        try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
            List<Path> ttf = files.filter(f -> f.toString().endsWith(".ttf")).sorted().collect(java.util.stream.Collectors.toList());
            return ttf.stream().filter(f -> f.getFileName().toString().contains(style)).findFirst().orElse(ttf.isEmpty() ? null : ttf.get(0));
        }
    }

    static byte[] placeholder(String name) throws IOException {
        int w = 400, h = 300;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-(\\d{2,4})(?:-(\\d{2,4}))?\\.").matcher(name);
        if (m.find()) {
            w = Math.min(2048, Integer.parseInt(m.group(1)));
            h = m.group(2) == null ? w * 3 / 4 : Math.min(2048, Integer.parseInt(m.group(2)));
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hash = name.hashCode();
        g.setColor(new Color(120 + (hash & 0x7f), 120 + ((hash >> 8) & 0x7f), 120 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.drawRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small valid one-page PDF naming the order (for order-invoice). */
    static byte[] invoicePdf(String orderNumber, double total, String currency) {
        String text = "Invoice " + orderNumber + " total " + String.format(Locale.ROOT, "%.2f", total) + " " + currency;
        String stream = "BT /F1 14 Tf 72 720 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
