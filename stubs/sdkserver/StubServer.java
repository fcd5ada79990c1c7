/*
 * Stand-in for the SDK's own backend server, which can't be had: game init (game config with the
 * exit config and page URLs), accounts (login, visitor accounts, phone codes, registration),
 * event reports, pay orders with their pay page and order query, the float menu config, and the
 * small images and web pages the config names. The game settings come from games.json beside this
 * file; everything else (accounts, tokens, codes, orders, events) lives in memory and every answer
 * is worked out from what was sent and stored. Billing can't be had: an order stays unpaid until a
 * test calls markPaid. No SMS: an issued phone code is printed and readable through phoneCode.
 * Every JSON reply is {"code","msg","data"}; code 0 is success.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    public static final int DEFAULT_PORT = 18723;

    static final int CODE_OK = 0;
    static final int CODE_UNKNOWN_GAME = 1001;
    static final int CODE_BAD_INIT_DATA = 1002;
    static final int CODE_EMPTY_LOGIN = 1003;
    static final int CODE_NO_ACCOUNT = 1004;
    static final int CODE_WRONG_PASSWORD = 1005;
    static final int CODE_BAD_NAME = 1006;
    static final int CODE_BAD_PASSWORD = 1007;
    static final int CODE_ACCOUNT_EXISTS = 1008;
    static final int CODE_BAD_PHONE = 1010;
    static final int CODE_WRONG_CODE = 1011;
    static final int CODE_ORDER_REFUSED = 5014;
    static final int CODE_ORDER_UNPAID = 5015;
    static final int CODE_NO_ORDER = 5016;
    static final int CODE_NOT_FOUND = 404;

    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]{4,20}");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final JSONObject settings;
    private final SecureRandom random = new SecureRandom();
    private boolean verbose;

    /** Accounts by name. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** Logged-in accounts by token. */
    private final Map<String, Account> tokens = new HashMap<>();
    /** The code last issued to each phone. */
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();
    private int nextUid = 100001;
    private int nextOrder = 1;
    private String lastOrderNo;

    static final class Account {
        String uid;
        String name;
        String pwd;
        boolean visitor;
    }

    static final class Order {
        String no;
        String gameKey;
        Account account;
        String money;
        String cpOrderNo;
        String name;
        String ext;
        String roleName;
        String serverName;
        boolean paid;
    }

    private StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        settings = loadSettings(base);
        JSONArray seeded = settings.optJSONArray("accounts");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            newAccount(seeded.optJSONObject(i).optString("uname"), seeded.optJSONObject(i).optString("pwd"), false);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 and the given port. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server by itself: {@code java sdkserver.StubServer [port]} (or -Dstub.port=PORT). */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer stub = start(port);
        stub.verbose = true;
        System.out.println("SDK stand-in server listening on " + stub.baseUrl() + "/ (game keys: "
                + stub.settings.getJSONObject("games").names() + "); Ctrl+C stops it");
        Thread.currentThread().join();
    }

    // ---- test hooks ----

    public String baseUrl() {
        return base;
    }

    /** The code last issued to the phone (no SMS here), or null. */
    public synchronized String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** Billing can't be had: only a test marks an order paid. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        order.paid = true;
    }

    /** The number of the last order placed, or null. */
    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** What the server stored for an order (no, user, money, cp order number, name, ext, state), or null. */
    public synchronized Map<String, String> order(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("no", order.no);
        map.put("game_key", order.gameKey);
        map.put("uid", order.account.uid);
        map.put("uname", order.account.name);
        map.put("money", order.money);
        map.put("order_no", order.cpOrderNo);
        map.put("order_name", order.name);
        map.put("ext", order.ext);
        map.put("status", order.paid ? "paid" : "unpaid");
        return map;
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + path + " " + params.keySet());
            }
            if (path.startsWith("/img/")) {
                serveImage(exchange, path.substring("/img/".length()));
            } else if (path.startsWith("/page/")) {
                servePage(exchange, path.substring("/page/".length()));
            } else if (path.equals("/pay/page")) {
                servePayPage(exchange, params.get("no"));
            } else {
                JSONObject reply;
                synchronized (this) {
                    reply = route(path, params);
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject route(String path, Map<String, String> p) throws JSONException {
        if (path.equals("/pay/query")) {
            return payQuery(p);
        }
        JSONObject games = settings.getJSONObject("games");
        // a game key given as text stands for the game under that other key
        Object entry = games.opt(p.getOrDefault("game_key", ""));
        JSONObject game = entry instanceof String ? games.optJSONObject((String) entry) : (JSONObject) entry;
        switch (path) {
            case "/sdk/init":
            case "/user/login":
            case "/user/visitor":
            case "/user/phone_code":
            case "/user/register":
            case "/user/register_phone":
            case "/event/report":
            case "/pay/order":
            case "/float/config":
                if (game == null) {
                    return reply(CODE_UNKNOWN_GAME, "游戏不存在：" + p.getOrDefault("game_key", ""), null);
                }
                break;
            default:
                return reply(CODE_NOT_FOUND, "接口不存在：" + path, null);
        }
        switch (path) {
            case "/sdk/init":
                return init(game, p);
            case "/user/login":
                return login(p);
            case "/user/visitor":
                return visitor();
            case "/user/phone_code":
                return phoneCode(p);
            case "/user/register":
                return registerByName(p);
            case "/user/register_phone":
                return registerByPhone(p);
            case "/event/report":
                return event(p);
            case "/pay/order":
                return payOrder(p);
            default:
                return reply(CODE_OK, "ok", game.getJSONObject("float_menu"));
        }
    }

    // ---- routes ----

    private JSONObject init(JSONObject game, Map<String, String> p) throws JSONException {
        String data = p.getOrDefault("init_data", "").trim();
        if (data.isEmpty()) {
            return reply(CODE_BAD_INIT_DATA, "初始化数据为空", null);
        }
        try {
            new JSONObject(data);
        } catch (JSONException e) {
            return reply(CODE_BAD_INIT_DATA, "初始化数据格式错误", null);
        }
        JSONObject config = new JSONObject(game.getJSONObject("config").toString());
        // the exit games travel as JSON text, as the SDK's exit config parser reads them
        JSONObject exit = config.optJSONObject("exit_config");
        if (exit != null) {
            for (Iterator<String> keys = exit.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.startsWith("app_game_") && exit.optJSONObject(key) != null) {
                    exit.put(key, exit.getJSONObject(key).toString());
                }
            }
        }
        return reply(CODE_OK, "初始化成功", config);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("uname", "");
        String pwd = p.getOrDefault("pwd", "");
        if (name.isEmpty() || pwd.isEmpty()) {
            return reply(CODE_EMPTY_LOGIN, "账号或密码不能为空", null);
        }
        Account account = accounts.get(name);
        if (account == null) {
            return reply(CODE_NO_ACCOUNT, "账号不存在", null);
        }
        if (!account.pwd.equals(pwd)) {
            return reply(CODE_WRONG_PASSWORD, "密码错误", null);
        }
        return reply(CODE_OK, "登录成功", session(account, false));
    }

    private JSONObject visitor() throws JSONException {
        String name;
        do {
            name = "yk" + (100000 + random.nextInt(900000));
        } while (accounts.containsKey(name));
        Account account = newAccount(name, randomText(8), true);
        JSONObject data = session(account, true);
        data.put("pwd", account.pwd);
        return reply(CODE_OK, "游客账号创建成功", data);
    }

    private JSONObject phoneCode(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("phone", "");
        if (!PHONE.matcher(phone).matches()) {
            return reply(CODE_BAD_PHONE, "手机号格式不正确", null);
        }
        if (accounts.containsKey(phone)) {
            return reply(CODE_ACCOUNT_EXISTS, "该手机号已注册", null);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        phoneCodes.put(phone, code);
        System.out.println("[StubServer] phone code for " + phone + ": " + code);
        return reply(CODE_OK, "验证码已发送", new JSONObject().put("phone", phone));
    }

    private JSONObject registerByName(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("uname", "");
        String pwd = p.getOrDefault("pwd", "");
        JSONObject refused = checkNewAccount(name, pwd);
        if (refused != null) {
            return refused;
        }
        if (!NAME.matcher(name).matches()) {
            return reply(CODE_BAD_NAME, "账号需为4-20位字母、数字或下划线", null);
        }
        return reply(CODE_OK, "注册成功", session(newAccount(name, pwd, false), true));
    }

    private JSONObject registerByPhone(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("phone", "");
        String code = p.getOrDefault("code", "");
        String pwd = p.getOrDefault("pwd", "");
        if (!PHONE.matcher(phone).matches()) {
            return reply(CODE_BAD_PHONE, "手机号格式不正确", null);
        }
        if (code.isEmpty() || !code.equals(phoneCodes.get(phone))) {
            return reply(CODE_WRONG_CODE, "验证码错误", null);
        }
        JSONObject refused = checkNewAccount(phone, pwd);
        if (refused != null) {
            return refused;
        }
        phoneCodes.remove(phone);
        return reply(CODE_OK, "注册成功", session(newAccount(phone, pwd, false), true));
    }

    private JSONObject checkNewAccount(String name, String pwd) throws JSONException {
        if (name.isEmpty() || pwd.isEmpty()) {
            return reply(CODE_EMPTY_LOGIN, "账号或密码不能为空", null);
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return reply(CODE_BAD_PASSWORD, "密码需为6-20位", null);
        }
        if (accounts.containsKey(name)) {
            return reply(CODE_ACCOUNT_EXISTS, "账号已存在", null);
        }
        return null;
    }

    private JSONObject event(Map<String, String> p) throws JSONException {
        events.add(p.get("game_key") + ":" + p.getOrDefault("event", ""));
        return reply(CODE_OK, "ok", new JSONObject().put("count", events.size()));
    }

    private JSONObject payOrder(Map<String, String> p) throws JSONException {
        Account account = tokens.get(p.getOrDefault("token", ""));
        if (account == null) {
            return reply(CODE_ORDER_REFUSED, "用户未登录或登录已失效，请重新登录", null);
        }
        String money = p.getOrDefault("money", "");
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return reply(CODE_ORDER_REFUSED, "支付金额无效：" + money, null);
        }
        Order order = new Order();
        order.no = String.format("SJ%d%06d", System.currentTimeMillis() / 1000, nextOrder++);
        order.gameKey = p.get("game_key");
        order.account = account;
        order.money = money;
        order.cpOrderNo = p.getOrDefault("order_no", "");
        order.name = p.getOrDefault("order_name", "");
        order.ext = p.getOrDefault("order_ext", "");
        order.roleName = p.getOrDefault("role_name", "");
        order.serverName = p.getOrDefault("server_name", "");
        orders.put(order.no, order);
        lastOrderNo = order.no;
        JSONObject data = new JSONObject()
                .put("no", order.no)
                .put("ext", order.ext)
                .put("url", base + "/pay/page?no=" + order.no);
        return reply(CODE_OK, "下单成功", data);
    }

    private JSONObject payQuery(Map<String, String> p) throws JSONException {
        Order order = orders.get(p.getOrDefault("no", ""));
        if (order == null) {
            return reply(CODE_NO_ORDER, "订单不存在", null);
        }
        if (!order.paid) {
            return reply(CODE_ORDER_UNPAID, "订单未支付", new JSONObject().put("no", order.no).put("status", "unpaid"));
        }
        return reply(CODE_OK, "支付成功", new JSONObject().put("no", order.no).put("status", "paid")
                .put("money", order.money));
    }

    // ---- pages and images ----

    private void servePayPage(HttpExchange exchange, String no) throws IOException {
        Order order;
        synchronized (this) {
            order = no == null ? null : orders.get(no);
        }
        if (order == null) {
            sendHtml(exchange, 404, "支付", "<p>订单不存在</p>");
            return;
        }
        String query = base + "/pay/query?no=" + order.no;
        String body = "<p>订单号：" + esc(order.no) + "</p>"
                + "<p>商品：" + esc(order.name) + "</p>"
                + "<p>金额：" + esc(order.money) + " 元</p>"
                + "<p>角色：" + esc(order.roleName) + "（" + esc(order.serverName) + "）</p>"
                + "<p>状态：" + (order.paid ? "已支付" : "未支付") + "</p>"
                + "<p>本服务器不能收款，订单保持未支付。</p>"
                + "<button onclick=\"window.webjs.payQuery('" + query + "')\">查询支付结果</button> "
                + "<button onclick=\"window.webjs.payClose()\">取消支付</button>";
        sendHtml(exchange, 200, "支付", body);
    }

    private void servePage(HttpExchange exchange, String name) throws IOException {
        JSONObject page = settings.optJSONObject("pages").optJSONObject(name);
        if (page == null) {
            sendHtml(exchange, 404, "404", "<p>页面不存在</p>");
            return;
        }
        sendHtml(exchange, 200, page.optString("title"), "<p>" + esc(page.optString("body")) + "</p>");
    }

    private void serveImage(HttpExchange exchange, String file) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        JSONObject image = settings.optJSONObject("images").optJSONObject(name);
        if (image == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(image.optInt("width", 48), image.optInt("height", 48),
                BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(image.optString("color", "#808080")).getRGB();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private void sendHtml(HttpExchange exchange, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private Account newAccount(String name, String pwd, boolean visitor) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.name = name;
        account.pwd = pwd;
        account.visitor = visitor;
        accounts.put(name, account);
        return account;
    }

    /** A new token for the account; the data a login or registration answers with. */
    private JSONObject session(Account account, boolean isReg) throws JSONException {
        String token = randomText(32);
        tokens.put(token, account);
        return new JSONObject()
                .put("uid", account.uid)
                .put("uname", account.name)
                .put("vname", account.name)
                .put("token", token)
                .put("is_reg", isReg)
                .put("is_visitor", account.visitor);
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    /** Query-string and form-body params. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static JSONObject loadSettings(String base) throws IOException {
        byte[] bytes;
        try (InputStream in = StubServer.class.getResourceAsStream("games.json")) {
            bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/sdkserver/games.json"));
        }
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8).replace("{base}", base));
        } catch (JSONException e) {
            throw new IOException("bad games.json", e);
        }
    }
}
