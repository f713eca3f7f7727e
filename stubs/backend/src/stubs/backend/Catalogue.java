// Stand-in for the shop backend (for tests and local runs): catalogue, initial data and prices
// computed from the data files in stubs/backend/data.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Catalogue {
    final Path dataDir;
    final JsonObject catalogue;
    final JsonObject translations;
    final JsonObject products;
    final JsonObject pricing;
    final JsonObject remoteConfig;
    final String imagePrefix;

    Catalogue(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        catalogue = read("catalogue.json");
        translations = read("translations.json");
        products = read("products.json");
        pricing = catalogue.getAsJsonObject("pricing");
        remoteConfig = read("remote-config.json");
        remoteConfig.remove("_comment");
        imagePrefix = catalogue.get("image_path_prefix").getAsString();
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Picks the market for a requested locale: exact match, then same language, then the default. */
    String market(String requested) {
        JsonObject markets = catalogue.getAsJsonObject("markets");
        String loc = requested == null ? "" : requested.replace('-', '_');
        if (markets.has(loc)) return loc;
        String lang = loc.contains("_") ? loc.substring(0, loc.indexOf('_')) : loc;
        for (Map.Entry<String, JsonElement> e : markets.entrySet()) {
            if (e.getValue().getAsJsonObject().get("language").getAsString().equalsIgnoreCase(lang)) return e.getKey();
        }
        return catalogue.get("default_market").getAsString();
    }

    JsonObject marketInfo(String market) {
        return catalogue.getAsJsonObject("markets").getAsJsonObject(market);
    }

    double factor(String market) {
        return marketInfo(market).get("price_factor").getAsDouble();
    }

    JsonObject translations(String market) {
        return translations.getAsJsonObject(marketInfo(market).get("language").getAsString());
    }

    String translate(String market, String key) {
        JsonElement t = translations(market).get(key);
        return t == null ? key : t.getAsString();
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    // ---------------------------------------------------------------- initial data

    JsonObject initialData(String market) {
        JsonObject data = catalogue.getAsJsonObject("data").deepCopy();
        JsonObject info = marketInfo(market);
        data.addProperty("channel", catalogue.get("channel").getAsString());
        data.addProperty("locale", market);
        data.addProperty("currency", info.get("currency").getAsString());
        data.addProperty("image_path_prefix", imagePrefix);
        data.addProperty("image_url_prefix", imagePrefix);
        data.addProperty("cdn_prefix", catalogue.get("cdn_prefix").getAsString());
        JsonArray locales = new JsonArray();
        catalogue.getAsJsonObject("markets").keySet().forEach(locales::add);
        data.add("locales", locales);
        JsonObject tr = translations(market).deepCopy();
        tr.remove("_comment");
        data.add("translations", tr);
        // format group references are expanded from the shared format group table
        for (JsonElement m : data.getAsJsonObject("products").getAsJsonArray("materials")) {
            for (JsonElement o : m.getAsJsonObject().getAsJsonArray("options")) {
                JsonArray groups = new JsonArray();
                for (JsonElement g : o.getAsJsonObject().getAsJsonArray("format_groups")) {
                    groups.add(g.isJsonPrimitive() ? catalogue.getAsJsonObject("format_groups").get(g.getAsString()).deepCopy() : g);
                }
                o.getAsJsonObject().add("format_groups", groups);
            }
        }
        JsonArray tiles = new JsonArray();
        for (JsonElement t : catalogue.getAsJsonArray("tiles")) tiles.add(tile(t.getAsJsonObject(), market));
        data.add("tiles", tiles);
        return data;
    }

    private static final String[] CONTEXTS = {"photo_context", "photowall_context", "photobox_context", "photobook_context",
        "calendar_context", "card_context", "collage_context", "accessory_context", "gift_voucher_context"};

    private JsonObject tile(JsonObject source, String market) {
        String id = source.get("identifier").getAsString();
        JsonObject tile = new JsonObject();
        tile.addProperty("identifier", id);
        tile.addProperty("title", translate(market, source.get("title").getAsString()));
        tile.addProperty("image_path", "tiles/" + id + ".png");
        JsonObject contexts = new JsonObject();
        for (String key : CONTEXTS) {
            if (!source.has(key)) continue;
            JsonObject ctx = source.getAsJsonObject(key).deepCopy();
            if (!key.equals("calendar_context") && !key.equals("card_context")) {
                JsonArray paths = new JsonArray();
                paths.add("tiles/" + id + "-1.png");
                paths.add("tiles/" + id + "-2.png");
                ctx.add("image_paths", paths);
            }
            contexts.add(key, ctx);
        }
        double[] price = {0, 0};
        boolean starting = true;
        if (source.has("children")) {
            JsonArray children = new JsonArray();
            double min = Double.MAX_VALUE, minOriginal = 0;
            for (JsonElement c : source.getAsJsonArray("children")) {
                JsonObject child = tile(c.getAsJsonObject(), market);
                children.add(child);
                double p = child.get("price_current").getAsDouble();
                if (p > 0 && p < min) { min = p; minOriginal = child.get("price_original").getAsDouble(); }
            }
            tile.add("tiles", children);
            if (min != Double.MAX_VALUE) price = new double[]{min, minOriginal};
        } else {
            price = tilePrice(source, market);
        }
        tile.addProperty("price_current", price[0]);
        tile.addProperty("price_original", price[1]);
        tile.addProperty("has_starting_price", starting);
        if (contexts.size() > 0) tile.add("context", contexts);
        if (source.has("bestseller_container")) {
            JsonObject container = source.getAsJsonObject("bestseller_container").deepCopy();
            container.addProperty("title", translate(market, container.get("title").getAsString()));
            for (JsonElement b : container.getAsJsonArray("bestsellers")) {
                b.getAsJsonObject().addProperty("title", translate(market, b.getAsJsonObject().get("title").getAsString()));
            }
            tile.add("bestseller_container", container);
        }
        return tile;
    }

    /** The lowest price of what a tile offers, computed with the same rules as the price endpoints. */
    private double[] tilePrice(JsonObject tile, String market) {
        JsonObject productsData = catalogue.getAsJsonObject("data").getAsJsonObject("products");
        if (tile.has("photo_context")) {
            JsonObject c = tile.getAsJsonObject("photo_context");
            String material = str(c, "material_type");
            String frame = str(c, "frame_type");
            int[] f = smallestFormat(material, frame);
            List<JsonObject> items = articlePrices(market, material, null, frame, null, 0, f[0], f[1]);
            return sum(items);
        }
        if (tile.has("photobox_context")) {
            JsonObject c = tile.getAsJsonObject("photobox_context");
            return photoboxPrice(market, c.get("photobox_type").getAsString(), c.get("photobox_material").getAsString(), c.getAsJsonArray("photobox_format_sets"));
        }
        if (tile.has("photowall_context")) {
            String type = tile.getAsJsonObject("photowall_context").get("photowall_type").getAsString();
            for (JsonElement w : productsData.getAsJsonArray("photowalls")) {
                if (w.getAsJsonObject().get("type").getAsString().equals(type)) return sum(photowallPrices(market, w.getAsJsonObject()));
            }
        }
        if (tile.has("accessory_context")) {
            double p = accessoryPrice(market, tile.getAsJsonObject("accessory_context").get("accessory_type").getAsString());
            return new double[]{p, p};
        }
        if (tile.has("gift_voucher_context")) {
            double min = Double.MAX_VALUE;
            for (JsonElement v : productsData.getAsJsonArray("gift_vouchers")) min = Math.min(min, v.getAsJsonObject().get("value").getAsDouble());
            return new double[]{min, min};
        }
        if (tile.has("calendar_context")) {
            String type = tile.getAsJsonObject("calendar_context").get("calendar_type").getAsString();
            double min = Double.MAX_VALUE, orig = 0;
            for (JsonElement c : products.getAsJsonObject("calendar").getAsJsonArray("calendars")) {
                JsonObject cal = c.getAsJsonObject();
                if (cal.get("calendarType").getAsString().equals(type) && cal.get("pricePerItemCurrent").getAsDouble() < min) {
                    min = cal.get("pricePerItemCurrent").getAsDouble();
                    orig = cal.get("pricePerItemOriginal").getAsDouble();
                }
            }
            return new double[]{round(min * factor(market)), round(orig * factor(market))};
        }
        if (tile.has("photobook_context")) {
            double min = Double.MAX_VALUE, orig = 0;
            for (JsonElement p : products.getAsJsonObject("photobook").getAsJsonArray("photobooks")) {
                if (p.getAsJsonObject().get("priceCurrent").getAsDouble() < min) {
                    min = p.getAsJsonObject().get("priceCurrent").getAsDouble();
                    orig = p.getAsJsonObject().get("priceOriginal").getAsDouble();
                }
            }
            return new double[]{round(min * factor(market)), round(orig * factor(market))};
        }
        if (tile.has("card_context")) {
            JsonArray g = products.getAsJsonObject("card").getAsJsonArray("graduations");
            double p = round(g.get(g.size() - 1).getAsJsonArray().get(1).getAsDouble() * factor(market));
            return new double[]{p, p};
        }
        if (tile.has("collage_context")) {
            List<JsonObject> items = articlePrices(market, "poster", null, null, null, 0, 300, 400);
            return sum(items);
        }
        return new double[]{0, 0};
    }

    private int[] smallestFormat(String material, String frameType) {
        JsonObject productsData = catalogue.getAsJsonObject("data").getAsJsonObject("products");
        if (frameType != null) {
            for (JsonElement f : productsData.getAsJsonArray("frames")) {
                for (JsonElement t : f.getAsJsonObject().getAsJsonArray("types")) {
                    JsonObject ft = t.getAsJsonObject();
                    if (ft.get("type").getAsString().startsWith(frameType) && ft.has("format_groups")) {
                        JsonObject fmt = ft.getAsJsonArray("format_groups").get(0).getAsJsonObject().getAsJsonArray("formats").get(0).getAsJsonObject();
                        return new int[]{fmt.get("width").getAsInt(), fmt.get("height").getAsInt()};
                    }
                }
            }
        }
        JsonObject m = material(material == null ? "poster" : material);
        JsonObject fmt = m.getAsJsonArray("topseller_formats").get(0).getAsJsonObject();
        return new int[]{fmt.get("width").getAsInt(), fmt.get("height").getAsInt()};
    }

    JsonObject material(String type) {
        for (JsonElement m : catalogue.getAsJsonObject("data").getAsJsonObject("products").getAsJsonArray("materials")) {
            if (m.getAsJsonObject().get("type").getAsString().equals(type)) return m.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    static double[] sum(List<JsonObject> items) {
        double c = 0, o = 0;
        for (JsonObject i : items) { c += i.get("price_current").getAsDouble(); o += i.get("price_original").getAsDouble(); }
        return new double[]{round(c), round(o)};
    }

    // ---------------------------------------------------------------- prices

    private static JsonObject item(String category, String type, double current, double original) {
        JsonObject p = new JsonObject();
        p.addProperty("class", category);
        p.addProperty("type", type);
        p.addProperty("price_current", round(current));
        p.addProperty("price_original", round(original));
        return p;
    }

    private JsonObject frameRule(String frameType) {
        JsonObject frames = pricing.getAsJsonObject("frames");
        String best = null;
        for (String key : frames.keySet()) if (frameType.startsWith(key) && (best == null || key.length() > best.length())) best = key;
        return best == null ? null : frames.getAsJsonObject(best);
    }

    /**
     * Line items of one wall picture in one format (sizes in millimetres). Throws
     * IllegalArgumentException for an unknown material, frame or format outside the material's range.
     */
    List<JsonObject> articlePrices(String market, String material, String option, String frameType, String matType, int matSize,
                                   int width, int height) {
        double f = factor(market);
        double area = width / 1000.0 * height / 1000.0;
        List<JsonObject> items = new ArrayList<>();
        if (material != null) {
            JsonObject m = material(material);
            JsonObject rule = pricing.getAsJsonObject("materials").getAsJsonObject(material);
            if (m == null || rule == null) throw new IllegalArgumentException("unknown material " + material);
            int min = Math.min(m.get("format_minimum_width").getAsInt(), m.get("format_minimum_height").getAsInt());
            int max = Math.max(m.get("format_maximum_width").getAsInt(), m.get("format_maximum_height").getAsInt());
            if (Math.min(width, height) < min || Math.max(width, height) > max) throw new IllegalArgumentException("format " + width + "x" + height + " not available for " + material);
            double original = (rule.get("base").getAsDouble() + rule.get("per_m2").getAsDouble() * area) * f;
            double current = original * (100 - rule.get("discount_percent").getAsDouble()) / 100.0;
            items.add(item("material", material, current, original));
            if (option != null && !option.equals("default")) {
                JsonObject o = pricing.getAsJsonObject("options").getAsJsonObject(option);
                double p = o == null ? 0 : (o.get("base").getAsDouble() + o.get("per_m2").getAsDouble() * area) * f;
                items.add(item("option", option, p, p));
            }
        }
        items.add(item("format", width + "x" + height, 0, 0));
        if (frameType != null) {
            JsonObject rule = frameRule(frameType);
            if (rule == null) throw new IllegalArgumentException("unknown frame " + frameType);
            double perimeter = 2 * (width + height) / 1000.0;
            double p = (rule.get("base").getAsDouble() + rule.get("per_m").getAsDouble() * perimeter) * f;
            items.add(item("frame", frameType, p, p));
            if (matType != null && !matType.equals("mat-none") && matSize > 0) {
                JsonObject mat = pricing.getAsJsonObject("mat");
                double mp = (mat.get("base").getAsDouble() + mat.get("per_m").getAsDouble() * perimeter) * f;
                // typed "<mat>-<size in mm>", as the app's price list reads a mat's name and size from it
                items.add(item("mat", matType + "-" + matSize, mp, mp));
            }
            JsonObject outside = item("frame-size-outside", frameType, 0, 0);
            outside.addProperty("should_show", true);
            outside.addProperty("width", width + 2 * (matSize + 20));
            outside.addProperty("height", height + 2 * (matSize + 20));
            items.add(outside);
        }
        return items;
    }

    double accessoryPrice(String market, String type) {
        JsonElement p = pricing.getAsJsonObject("accessories").get(type);
        if (p == null) throw new IllegalArgumentException("unknown accessory " + type);
        return round(p.getAsDouble() * factor(market));
    }

    /** Answer of GET price: one list of line items per requested format. */
    JsonObject price(String market, Map<String, List<String>> q) {
        String photowall = first(q, "photowallIdentifier");
        JsonArray outer = new JsonArray();
        if (photowall != null) {
            JsonObject wall = photowall(photowall);
            if (wall == null) throw new IllegalArgumentException("unknown photowall " + photowall);
            JsonArray inner = new JsonArray();
            photowallPrices(market, wall).forEach(inner::add);
            outer.add(inner);
        } else if (first(q, "materialType") == null && first(q, "frameType") == null && first(q, "accessoryType") != null) {
            // an accessory on its own; a format sent along only tells which product it is for
            String type = first(q, "accessoryType");
            double p = accessoryPrice(market, type);
            String format = first(q, "formatType");
            if (format != null && type.equals("alu-galerie-aufhaengung")) {
                // the rail is priced per metre of its (longer) edge, at least one metre
                p = round(p * Math.max(1.0, Integer.parseInt(format.split("x")[0]) / 1000.0));
            }
            JsonArray inner = new JsonArray();
            inner.add(item("accessory", type, p, p));
            outer.add(inner);
        } else {
            List<String> formats = new ArrayList<>(q.getOrDefault("formatTypes[]", List.of()));
            if (formats.isEmpty() && first(q, "formatType") != null) formats.add(first(q, "formatType"));
            if (formats.isEmpty() && first(q, "materialType") == null) throw new IllegalArgumentException("formatType missing");
            if (formats.isEmpty()) {
                // no format (the product adviser's "from" price): the material's first topseller format, as for tiles
                int[] s = smallestFormat(first(q, "materialType"), first(q, "frameType"));
                formats.add(s[0] + "x" + s[1]);
            }
            String matSize = first(q, "matSize");
            for (String format : formats) {
                String[] wh = format.split("x");
                List<JsonObject> items = articlePrices(market, first(q, "materialType"), first(q, "optionTypes[]"), first(q, "frameType"),
                    first(q, "matType"), matSize == null ? 0 : Integer.parseInt(matSize), Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
                if (first(q, "accessoryType") != null) {
                    double p = accessoryPrice(market, first(q, "accessoryType"));
                    items.add(item("accessory", first(q, "accessoryType"), p, p));
                }
                JsonArray inner = new JsonArray();
                items.forEach(inner::add);
                outer.add(inner);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("prices", outer);
        return payload;
    }

    static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static String photowallId(JsonObject wall) {
        JsonObject e = wall.getAsJsonArray("elements").get(0).getAsJsonObject();
        StringBuilder id = new StringBuilder(wall.get("type").getAsString() + "-" + wall.get("size").getAsString() + "-" + e.get("material_type").getAsString());
        if (str(e, "frame_type") != null) id.append("-").append(str(e, "frame_type"));
        if (str(e, "mat_type") != null) id.append("-").append(str(e, "mat_type")).append("-").append(e.get("mat_size").getAsInt());
        return id.toString();
    }

    JsonObject photowall(String id) {
        for (JsonElement w : catalogue.getAsJsonObject("data").getAsJsonObject("products").getAsJsonArray("photowalls")) {
            JsonObject wall = w.getAsJsonObject();
            if (photowallId(wall).equals(id) || wall.get("type").getAsString().equals(id)) return wall;
        }
        return null;
    }

    List<JsonObject> photowallPrices(String market, JsonObject wall) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement el : wall.getAsJsonArray("elements")) {
            JsonObject e = el.getAsJsonObject();
            String[] wh = e.get("format_type").getAsString().split("x");
            for (JsonObject i : articlePrices(market, e.get("material_type").getAsString(), null, str(e, "frame_type"), str(e, "mat_type"),
                e.get("mat_size").getAsInt(), Integer.parseInt(wh[0]), Integer.parseInt(wh[1]))) {
                if (i.get("price_current").getAsDouble() > 0) all.add(i);
            }
        }
        return all;
    }

    double[] photoboxPrice(String market, String type, String material, JsonArray formatSets) {
        JsonObject rule = pricing.getAsJsonObject("photobox");
        int photos = 0;
        for (JsonElement s : formatSets) photos += s.getAsJsonObject().get("quantity_max").getAsInt();
        double p = round((rule.getAsJsonObject("box").get(type).getAsDouble() + rule.getAsJsonObject("per_photo").get(material).getAsDouble() * photos) * factor(market));
        return new double[]{p, p};
    }

    /** Answer of GET photobox-price: one price per photobox of the catalogue. */
    JsonObject photoboxPrices(String market) {
        JsonArray prices = new JsonArray();
        for (JsonElement b : catalogue.getAsJsonObject("data").getAsJsonObject("products").getAsJsonArray("photoboxes")) {
            JsonObject box = b.getAsJsonObject();
            double[] p = photoboxPrice(market, box.get("type").getAsString(), box.get("material").getAsString(), box.getAsJsonArray("format_sets"));
            JsonObject price = new JsonObject();
            price.add("type", box.get("type"));
            price.add("material", box.get("material"));
            price.add("format_sets", box.get("format_sets"));
            price.addProperty("price_current", p[0]);
            price.addProperty("price_original", p[1]);
            prices.add(price);
        }
        JsonObject payload = new JsonObject();
        payload.add("prices", prices);
        return payload;
    }

    /** Answer of GET accessory-size: the smallest size of the accessory family that fits the product. */
    JsonObject accessorySize(String market, String type, int width, Integer height) {
        JsonObject sizes = pricing.getAsJsonObject("accessory_sizes");
        String family = null;
        for (String key : sizes.keySet()) if (type.startsWith(key)) family = key;
        String fitting = type;
        int fitWidth = width, fitHeight = height == null ? 0 : height;
        if (family != null) {
            int measure = family.equals("poster-hanger") ? width : Math.max(width, height == null ? 0 : height);
            for (JsonElement s : sizes.getAsJsonArray(family)) {
                JsonArray size = s.getAsJsonArray();
                fitting = size.get(0).getAsString();
                if (measure <= size.get(1).getAsInt()) break;
            }
            if (family.equals("poster-hanger")) fitWidth = Integer.parseInt(fitting.substring(fitting.lastIndexOf('-') + 1)) * 10;
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("fitting_accessory_type", fitting);
        payload.addProperty("fitting_width", fitWidth);
        payload.addProperty("fitting_height", fitHeight);
        payload.addProperty("price", accessoryPrice(market, fitting));
        return payload;
    }

    // ---------------------------------------------------------------- calendar, photobook, card

    JsonObject calendarData(String market) {
        JsonObject data = products.getAsJsonObject("calendar").deepCopy();
        for (JsonElement c : data.getAsJsonArray("calendars")) {
            JsonObject cal = c.getAsJsonObject();
            cal.addProperty("pricePerItemCurrent", round(cal.get("pricePerItemCurrent").getAsDouble() * factor(market)));
            cal.addProperty("pricePerItemOriginal", round(cal.get("pricePerItemOriginal").getAsDouble() * factor(market)));
        }
        // the surcharges take the market factor too, as calendarPrice applies it to them
        for (String list : new String[]{"papers", "mountings", "refinements"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                e.getAsJsonObject().addProperty("priceCurrent", round(e.getAsJsonObject().get("priceCurrent").getAsDouble() * factor(market)));
            }
        }
        return data;
    }

    JsonObject calendarProduct(String calendarType, String formatType) {
        for (JsonElement c : products.getAsJsonObject("calendar").getAsJsonArray("calendars")) {
            JsonObject cal = c.getAsJsonObject();
            if (cal.get("calendarType").getAsString().equals(calendarType) && (formatType == null || cal.get("formatType").getAsString().equals(formatType))) return cal;
        }
        return null;
    }

    JsonObject calendarForDesign(long designId) {
        for (JsonElement g : products.getAsJsonObject("calendar").getAsJsonArray("designGroups")) {
            for (JsonElement d : g.getAsJsonObject().getAsJsonArray("designs")) {
                if (d.getAsJsonObject().get("id").getAsLong() == designId) {
                    long calendarId = d.getAsJsonObject().get("calendarId").getAsLong();
                    for (JsonElement c : products.getAsJsonObject("calendar").getAsJsonArray("calendars")) {
                        if (c.getAsJsonObject().get("id").getAsLong() == calendarId) return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private double listPrice(JsonObject data, String list, String type, String field) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsString().equals(type == null ? "" : type)) return o.get(field).getAsDouble();
        }
        return 0;
    }

    /** Price.FinalPrice of an amount of calendars. */
    JsonObject calendarPrice(String market, String calendarType, String formatType, String paper, String mounting, String refinement,
                             List<String> accessories, int amount) {
        JsonObject data = products.getAsJsonObject("calendar");
        JsonObject cal = calendarProduct(calendarType, formatType);
        if (cal == null) throw new IllegalArgumentException("unknown calendar " + calendarType + " " + formatType);
        double extra = listPrice(data, "papers", paper, "priceCurrent") + listPrice(data, "mountings", mounting, "priceCurrent");
        for (JsonElement r : data.getAsJsonArray("refinements")) {
            JsonObject ref = r.getAsJsonObject();
            if (ref.get("type").getAsString().equals(refinement) && ref.get("formatType").getAsString().equals(cal.get("formatType").getAsString())) extra += ref.get("priceCurrent").getAsDouble();
        }
        for (String a : accessories) extra += listPrice(data, "mountings", a, "priceCurrent");
        JsonObject price = new JsonObject();
        price.addProperty("current", round((cal.get("pricePerItemCurrent").getAsDouble() + extra) * amount * factor(market)));
        price.addProperty("original", round((cal.get("pricePerItemOriginal").getAsDouble() + extra) * amount * factor(market)));
        return price;
    }

    JsonObject photobookData(String market) {
        JsonObject data = products.getAsJsonObject("photobook").deepCopy();
        for (JsonElement p : data.getAsJsonArray("photobooks")) {
            JsonObject book = p.getAsJsonObject();
            book.addProperty("priceCurrent", round(book.get("priceCurrent").getAsDouble() * factor(market)));
            book.addProperty("priceOriginal", round(book.get("priceOriginal").getAsDouble() * factor(market)));
            for (JsonElement r : book.getAsJsonArray("refinements")) {
                r.getAsJsonObject().addProperty("priceCurrent", round(r.getAsJsonObject().get("priceCurrent").getAsDouble() * factor(market)));
            }
        }
        return data;
    }

    JsonObject photobook(String printing, String cover, String binding, String paper, String format) {
        for (JsonElement p : products.getAsJsonObject("photobook").getAsJsonArray("photobooks")) {
            JsonObject b = p.getAsJsonObject();
            if (b.get("printing").getAsString().equals(printing) && b.get("cover").getAsString().equals(cover)
                && b.get("binding").getAsString().equals(binding) && b.get("paper").getAsString().equals(paper) && b.get("format").getAsString().equals(format)) return b;
        }
        return null;
    }

    /** PhotobookPriceResponse: a price per allowed page count. */
    JsonObject photobookPrice(String market, String printing, String cover, String binding, String paper, String format, String refinement) {
        JsonObject book = photobook(printing, cover, binding, paper, format);
        if (book == null) throw new IllegalArgumentException("unknown photobook");
        double refinementPrice = 0;
        for (JsonElement r : book.getAsJsonArray("refinements")) {
            if (r.getAsJsonObject().get("type").getAsString().equals(refinement)) refinementPrice = r.getAsJsonObject().get("priceCurrent").getAsDouble();
        }
        JsonArray pages = new JsonArray();
        int min = book.get("pageCountMin").getAsInt();
        for (int n = min; n <= book.get("pageCountMax").getAsInt(); n += book.get("pageCountStep").getAsInt()) {
            double add = (n - min) * book.get("pricePerPage").getAsDouble() + refinementPrice;
            JsonObject page = new JsonObject();
            page.addProperty("pageCount", n);
            page.addProperty("priceCurrent", round((book.get("priceCurrent").getAsDouble() + add) * factor(market)));
            page.addProperty("priceOriginal", round((book.get("priceOriginal").getAsDouble() + add) * factor(market)));
            pages.add(page);
        }
        JsonObject shipping = new JsonObject();
        boolean express = products.getAsJsonObject("photobook").get("expressAvailable").getAsBoolean();
        shipping.addProperty("expressShippingMessage", express ? translate(market, "shipping.express") : "");
        shipping.addProperty("isExpressAvailable", express);
        shipping.addProperty("productionTimeMessage", products.getAsJsonObject("photobook").get("productionTime").getAsInt() + " "
            + (marketInfo(market).get("language").getAsString().equals("de") ? "Werktage" : "working days"));
        JsonObject payload = new JsonObject();
        payload.add("pages", pages);
        payload.add("shippingInformation", shipping);
        return payload;
    }

    JsonObject cardData() {
        return products.getAsJsonObject("card").getAsJsonObject("data").deepCopy();
    }

    JsonObject cardTheme(long id) {
        for (JsonElement t : products.getAsJsonObject("card").getAsJsonArray("themes")) {
            if (t.getAsJsonObject().get("id").getAsLong() == id) return t.getAsJsonObject();
        }
        return null;
    }

    double graduationPrice(String market, int amount) {
        double price = 0;
        for (JsonElement g : products.getAsJsonObject("card").getAsJsonArray("graduations")) {
            if (amount >= g.getAsJsonArray().get(0).getAsInt()) price = g.getAsJsonArray().get(1).getAsDouble();
        }
        return round(price * factor(market));
    }

    JsonArray graduations(String market, int defaultAmount) {
        JsonArray result = new JsonArray();
        for (JsonElement g : products.getAsJsonObject("card").getAsJsonArray("graduations")) {
            JsonObject o = new JsonObject();
            int q = g.getAsJsonArray().get(0).getAsInt();
            o.addProperty("quantity", q);
            o.addProperty("default", q == defaultAmount);
            o.addProperty("isSample", false);
            o.addProperty("pricePerItem", round(g.getAsJsonArray().get(1).getAsDouble() * factor(market)));
            o.addProperty("pricePerItemWithoutSurcharge", round(g.getAsJsonArray().get(1).getAsDouble() * factor(market)));
            result.add(o);
        }
        return result;
    }

    JsonObject card(JsonObject cardSource, String market) {
        JsonObject c = cardSource.deepCopy();
        String preview = "cards/" + c.get("designId").getAsString();
        c.addProperty("previewPath", preview);
        c.addProperty("defaultImage", preview + ".png");
        c.addProperty("defaultImageWithoutRefinement", preview + "-plain.png");
        c.addProperty("defaultImageWithoutTag", preview + "-notag.png");
        c.addProperty("basePrice", graduationPrice(market, 1));
        c.addProperty("quantity", 10);
        c.addProperty("pricePerItem", graduationPrice(market, 10));
        JsonArray punchings = new JsonArray();
        for (JsonElement p : products.getAsJsonObject("card").getAsJsonArray("punchings")) punchings.add(p.getAsJsonObject().get("type"));
        c.add("punchings", punchings);
        JsonArray refinements = new JsonArray();
        for (JsonElement r : products.getAsJsonObject("card").getAsJsonArray("refinements")) refinements.add(r.getAsJsonObject().get("type"));
        c.add("refinements", refinements);
        return c;
    }

    double cardSurcharge(String list, String type) {
        return listPrice(products.getAsJsonObject("card"), list, type, "price");
    }
}
