// Stand-in for the shop's REST API (JSON:API, as com.zalnotro.service.ShopApiClient and the app's mappers send and read it)
// and its kill switch; catalogue in shop-data.json beside it.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Keeps users, tokens, registries, registry items and carts in memory for its run and answers from
 * the catalogue in shop-data.json. {@link #main} starts it alone; tests use {@link #start(int)} and {@link #stop()}.
 */
public final class ShopServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final long TOKEN_SECONDS = 7200;
    private static final String[] USER_FIELDS = {"first_name", "last_name", "email", "password"}, ADDRESS_FIELDS = {"address1", "address2",
            "city", "zipcode", "phone", "state_code"}, REGISTRY_FIELDS = {"event_date", "co_registrant", "co_registrant_first_name",
            "co_registrant_last_name", "co_registrant_address_same", "promotion_emails_enroll"}, PEOPLE = {"registrant", "co_registrant"};

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), sections = new LinkedHashMap<>(),
            stores = new LinkedHashMap<>(), users = new LinkedHashMap<>(), registries = new LinkedHashMap<>(), items = new LinkedHashMap<>(),
            carts = new LinkedHashMap<>(), addresses = new LinkedHashMap<>(), tokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 5000;

    private ShopServer(int port, JsonObject data) throws IOException {
        this.data = data;
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one); the data file is the system property shopserver.data or stubs/shopserver/shop-data.json. */
    public static ShopServer start(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("shopserver.data", "stubs/shopserver/shop-data.json")), StandardCharsets.UTF_8)) {
            return new ShopServer(port, JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The API base URL, e.g. http://127.0.0.1:8089; the kill switch is at getBaseUrl() + "/killswitch". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Port: first argument, else system property shopserver.port, else 8089. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shopserver.port", DEFAULT_PORT);
        System.out.println("Shop stand-in listening on " + start(port).getBaseUrl());
    }

    /*
     * JSON names. The app's converters fix most; where the app's requests left them open, they now say:
     * images "images" {url} (ImageConverter); reviews "reviews" {key = author, title, date "yyyy-MM-dd", amount = stars,
     * url = text, active = most helpful} (ReviewMapper); suggestions "suggestions" {text}; "checklist_sections" {name,
     * keywords, image_url, position} with category, parent, children, products; logout body "access-tokens" {access_token};
     * search meta {record_count, aggregations: {genders, brands, ratings: [{id, name, count, selected}], price: {count, min,
     * max, selected_min, selected_max}}} (ProductSearchRequest); registry paging by total_registry_items (CategoryRequest);
     * kill switch {action, message, buttons: [{type, title, url}]} (KillswitchInfo); event_date "yyyy-MM-dd".
     * Chosen here: paged lists also carry meta page_count and links; aggregation ids are the filter values (genders
     * boy/girl/unisex, brands by name, ratings "4+".."1+" = at least n stars); login takes email/password; stores found by address have distance 0 (by coordinates: km); a product search
     * whose query is a code (6+ digits) and finds nothing answers 404 (scan "no results"); the kill switch answers 404
     * without a key, or with one not in killswitch.api_keys when that list is not empty.
     */
    private void load() {
        for (String k : new String[]{"categories", "checklist_sections", "stores", "products", "users"})
            for (JsonElement e : data.getAsJsonArray(k)) put(Map.of("categories", categories, "checklist_sections", sections,
                    "stores", stores, "products", products, "users", users).get(k), e.getAsJsonObject().deepCopy());
        for (JsonElement e : data.getAsJsonArray("registries")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            for (String who : PEOPLE) {
                JsonElement addr = r.remove(who + "_address");
                if (addr != null && addr.isJsonObject()) r.addProperty(who + "_address", saveAddress(null, addr.getAsJsonObject()));
            }
            for (JsonElement i : r.remove("items").getAsJsonArray()) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                item.addProperty("id", next());
                item.addProperty("registry", s(r, "id"));
                put(items, item);
            }
            put(registries, r);
        }
    }

    private static void put(Map<String, JsonObject> map, JsonObject o) {
        map.put(s(o, "id"), o);
    }

    private String next() {
        return String.valueOf(++seq);
    }

    // ---------------------------------------------------------------- HTTP

    private final class Req {
        final HttpExchange ex;
        final String method, path, base;
        final String[] seg;
        final Map<String, String> q = new LinkedHashMap<>();
        final JsonObject body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = (header("X-HTTP-Method-Override") != null ? header("X-HTTP-Method-Override") : ex.getRequestMethod()).toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
            seg = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).map(ShopServer::decode).toArray(String[]::new);
            String host = header("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            String raw = ex.getRequestURI().getRawQuery();
            for (String piece : raw == null ? new String[0] : raw.split("&")) {
                int eq = piece.indexOf('=');
                if (!piece.isEmpty()) q.put(decode(eq < 0 ? piece : piece.substring(0, eq)), eq < 0 ? "" : decode(piece.substring(eq + 1)));
            }
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        boolean is(String m, int n) {
            return seg.length == n && method.equals(m);
        }

        boolean fr() {
            String lang = header("Accept-Language");
            return lang != null && lang.toLowerCase(Locale.ROOT).startsWith("fr");
        }

        /** The body's data.attributes ({} when absent). */
        JsonObject attrs() {
            JsonElement d = body.get("data"), a = d != null && d.isJsonObject() ? d.getAsJsonObject().get("attributes") : null;
            return a != null && a.isJsonObject() ? a.getAsJsonObject() : new JsonObject();
        }

        String token() {
            String auth = header("Authorization");
            return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        /** The user the Bearer token names; 401 without a valid token. */
        String user() {
            JsonObject t = token() == null ? null : tokens.get(token());
            if (t == null || t.get("expires").getAsLong() < System.currentTimeMillis() || !users.containsKey(s(t, "user")))
                throw new Fail(401, "invalid_token", null);
            return s(t, "user");
        }

        int page(String name, int def) {
            try {
                return Math.max(1, Integer.parseInt(q.getOrDefault("page[" + name + "]", "").trim()));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An error answer: errors[] with code (the status as a number), status, title and, for a field, source.pointer. */
    private static final class Fail extends RuntimeException {
        final int status;
        final JsonArray errors = new JsonArray();

        Fail(int status, String title, String field) {
            super(title, null, false, false);
            this.status = status;
            if (title != null) add(title, field);
        }

        Fail add(String title, String field) {
            errors.add(obj("code", status, "status", String.valueOf(status), "title", title));
            if (field != null) errors.get(errors.size() - 1).getAsJsonObject().add("source", obj("pointer", "/data/attributes/" + field, "parameter", null));
            return this;
        }

        void throwIfAny() {
            if (errors.size() > 0) throw this;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            Req r = new Req(ex);
            if (r.is("GET", 2) && r.seg[0].equals("images")) {
                send(ex, 200, "image/png", image(r.seg[1]));
                return;
            }
            out = route(r);
            if (out == null) throw new Fail(404, "Not found", null);
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail(400, "Bad request: " + e.getMessage(), null);
            status = f.status;
            out = obj("errors", f.errors);
        }
        send(ex, status, "application/vnd.api+json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonElement route(Req r) {
        String[] p = r.seg;
        String a = p.length > 0 ? p[0] : "", b = p.length > 1 ? p[1] : "", c = p.length > 2 ? p[2] : "";
        switch (a + (p.length > 1 ? "/*" : "") + (p.length > 2 ? "/" + c : "") + (p.length > 3 ? "/*" : "") + (p.length > 4 ? "/.." : "") + " "
                + (r.method.equals("PATCH") ? "PUT" : r.method)) {
            case "oauth/* POST": return b.equals("token") ? login(r) : b.equals("revoke") ? revoke(r) : null;
            case "oauth/*/info GET": return b.equals("token") ? tokenInfo(r) : null;
            case "users POST": return createUser(r);
            case "users/* POST": return b.equals("password") ? resetPassword(r) : null;
            case "users/* DELETE": return deleteUser(r, b);
            case "registries GET": return doc(r, registriesOf(r.user()).stream().map(x -> registryRes(r, x)).toList());
            case "registries POST": return saveRegistry(r, null);
            case "registries/* PUT": return saveRegistry(r, b);
            case "registries/*/registry_items GET": return paged(r, itemsOf(registry(r, b)).stream().map(ShopServer::itemRes).toList(), new JsonObject());
            case "registries/*/registry_items POST": return addItem(r, registry(r, b));
            case "categories GET":
                String parent = r.q.getOrDefault("filter[parent_id]", "").trim();
                return doc(r, categories.values().stream().filter(x -> parent.equals(s(x, "parent"))).map(x -> categoryRes(r, x)).toList());
            case "products GET": return search(r);
            case "products/* GET": return b.equals("suggestions") ? suggestions(r) : doc(r, productRes(r, product(b, false)));
            case "products/*/reviews GET": return reviews(r, product(b, false));
            case "product_by_upc/* GET": return doc(r, productRes(r, product(b, true)));
            case "product_by_upc GET": return byCodes(r, r.q.getOrDefault("upc", ""));
            case "carts POST": return saveCart(r, null);
            case "carts/* PUT": return saveCart(r, b);
            case "stores GET": return findStores(r);
            case "checklist_sections GET": return doc(r, sections.values().stream().filter(x -> !x.has("parent"))
                    .sorted(Comparator.comparingInt(x -> x.get("position").getAsInt())).map(x -> sectionRes(r, x)).toList());
            case "registries/*/registry_items/* PUT": return updateItem(r, item(r, b, p[3]));
            case "registries/*/registry_items/* DELETE": return deleteItem(item(r, b, p[3]));
            case "killswitch GET": return killswitch(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- auth and users

    private JsonElement login(Req r) {
        JsonObject a = r.attrs();
        String email = str(a, "email");
        String password = str(a, "password");
        JsonObject user = email == null ? null : userByEmail(email);
        if (user == null || !s(user, "password").equals(password)) throw new Fail(401, "invalid_grant", null);
        if (registriesOf(s(user, "id")).size() > 1) throw new Fail(403, "multiple_registries_not_supported", null);
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        JsonObject t = obj("id", next(), "user", s(user, "id"), "expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        tokens.put(token.toString(), t);
        return doc(r, res("access-tokens", s(t, "id"), obj("access_token", token.toString(), "provider", str(a, "provider"),
                "token_type", str(a, "token_type"), "expires_in", TOKEN_SECONDS, "grant_type", str(a, "grant_type"),
                "application_name", str(a, "application_name"), "email", s(user, "email"), "password", str(a, "password")), null));
    }

    private JsonElement revoke(Req r) {
        String token = str(r.attrs(), "access_token");
        if (token != null) tokens.remove(token);
        return new JsonObject();
    }

    private JsonElement tokenInfo(Req r) {
        String user = r.user();
        JsonObject t = tokens.get(r.token());
        return doc(r, res("access-tokens", s(t, "id"), obj("access_token", r.token(), "expires_in",
                (t.get("expires").getAsLong() - System.currentTimeMillis()) / 1000, "email", s(users.get(user), "email")), null));
    }

    private JsonObject userByEmail(String email) {
        return users.values().stream().filter(u -> s(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private JsonElement createUser(Req r) {
        JsonObject a = r.attrs();
        Fail f = new Fail(422, null, null);
        for (String k : USER_FIELDS) if (blank(str(a, k))) f.add("can't be blank", k);
        String email = str(a, "email"), password = str(a, "password");
        if (!blank(email) && !EMAIL.matcher(email.trim()).matches()) f.add("is invalid", "email");
        else if (!blank(email) && userByEmail(email) != null) f.add("has already been taken", "email");
        if (!blank(password) && password.length() < 6) f.add("is too short (minimum is 6 characters)", "password");
        f.throwIfAny();
        if ("true".equalsIgnoreCase(r.q.get("dry_run"))) return new JsonObject();
        JsonObject u = obj("id", next(), "first_name", str(a, "first_name").trim(), "last_name", str(a, "last_name").trim(),
                "email", email.trim(), "password", password);
        put(users, u);
        return doc(r, userRes(u));
    }

    private JsonElement deleteUser(Req r, String id) {
        if (!r.user().equals(id)) throw new Fail(403, "forbidden", null);
        users.remove(id);
        tokens.values().removeIf(t -> s(t, "user").equals(id));
        for (JsonObject reg : registriesOf(id)) {
            registries.remove(s(reg, "id"));
            items.values().removeIf(i -> s(i, "registry").equals(s(reg, "id")));
        }
        return new JsonObject();
    }

    private JsonElement resetPassword(Req r) {
        String email = str(r.attrs(), "email");
        if (blank(email)) throw new Fail(422, "can't be blank", "email");
        if (!EMAIL.matcher(email.trim()).matches()) throw new Fail(422, "is invalid", "email");
        if (userByEmail(email) != null) System.out.println("Password reset e-mail sent to " + email.trim());
        return new JsonObject();
    }

    private static JsonObject userRes(JsonObject u) {
        return res("users", s(u, "id"), obj("first_name", s(u, "first_name"), "last_name", s(u, "last_name"), "email", s(u, "email"), "password", null), null);
    }

    // ---------------------------------------------------------------- registries

    private List<JsonObject> registriesOf(String user) {
        return registries.values().stream().filter(x -> s(x, "user").equals(user)).toList();
    }

    /** The id of a registry of the calling user; 404 for another's. */
    private String registry(Req r, String id) {
        JsonObject reg = registries.get(id);
        if (reg == null || !s(reg, "user").equals(r.user())) throw new Fail(404, "Registry not found", null);
        return id;
    }

    private JsonElement saveRegistry(Req r, String id) {
        String user = r.user();
        JsonObject a = r.attrs(), reg = id == null ? obj("user", user) : registries.get(registry(r, id)).deepCopy();
        Fail f = new Fail(422, null, null);
        if (id == null && !registriesOf(user).isEmpty()) f.add("multiple_registries_not_supported", "base");
        for (String k : REGISTRY_FIELDS) if (a.has(k)) reg.add(k, a.get(k));
        if (blank(str(reg, "event_date"))) f.add("can't be blank", "event_date");
        else if (!str(reg, "event_date").matches("\\d{4}-\\d{2}-\\d{2}.*")) f.add("is invalid", "event_date");
        if (bool(reg, "co_registrant")) for (String k : new String[]{"co_registrant_first_name", "co_registrant_last_name"})
            if (blank(str(reg, k))) f.add("can't be blank", k);
        f.throwIfAny();
        if (id == null) reg.addProperty("id", next());
        for (String who : PEOPLE) {
            JsonElement addr = a.get(who + "_address_attributes");
            if (addr != null && addr.isJsonObject()) reg.addProperty(who + "_address", saveAddress(str(reg, who + "_address"), addr.getAsJsonObject()));
        }
        put(registries, reg);
        return doc(r, registryRes(r, reg));
    }

    private String saveAddress(String id, JsonObject attrs) {
        JsonObject addr = new JsonObject();
        for (String k : ADDRESS_FIELDS) addr.add(k, attrs.has(k) ? attrs.get(k) : JsonNull.INSTANCE);
        addresses.put(id = id == null || !addresses.containsKey(id) ? next() : id, addr);
        return id;
    }

    private List<JsonObject> itemsOf(String registry) {
        return items.values().stream().filter(i -> s(i, "registry").equals(registry)).toList();
    }

    private JsonObject registryRes(Req r, JsonObject reg) {
        String id = s(reg, "id");
        List<String> its = itemsOf(id).stream().map(i -> s(i, "id")).toList();
        JsonObject a = obj("event_date", reg.get("event_date"), "co_registrant", bool(reg, "co_registrant"),
                "registrant_address_attributes", addressAttrs(str(reg, "registrant_address")),
                "co_registrant_address_attributes", addressAttrs(str(reg, "co_registrant_address")),
                "co_registrant_first_name", str(reg, "co_registrant_first_name"), "co_registrant_last_name", str(reg, "co_registrant_last_name"),
                "co_registrant_address_same", reg.get("co_registrant_address_same"), "share_url", r.base + "/registries/" + id,
                "promotion_emails_enroll", bool(reg, "promotion_emails_enroll"), "total_registry_items", its.size());
        return res("registries", id, a, obj("user", one("users", s(reg, "user")), "registrant_address", one("addresses", str(reg, "registrant_address")),
                "co_registrant_address", one("addresses", str(reg, "co_registrant_address")), "registry_items", many("registry_items", its)));
    }

    private JsonElement addressAttrs(String id) {
        if (id == null || !addresses.containsKey(id)) return JsonNull.INSTANCE;
        JsonObject a = addresses.get(id).deepCopy();
        a.addProperty("id", id);
        return a;
    }

    private JsonElement addItem(Req r, String registry) {
        JsonObject a = r.attrs();
        String pid = str(a, "product_id") != null ? str(a, "product_id") : relId(r.body, "product");
        if (blank(pid)) throw new Fail(422, "can't be blank", "product_id");
        JsonObject p = product(pid, false);
        if (!bool(p, "online")) throw new Fail(422, r.fr() ? "produit Produit non disponible" : "Product Product Not Available", null);
        int requested = Math.max(1, num(a, "quantity_requested", 1));
        JsonObject item = itemsOf(registry).stream().filter(i -> s(i, "product").equals(s(p, "id"))).findFirst().orElse(null);
        if (item != null) item.addProperty("quantity_requested", item.get("quantity_requested").getAsInt() + requested);
        else put(items, item = obj("id", next(), "registry", registry, "product", s(p, "id"), "quantity_requested", requested,
                "quantity_purchased", Math.max(0, num(a, "quantity_purchased", 0))));
        return doc(r, itemRes(item));
    }

    private JsonObject item(Req r, String registry, String id) {
        JsonObject item = items.get(id);
        if (item == null || !s(item, "registry").equals(registry(r, registry))) throw new Fail(404, "Registry item not found", null);
        return item;
    }

    private JsonElement updateItem(Req r, JsonObject item) {
        JsonObject a = r.attrs();
        int requested = num(a, "quantity_requested", item.get("quantity_requested").getAsInt());
        int purchased = num(a, "quantity_purchased", item.get("quantity_purchased").getAsInt());
        Fail f = new Fail(422, null, null);
        if (requested < 1) f.add("must be greater than or equal to 1", "quantity_requested");
        if (purchased < 0) f.add("must be greater than or equal to 0", "quantity_purchased");
        f.throwIfAny();
        item.addProperty("quantity_requested", requested);
        item.addProperty("quantity_purchased", purchased);
        return new JsonObject();
    }

    private JsonElement deleteItem(JsonObject item) {
        items.remove(s(item, "id"));
        return new JsonObject();
    }

    private static JsonObject itemRes(JsonObject i) {
        return res("registry_items", s(i, "id"), obj("quantity_requested", i.get("quantity_requested"), "quantity_purchased", i.get("quantity_purchased"),
                "product_id", s(i, "product")), obj("product", one("products", s(i, "product")), "registry", one("registries", s(i, "registry"))));
    }

    // ---------------------------------------------------------------- catalogue

    /** A product by id or UPC (UPC first when asked); 404 when none. */
    private JsonObject product(String code, boolean upcFirst) {
        JsonObject p = upcFirst ? null : products.get(code);
        if (p == null) p = products.values().stream().filter(x -> sameCode(s(x, "upc"), code)).findFirst().orElse(products.get(code));
        if (p == null) throw new Fail(404, "Product not found", null);
        return p;
    }

    /** Codes match when both are digits and equal once leading zeros are dropped (UPC-A read as EAN-13). */
    private static boolean sameCode(String upc, String code) {
        return code != null && code.trim().matches("\\d+") && upc.replaceFirst("^0+", "").equals(code.trim().replaceFirst("^0+", ""));
    }

    private JsonElement byCodes(Req r, String codes) {
        Set<JsonObject> found = new LinkedHashSet<>();
        for (String c : codes.split(",")) {
            try {
                if (!c.isBlank()) found.add(product(c.trim(), true));
            } catch (Fail notFound) {
                // a code that matches nothing is left out
            }
        }
        if (found.isEmpty()) throw new Fail(404, "Product not found", null);
        return doc(r, found.stream().map(p -> productRes(r, p)).toList());
    }

    private boolean inCategory(JsonObject p, String category) {
        for (String c = s(p, "category"); c != null; c = categories.containsKey(c) ? str(categories.get(c), "parent") : null)
            if (c.equals(category)) return true;
        return false;
    }

    private static double rating(JsonObject p) {
        JsonArray rs = p.getAsJsonArray("reviews");
        double sum = 0;
        for (JsonElement e : rs) sum += e.getAsJsonObject().get("rating").getAsDouble();
        return rs.size() == 0 ? 0 : Math.round(sum / rs.size() * 10) / 10.0;
    }

    private static double price(JsonObject p) {
        return p.get("price").getAsDouble();
    }

    private static List<String> list(String value) {
        return blank(value) ? null : Arrays.stream(value.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
    }

    private static boolean matches(JsonObject p, String word) {
        return sameCode(s(p, "upc"), word) || s(p, "id").equals(word) || String.join(" ", s(p, "name"), s(p, "brand"), s(p, "description"),
                s(p, "sku"), s(p, "gender")).toLowerCase(Locale.ROOT).contains(word);
    }

    private JsonElement search(Req r) {
        Map<String, String> q = r.q;
        String query = q.getOrDefault("filter[query]", "").trim().toLowerCase(Locale.ROOT), category = q.get("filter[main_category_id]");
        List<String> words = query.isEmpty() ? List.of() : List.of(query.split("\\s+")), ids = list(q.get("filter[ids]"));
        Predicate<JsonObject> base = p -> words.stream().allMatch(w -> matches(p, w)) && (blank(category) || inCategory(p, category.trim()))
                && (!"true".equals(q.get("filter[available_online]")) || bool(p, "online"))
                && (ids == null || ids.contains(s(p, "id")) || ids.stream().anyMatch(c -> sameCode(s(p, "upc"), c)));
        List<JsonObject> all = products.values().stream().filter(base).toList();
        List<String> genders = list(q.get("filter[gender]")), brands = list(q.get("filter[brand]")), ratings = list(q.get("filter[rating]"));
        Double gte = dbl(q.get("filter[price_range][gte]")), lte = dbl(q.get("filter[price_range][lte]"));
        double minRating = ratings == null ? 0 : ratings.stream().map(x -> dbl(x.replace("+", ""))).filter(x -> x != null).mapToDouble(x -> x).min().orElse(0);
        List<JsonObject> hits = new ArrayList<>(all.stream().filter(p -> (genders == null || genders.contains(s(p, "gender")))
                && (brands == null || brands.stream().anyMatch(b -> b.equalsIgnoreCase(s(p, "brand")))) && rating(p) >= minRating
                && (gte == null || price(p) >= gte) && (lte == null || price(p) <= lte)).toList());
        if (hits.isEmpty() && query.matches("\\d{6,}")) throw new Fail(404, "No product matches this code", null);
        String sort = q.getOrDefault("sort", "").trim(), key = sort.replace("-", "");
        Comparator<JsonObject> order = Comparator.comparingDouble(p -> -p.get("sales").getAsDouble());
        if (sort.isEmpty() && ids != null) order = Comparator.comparingInt(p -> ids.contains(s(p, "id")) ? ids.indexOf(s(p, "id")) : ids.indexOf(s(p, "upc")));
        else if (sort.isEmpty() && !words.isEmpty())
            order = Comparator.<JsonObject>comparingLong(p -> -words.stream().filter(w -> s(p, "name").toLowerCase(Locale.ROOT).contains(w)).count()).thenComparing(order);
        else if (key.equals("price") || key.equals("rating") || key.equals("name"))
            order = key.equals("name") ? Comparator.comparing(p -> s(p, "name")) : Comparator.comparingDouble(p -> key.equals("price") ? price(p) : rating(p));
        hits.sort(sort.startsWith("-") && !key.equals("sales") ? order.reversed() : order);

        JsonArray g = new JsonArray(), b = new JsonArray(), rt = new JsonArray();
        for (String gender : new String[]{"boy", "girl", "unisex"})
            aggregation(g, gender, Map.of("boy", r.fr() ? "Garçon" : "Boy", "girl", r.fr() ? "Fille" : "Girl", "unisex", r.fr() ? "Unisexe" : "Unisex").get(gender),
                    all.stream().filter(p -> s(p, "gender").equals(gender)).count(), genders);
        for (String brand : all.stream().map(p -> s(p, "brand")).collect(Collectors.toCollection(() -> new TreeSet<>(String.CASE_INSENSITIVE_ORDER))))
            aggregation(b, brand, brand, all.stream().filter(p -> s(p, "brand").equals(brand)).count(), brands);
        for (int stars = 4; stars >= 1; stars--) {
            int n = stars;
            aggregation(rt, n + "+", n + (r.fr() ? (n > 1 ? " étoiles et plus" : " étoile et plus") : n > 1 ? " stars & up" : " star & up"),
                    all.stream().filter(p -> rating(p) >= n).count(), ratings == null ? null : ratings.stream().map(x -> x.replace("+", "") + "+").toList());
        }
        int min = (int) Math.floor(all.stream().mapToDouble(ShopServer::price).min().orElse(0));
        int max = (int) Math.ceil(all.stream().mapToDouble(ShopServer::price).max().orElse(0));
        JsonObject price = obj("count", all.size(), "min", min, "max", max, "selected_min", gte == null ? 0 : gte.intValue(),
                "selected_max", lte == null ? 0 : lte.intValue());
        return paged(r, hits.stream().map(p -> productRes(r, p)).toList(), obj("aggregations", obj("genders", g, "brands", b, "ratings", rt, "price", price)));
    }

    private static void aggregation(JsonArray into, String id, String name, long count, List<String> selected) {
        if (count > 0) into.add(obj("id", id, "name", name, "count", count, "selected", selected != null && selected.stream().anyMatch(id::equalsIgnoreCase)));
    }

    private JsonElement suggestions(Req r) {
        String query = r.q.getOrDefault("filter[query]", "").trim().toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        products.values().stream().sorted(Comparator.comparingDouble(p -> -p.get("sales").getAsDouble())).forEach(p -> names.addAll(List.of(s(p, "brand"), s(p, "name"))));
        categories.values().forEach(c -> names.add(s(c, "name")));
        Set<String> texts = new LinkedHashSet<>();
        if (!query.isEmpty()) {
            names.stream().filter(n -> n.toLowerCase(Locale.ROOT).startsWith(query)).forEach(texts::add);
            names.stream().filter(n -> (" " + n.toLowerCase(Locale.ROOT)).contains(" " + query)).forEach(texts::add);
        }
        List<JsonObject> out = new ArrayList<>();
        for (String text : texts) if (out.size() < 8) out.add(res("suggestions", String.valueOf(out.size() + 1), obj("text", text), null));
        return doc(r, out);
    }

    /** Reviews of a product, the most helpful first (marked active); filter[feedback_type] positive (4-5 stars) or critical (1-3). */
    private JsonElement reviews(Req r, JsonObject p) {
        String type = r.q.getOrDefault("filter[feedback_type]", "").trim();
        List<JsonObject> picked = new ArrayList<>();
        p.getAsJsonArray("reviews").forEach(e -> picked.add(e.getAsJsonObject()));
        picked.removeIf(v -> !type.isEmpty() && !type.equals(v.get("rating").getAsDouble() >= 4 ? "positive" : "critical"));
        picked.sort(Comparator.comparingInt((JsonObject v) -> -v.get("helpful").getAsInt()).thenComparing(v -> s(v, "date"), Comparator.reverseOrder()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : picked) out.add(res("reviews", s(p, "id") + "-" + (p.getAsJsonArray("reviews").asList().indexOf(v) + 1), obj("key", s(v, "author"),
                "title", s(v, "title"), "date", s(v, "date"), "amount", v.get("rating").getAsDouble(), "url", s(v, "text"), "active", out.isEmpty()), null));
        return doc(r, out);
    }

    /** A product; X-Preferred-Store-Id gives preferred_store_amount (null when that store has none) and `available` (else: in stock anywhere). */
    private JsonObject productRes(Req r, JsonObject p) {
        String id = s(p, "id"), store = r.header("X-Preferred-Store-Id");
        JsonObject stock = p.getAsJsonObject("stock");
        Integer amount = store != null && stores.containsKey(store.trim()) ? (Integer) (stock.has(store.trim()) ? stock.get(store.trim()).getAsInt() : 0) : null;
        int images = p.get("images").getAsInt(), total = stock.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).sum();
        JsonArray info = new JsonArray();
        p.getAsJsonObject("info").entrySet().forEach(e -> info.add(obj("key", e.getKey(), "value", e.getValue())));
        List<String> imageIds = new ArrayList<>();
        for (int i = 1; i <= images; i++) imageIds.add(id + "-" + i);
        JsonObject a = obj("uid", id, "sku", s(p, "sku"), "upc", s(p, "upc"), "brand", s(p, "brand"), "name", s(p, "name"),
                "image_url", images > 0 ? r.base + "/images/" + id + "-1.png" : null, "description", s(p, "description"),
                "regular_price", p.get("regular_price").getAsDouble() > p.get("price").getAsDouble() ? p.get("regular_price") : 0, "price", p.get("price"), "features", p.get("features"), "additional_informations", info,
                "rating", rating(p), "available", amount != null ? amount > 0 : total > 0, "available_online", bool(p, "online"),
                "preferred_store_amount", amount != null && amount == 0 ? null : amount, "website_url", r.base + "/products/" + id);
        return res("products", id, a, obj("images", many("images", imageIds), "checklist_sections", many("checklist_sections", sections.values().stream()
                .filter(x -> x.has("parent") && s(x, "category").equals(s(p, "category"))).map(x -> s(x, "id")).toList())));
    }

    private JsonObject imageRes(Req r, String id) {
        int dash = id.lastIndexOf('-');
        return dash < 0 || !products.containsKey(id.substring(0, dash)) ? null
                : res("images", id, obj("url", r.base + "/images/" + id + ".png"), null);
    }

    private JsonObject categoryRes(Req r, JsonObject c) {
        return res("categories", s(c, "id"), obj("name", s(c, "name"), "image_url", r.base + "/images/c" + s(c, "id") + ".png",
                "has_subcategories", categories.values().stream().anyMatch(x -> s(c, "id").equals(str(x, "parent")))), null);
    }

    /** A checklist section; its products are those of its category and of its children's categories. */
    private JsonObject sectionRes(Req r, JsonObject x) {
        String id = s(x, "id");
        List<JsonObject> children = sections.values().stream().filter(c -> id.equals(str(c, "parent")))
                .sorted(Comparator.comparingInt(c -> c.get("position").getAsInt())).toList();
        Set<String> cats = new LinkedHashSet<>(List.of(s(x, "category")));
        children.forEach(c -> cats.add(s(c, "category")));
        return res("checklist_sections", id, obj("name", s(x, "name"), "keywords", s(x, "keywords"), "image_url", r.base + "/images/s" + id + ".png",
                "position", x.get("position")), obj("category", one("categories", str(x, "category")), "parent", one("checklist_sections", str(x, "parent")),
                "children", many("checklist_sections", children.stream().map(c -> s(c, "id")).toList()),
                "products", many("products", products.values().stream().filter(p -> cats.contains(s(p, "category")))
                        .sorted(Comparator.comparingDouble(p -> -p.get("sales").getAsDouble())).map(p -> s(p, "id")).toList())));
    }

    /** A small one-colour PNG (colour from the name) for every image URL handed out. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- carts, stores, kill switch

    /** Creates (id null) or updates a cart; a new cart gets an 8-digit bar code. */
    private JsonElement saveCart(Req r, String id) {
        JsonObject a = r.attrs(), cart = id == null ? new JsonObject() : carts.get(id);
        if (cart == null) throw new Fail(404, "Cart not found", null);
        Fail f = new Fail(422, null, null);
        JsonElement lines = a.get("cart_items");
        if (lines == null || !lines.isJsonArray()) f.add("can't be blank", "cart_items");
        else for (JsonElement e : lines.getAsJsonArray()) {
            JsonObject line = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (products.values().stream().noneMatch(p -> sameCode(s(p, "upc"), str(line, "upc")))) f.add("contains an unknown product: " + str(line, "upc"), "cart_items");
            else if (num(line, "quantity", 0) < 1) f.add("quantity must be at least 1", "cart_items");
        }
        String club = str(a, "r_club_membership_number");
        if (club != null && !club.matches("^[0-9]{13,}$")) f.add("is invalid", "r_club_membership_number");
        f.throwIfAny();
        if (id == null) carts.put(id = next(), cart = obj("bar_code", String.format("%08d", 20000000 + Integer.parseInt(id))));
        cart.add("cart_items", lines.deepCopy());
        for (String k : new String[]{"baby_registry_id", "store_id", "r_club_membership_number"}) cart.addProperty(k, str(a, k));
        return doc(r, res("carts", id, cart.deepCopy(), null));
    }

    /** By filter[coordinates]=lat,lng: every store, nearest first, with its distance in km. By filter[address]: the stores matching every word. */
    private JsonElement findStores(Req r) {
        String coords = r.q.get("filter[coordinates]"), address = r.q.getOrDefault("filter[address]", "");
        List<JsonObject> out = new ArrayList<>();
        if (coords != null) {
            String[] ll = coords.split(",");
            if (ll.length != 2) throw new Fail(400, "filter[coordinates] must be latitude,longitude", null);
            double lat = Math.toRadians(Double.parseDouble(ll[0].trim())), lng = Math.toRadians(Double.parseDouble(ll[1].trim()));
            for (JsonObject st : stores.values()) {
                double lat2 = Math.toRadians(st.get("latitude").getAsDouble()), dLng = Math.toRadians(st.get("longitude").getAsDouble()) - lng;
                double h = Math.pow(Math.sin((lat2 - lat) / 2), 2) + Math.cos(lat) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
                out.add(storeRes(st, Math.round(6371 * 2 * Math.asin(Math.sqrt(h)) * 100) / 100.0));
            }
            out.sort(Comparator.comparingDouble(x -> x.getAsJsonObject("attributes").get("distance").getAsDouble()));
        } else for (JsonObject st : stores.values()) {
            String hay = String.join(" ", s(st, "business_name"), s(st, "address1"), s(st, "city"), s(st, "province"), s(st, "postal_code"),
                    s(st, "postal_code").replace(" ", ""), s(st, "country")).toLowerCase(Locale.ROOT);
            if (Arrays.stream(address.toLowerCase(Locale.ROOT).split("[,\\s]+")).allMatch(hay::contains)) out.add(storeRes(st, 0));
        }
        return doc(r, out);
    }

    private static JsonObject storeRes(JsonObject st, double distance) {
        JsonObject a = st.deepCopy();
        a.remove("id");
        a.remove("country");
        a.addProperty("distance", distance);
        return res("stores", s(st, "id"), a, null);
    }

    /** GET /killswitch?key=..&version=..: ok unless the data lists the version (trailing ".0"s ignored). */
    private JsonElement killswitch(Req r) {
        JsonObject ks = data.getAsJsonObject("killswitch");
        String key = r.q.get("key"), version = r.q.getOrDefault("version", "").trim().replaceAll("(\\.0+)+$", "");
        JsonArray keys = ks.getAsJsonArray("api_keys");
        if (blank(key) || keys.size() > 0 && !keys.contains(new JsonPrimitive(key))) throw new Fail(404, "Invalid API KEY", null);
        JsonObject entry = ks.getAsJsonObject("versions").entrySet().stream().filter(e -> e.getKey().replaceAll("(\\.0+)+$", "").equals(version))
                .map(e -> e.getValue().getAsJsonObject()).findFirst().orElse(null);
        return entry == null ? obj("action", "ok") : obj("action", s(entry, "action"),
                "message", s(entry, r.fr() && entry.has("message_fr") ? "message_fr" : "message"), "buttons", entry.get("buttons"));
    }

    // ---------------------------------------------------------------- JSON:API documents

    /** A JSON object from name/value pairs (String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? ((JsonElement) v).deepCopy()
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject res(String type, String id, JsonObject attrs, JsonObject rels) {
        return obj("type", type, "id", id, "attributes", attrs, "relationships", rels != null ? rels : new JsonObject());
    }

    private static JsonObject one(String type, String id) {
        return obj("data", id == null ? null : obj("type", type, "id", id));
    }

    private static JsonObject many(String type, Collection<String> ids) {
        JsonArray arr = new JsonArray();
        ids.forEach(id -> arr.add(obj("type", type, "id", id)));
        return obj("data", arr);
    }

    private static String relId(JsonObject body, String name) {
        try {
            return str(body.getAsJsonObject("data").getAsJsonObject("relationships").getAsJsonObject(name).getAsJsonObject("data"), "id");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A related resource by type and id, for `included`. */
    private JsonObject find(Req r, String type, String id) {
        switch (type) {
            case "products": return products.containsKey(id) ? productRes(r, products.get(id)) : null;
            case "images": return imageRes(r, id);
            case "categories": return categories.containsKey(id) ? categoryRes(r, categories.get(id)) : null;
            case "checklist_sections": return sections.containsKey(id) ? sectionRes(r, sections.get(id)) : null;
            case "users": return users.containsKey(id) ? userRes(users.get(id)) : null;
            case "registries": return registries.containsKey(id) ? registryRes(r, registries.get(id)) : null;
            case "registry_items": return items.containsKey(id) ? itemRes(items.get(id)) : null;
            case "addresses": return addresses.containsKey(id) ? res("addresses", id, addresses.get(id), null) : null;
            default: return null;
        }
    }

    /** A document of one resource or a list, with `included` for the request's include paths (a.b.c follows relationships). */
    private JsonObject doc(Req r, Object data) {
        List<JsonObject> primary = data instanceof JsonObject ? List.of((JsonObject) data) : castList(data);
        Map<String, JsonObject> included = new LinkedHashMap<>();
        Set<String> seen = primary.stream().map(x -> s(x, "type") + "/" + s(x, "id")).collect(Collectors.toSet());
        for (String path : r.q.getOrDefault("include", "").split(",")) {
            List<JsonObject> level = path.isBlank() ? List.of() : primary;
            for (String name : path.trim().split("\\.")) {
                List<JsonObject> nextLevel = new ArrayList<>();
                for (JsonObject x : level) {
                    JsonObject rel = x.getAsJsonObject("relationships").getAsJsonObject(name);
                    JsonElement d = rel == null ? JsonNull.INSTANCE : rel.get("data");
                    for (JsonElement k : d.isJsonArray() ? d.getAsJsonArray() : d.isJsonNull() ? List.<JsonElement>of() : List.of(d)) {
                        String type = s(k.getAsJsonObject(), "type"), id = s(k.getAsJsonObject(), "id"), ref = type + "/" + id;
                        JsonObject target = included.get(ref);
                        if (target == null && !seen.contains(ref) && (target = find(r, type, id)) != null) included.put(ref, target);
                        if (target != null) nextLevel.add(target);
                    }
                }
                level = nextLevel;
            }
        }
        return obj("data", data instanceof JsonObject ? (JsonObject) data : GSON.toJsonTree(primary), "included", GSON.toJsonTree(new ArrayList<>(included.values())));
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> castList(Object data) {
        return (List<JsonObject>) data;
    }

    /** One page (page[size], default 20, page[number] from 1) with meta record_count/page_count and links. */
    private JsonObject paged(Req r, List<JsonObject> all, JsonObject meta) {
        int size = Math.min(100, r.page("size", 20)), pages = Math.max(1, (all.size() + size - 1) / size), number = r.page("number", 1);
        JsonObject root = doc(r, all.subList(Math.min(all.size(), (number - 1) * size), Math.min(all.size(), number * size)));
        meta.addProperty("record_count", all.size());
        meta.addProperty("page_count", pages);
        root.add("meta", meta);
        JsonObject links = obj("self", link(r, number), "first", link(r, 1), "last", link(r, pages));
        if (number > 1) links.addProperty("prev", link(r, Math.min(number - 1, pages)));
        if (number < pages) links.addProperty("next", link(r, number + 1));
        root.add("links", links);
        return root;
    }

    private static String link(Req r, int number) {
        Map<String, String> q = new TreeMap<>(r.q);
        q.put("page[number]", String.valueOf(number));
        return r.base + r.path + "?" + q.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
    }

    // ---------------------------------------------------------------- small helpers

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A string member, "" when absent. */
    private static String s(JsonObject o, String k) {
        String v = str(o, k);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    private static int num(JsonObject o, String k, int def) {
        Double v = dbl(str(o, k));
        return v == null ? def : v.intValue();
    }

    private static Double dbl(String v) {
        try {
            return blank(v) ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
