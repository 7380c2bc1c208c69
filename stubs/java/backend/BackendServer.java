/*
 * A stand-in for the app's backend (the HTTP/JSON services the app calls under
 * Constants.api + "/parcelAppServices.asmx/..."), for tests and local runs. It listens on
 * 127.0.0.1 only. Users start from users.json in its data directory and live in memory
 * (registration adds, change password updates). Orders start from orders.json (the orders the
 * clients placed before the app ran, one GetCartList row each); enquiries placed through
 * placeOrdersCert are added in memory, their ids following the highest loaded one. Masters,
 * rapa prices and parcel prices come from the data files, each with its own date, and are sent
 * only to a client whose posted MDate is older.
 *
 * Every reply is a JSON object whose STATUS_TABLE is [{"STATUS":"OK"|"FAIL","MESSAGE":"..."}].
 * Dates are dd/MM/yyyy HH:mm:ss (a bare dd/MM/yyyy, such as the app's first-run 01/01/1900,
 * is read as midnight); an empty MDate counts as never synced.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/uuuu HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    /** Registration's posted keys and the user fields (login's RESULT[0]) they fill. */
    static final String[][] USER_FIELDS = {{"uname", "ClientName"}, {"pass", "ClientPwd"}, {"email", "ClientEmail"},
            {"fname", "UserFName"}, {"mname", "UserMName"}, {"lname", "UserLName"}, {"cname", "CompanyName"},
            {"add1", "Address1"}, {"add2", "Address2"}, {"city", "City"}, {"state", "State"}, {"zip", "ZipCode"},
            {"country", "Country"}, {"mob", "Mobile"}, {"phone", "Phone"}, {"fax", "Fax"}, {"prof", "Profession"}};
    /** The fields of a GetCartList row, as orders.json holds them. */
    static final String[] ORDER_FIELDS = {"ORDER_ID", "ROWID", "ORDER_TYPE", "SHAPE", "COLOUR", "CLARITY", "MM_SIZE", "CERT_CODE",
            "CARATS_SIZE", "CTS", "QTY", "RATE", "measureType", "ClientId", "Email", "ENTRY_DATE", "Remarks", "ORDER_REMARK"};

    private final JSONObject cert, parcel, registration, rapa, prices;
    private final JSONArray rapaRows, priceRows;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> orderLines = new ArrayList<>();
    private int lastOrderId;
    private HttpServer server;
    private ExecutorService pool;

    /** A refusal: answered with STATUS FAIL and this message. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Refusal(String message) { super(message); }
    }

    public BackendServer(File dataDir) throws Exception {
        cert = new JSONObject(read(dataDir, "cert_masters.json"));
        parcel = new JSONObject(read(dataDir, "parcel_masters.json"));
        registration = new JSONObject(read(dataDir, "registration.json"));
        rapa = new JSONObject(read(dataDir, "rapa.json"));
        prices = new JSONObject(read(dataDir, "prices.json"));
        JSONArray list = new JSONArray(read(dataDir, "users.json"));
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            for (String[] f : USER_FIELDS) u.put(f[1], u.optString(f[1]));
            if (u.optString("ClientId").isEmpty() || u.optString("ClientName").isEmpty()) throw new IllegalStateException("users.json: user " + i + " lacks ClientId or ClientName");
            users.add(u);
        }
        list = new JSONArray(read(dataDir, "orders.json"));
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            for (String f : ORDER_FIELDS) o.put(f, o.optString(f));
            try {
                if (!o.getString("ORDER_ID").matches("\\d+") || o.getString("ROWID").isEmpty() || o.getString("ORDER_TYPE").isEmpty())
                    throw new Refusal("needs a numeric ORDER_ID, a ROWID and an ORDER_TYPE");
                client(new JSONObject().put("clientId", o.getString("ClientId")));
                Double.parseDouble(o.getString("RATE"));
                if (!o.getString("CTS").isEmpty()) Double.parseDouble(o.getString("CTS")); // empty: a line counted by QTY
                date(o.getString("ENTRY_DATE"), "ENTRY_DATE");
            } catch (RuntimeException e) {
                throw new IllegalStateException("orders.json: row " + i + ": " + e.getMessage());
            }
            lastOrderId = Math.max(lastOrderId, Integer.parseInt(o.getString("ORDER_ID")));
            orderLines.add(o);
        }
        String rapaDate = rapa.getString("RAPA_DATE");
        rapaRows = grid(rapa, "COLOR", "CLARITY", "CARAT_PRICE", new JSONObject().put("RAPA_DATE", rapaDate).put("INSERT_DATE", rapaDate));
        priceRows = grid(prices, "COLOUR", "CLARITY", "RATE", new JSONObject());
        for (String d : new String[]{cert.getString("MST_UPDATE_DT"), parcel.getString("MST_UPDATE_DT"), rapaDate, prices.getString("MST_UPDATE_DT")}) date(d, "data date");
    }

    public synchronized int start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(new File(args.length > 1 ? args[1] : "stubs/data"));
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String reply;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/images/")) {
                image(ex, name);
                return;
            }
            JSONObject req = request(ex);
            synchronized (this) {
                JSONObject r = path.startsWith("/parcelAppServices.asmx/") ? service(name, req) : null;
                if (r == null) {
                    code = 404;
                    r = status(false, "Unknown service: " + path);
                }
                reply = r.toString();
            }
        } catch (Refusal e) {
            reply = statusText(false, e.getMessage());
        } catch (Exception e) {
            code = 500;
            reply = statusText(false, "Server error: " + e);
        }
        send(ex, code, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The query parameters and the JSON body's fields (the body wins) as one object. */
    private static JSONObject request(HttpExchange ex) throws Exception {
        JSONObject req = new JSONObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                req.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!body.isEmpty()) {
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (Exception e) {
                throw new Refusal("Bad request: the body is not a JSON object");
            }
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String k = keys.next();
                req.put(k, json.get(k));
            }
        }
        return req;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small drawing of a shape for the certified shape chips (images/ROUND.png etc.). */
    private void image(HttpExchange ex, String file) throws IOException {
        java.awt.Shape shape = switch (file.replaceFirst("\\.png$", "").toUpperCase()) {
            case "ROUND" -> new Ellipse2D.Double(8, 8, 48, 48);
            case "OVAL" -> new Ellipse2D.Double(16, 4, 32, 56);
            case "PRINCESS" -> new Rectangle2D.Double(10, 10, 44, 44);
            case "PEAR" -> {
                Area pear = new Area(new Ellipse2D.Double(13, 22, 38, 38));
                pear.add(new Area(new Polygon(new int[]{32, 14, 50}, new int[]{4, 38, 38}, 3)));
                yield pear;
            }
            default -> null;
        };
        if (shape == null) {
            send(ex, 404, "application/json; charset=utf-8", statusText(false, "No image " + file).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x5C6BC0));
        g.fill(shape);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ---- services ----

    private JSONObject service(String name, JSONObject req) throws Exception {
        switch (name) {
            case "login_click": return login(req);
            case "registration_click": return register(req);
            case "getRegistrationMaster":
                return withTables(status(true, "OK"), registration, "COUNTRY", "PROFESSION");
            case "forgetPassword_click": return forgotPassword(req);
            case "changePassword_click": return changePassword(req);
            case "getCertMasterParaIfNeed": {
                JSONObject r = since(req, "MST_UPDATE_DT", cert.getString("MST_UPDATE_DT"));
                return r.has("SETTINGS") ? withTables(r, cert, "CERT_SHAPE", "CERT_COLOUR", "CERT_CLARITY", "CERT_CODE") : r;
            }
            case "getMasterParaIfNeed": {
                JSONObject r = since(req, "MST_UPDATE_DT", parcel.getString("MST_UPDATE_DT"));
                return r.has("SETTINGS") ? withTables(r, parcel, "SHAPE", "COLOUR", "CLARITY", "MM_SIZE", "CTS", "MM_TO_CTS") : r;
            }
            case "getRapaIfNeed": {
                JSONObject r = since(req, "RAPA_DATE", rapa.getString("RAPA_DATE"));
                return r.has("SETTINGS") ? r.put("Table", rapaRows) : r;
            }
            case "getAllPrice": {
                client(req);
                JSONObject r = since(req, "MST_UPDATE_DT", prices.getString("MST_UPDATE_DT"));
                return r.has("SETTINGS") ? r.put("RESULT", priceRows) : r;
            }
            case "placeOrdersCert": return placeOrder(req);
            case "GetCartList": return cartList(req);
            default: return null;
        }
    }

    private JSONObject login(JSONObject req) throws Exception {
        need(req, "uname", "pwd");
        String name = req.getString("uname").trim();
        for (JSONObject u : users) {
            boolean named = u.getString("ClientName").equalsIgnoreCase(name) || u.getString("ClientEmail").equalsIgnoreCase(name);
            if (named && u.getString("ClientPwd").equals(req.getString("pwd")))
                return status(true, "Welcome " + u.getString("ClientName")).put("RESULT", new JSONArray().put(new JSONObject(u.toString())));
        }
        throw new Refusal("Invalid user name or password");
    }

    private JSONObject register(JSONObject req) throws Exception {
        need(req, "cname", "mob", "email", "uname", "pass");
        String name = req.getString("uname").trim();
        if (!req.getString("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new Refusal("Invalid email address: " + req.getString("email"));
        if (user(name) != null) throw new Refusal("User name " + name + " is already taken");
        int id = 0;
        for (JSONObject u : users) id = Math.max(id, u.optInt("ClientId"));
        JSONObject u = new JSONObject().put("ClientId", String.valueOf(id + 1));
        for (String[] f : USER_FIELDS) u.put(f[1], req.optString(f[0]).trim());
        users.add(u);
        return status(true, "Registration successful. You can now log in as " + name)
                .put("RESULT", new JSONArray().put(new JSONObject().put("ClientId", u.get("ClientId")).put("ClientName", name)));
    }

    private JSONObject forgotPassword(JSONObject req) throws Exception {
        need(req, "email", "uname");
        String email = req.getString("email").trim(), name = req.getString("uname").trim();
        JSONObject u = user(name);
        if (u == null || !u.getString("ClientEmail").equalsIgnoreCase(email))
            throw new Refusal("No user " + name + " is registered with email " + email);
        return status(true, "Your password has been sent to " + email);
    }

    private JSONObject changePassword(JSONObject req) throws Exception {
        need(req, "clientId", "uname", "pwd");
        JSONObject u = client(req);
        if (!u.getString("ClientName").equalsIgnoreCase(req.getString("uname").trim()))
            throw new Refusal("User name " + req.getString("uname") + " does not match client " + req.getString("clientId"));
        u.put("ClientPwd", req.getString("pwd"));
        return status(true, "Password changed successfully");
    }

    /** Stores the enquiry lines as one order; each line becomes a GetCartList row. */
    private JSONObject placeOrder(JSONObject req) throws Exception {
        JSONObject order = req.optJSONObject("Request");
        if (order == null) throw new Refusal("Bad request: missing the Request object");
        JSONObject u = client(order);
        JSONArray lines = order.optJSONArray("order_data");
        if (lines == null || lines.length() == 0) throw new Refusal("Bad request: order_data must list at least one item");
        List<JSONObject> rows = new ArrayList<>();
        String orderId = String.valueOf(lastOrderId + 1), today = LocalDate.now().format(DAY);
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            String at = "Item " + (i + 1) + ": ";
            if (line == null) throw new Refusal(at + "not a JSON object");
            need(line, "shape", "color", "clarity", "cts");
            String cts = line.getString("cts").trim(), qty = line.optString("qty").trim().isEmpty() ? "1" : line.optString("qty").trim();
            double[] size = carats(cts, at);
            if (!qty.matches("\\d+") || Integer.parseInt(qty) < 1) throw new Refusal(at + "qty must be a whole number above 0");
            rows.add(new JSONObject().put("ORDER_ID", orderId).put("ROWID", String.valueOf(i + 1)).put("ORDER_TYPE", "CERT")
                    .put("SHAPE", line.getString("shape")).put("COLOUR", line.getString("color")).put("CLARITY", line.getString("clarity"))
                    .put("MM_SIZE", "").put("CERT_CODE", line.optString("code")).put("CARATS_SIZE", cts)
                    .put("CTS", String.valueOf(size[0])).put("QTY", qty)
                    .put("RATE", rapaPrice(line.getString("shape"), line.getString("color"), line.getString("clarity"), size[0]))
                    .put("measureType", "CTS").put("ClientId", u.getString("ClientId")).put("Email", u.getString("ClientEmail"))
                    .put("ENTRY_DATE", today).put("Remarks", order.optString("remarks")).put("ORDER_REMARK", line.optString("remark"))
                    .put("login_from", order.optString("login_from")));
        }
        lastOrderId++;
        orderLines.addAll(rows);
        return status(true, "Enquiry " + orderId + " received with " + rows.size() + " item(s)");
    }

    private JSONObject cartList(JSONObject req) throws Exception {
        String id = client(req).getString("ClientId");
        JSONArray rows = new JSONArray();
        for (JSONObject row : orderLines) if (row.getString("ClientId").equals(id)) rows.put(row);
        return status(true, rows.length() == 0 ? "No orders found" : rows.length() + " order item(s) found").put("RESULT", rows);
    }

    // ---- helpers ----

    /** OK with MESSAGE YES and SETTINGS [{key: dataDate}] when the posted MDate is older than dataDate, else OK with NO. */
    private static JSONObject since(JSONObject req, String key, String dataDate) throws Exception {
        if (!req.has("MDate")) throw new Refusal("Bad request: missing MDate");
        String posted = req.optString("MDate").trim();
        boolean older = posted.isEmpty() || date(posted, "MDate").isBefore(date(dataDate, "data date"));
        JSONObject r = status(true, older ? "YES" : "NO");
        return older ? r.put("SETTINGS", new JSONArray().put(new JSONObject().put(key, dataDate))) : r;
    }

    private static LocalDateTime date(String s, String what) {
        try {
            return s.length() <= 10 ? LocalDate.parse(s, DAY).atStartOfDay() : LocalDateTime.parse(s, STAMP);
        } catch (DateTimeParseException e) {
            throw new Refusal("Bad request: " + what + " '" + s + "' is not dd/MM/yyyy or dd/MM/yyyy HH:mm:ss");
        }
    }

    /** "0.5" or a from-to range "0.5-1.0"; returns {from, to}. */
    private static double[] carats(String cts, String at) {
        String[] parts = cts.split("-", -1);
        try {
            double from = Double.parseDouble(parts[0].trim()), to = Double.parseDouble(parts[parts.length - 1].trim());
            if (parts.length <= 2 && from > 0 && from <= to) return new double[]{from, to};
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(at + "cts '" + cts + "' must be a carat size or a from-to range such as 0.50-1.00");
    }

    /** The rapa price per carat for one shape, colour and clarity (non-ROUND shapes use PEAR, as the calculator does); "0" when the line names several or none match. */
    private String rapaPrice(String shape, String colour, String clarity, double carat) throws Exception {
        String s = shape.trim().equalsIgnoreCase("ROUND") ? "ROUND" : "PEAR";
        if ((shape + colour + clarity).contains(",") || shape.equalsIgnoreCase("All")) return "0";
        for (int i = 0; i < rapaRows.length(); i++) {
            JSONObject r = rapaRows.getJSONObject(i);
            if (r.getString("SHAPE").equals(s) && r.getString("COLOR").equals(colour.trim()) && r.getString("CLARITY").equals(clarity.trim())
                    && r.getDouble("SIZE1") <= carat && carat <= r.getDouble("SIZE2")) return r.getString("CARAT_PRICE");
        }
        return "0";
    }

    /** Expands each block's matrix (one row per rowKey value, one column per colKey value) into one row object per cell. */
    private static JSONArray grid(JSONObject data, String rowKey, String colKey, String valueKey, JSONObject extra) throws Exception {
        JSONArray rowNames = data.getJSONArray(rowKey), colNames = data.getJSONArray(colKey), blocks = data.getJSONArray("blocks"), out = new JSONArray();
        for (int b = 0; b < blocks.length(); b++) {
            JSONObject block = blocks.getJSONObject(b);
            JSONArray matrix = block.getJSONArray(valueKey);
            if (matrix.length() != rowNames.length()) throw new IllegalStateException(valueKey + " block " + b + ": wants " + rowNames.length() + " rows");
            for (int i = 0; i < rowNames.length(); i++) {
                JSONArray cells = matrix.getJSONArray(i);
                if (cells.length() != colNames.length()) throw new IllegalStateException(valueKey + " block " + b + " row " + i + ": wants " + colNames.length() + " values");
                for (int j = 0; j < colNames.length(); j++) {
                    JSONObject row = new JSONObject();
                    for (Iterator<String> keys = block.keys(); keys.hasNext(); ) {
                        String k = keys.next();
                        if (!k.equals(valueKey)) row.put(k, block.get(k));
                    }
                    row.put(rowKey, rowNames.getString(i)).put(colKey, colNames.getString(j)).put(valueKey, String.valueOf(cells.get(j)));
                    for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                        String k = keys.next();
                        row.put(k, extra.get(k));
                    }
                    out.put(row);
                }
            }
        }
        return out;
    }

    /** Adds each named table of data ({"cols":[...],"rows":[[...]]}) to r as an array of objects; null cells are left out, relative *_IMAGE paths get this server's URL. */
    private JSONObject withTables(JSONObject r, JSONObject data, String... names) throws Exception {
        for (String name : names) {
            JSONObject t = data.getJSONObject(name);
            JSONArray cols = t.getJSONArray("cols"), rows = t.getJSONArray("rows"), out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONArray cells = rows.getJSONArray(i);
                JSONObject row = new JSONObject();
                for (int c = 0; c < cols.length(); c++) {
                    if (cells.isNull(c)) continue;
                    String col = cols.getString(c);
                    Object v = cells.get(c);
                    row.put(col, col.endsWith("_IMAGE") && !v.toString().startsWith("http") ? url() + "/" + v : v);
                }
                out.put(row);
            }
            r.put(name, out);
        }
        return r;
    }

    private static void need(JSONObject req, String... keys) {
        List<String> missing = new ArrayList<>();
        for (String k : keys) if (req.isNull(k) || req.optString(k).trim().isEmpty()) missing.add(k);
        if (!missing.isEmpty()) throw new Refusal("Bad request: missing " + String.join(", ", missing));
    }

    private JSONObject user(String name) throws Exception {
        for (JSONObject u : users) if (u.getString("ClientName").equalsIgnoreCase(name)) return u;
        return null;
    }

    /** The registered user whose ClientId is the request's clientId, else a refusal. */
    private JSONObject client(JSONObject req) throws Exception {
        need(req, "clientId");
        String id = req.getString("clientId").trim();
        for (JSONObject u : users) if (u.getString("ClientId").equals(id)) return u;
        throw new Refusal("Unknown client " + id);
    }

    private static JSONObject status(boolean ok, String message) throws Exception {
        return new JSONObject().put("STATUS_TABLE", new JSONArray().put(new JSONObject().put("STATUS", ok ? "OK" : "FAIL").put("MESSAGE", message)));
    }

    private static String statusText(boolean ok, String message) {
        try {
            return status(ok, message).toString();
        } catch (Exception e) {
            return "{\"STATUS_TABLE\":[{\"STATUS\":\"FAIL\",\"MESSAGE\":\"Server error\"}]}";
        }
    }

    private static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }
}
