// Stand-in for the shop backend (for tests and local runs): the endpoints and their in-memory state
// (sessions, customers, orders, drafts, shared albums, uploads, payments).
package stubs.backend;

import static stubs.backend.Backend.error;
import static stubs.backend.Backend.ok;
import static stubs.backend.Catalogue.round;
import static stubs.backend.Catalogue.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import stubs.backend.Backend.ApiError;
import stubs.backend.Backend.Reply;
import stubs.backend.Backend.Request;

final class Shop {
    private final Backend backend;
    private final Catalogue catalogue;
    private final AtomicLong ids = new AtomicLong(1000);
    final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /** email -> customer (id, title, firstname, lastname, email, birthday, password, token, earlierToken, social). */
    final Map<String, JsonObject> customers = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<String> appInfos = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Set<String> pushTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();
    final Map<String, List<String>> sessionUploads = new ConcurrentHashMap<>();
    /** kind ("photobook", "calendar", "card") -> article number -> composition. */
    final Map<String, Map<String, JsonObject>> productOrders = new ConcurrentHashMap<>();
    /** kind -> composition id -> draft (composition plus owner and save date). */
    final Map<String, Map<Long, JsonObject>> drafts = new ConcurrentHashMap<>();
    final Map<Long, JsonObject> albums = new ConcurrentHashMap<>();
    final Map<String, byte[]> albumImages = new ConcurrentHashMap<>();

    Shop(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue;
    }

    void setPaid(String orderNumber, boolean paid) {
        if (paid) paidOrders.add(orderNumber); else paidOrders.remove(orderNumber);
    }

    byte[] imageBytes(String path) {
        if (path.startsWith("session-image/")) return uploads.get(path.substring("session-image/".length()));
        if (path.startsWith("shared-album/")) return albumImages.get(path.substring("shared-album/".length()));
        return null;
    }

    private String id() {
        return Long.toString(ids.incrementAndGet());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static ApiError notFound(String what) {
        return new ApiError(404, null, what + " not found");
    }

    // ---------------------------------------------------------------- app API

    Reply api(Request r) throws IOException {
        String head = r.parts.length > 0 ? r.parts[0] : "";
        switch (head) {
            case "data":
                return initialData(r);
            case "price":
                return ok(catalogue.price(r.market, r.query));
            case "photobox-price":
                return ok(catalogue.photoboxPrices(r.market));
            case "accessory-size": {
                String h = r.q("productHeight");
                return ok(catalogue.accessorySize(r.market, r.q("accessoryType"), Integer.parseInt(r.q("productWidth")), h == null ? null : Integer.valueOf(h)));
            }
            case "register": case "login": case "login-google": case "customer": case "email-status": case "reset-password": case "push-registration":
                return customerApi(r, head);
            case "order": case "reorder": case "shipping-address": case "address": case "order-invoice":
                return orderApi(r, head);
            case "payment-adyen-payment-methods": case "payment-adyen-payment": case "payment-adyen-payment-details":
            case "payment-braintree": case "payment-klarna": case "payment-zero":
                return paymentApi(r, head);
            case "app-infos":
                appInfos.add(new String(r.body, StandardCharsets.UTF_8));
                return ok(null);
            case "session-image":
                return sessionImage(r);
            case "shared-album":
                return sharedAlbums(r);
            case "calendar-data":
                return ok(catalogue.calendarData(r.market));
            case "calendar-price":
                return ok(catalogue.calendarPrice(r.market, r.q("calendarType"), r.q("formatType"), r.q("paperType"), r.q("mountingType"),
                    r.q("refinementType"), r.query.getOrDefault("accessoryTypes", List.of()), Integer.parseInt(r.q("amount"))));
            case "calendar-design":
                return calendarDesign(r);
            case "photobook-data":
                return ok(catalogue.photobookData(r.market));
            case "photobook-price":
                return ok(catalogue.photobookPrice(r.market, r.q("photobookPrinting"), r.q("photobookCover"), r.q("photobookBinding"),
                    r.q("photobookPaper"), r.q("photobookFormat"), r.q("photobookRefinement")));
            case "card-data":
                return ok(catalogue.cardData());
            case "card-themes":
                return cardThemes(r);
            case "card-details":
                return cardDetails(r);
            case "card-design":
                return cardDesign(r);
            case "card-price":
                return cardPrice(r);
            case "photobook-order": case "calendar-order": case "card-order":
                return productOrder(r, head.substring(0, head.indexOf('-')));
            case "photobook-customer": case "calendar-customer": case "card-customer":
                return draftsApi(r, head.substring(0, head.indexOf('-')));
            default:
                return error(404, null, "unknown endpoint " + r.method + " " + r.path);
        }
    }

    private String dataVersion() {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(Backend.GSON.toJson(catalogue.catalogue).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md.digest()).substring(0, 12);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply initialData(Request r) {
        String session = r.header("X-App-Session-Id");
        if (session == null || session.isEmpty() || session.equals("init") || !sessions.contains(session)) {
            session = UUID.randomUUID().toString();
            sessions.add(session);
        }
        return ok(catalogue.initialData(r.market)).header("X-App-Session-Id", session).header("X-Data-Version", dataVersion());
    }

    // ---------------------------------------------------------------- customers

    private JsonObject customerByToken(Request r) {
        String token = r.header("X-Customer-Authorization");
        if (token == null || token.isEmpty()) return null;
        for (JsonObject c : customers.values()) if (token.equals(str(c, "token")) || token.equals(str(c, "earlierToken"))) return c;
        return null;
    }

    private JsonObject requireCustomer(Request r) {
        JsonObject c = customerByToken(r);
        if (c == null) throw new ApiError(401, "error-invalid-customer-authorization", "customer authorization missing or invalid");
        return c;
    }

    private static JsonObject customerBody(JsonObject c, Boolean created) {
        JsonObject data = obj("id", c.get("id").getAsLong(), "title", str(c, "title") == null ? "" : str(c, "title"),
            "firstname", str(c, "firstname"), "lastname", str(c, "lastname"), "email", str(c, "email"),
            "birthday", str(c, "birthday"), "has_password", str(c, "password") != null, "is_account_created", created);
        return obj("customer", data);
    }

    private Reply withToken(Reply reply, JsonObject c) {
        return reply.header("X-Customer-Authorization", str(c, "token"));
    }

    private JsonObject newCustomer(String email, String password, String firstname, String lastname) {
        JsonObject c = obj("id", ids.incrementAndGet(), "email", email, "password", password, "firstname", firstname,
            "lastname", lastname, "title", "", "token", "cust-" + UUID.randomUUID());
        customers.put(email.toLowerCase(Locale.ROOT), c);
        return c;
    }

    private static void checkEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "error-invalid-email", "invalid email");
    }

    private Reply customerApi(Request r, String head) {
        switch (head) {
            case "register": {
                JsonObject b = r.json();
                String email = str(b, "email");
                checkEmail(email);
                String password = str(b, "password");
                if (password == null || password.length() < 8) return error(422, "error-password-strength", "password too weak");
                if (customers.containsKey(email.toLowerCase(Locale.ROOT))) return error(409, "error-customer-already-exists", "customer already exists");
                JsonObject c = newCustomer(email, password, str(b, "firstname"), str(b, "lastname"));
                return withToken(ok(customerBody(c, true)), c);
            }
            case "login": {
                JsonObject b = r.json();
                JsonObject c = customers.get(String.valueOf(str(b, "email")).toLowerCase(Locale.ROOT));
                if (c == null || str(c, "password") == null || !str(c, "password").equals(str(b, "password"))) {
                    return error(401, "error-invalid-login", "invalid login");
                }
                c.addProperty("token", "cust-" + UUID.randomUUID());
                return withToken(ok(customerBody(c, false)), c);
            }
            case "login-google": {
                String token = str(r.json(), "token");
                if (token == null || token.isEmpty()) return error(401, "error-invalid-token", "invalid token");
                String email = "google-" + Integer.toHexString(token.hashCode()) + "@example.com";
                JsonObject c = customers.get(email);
                boolean created = c == null;
                if (created) {
                    c = newCustomer(email, null, "Google", "User");
                    c.addProperty("social", true);
                } else {
                    c.addProperty("token", "cust-" + UUID.randomUUID());
                }
                return withToken(ok(customerBody(c, created)), c);
            }
            case "email-status": {
                String email = str(r.json(), "email");
                checkEmail(email);
                JsonObject c = customers.get(email.toLowerCase(Locale.ROOT));
                return ok(obj("email_exists", c != null, "has_password", c != null && str(c, "password") != null,
                    "has_social_login", c != null && c.has("social")));
            }
            case "reset-password": {
                String email = str(r.json(), "email");
                checkEmail(email);
                if (!customers.containsKey(email.toLowerCase(Locale.ROOT))) return error(404, "error-invalid-customer", "unknown customer");
                return ok(null);
            }
            case "push-registration": {
                String token = str(r.json(), "token");
                if (token == null || token.isEmpty()) return error(400, null, "token missing");
                pushTokens.add(token);
                return ok(null);
            }
            default:
                return customer(r);
        }
    }

    private Reply customer(Request r) {
        JsonObject c = requireCustomer(r);
        if (r.parts.length >= 2 && r.parts[1].equals("order")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (paidOrders.contains(str(o, "number")) && c.get("id").getAsLong() == o.get("customerId").getAsLong()) mine.add(o);
            }
            if (r.parts.length == 2) {
                List<JsonElement> overview = new ArrayList<>();
                for (JsonObject o : mine) {
                    overview.add(obj("number", str(o, "number"), "currency", str(o, "currency"), "state", "new", "date_ordered", str(o, "date"),
                        "price", o.get("total").getAsDouble(), "article_count", o.getAsJsonArray("lines").size(), "image_url", catalogue.imagePrefix + "cart-products/order-384-288.jpg"));
                }
                return ok(obj("orders", arr(overview)));
            }
            for (JsonObject o : mine) if (str(o, "number").equals(r.parts[2])) return ok(orderDetail(o));
            throw notFound("order");
        }
        switch (r.method) {
            case "GET":
                return ok(customerBody(c, null));
            case "DELETE":
                customers.remove(str(c, "email").toLowerCase(Locale.ROOT));
                return ok(null);
            case "PUT": {
                JsonObject b = r.json();
                if (str(b, "password_new") != null) {
                    if (str(c, "password") != null && !str(c, "password").equals(str(b, "password_old"))) return error(401, "error-invalid-customer", "old password wrong");
                    if (str(b, "password_new").length() < 8) return error(422, "error-password-strength", "password too weak");
                    c.addProperty("password", str(b, "password_new"));
                }
                String email = str(b, "email");
                if (email != null && !email.equalsIgnoreCase(str(c, "email"))) {
                    checkEmail(email);
                    if (customers.containsKey(email.toLowerCase(Locale.ROOT))) return error(409, "error-customer-already-exists", "email in use");
                    customers.remove(str(c, "email").toLowerCase(Locale.ROOT));
                    c.addProperty("email", email);
                    customers.put(email.toLowerCase(Locale.ROOT), c);
                    // a new e-mail gets a new token; on it the app fetches the customer again and stores it. The earlier
                    // token stays valid, as a shop backend's does: requests the app sent before this answer still carry it
                    c.addProperty("earlierToken", str(c, "token"));
                    c.addProperty("token", "cust-" + UUID.randomUUID());
                }
                for (String k : new String[]{"title", "firstname", "lastname", "birthday"}) if (str(b, k) != null) c.addProperty(k, str(b, k));
                return withToken(ok(customerBody(c, null)), c);
            }
            default:
                return error(405, null, "method not allowed");
        }
    }

    // ---------------------------------------------------------------- orders

    private JsonObject order(Request r, String number) {
        JsonObject o = orders.get(number);
        if (o == null) throw new ApiError(404, "error-invalid-order", "order " + number + " not found");
        String session = r.header("X-App-Session-Id");
        if (session != null && !session.isEmpty() && !session.equals(str(o, "session")) && customerByToken(r) == null) {
            throw new ApiError(404, "error-order-not-found-in-session", "order not in this session");
        }
        return o;
    }

    /** The computed order; a voucher code in the request gets the notice the app reads ("order_voucher_codes"). */
    private static Reply orderReply(JsonObject o) {
        JsonObject resp = o.getAsJsonObject("response");
        String code = str(o.getAsJsonObject("request"), "voucher_code");
        if (code == null || code.isBlank()) return ok(resp);
        String notice = resp.getAsJsonArray("vouchers").contains(obj("code", code.toUpperCase(Locale.ROOT))) ? "voucherCodeApplied" : "voucherCodeNotApplied";
        return Backend.json(200, obj("message", Backend.message("success", null, ""), "payload", resp,
            "notices", obj("order_voucher_codes", arr(List.of(new com.google.gson.JsonPrimitive(notice))))));
    }

    private Reply orderApi(Request r, String head) {
        switch (head) {
            case "order": {
                if (r.is("POST", 1)) {
                    JsonObject o = obj("number", "SO" + id(), "session", r.header("X-App-Session-Id"), "created", Backend.isoDate(new Date()));
                    computeOrder(r, o, r.json());
                    orders.put(str(o, "number"), o);
                    return orderReply(o);
                }
                if (r.is("PUT", 2)) {
                    JsonObject o = order(r, r.parts[1]);
                    if (paidOrders.contains(r.parts[1])) return error(409, "error-order-already-completed", "order already completed");
                    computeOrder(r, o, r.json());
                    return orderReply(o);
                }
                break;
            }
            case "reorder": {
                JsonObject b = r.json();
                JsonObject source = orders.get(String.valueOf(str(b, "order_number")));
                String article = str(b, "article_number");
                // an article alone names its order by its line number
                for (JsonObject o : orders.values()) {
                    if (source == null && article != null && o.has("lines") && o.getAsJsonArray("lines").toString().contains("\"number\":\"" + article + "\"")) source = o;
                }
                if (source == null) throw notFound("order");
                JsonObject request = source.getAsJsonObject("request").deepCopy();
                JsonArray reordered = new JsonArray();
                for (JsonElement l : source.getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject();
                    if (article == null || article.equals(str(line, "number"))) {
                        reordered.add(obj("id", "re-" + str(line, "number"), "number", str(line, "number"), "quantity", line.get("quantity").getAsInt()));
                    }
                }
                for (String k : new String[]{"articles", "photobox_articles", "accessories", "photobook_articles", "calendar_articles", "card_articles", "gift_voucher_articles"}) request.add(k, new JsonArray());
                request.add("reordered_articles", reordered);
                JsonObject o = obj("number", "SO" + id(), "session", r.header("X-App-Session-Id"), "created", Backend.isoDate(new Date()));
                orders.put(str(o, "number"), o);
                return ok(computeOrder(r, o, request));
            }
            case "shipping-address": {
                JsonObject o = order(r, r.parts[1]);
                JsonObject address = r.json();
                o.add("shipping_address", address);
                return ok(obj("shipping_address", address));
            }
            case "address": {
                JsonObject o = order(r, r.parts[1]);
                JsonObject b = r.json();
                JsonObject errors = new JsonObject();
                for (String k : new String[]{"billing_address", "shipping_address"}) {
                    JsonObject a = b.getAsJsonObject(k);
                    JsonObject fieldErrors = new JsonObject();
                    for (String f : new String[]{"firstname", "lastname", "street", "zipcode", "city", "country"}) {
                        if (a == null || str(a, f) == null || str(a, f).isBlank()) fieldErrors.add(f, arr(List.of(new com.google.gson.JsonPrimitive("required"))));
                    }
                    if (fieldErrors.size() > 0) errors.add(k, fieldErrors);
                }
                JsonObject customer = b.getAsJsonObject("customer");
                String email = customer == null ? null : str(customer, "email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add("email", arr(List.of(new com.google.gson.JsonPrimitive("invalid"))));
                if (errors.size() > 0) {
                    Reply e = error(422, null, "address invalid");
                    JsonObject body = com.google.gson.JsonParser.parseString(new String(e.body, StandardCharsets.UTF_8)).getAsJsonObject();
                    body.add("payload", errors);
                    return Backend.json(422, body);
                }
                o.add("billing_address", b.get("billing_address"));
                o.add("shipping_address", b.get("shipping_address"));
                o.add("customer", customer);
                return ok(null);
            }
            case "order-invoice": {
                // by the invoice number the order detail names ("INV-" + order number)
                JsonObject o = orders.get(r.parts.length > 1 ? r.parts[1].replaceFirst("^INV-", "") : "");
                if (o == null || !paidOrders.contains(str(o, "number"))) throw notFound("invoice");
                JsonObject c = customerByToken(r);
                if (c == null || c.get("id").getAsLong() != o.get("customerId").getAsLong()) {
                    throw new ApiError(401, "error-invalid-customer-authorization", "not your order");
                }
                return new Reply(200, Backend.invoicePdf(str(o, "number"), o.get("total").getAsDouble(), str(o, "currency")), "application/pdf");
            }
            default:
                break;
        }
        return error(405, null, "method not allowed");
    }

    private JsonObject line(String id, String number, String name, String category, String sku, int quantity, double current, double original, double taxRate) {
        return obj("id", id, "number", number, "name", name, "category", category, "sku", sku, "quantity", quantity,
            "price_current", round(current), "price_original", round(original), "price_current_net_euro", round(current / (1 + taxRate)));
    }

    /** Prices every article of the order request and stores the result on the order. */
    private JsonObject computeOrder(Request r, JsonObject o, JsonObject req) {
        String market = r.market;
        double tax = catalogue.pricing.get("tax_rate").getAsDouble();
        String number = str(o, "number");
        JsonObject customer = customerByToken(r);
        if (customer != null) o.addProperty("customerId", customer.get("id").getAsLong());
        else if (!o.has("customerId")) o.addProperty("customerId", -1);
        JsonObject resp = new JsonObject();
        JsonArray lines = new JsonArray();
        double subtotal = 0, subtotalOriginal = 0;
        int n = 0;

        JsonArray articles = new JsonArray();
        for (JsonElement e : array(req, "articles")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject photo = a.has("photo") && a.get("photo").isJsonObject() ? a.getAsJsonObject("photo") : null;
            JsonObject frame = a.has("frame") && a.get("frame").isJsonObject() ? a.getAsJsonObject("frame") : null;
            String material = photo == null ? null : str(photo, "material");
            String option = photo != null && photo.has("options") && photo.get("options").isJsonArray() && photo.getAsJsonArray("options").size() > 0
                ? photo.getAsJsonArray("options").get(0).getAsString() : null;
            int matSize = frame != null && frame.has("mat_size") && !frame.get("mat_size").isJsonNull() ? frame.get("mat_size").getAsInt() : 0;
            double[] p = Catalogue.sum(catalogue.articlePrices(market, material, option, frame == null ? null : str(frame, "type"),
                frame == null ? null : str(frame, "mat"), matSize, a.get("width").getAsInt(), a.get("height").getAsInt()));
            int q = a.get("quantity").getAsInt();
            String name = material != null ? catalogue.translate(market, "material.type." + material) : catalogue.translate(market, "tile.frameOnly");
            String sku = (material == null ? "frame" : material) + "-" + a.get("width").getAsInt() + "x" + a.get("height").getAsInt();
            JsonObject l = line(str(a, "id"), number + "-" + (++n), name, frame == null ? "wall-picture" : "frame", sku, q, p[0] * q, p[1] * q, tax);
            articles.add(l);
        }
        resp.add("articles", articles);

        JsonArray photoboxes = new JsonArray();
        for (JsonElement e : array(req, "photobox_articles")) {
            JsonObject b = e.getAsJsonObject();
            double[] p = catalogue.photoboxPrice(market, str(b, "photobox_type"), str(b, "photobox_material"), b.getAsJsonArray("photobox_format_sets"));
            int q = b.get("quantity").getAsInt();
            JsonObject l = line(str(b, "id"), number + "-" + (++n), catalogue.translate(market, "photobox.material." + str(b, "photobox_material")),
                "photobox", str(b, "photobox_type") + "-" + str(b, "photobox_material"), q, p[0] * q, p[1] * q, tax);
            JsonArray images = new JsonArray();
            for (JsonElement ph : array(b, "photos")) {
                images.add(obj("internal_id", ids.incrementAndGet(), "id", str(ph.getAsJsonObject().getAsJsonObject("photo_image"), "id")));
            }
            l.add("photobox_photo_images", images);
            photoboxes.add(l);
        }
        resp.add("photobox_articles", photoboxes);

        JsonArray accessories = new JsonArray();
        for (JsonElement e : array(req, "accessories")) {
            JsonObject a = e.getAsJsonObject();
            double p = catalogue.accessoryPrice(market, str(a, "type"));
            int q = a.get("quantity").getAsInt();
            JsonObject l = line(str(a, "id"), number + "-" + (++n), catalogue.translate(market, "accessory.type." + str(a, "type")), "accessory", str(a, "type"), q, p * q, p * q, tax);
            l.remove("price_original");
            accessories.add(l);
        }
        resp.add("accessories", accessories);

        JsonArray reordered = new JsonArray();
        for (JsonElement e : array(req, "reordered_articles")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject previous = previousLine(str(a, "number"));
            if (previous == null) throw notFound("article " + str(a, "number"));
            int q = a.get("quantity").getAsInt();
            double unit = previous.get("price_current").getAsDouble() / previous.get("quantity").getAsInt();
            JsonObject l = line(str(a, "id"), str(a, "number"), str(previous, "name"), str(previous, "category"), str(previous, "sku"), q, unit * q, unit * q, tax);
            l.addProperty("image_url", catalogue.imagePrefix + "cart-products/" + str(previous, "sku") + "-384-288.jpg");
            reordered.add(l);
        }
        resp.add("reordered_articles", reordered);

        for (String kind : new String[]{"photobook", "calendar", "card"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(req, kind + "_articles")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject comp = productOrders.getOrDefault(kind, Map.of()).get(str(a, "number"));
                if (comp == null) throw notFound(kind + " article " + str(a, "number"));
                int q = a.get("quantity").getAsInt();
                // the line's quantity carries the count (the cart changes it alone; a card's is the set's number of cards)
                double[] unit = productPrice(market, kind, comp, q);
                JsonObject l = line(str(a, "id"), str(a, "number"), str(comp, "name") == null ? kind : str(comp, "name"), kind, kind + "-" + str(a, "number"), q, unit[0] * q, unit[1] * q, tax);
                l.addProperty("image_url", catalogue.imagePrefix + "cart-products/" + kind + "-384-288.jpg");
                l.addProperty("is_editable", true);
                if (kind.equals("card")) l.add("graduations", catalogue.graduations(market, q));
                list.add(l);
            }
            resp.add(kind + "_articles", list);
        }

        JsonArray vouchers = new JsonArray();
        for (JsonElement e : array(req, "gift_voucher_articles")) {
            JsonObject a = e.getAsJsonObject();
            int q = a.get("quantity").getAsInt();
            double value = a.get("value").getAsDouble();
            JsonObject l = line(str(a, "id"), number + "-" + (++n), catalogue.translate(market, "tile.giftVoucher"), "gift-voucher", "gift-voucher-" + str(a, "design") + "-" + (int) value, q, value * q, value * q, tax);
            l.addProperty("image_url", catalogue.imagePrefix + "gift-vouchers/" + str(a, "design") + "-" + (int) value + ".png");
            vouchers.add(l);
        }
        resp.add("gift_voucher_articles", vouchers);

        for (String k : new String[]{"articles", "photobox_articles", "accessories", "reordered_articles", "photobook_articles", "calendar_articles", "card_articles", "gift_voucher_articles"}) {
            for (JsonElement l : resp.getAsJsonArray(k)) {
                lines.add(l);
                subtotal += l.getAsJsonObject().get("price_current").getAsDouble();
                JsonElement orig = l.getAsJsonObject().get("price_original");
                subtotalOriginal += orig == null ? l.getAsJsonObject().get("price_current").getAsDouble() : orig.getAsDouble();
            }
        }

        // voucher codes from the data file: those applied to the order before (the app sends a code only when it redeems it, and
        // the order keeps it from then on) and the one the request redeems
        String code = str(req, "voucher_code");
        double discount = 0;
        JsonArray messages = new JsonArray();
        JsonArray appliedVouchers = new JsonArray();
        JsonArray kept = array(o, "voucher_codes").deepCopy(), codes = kept.deepCopy();
        if (code != null && !code.isBlank() && !codes.contains(new com.google.gson.JsonPrimitive(code.toUpperCase(Locale.ROOT)))) codes.add(code.toUpperCase(Locale.ROOT));
        List<String> appliedCodes = new ArrayList<>();
        for (JsonElement c : codes) {
            JsonObject v = catalogue.pricing.has("vouchers") ? catalogue.pricing.getAsJsonObject("vouchers").getAsJsonObject(c.getAsString()) : null;
            // an unknown code is rejected (the order stays as it was); a known one below its minimum is not applied
            if (v == null) throw new ApiError(400, null, "Voucher " + code + " is not valid");
            if (subtotal < (v.has("minimum") ? v.get("minimum").getAsDouble() : 0)) {
                messages.add(obj("text", c.getAsString() + ": " + catalogue.translate(market, "error.add.voucherInvalid"), "color", "#D32F2F"));
            } else {
                discount += v.has("percent") ? subtotal * v.get("percent").getAsDouble() / 100.0 : v.get("amount").getAsDouble() * catalogue.factor(market);
                appliedVouchers.add(obj("code", c.getAsString()));
                appliedCodes.add(c.getAsString());
                if (!kept.contains(c)) kept.add(c);
            }
        }
        discount = round(Math.min(subtotal, discount));
        o.add("voucher_codes", kept);

        // shipping
        String selected = str(req, "shipping_option");
        JsonArray shippingOptions = new JsonArray();
        double shipping = 0;
        JsonArray rules = catalogue.pricing.getAsJsonArray("shipping");
        if (selected == null || selected.isEmpty()) selected = rules.get(0).getAsJsonObject().get("type").getAsString();
        for (JsonElement s : rules) {
            JsonObject rule = s.getAsJsonObject();
            double price = rule.has("free_from") && subtotal - discount >= rule.get("free_from").getAsDouble() * catalogue.factor(market) ? 0 : rule.get("price").getAsDouble() * catalogue.factor(market);
            boolean isSelected = rule.get("type").getAsString().equals(selected);
            if (isSelected) shipping = lines.size() == 0 ? 0 : round(price);
            Date delivery = new Date(System.currentTimeMillis() + rule.get("days").getAsLong() * 86_400_000L);
            shippingOptions.add(obj("type", rule.get("type").getAsString(), "price_current", round(price), "date_delivery", Backend.isoDate(delivery),
                "date_delivery_earliest", Backend.isoDate(delivery), "date_delivery_latest", Backend.isoDate(new Date(delivery.getTime() + 86_400_000L)), "is_selected", isSelected));
        }

        JsonObject services = catalogue.pricing.getAsJsonObject("services");
        // the summary rows the app shows (order.summary.type.<type>): the articles, each service on, the shipping, the voucher discount
        JsonArray summary = new JsonArray();
        summary.add(obj("style", "default", "type", "articles-price", "value", round(subtotal), "name", catalogue.translate(market, "order.summary.type.articles-price")));
        double serviceCost = 0;
        for (String s : new String[]{"logo_removal", "paid_order_review"}) {
            if (!req.has(s) || !req.get(s).getAsBoolean()) continue;
            double cost = round(services.get(s).getAsDouble() * catalogue.factor(market));
            serviceCost += cost;
            String type = s.replace('_', '-');
            summary.add(obj("style", "default", "type", type, "value", cost, "name", catalogue.translate(market, "order.summary.type." + type)));
        }
        summary.add(obj("style", "default", "type", "shipping-price", "value", shipping, "name", catalogue.translate(market, "order.summary.type.shipping-price")));
        if (discount > 0) summary.add(obj("style", "discount", "type", "promotion-voucher-discount", "value", -discount,
            "name", catalogue.translate(market, "order.summary.type.promotion-voucher-discount"), "sku", String.join(",", appliedCodes)));
        JsonArray optional = new JsonArray();
        for (String s : services.keySet()) {
            optional.add(obj("type", s, "price", round(services.get(s).getAsDouble() * catalogue.factor(market)),
                "name", catalogue.translate(market, "service." + s), "description", catalogue.translate(market, "service." + s + ".description")));
        }

        double total = round(Math.max(0, subtotal - discount) + shipping + serviceCost);
        double original = round(subtotalOriginal + shipping + serviceCost);
        String currency = catalogue.marketInfo(market).get("currency").getAsString();
        double net = round(total / (1 + tax));
        resp.add("order", obj("number", number, "channel", catalogue.catalogue.get("channel").getAsString(), "locale", market, "currency", currency,
            "price_current", total, "price_original", original, "price_shipping", shipping, "price_tax", round(total - net), "voucher_discount", discount,
            "price_current_net_euro", net, "price_shipping_net_euro", round(shipping / (1 + tax)), "voucher_discount_net_euro", round(discount / (1 + tax)),
            "messages", messages));
        resp.add("vouchers", appliedVouchers);
        resp.add("shipping_options", shippingOptions);
        JsonArray countries = new JsonArray();
        for (String m : catalogue.catalogue.getAsJsonObject("markets").keySet()) {
            String country = m.substring(m.indexOf('_') + 1);
            if (!countries.contains(new com.google.gson.JsonPrimitive(country))) countries.add(country);
        }
        resp.add("shipping_countries", countries);
        resp.add("payment_types", catalogue.catalogue.getAsJsonObject("data").get("payment_types"));
        resp.add("optional_services", optional);
        resp.add("order_summary", summary);
        String desired = str(req, "desired_shipping_country");
        resp.addProperty("desired_shipping_country", desired != null ? desired : market.substring(market.indexOf('_') + 1));

        o.add("request", req);
        o.add("response", resp);
        o.add("lines", lines);
        o.addProperty("total", total);
        o.addProperty("original", original);
        o.addProperty("currency", currency);
        o.addProperty("market", market);
        o.addProperty("date", Backend.isoDate(new Date()));
        return resp;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject previousLine(String articleNumber) {
        for (JsonObject o : orders.values()) {
            if (!o.has("lines")) continue;
            for (JsonElement l : o.getAsJsonArray("lines")) if (articleNumber.equals(str(l.getAsJsonObject(), "number"))) return l.getAsJsonObject();
        }
        return null;
    }

    /** The pages of a stored photobook composition, counted as the app counts them: its entries are the cover and double pages. */
    private int photobookPages(JsonObject comp) {
        JsonObject info = comp.getAsJsonObject("photobook");
        JsonObject book = catalogue.photobook(str(info, "printing"), str(info, "cover"), str(info, "binding"), str(info, "paper"), str(info, "format"));
        int entries = array(comp, "pages").size();
        return entries == 0 ? 0 : 2 * entries - (book != null && book.get("hasSinglePages").getAsBoolean() ? 4 : 2);
    }

    /** Unit price (current, original) of a stored photobook, calendar or card composition, of which [amount] are ordered. */
    private double[] productPrice(String market, String kind, JsonObject comp, int amount) {
        switch (kind) {
            case "photobook": {
                JsonObject info = comp.getAsJsonObject("photobook");
                JsonObject prices = catalogue.photobookPrice(market, str(info, "printing"), str(info, "cover"), str(info, "binding"), str(info, "paper"), str(info, "format"), "");
                int pages = photobookPages(comp);
                JsonObject best = prices.getAsJsonArray("pages").get(0).getAsJsonObject();
                for (JsonElement p : prices.getAsJsonArray("pages")) if (p.getAsJsonObject().get("pageCount").getAsInt() <= pages) best = p.getAsJsonObject();
                return new double[]{best.get("priceCurrent").getAsDouble(), best.get("priceOriginal").getAsDouble()};
            }
            case "calendar": {
                JsonObject cal = catalogue.calendarForDesign(comp.get("designId").getAsLong());
                if (cal == null) throw notFound("calendar design");
                List<String> accessories = new ArrayList<>();
                for (JsonElement a : array(comp, "accessoryTypes")) accessories.add(a.getAsString());
                JsonObject p = catalogue.calendarPrice(market, str(cal, "calendarType"), str(cal, "formatType"), str(comp, "paperType"), str(comp, "mountingType"),
                    str(comp, "refinementType"), accessories, 1);
                return new double[]{p.get("current").getAsDouble(), p.get("original").getAsDouble()};
            }
            default: {
                double item = catalogue.graduationPrice(market, amount) + catalogue.cardSurcharge("papers", str(comp, "paperType"))
                    + catalogue.cardSurcharge("punchings", str(comp, "punchingType"));
                double p = comp.has("isSample") && comp.get("isSample").getAsBoolean() ? 0 : item;
                return new double[]{p, p};
            }
        }
    }

    private JsonObject orderDetail(JsonObject o) {
        List<JsonElement> articles = new ArrayList<>();
        JsonArray instructions = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            // wall pictures come with their hanging instructions (a page of the stand-in)
            if ("wall-picture".equals(str(line, "category"))) instructions.add(backend.baseUrl() + "pages/instructions-" + str(line, "number") + ".pdf");
            articles.add(obj("number", str(line, "number"), "name", str(line, "name"), "quantity", line.get("quantity").getAsInt(), "is_reorderable", true,
                "price", line.get("price_current").getAsDouble(), "state", "new", "image_url", catalogue.imagePrefix + "cart-products/" + str(line, "sku") + "-384-288.jpg"));
        }
        JsonObject resp = o.getAsJsonObject("response").getAsJsonObject("order");
        return obj("number", str(o, "number"), "currency", str(o, "currency"), "allowance_discount", 0, "campaign_voucher_discount", 0,
            "promotion_voucher_discount", resp.get("voucher_discount").getAsDouble(), "gift_voucher_discount", 0, "payment_surcharge", 0,
            "shipping_price", resp.get("price_shipping").getAsDouble(), "price", o.get("total").getAsDouble(), "state", "new", "date_ordered", str(o, "date"),
            "invoice_number", "INV-" + str(o, "number"), "tracking_urls", arr(List.of(new com.google.gson.JsonPrimitive(backend.baseUrl() + "pages/tracking-" + str(o, "number")))),
            "is_shipping_address_updatable", true, "articles", arr(articles), "shipping_address", o.get("shipping_address"), "photowall_instructions", instructions);
    }

    // ---------------------------------------------------------------- payments

    private Reply paymentApi(Request r, String head) {
        switch (head) {
            case "payment-adyen-payment-methods": {
                order(r, r.parts[1]);
                JsonArray methods = new JsonArray();
                // The method list is fixed and does not depend on the order's amount, currency or
                // country, unlike Adyen's paymentMethods call, which returns the methods
                // configured for the merchant and that shopper.
                methods.add(obj("type", "scheme", "name", "Credit Card", "brands", arr(List.of(new com.google.gson.JsonPrimitive("visa"), new com.google.gson.JsonPrimitive("mc")))));
                JsonArray issuers = new JsonArray();
                for (String[] i : new String[][] {{"0031", "ABN AMRO"}, {"0721", "ING"}, {"0021", "Rabobank"}}) issuers.add(obj("id", i[0], "name", i[1]));
                methods.add(obj("type", "ideal", "name", "iDEAL", "issuers", issuers));
                methods.add(obj("type", "paywithgoogle", "name", "Google Pay"));
                return ok(obj("paymentMethods", methods));
            }
            case "payment-adyen-payment": {
                String number = r.parts[1];
                order(r, number);
                JsonObject method = r.json().getAsJsonObject("paymentMethod");
                // iDEAL: the shopper is sent to the chosen issuer's page, which returns to the app's return URL.
                if ("ideal".equals(str(method, "type"))) return ok(obj("resultCode", "RedirectShopper", "action", obj("type", "redirect",
                    "paymentMethodType", "ideal", "url", backend.baseUrl() + "pages/ideal?issuer=" + str(method, "issuer") + "&order=" + number)));
                // The submitted payment method is not processed: a non-iDEAL payment is Authorised
                // only when the order was already marked paid through setPaid, and Refused with
                // reason code 2 otherwise.
                boolean paid = paidOrders.contains(number);
                return ok(obj("resultCode", paid ? "Authorised" : "Refused", "paymentData", paid ? "paid-" + number : null,
                    "refusalReasonCode", paid ? null : "2"));
            }
            case "payment-adyen-payment-details": {
                // The app sends its action component's data (paymentData, details) as "details".
                JsonObject data = r.json().getAsJsonObject("details"), details = data == null ? null : data.getAsJsonObject("details");
                // The stand-in's redirect result is the number of the order the shopper paid for.
                String number = details == null ? null : str(details, details.has("redirectResult") ? "redirectResult" : "orderNumber");
                return ok(obj("resultCode", number != null && paidOrders.contains(number) ? "Authorised" : "Refused"));
            }
            case "payment-braintree": {
                String number = r.parts[1];
                JsonObject o = order(r, number);
                // The token is a string built from the order number's hash rather than a client
                // token issued by Braintree, and the same order always gets the same one.
                if (r.method.equals("GET")) return ok(obj("token", "sandbox_stub_" + Integer.toHexString(number.hashCode())));
                return complete(r, o);
            }
            case "payment-klarna": {
                JsonObject o = order(r, r.parts[1]);
                // The snippet is a plain div that shows the order number, total and paid state,
                // not the HTML and script of a Klarna checkout.
                String html = "<div id=\"klarna-checkout\">Order " + str(o, "number") + ": " + o.get("total").getAsDouble() + " " + str(o, "currency")
                    + (paidOrders.contains(str(o, "number")) ? " paid" : " not paid") + "</div>";
                return ok(obj("snippet", html));
            }
            case "payment-zero": {
                return complete(r, order(r, r.parts[1]));
            }
            default:
                return error(404, null, "unknown payment endpoint");
        }
    }

    private Reply complete(Request r, JsonObject o) {
        String number = str(o, "number");
        if (!paidOrders.contains(number)) return error(402, null, "payment not completed");
        JsonObject b = r.json();
        o.add("customer", b.get("customer"));
        o.add("billing_address", b.get("billing_address"));
        o.add("shipping_address", b.get("shipping_address"));
        JsonObject c = customerByToken(r);
        if (c != null) o.addProperty("customerId", c.get("id").getAsLong());
        return ok(obj("order", obj("number", number, "number_secret", Integer.toHexString((number + "secret").hashCode()), "channel",
            catalogue.catalogue.get("channel").getAsString(), "locale", str(o, "market"), "currency", str(o, "currency"),
            "price_current", o.get("total").getAsDouble(), "price_original", o.get("original").getAsDouble())));
    }

    // ---------------------------------------------------------------- uploads, shared albums

    private Reply sessionImage(Request r) {
        String session = String.valueOf(r.header("X-App-Session-Id"));
        if (r.parts.length == 1 && r.method.equals("GET")) {
            List<JsonElement> list = new ArrayList<>();
            for (String id : sessionUploads.getOrDefault(session, List.of())) list.add(new com.google.gson.JsonPrimitive(id));
            return ok(obj("session_image_ids", arr(list)));
        }
        if (r.parts.length == 2 && (r.method.equals("PUT") || r.method.equals("POST"))) {
            if (r.body.length == 0) return error(422, "error-image-creation", "empty image");
            String checksum = r.q("checksum");
            if (checksum != null && !checksum.isEmpty() && checksum.length() == 32) {
                try {
                    String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(r.body));
                    if (!md5.equalsIgnoreCase(checksum)) return error(422, "error-image-creation", "checksum mismatch");
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
            uploads.put(r.parts[1], r.body);
            List<String> list = sessionUploads.computeIfAbsent(session, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            if (!list.contains(r.parts[1])) list.add(r.parts[1]);
            return ok(null);
        }
        return error(405, null, "method not allowed");
    }

    /** The link as a QR code PNG in a data URI, as the app shows it. */
    private static String qrCode(String link) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (com.google.zxing.WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject albumDetail(JsonObject album) {
        JsonObject d = album.deepCopy();
        d.remove("owner");
        return d;
    }

    private Reply sharedAlbums(Request r) {
        String owner = customerByToken(r) != null ? "c" + customerByToken(r).get("id").getAsLong() : "s" + r.header("X-App-Session-Id");
        if (r.is("GET", 1)) {
            List<JsonElement> infos = new ArrayList<>();
            for (JsonObject a : albums.values()) {
                if (!owner.equals(str(a, "owner"))) continue;
                JsonArray images = a.getAsJsonArray("images");
                infos.add(obj("id", a.get("id").getAsLong(), "name", str(a, "name"), "image_count", images.size(),
                    "cover_image", images.size() == 0 ? null : images.get(0)));
            }
            return ok(arr(infos));
        }
        if (r.is("POST", 1)) {
            long id = ids.incrementAndGet();
            JsonObject album = obj("id", id, "name", str(r.json(), "name"), "sharing_link", backend.baseUrl() + "shared-album/" + id,
                "qr_code", qrCode(backend.baseUrl() + "shared-album/" + id), "images", new JsonArray(), "owner", owner);
            albums.put(id, album);
            return ok(albumDetail(album));
        }
        JsonObject album = albums.get(Long.parseLong(r.parts[1]));
        if (album == null || !owner.equals(str(album, "owner"))) throw notFound("shared album");
        if (r.is("GET", 2)) return ok(albumDetail(album));
        if (r.is("PUT", 2)) {
            album.addProperty("name", str(r.json(), "name"));
            return ok(albumDetail(album));
        }
        if (r.is("DELETE", 2)) {
            albums.remove(album.get("id").getAsLong());
            return ok(null);
        }
        if (r.parts.length == 4 && r.parts[2].equals("image")) {
            String imageId = r.parts[3];
            JsonArray images = album.getAsJsonArray("images");
            for (int i = 0; i < images.size(); i++) {
                if (str(images.get(i).getAsJsonObject(), "id").equals(imageId)) images.remove(i--);
            }
            String key = album.get("id").getAsLong() + "/" + imageId;
            if (r.method.equals("DELETE")) {
                albumImages.remove(key);
                return ok(null);
            }
            if (r.body.length == 0) return error(422, "error-image-creation", "empty image");
            int w = 0, h = 0;
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(r.body));
                if (img != null) { w = img.getWidth(); h = img.getHeight(); }
            } catch (IOException ignored) {
                // size stays unknown
            }
            albumImages.put(key, r.body);
            JsonObject image = obj("id", imageId, "url", catalogue.imagePrefix + "shared-album/" + key, "width", w, "height", h, "date_created", Backend.isoDate(new Date()));
            images.add(image);
            return ok(image);
        }
        return error(405, null, "method not allowed");
    }

    // ---------------------------------------------------------------- cards

    private Reply cardThemes(Request r) {
        JsonArray themes = catalogue.products.getAsJsonObject("card").getAsJsonArray("themes");
        if (r.parts.length == 2) {
            JsonObject t = catalogue.cardTheme(Long.parseLong(r.parts[1]));
            if (t == null) throw notFound("card theme");
            JsonObject detail = themeDetail(r.market, t);
            return ok(obj("id", t.get("id").getAsLong(), "name", str(t, "name"), "themes", arr(List.of(detail))));
        }
        String occasion = r.q("occasion");
        List<String> colors = r.query.getOrDefault("color[]", List.of());
        List<String> cards = r.query.getOrDefault("card[]", List.of());
        String label = r.q("label");
        List<JsonElement> results = new ArrayList<>();
        java.util.LinkedHashSet<String> allColors = new java.util.LinkedHashSet<>(), allCards = new java.util.LinkedHashSet<>(), allLabels = new java.util.LinkedHashSet<>();
        for (JsonElement e : themes) {
            JsonObject t = e.getAsJsonObject();
            if (occasion != null && !occasion.isEmpty() && !occasion.equals(str(t, "occasion"))) continue;
            allColors.add(str(t, "colorSet"));
            t.getAsJsonArray("labels").forEach(l -> allLabels.add(l.getAsString()));
            JsonArray themeCards = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("cards")) {
                allCards.add(str(c.getAsJsonObject(), "category"));
                if (cards.isEmpty() || cards.contains(str(c.getAsJsonObject(), "category"))) themeCards.add(catalogue.card(c.getAsJsonObject(), r.market));
            }
            if (!colors.isEmpty() && !colors.contains(str(t, "colorSet"))) continue;
            if (label != null && !label.isEmpty() && !t.getAsJsonArray("labels").contains(new com.google.gson.JsonPrimitive(label))) continue;
            if (themeCards.size() == 0) continue;
            JsonObject theme = t.deepCopy();
            theme.add("cards", themeCards);
            results.add(theme);
        }
        JsonArray filters = new JsonArray();
        filters.add(filter("color", allColors, colors));
        filters.add(filter("product", allCards, cards));
        filters.add(filter("label", allLabels, label == null ? List.of() : List.of(label)));
        return ok(obj("filters", filters, "results", arr(results)));
    }

    private static JsonObject filter(String type, Iterable<String> values, List<String> selected) {
        JsonArray v = new JsonArray();
        for (String s : values) v.add(obj("title", s, "active", true, "selected", selected.contains(s), "value", s));
        return obj("type", type, "values", v);
    }

    private JsonObject themeDetail(String market, JsonObject t) {
        JsonObject card = catalogue.products.getAsJsonObject("card");
        JsonArray cards = new JsonArray();
        for (JsonElement c : t.getAsJsonArray("cards")) {
            JsonObject base = catalogue.card(c.getAsJsonObject(), market);
            JsonObject product = card.getAsJsonObject("products").getAsJsonObject(str(base, "type"));
            JsonArray papers = new JsonArray(), refinements = new JsonArray(), punchings = new JsonArray();
            for (JsonElement p : card.getAsJsonArray("papers")) papers.add(obj("type", str(p.getAsJsonObject(), "type"), "price", p.getAsJsonObject().get("price").getAsDouble(),
                "default", str(p.getAsJsonObject(), "type").equals(str(t, "paperTypeDefault")), "refinement", p.getAsJsonObject().get("refinement").getAsBoolean()));
            for (JsonElement p : card.getAsJsonArray("refinements")) refinements.add(obj("type", str(p.getAsJsonObject(), "type"), "price", p.getAsJsonObject().get("price").getAsDouble(),
                "default", str(p.getAsJsonObject(), "type").isEmpty()));
            for (JsonElement p : card.getAsJsonArray("punchings")) punchings.add(obj("type", str(p.getAsJsonObject(), "type"), "price", p.getAsJsonObject().get("price").getAsDouble(),
                "default", str(p.getAsJsonObject(), "type").equals("ohne")));
            cards.add(obj("id", base.get("id").getAsLong(), "designId", base.get("designId").getAsLong(), "type", str(base, "type"), "category", str(base, "category"),
                "productType", str(base, "productType"), "previewPath", str(base, "previewPath"), "defaultImage", str(base, "defaultImage"),
                "defaultImageWithoutRefinement", str(base, "defaultImageWithoutRefinement"), "width", product.get("width").getAsInt(), "height", product.get("height").getAsInt(),
                "suggestedQuantity", 10, "graduation", catalogue.graduations(market, 10), "papers", papers, "refinements", refinements, "punchings", punchings,
                "isSamplePossible", true));
        }
        return obj("id", t.get("id").getAsLong(), "name", str(t, "name"), "colorSet", str(t, "colorSet"), "sort", t.get("sort").getAsInt(),
            "occasion", str(t, "occasion"), "refinementTypeDefault", t.has("refinementTypeDefault") ? str(t, "refinementTypeDefault") : "", "cards", cards);
    }

    private Reply cardDetails(Request r) {
        JsonObject t = catalogue.cardTheme(Long.parseLong(r.q("themeId")));
        if (t == null) throw notFound("card theme");
        JsonObject card = catalogue.products.getAsJsonObject("card");
        JsonObject product = card.getAsJsonObject("products").getAsJsonObject(r.q("card"));
        if (product == null) throw notFound("card " + r.q("card"));
        JsonArray papers = new JsonArray(), refinements = new JsonArray(), punchings = new JsonArray(), pages = new JsonArray(), graduations = new JsonArray();
        card.getAsJsonArray("papers").forEach(p -> papers.add(p.getAsJsonObject().get("type")));
        card.getAsJsonArray("refinements").forEach(p -> refinements.add(p.getAsJsonObject().get("type")));
        card.getAsJsonArray("punchings").forEach(p -> punchings.add(obj("type", str(p.getAsJsonObject(), "type"))));
        for (int i = 0; i < product.get("pages").getAsInt(); i++) {
            JsonArray canvases = new JsonArray();
            for (String name : cardCanvases(product).subList(i == 0 ? 0 : 2, i == 0 ? 2 : 3)) canvases.add(obj("name", name));
            pages.add(obj("sides", arr(List.of(obj("canvases", canvases)))));
        }
        card.getAsJsonArray("graduations").forEach(g -> graduations.add(g.getAsJsonArray().get(0)));
        return ok(obj("theme", obj("id", t.get("id").getAsLong(), "name", str(t, "name")), "occasion", r.q("occasion"), "category", r.q("category"),
            "graduations", graduations, "product", obj("type", r.q("card"), "width", product.get("width").getAsInt(), "height", product.get("height").getAsInt(),
                "papers", papers, "refinements", refinements, "punchings", punchings, "reviewActive", false, "pages", pages)));
    }

    /** The canvases a card prints: front and back, and a folded card's inside. */
    private static List<String> cardCanvases(JsonObject product) {
        return product.get("pages").getAsInt() == 1 ? List.of("front", "back") : List.of("front", "back", "inside");
    }

    /** GET card-design/{id}: a theme card's design, one plain canvas per printed side. */
    private Reply cardDesign(Request r) {
        long designId = Long.parseLong(r.parts[1]);
        for (JsonElement t : catalogue.products.getAsJsonObject("card").getAsJsonArray("themes")) {
            for (JsonElement e : t.getAsJsonObject().getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("designId").getAsLong() != designId) continue;
                JsonObject product = catalogue.products.getAsJsonObject("card").getAsJsonObject("products").getAsJsonObject(str(c, "type"));
                JsonArray pages = new JsonArray();
                for (String name : cardCanvases(product)) {
                    JsonObject background = obj("id", JsonNull.INSTANCE, "imageEntityId", JsonNull.INSTANCE, "backgroundImageEntityId", JsonNull.INSTANCE, "imageWidth", 0, "imageHeight", 0, "src", "",
                        "x1", 0, "y1", 0, "x2", 1, "y2", 1, "rotation", 0, "mirrorH", false, "effect", "", "style", obj("backgroundColor", "#FFFFFF", "opacity", 100));
                    double width = product.get("width").getAsDouble(), height = product.get("height").getAsDouble();
                    // the side's greeting as the design has it (card-data's words name it, so an unchanged one is found)
                    JsonObject text = designText(designId * 10 + pages.size(), "Your text", width * 0.1, height * 0.4, width * 0.8, height * 0.2);
                    pages.add(obj("pageName", name, "canvasName", name, "canvas", obj("id", designId * 10 + pages.size(), "version", "1",
                        "width", width, "height", height, "background", background, "texts", arr(List.of(text)))));
                }
                return ok(obj("id", designId, "isBlankoDesign", false, "card", obj("type", str(c, "type"), "productType", str(c, "productType")),
                    "assets", obj("layouts", new JsonArray(), "backgrounds", new JsonArray(), "cliparts", new JsonArray()), "cardDesignPages", pages));
            }
        }
        throw notFound("card design");
    }

    private Reply cardPrice(Request r) {
        boolean sample = Boolean.parseBoolean(r.q("isSample"));
        int amount = r.q("amount") == null ? 1 : Integer.parseInt(r.q("amount"));
        if (sample) amount = 1;
        double paper = catalogue.cardSurcharge("papers", r.q("paper"));
        double punching = catalogue.cardSurcharge("punchings", r.q("punching"));
        double refinement = catalogue.cardSurcharge("refinements", r.q("refinementType"));
        double surcharges = paper + punching + refinement;
        double item = catalogue.graduationPrice(r.market, amount) + surcharges;
        double total = sample ? catalogue.products.getAsJsonObject("card").get("sample_price").getAsDouble() : round(item * amount);
        JsonArray entries = catalogue.graduations(r.market, amount);
        for (JsonElement g : entries) {
            JsonObject o = g.getAsJsonObject();
            o.addProperty("pricePerItem", round(o.get("pricePerItem").getAsDouble() + surcharges));
        }
        return ok(obj("price", obj("priceCurrent", total, "priceOriginal", total, "surchargesSum", round(surcharges * amount), "amount", amount,
                "isSample", sample, "isSamplePossible", true),
            "availableGraduations", obj("additionalSurcharges", round(surcharges), "entries", entries),
            "availableSurcharges", obj("papers", surchargeList("papers"), "punchings", surchargeList("punchings"), "refinements", surchargeList("refinements"))));
    }

    private JsonArray surchargeList(String list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogue.products.getAsJsonObject("card").getAsJsonArray(list)) {
            a.add(obj("type", str(e.getAsJsonObject(), "type"), "price", e.getAsJsonObject().get("price").getAsDouble()));
        }
        return a;
    }

    // ---------------------------------------------------------------- photobook/calendar/card orders and drafts

    private Reply productOrder(Request r, String kind) {
        Map<String, JsonObject> store = productOrders.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
        String idKey = kind.equals("photobook") ? "article_number" : "id";
        if (r.is("POST", 1)) {
            JsonObject comp = composition(r, kind);
            productPrice(r.market, kind, comp, 1);
            String number = kind.substring(0, 2).toUpperCase(Locale.ROOT) + id();
            store.put(number, comp);
            return ok(obj(idKey, number));
        }
        JsonObject existing = store.get(r.parts.length > 1 ? r.parts[1] : "");
        if (existing == null) throw notFound(kind + " article");
        if (r.is("GET", 2)) {
            if (kind.equals("calendar")) return ok(calendarDesign(r, existing));
            return ok(existing);
        }
        if (r.is("PUT", 2)) {
            JsonObject comp = composition(r, kind);
            productPrice(r.market, kind, comp, 1);
            store.put(r.parts[1], comp);
            return kind.equals("photobook") ? ok(obj(idKey, r.parts[1])) : ok(null);
        }
        return error(405, null, "method not allowed");
    }

    /** An article's composition as sent: a calendar's comes beside its product (CalendarOrderRequest), the others' alone. */
    private static JsonObject composition(Request r, String kind) {
        return kind.equals("calendar") ? r.json().getAsJsonObject("calendarComposition") : r.json();
    }

    private JsonObject calendarDesign(Request r, JsonObject composition) {
        JsonObject cal = catalogue.calendarForDesign(composition.get("designId").getAsLong());
        return obj("calendarProduct", cal, "calendarComposition", composition, "assets", obj("backgrounds", new JsonArray(), "cliparts", new JsonArray(), "layouts", new JsonArray()));
    }

    private Reply draftsApi(Request r, String kind) {
        JsonObject c = requireCustomer(r);
        long owner = c.get("id").getAsLong();
        Map<Long, JsonObject> store = drafts.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
        if (r.is("POST", 1)) {
            long id = ids.incrementAndGet();
            JsonObject comp = r.json();
            comp.addProperty("id", id);
            store.put(id, obj("owner", owner, "saved", Backend.isoDate(new Date()), "composition", comp));
            return ok(obj("id", id));
        }
        if (r.is("GET", 1)) {
            String customerId = r.q("customerId");
            if (customerId != null && Long.parseLong(customerId) != owner) throw new ApiError(403, "error-insufficient-token-permissions", "other customer");
            List<JsonElement> list = new ArrayList<>();
            for (Map.Entry<Long, JsonObject> e : store.entrySet()) {
                if (e.getValue().get("owner").getAsLong() == owner) list.add(draftSummary(kind, e.getKey(), e.getValue()));
            }
            return ok(arr(list));
        }
        JsonObject draft = store.get(Long.parseLong(r.parts[1]));
        if (draft == null || draft.get("owner").getAsLong() != owner) throw notFound(kind + " draft");
        switch (r.method) {
            case "GET": // as the app sent it, with its explicit nulls (the photobook client requires them)
                return new Reply(200, new com.google.gson.GsonBuilder().serializeNulls().create().toJson(obj("message", Backend.message("success", null, ""),
                    "payload", draft.get("composition"))).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            case "PUT": {
                JsonObject comp = r.json();
                comp.addProperty("id", Long.parseLong(r.parts[1]));
                draft.add("composition", comp);
                draft.addProperty("saved", Backend.isoDate(new Date()));
                return ok(null);
            }
            case "DELETE":
                store.remove(Long.parseLong(r.parts[1]));
                return ok(null);
            default:
                return error(405, null, "method not allowed");
        }
    }

    private JsonObject draftSummary(String kind, long id, JsonObject draft) {
        JsonObject comp = draft.getAsJsonObject("composition");
        String name = str(comp, "name") == null ? "" : str(comp, "name");
        String preview = catalogue.imagePrefix + "drafts/" + kind + "-" + id + "-384-384.png";
        switch (kind) {
            case "photobook":
                return obj("id", id, "name", name, "coverPreviewSrc", preview, "pagesCountWithoutCover", photobookPages(comp),
                    "dateLastSaved", str(draft, "saved"), "photobook", comp.get("photobook"));
            case "calendar": {
                JsonObject cal = catalogue.calendarForDesign(comp.get("designId").getAsLong());
                return obj("id", id, "name", name, "dateLastSaved", str(draft, "saved"), "previewSrc", preview,
                    "calendarType", cal == null ? "" : str(cal, "calendarType"), "formatType", cal == null ? "" : str(cal, "formatType"),
                    "paperType", str(comp, "paperType"), "mountingType", str(comp, "mountingType"), "accessoryTypes", array(comp, "accessoryTypes"));
            }
            default:
                return obj("id", id, "name", name, "previewSrc", preview, "dateLastSaved", str(draft, "saved"), "cardType", str(comp, "cardType"),
                    "paperType", str(comp, "paperType"));
        }
    }

    /**
     * A design's text element (CanvasText) in the canvas's units, in the data's default font, sized for one line
     * (the app lays out (height - fontSize / 2) / (fontSize * lineHeight) lines: 1.25 here).
     */
    private static JsonObject designText(long id, String text, double x, double y, double width, double height) {
        JsonObject style = obj("fontFamily", "Roboto", "fontSize", height * 0.5, "fontColor", "#000000", "alignment", "center", "verticalAlign", "middle",
            "fontStyle", "normal", "opacity", 100, "lineHeight", 1.2, "backgroundColor", "", "borderWidth", 0, "borderColor", "", "hasRefinement", false);
        return obj("id", id, "text", text, "textOriginal", text, "x", x, "y", y, "z", 2, "xOriginal", x, "yOriginal", y, "width", width, "height", height,
            "widthOriginal", width, "heightOriginal", height, "rotation", 0, "scalingType", "free", "isUserText", false, "replicationId", JsonNull.INSTANCE, "style", style);
    }

    /** GET calendar-design/{id}: the design's calendar, a cover and twelve month pages from the asked start (else next January). */
    private Reply calendarDesign(Request r) {
        long designId = Long.parseLong(r.parts[1]);
        JsonObject cal = catalogue.calendarForDesign(designId);
        if (cal == null) throw notFound("calendar design");
        int year = r.q("year") == null ? java.time.LocalDate.now().getYear() + 1 : Integer.parseInt(r.q("year"));
        int start = r.q("startMonth") == null ? 1 : Integer.parseInt(r.q("startMonth"));
        double width = cal.get("width").getAsDouble(), height = cal.get("height").getAsDouble();
        JsonArray pages = new JsonArray();
        for (int i = 0; i <= 12; i++) {
            int month = i == 0 ? 0 : (start + i - 2) % 12 + 1, y = i == 0 || start + i - 2 < 12 ? year : year + 1;
            JsonObject background = obj("id", JsonNull.INSTANCE, "imageEntityId", JsonNull.INSTANCE, "backgroundImageEntityId", JsonNull.INSTANCE, "imageWidth", 0, "imageHeight", 0, "src", "",
                "x1", 0, "y1", 0, "x2", 1, "y2", 1, "rotation", 0, "mirrorH", false, "effect", "", "style", obj("backgroundColor", "#FFFFFF", "opacity", 100));
            String src = "calendars/" + designId + "-" + y + "-" + month + ".png";
            // one photo slot above the month's grid, in the canvas's units
            double x = width * 0.05, top = height * 0.05, w = width * 0.9, h = height * 0.6;
            JsonObject slot = obj("id", designId * 100 + i, "x", x, "y", top, "z", 1, "xOriginal", x, "yOriginal", top, "width", w, "height", h, "widthOriginal", w, "heightOriginal", h,
                "rotation", 0, "mask", "", "scalingType", "free", "style", obj("backgroundColor", "", "borderWidth", 0, "borderColor", "", "opacity", 100));
            JsonObject canvas = obj("id", designId * 100 + i, "version", "1", "width", width, "height", height, "background", background, "slots", arr(List.of(slot)));
            // the cover's title as the design has it (the customer is meant to change it: calendar-data's words name it)
            if (i == 0) canvas.add("texts", arr(List.of(designText(designId * 100 + 50, "Your title", x, height * 0.7, w, height * 0.1))));
            pages.add(obj("id", designId * 100 + i, "year", y, "month", month, "calendarSrc", src, "refinementBase", src, "refinementMask", src, "canvas", canvas));
        }
        JsonObject composition = obj("id", JsonNull.INSTANCE, "version", "1", "uuid", UUID.randomUUID().toString(), "name", "", "platformTracking", "android",
            "year", year, "startMonth", start, "paperType", str(cal.getAsJsonObject("defaults"), "paperType"), "mountingType", cal.getAsJsonArray("mountingTypes").get(0).getAsString(),
            "accessoryTypes", new JsonArray(), "designId", designId, "amount", 1, "pages", pages);
        return ok(calendarDesign(r, composition));
    }

    // ---------------------------------------------------------------- photobook templates

    Reply photobookTemplate(Request r) {
        if (!r.method.equals("POST")) return error(405, null, "method not allowed");
        JsonObject b = r.json();
        JsonObject book = b.getAsJsonObject("photobook");
        JsonObject product = catalogue.photobook(str(book, "printing"), str(book, "cover"), str(book, "binding"), str(book, "paper"), str(book, "format"));
        if (product == null) throw notFound("photobook");
        int images = array(b, "images").size();
        if (r.path.equals("options")) {
            // the book's three looks (airy, balanced, full: type1..3 of the app's look list): the full one as many pages as six photos
            // per double page take, the others as many as four and two take, each at least a double page more than the next fuller
            // one, within the book's page range
            JsonArray options = new JsonArray();
            int min = product.get("pageCountMin").getAsInt(), max = product.get("pageCountMax").getAsInt(), step = product.get("pageCountStep").getAsInt();
            int[] pageCounts = new int[3];
            for (int look = 2; look >= 0; look--) {
                int perDouble = 2 + 2 * look, fit = (int) Math.ceil(images / (double) perDouble) * 2;
                pageCounts[look] = Math.min(max, Math.max(look == 2 ? min : pageCounts[look + 1] + step, (fit + step - 1) / step * step));
            }
            for (int n : pageCounts) {
                double average = images / (n / 2.0);
                options.add(obj("pageCount", n, "averageImagesPerDoublePageMin", (int) Math.floor(average), "averageImagesPerDoublePageMax", (int) Math.ceil(average)));
            }
            return Backend.json(200, options);
        }
        // A cover with one photo slot on its front and a double page with a slot per side per two pages of the requested count, sized
        // as the product prints them. The cover's slot takes the first cover image (else the first image), the pages' slots the
        // other images in their order; slots left over stay empty.
        long templateId = b.get("templateId").getAsLong();
        JsonObject production = product.getAsJsonObject("productionData");
        List<JsonObject> coverImages = new ArrayList<>(), pageImages = new ArrayList<>();
        for (JsonElement e : array(b, "coverImages")) coverImages.add(e.getAsJsonObject());
        for (JsonElement e : array(b, "images")) pageImages.add(e.getAsJsonObject());
        if (coverImages.isEmpty() && !pageImages.isEmpty()) coverImages.add(pageImages.get(0));
        if (!coverImages.isEmpty()) pageImages.removeIf(img -> str(img, "idExternal").equals(str(coverImages.get(0), "idExternal")));
        java.util.Iterator<JsonObject> next = pageImages.iterator();
        JsonArray pages = new JsonArray();
        for (int i = 0; i <= book.get("pageCount").getAsInt() / 2; i++) {
            JsonObject size = i == 0 ? production.getAsJsonObject("cover") : production;
            double width = size.get("width").getAsDouble() * (i == 0 ? 1 : 2), height = size.get("height").getAsDouble();
            JsonObject background = obj("id", JsonNull.INSTANCE, "imageEntityId", JsonNull.INSTANCE, "backgroundImageEntityId", JsonNull.INSTANCE, "imageWidth", 0, "imageHeight", 0, "src", "",
                "x1", 0, "y1", 0, "x2", 1, "y2", 1, "rotation", 0, "mirrorH", false, "effect", "", "style", obj("backgroundColor", "#FFFFFF", "opacity", 100));
            List<JsonElement> slots = new ArrayList<>();
            for (int side = i == 0 ? 1 : 0; side < 2; side++) {
                JsonObject image = i == 0 ? (coverImages.isEmpty() ? null : coverImages.get(0)) : next.hasNext() ? next.next() : null;
                slots.add(templateSlot(templateId * 1000 + i * 2 + side, width / 2 * side + width * 0.05, height * 0.1, width * 0.4, height * 0.8, image));
            }
            pages.add(obj("id", templateId * 1000 + i, "designType", "design-2", "orientation", str(product, "orientation"), "pageType", i == 0 ? "cover" : "double",
                "category", "allgemein", "slotCount", slots.size(), "src", "photobooks/templates/" + templateId + "-" + (i + 1) + ".png",
                "canvas", obj("id", templateId * 1000 + i, "version", "1", "width", width, "height", height, "background", background, "slots", arr(slots))));
        }
        return Backend.json(200, obj("id", templateId, "version", "1", "pages", pages, "assets", obj("designs", pages)));
    }

    /** A template page's photo slot (CanvasSlot); with a request image, it holds that image cropped to fill it from its centre. */
    private static JsonObject templateSlot(long id, double x, double y, double width, double height, JsonObject image) {
        JsonObject slot = obj("id", id, "x", x, "y", y, "z", 1, "xOriginal", x, "yOriginal", y, "width", width, "height", height, "widthOriginal", width,
            "heightOriginal", height, "rotation", 0, "mask", "", "scalingType", "free", "style", obj("backgroundColor", "", "borderWidth", 0, "borderColor", "", "opacity", 100));
        if (image == null) return slot;
        double imageWidth = image.get("imageWidth").getAsDouble(), imageHeight = image.get("imageHeight").getAsDouble();
        double keep = Math.min(1, (width / height) / (imageWidth / imageHeight)); // share of the image's width kept (else of its height)
        double keepHeight = Math.min(1, (imageWidth / imageHeight) / (width / height));
        slot.add("image", obj("id", JsonNull.INSTANCE, "imageEntityId", JsonNull.INSTANCE, "imageWidth", (int) imageWidth, "imageHeight", (int) imageHeight, "src", "",
            "x1", (1 - keep) / 2, "y1", (1 - keepHeight) / 2, "x2", (1 + keep) / 2, "y2", (1 + keepHeight) / 2, "rotation", 0, "mirrorH", false, "effect", "",
            "isOptimized", false, "idExternal", str(image, "idExternal")));
        return slot;
    }

    // ---------------------------------------------------------------- photo clusters

    Reply photoClusters(Request r) {
        JsonObject config = catalogue.products.getAsJsonObject("photo_clusters");
        if (r.path.equals("config-params")) {
            JsonObject c = config.deepCopy();
            c.remove("gapHours");
            c.remove("seriesSeconds");
            return Backend.json(200, obj("payload", c));
        }
        if (r.path.equals("log-perfect-cluster")) return Backend.json(200, new JsonObject());
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement e : r.jsonElement().getAsJsonArray()) photos.add(e.getAsJsonObject());
        photos.sort((a, b) -> Long.compare(date(str(a, "creationDate")), date(str(b, "creationDate"))));
        String requestId = UUID.randomUUID().toString();
        List<List<JsonObject>> groups = new ArrayList<>();
        long gap = config.get("gapHours").getAsLong() * 3_600_000L;
        for (JsonObject p : photos) {
            List<JsonObject> last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            if (last == null || (!r.path.equals("single-cluster") && date(str(p, "creationDate")) - date(str(last.get(last.size() - 1), "creationDate")) > gap)) {
                groups.add(last = new ArrayList<>());
            }
            last.add(p);
        }
        List<JsonElement> clusters = new ArrayList<>();
        for (List<JsonObject> g : groups) {
            if (!r.path.equals("single-cluster") && g.size() < config.get("minPhotosPerCluster").getAsInt()) continue;
            // an image series: photos taken within seriesSeconds of the one before, under the series' first photo
            List<JsonElement> ps = new ArrayList<>();
            JsonArray series = null;
            long previous = 0;
            for (JsonObject p : g) {
                long taken = date(str(p, "creationDate"));
                if (series != null && taken - previous <= config.get("seriesSeconds").getAsLong() * 1000L) series.add(str(p, "id"));
                else ps.add(obj("id", str(p, "id"), "duplicateIds", series = new JsonArray()));
                previous = taken;
            }
            String from = str(g.get(0), "creationDate"), to = str(g.get(g.size() - 1), "creationDate");
            clusters.add(obj("id", ids.incrementAndGet(), "name", new SimpleDateFormat("MMMM yyyy", Locale.ROOT).format(new Date(date(from))), "photos", arr(ps),
                "creationDate", Backend.isoDate(new Date()), "fromDate", from, "toDate", to));
        }
        if (r.path.equals("single-cluster")) {
            if (clusters.isEmpty()) return error(422, null, "no photos");
            return Backend.json(200, obj("payload", obj("requestId", requestId, "cluster", clusters.get(0))));
        }
        return Backend.json(200, obj("payload", obj("requestId", requestId, "clusters", arr(clusters))));
    }

    private static long date(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(s).getTime();
            } catch (ParseException | NullPointerException ignored) {
                // next pattern
            }
        }
        throw new IllegalArgumentException("bad date " + s);
    }

    // ---------------------------------------------------------------- Google Photos

    Reply googlePhotos(Request r) {
        String auth = r.header("authorization");
        // Any value of the form "Bearer " plus at least one character passes this check, so every
        // non-empty token is accepted; the Google Photos Library API verifies the OAuth token and
        // its scopes and answers 401 when they are not valid.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            return Backend.json(401, obj("error", obj("code", 401, "message", "Request had invalid authentication credentials.", "status", "UNAUTHENTICATED")));
        }
        // Every caller sees the same fixed library of two albums with six photos each, whatever
        // the token; the Google Photos Library API returns the albums and media items of the
        // account the token belongs to.
        int albumCount = 2, perAlbum = 6;
        String base = backend.baseUrl() + "images/google-photos/";
        // The album list is returned whole, with no nextPageToken, and any pageSize or pageToken
        // is ignored; the Google Photos Library API pages albums.list.
        if (r.path.equals("albums")) {
            List<JsonElement> list = new ArrayList<>();
            for (int i = 1; i <= albumCount; i++) {
                list.add(obj("id", "album-" + i, "title", "Album " + i, "mediaItemsCount", String.valueOf(perAlbum), "coverPhotoBaseUrl", base + "album-" + i + "-cover"));
            }
            return Backend.json(200, obj("albums", arr(list)));
        }
        if (r.path.equals("mediaItems:search")) {
            // Only albumId is read from the body; filters and orderBy are ignored, so a search
            // without an album returns all twelve items in their numbered order.
            String album = r.body.length == 0 ? null : str(r.json(), "albumId");
            // pageSize and pageToken are read from the query string here, while the Google Photos
            // Library API's mediaItems:search takes them in the JSON body beside albumId. A client
            // that sends them in the body gets the default page of 25 from the start. No upper
            // bound is applied either, where Google caps the page size at 100.
            int pageSize = r.q("pageSize") == null ? 25 : Integer.parseInt(r.q("pageSize"));
            // The page token is the plain index of the next item, so "6" starts at the seventh
            // item; Google's tokens are opaque, and a non-numeric token makes parseInt throw here.
            int start = r.q("pageToken") == null ? 0 : Integer.parseInt(r.q("pageToken"));
            int total = album == null ? albumCount * perAlbum : perAlbum;
            List<JsonElement> items = new ArrayList<>();
            for (int i = start; i < Math.min(total, start + pageSize); i++) {
                String id = (album == null ? "all" : album) + "-photo-" + i;
                // Each creation date comes from the item's index (index 0 gives 2024-05-01, index
                // 29 gives 2024-05-02) and width and height are always 1600 and 1200, whatever the
                // image served at baseUrl is.
                items.add(obj("id", id, "baseUrl", base + id, "mimeType", "image/png", "filename", id + ".png",
                    "mediaMetadata", obj("creationTime", "2024-05-" + String.format(Locale.ROOT, "%02d", 1 + i % 28) + "T10:00:00Z", "width", "1600", "height", "1200")));
            }
            return Backend.json(200, obj("mediaItems", arr(items), "nextPageToken", start + pageSize < total ? String.valueOf(start + pageSize) : null));
        }
        return Backend.json(404, obj("error", obj("code", 404, "message", "not found")));
    }
}
