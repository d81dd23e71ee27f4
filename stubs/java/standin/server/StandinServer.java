// Stand-in for the broker's trading server (not the broker's code). It serves on 127.0.0.1 the REST
// calls of unnamed/TradingApi.kt, the server list, the IP-location call, RSS news, the APK download
// and e-shop images, from the in-memory state of Broker, and publishes price ticks and client
// events on the local Redis.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import redis.clients.jedis.Jedis;
import standin.server.Wire.Fail;

public final class StandinServer {
    final Broker broker = new Broker();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private java.util.concurrent.ExecutorService workers;
    private ScheduledExecutorService timer;
    private Jedis jedis;
    private int redisPort;
    private long tickMillis = 1000;

    public StandinServer() {
        Routes.install(this);
    }

    /** Serves on 127.0.0.1 (port 0 takes a free one); no Redis. */
    public StandinServer start(int port) throws IOException {
        return start(port, 0);
    }

    /** Serves on 127.0.0.1 and, when redisPort is above 0, publishes on the Redis at 127.0.0.1:redisPort. */
    public StandinServer start(int port, int redisPort) throws IOException {
        this.redisPort = redisPort;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        workers = Executors.newFixedThreadPool(4);
        http.setExecutor(workers);
        http.start();
        broker.base = baseUrl();
        broker.redis = redisPort > 0 ? "127.0.0.1:" + redisPort : "";
        broker.settings.putIfAbsent("androidURL", broker.base + "download/app.apk");
        if (tickMillis > 0) {
            timer = Executors.newSingleThreadScheduledExecutor();
            timer.scheduleAtFixedRate(() -> publishTick(), tickMillis, tickMillis, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    public void stop() {
        if (timer != null) timer.shutdownNow();
        if (http != null) http.stop(0);
        if (workers != null) workers.shutdownNow();
        synchronized (this) {
            if (jedis != null) jedis.close();
            jedis = null;
        }
    }

    /** Milliseconds between price steps; 0 keeps prices still unless a test moves them. Set before start. */
    public StandinServer tickEvery(long millis) {
        tickMillis = millis;
        return this;
    }

    /** The base URL the app's API client takes (ends in "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Moves every price one step and publishes the ticks (what the timer does). */
    public void publishTick() {
        List<Broker.Sym> moved;
        synchronized (broker) {
            moved = broker.tick();
        }
        publish(moved);
    }

    /** Sets one symbol's bid and ask, fills what the new price reaches and publishes the tick. */
    public void publishTick(int symbolId, double bid, double ask) {
        Broker.Sym s;
        synchronized (broker) {
            s = broker.setPrice(symbolId, bid, ask);
        }
        publish(List.of(s));
    }

    /** The current two-factor code of an account (what its authenticator app would show: of the secret last set up). */
    public String twoFactorCode(String userName) {
        synchronized (broker) {
            Broker.Account a = broker.byName(userName);
            return Broker.totp(a.pendingSecret.isEmpty() ? a.secret : a.pendingSecret, 0);
        }
    }

    /** The e-mail verification or password-reset token last sent to an address. */
    public String mailedToken(String email) {
        synchronized (broker) {
            for (Broker.Account a : broker.accounts.values()) {
                if (a.email.equalsIgnoreCase(email)) return a.resetToken.isEmpty() ? a.verifyToken : a.resetToken;
            }
            return null;
        }
    }

    /** Opens a demo account under the office, as the back office would, for a test that changes or deletes it. */
    public void addAccount(String userName, String password) {
        synchronized (broker) {
            broker.account(String.valueOf(broker.newId()), "1", userName, password, 1000);
        }
    }

    /** An account's profile as the server holds it (name, e-mail, country, two-factor, ...); null when none. */
    public Map<String, String> profile(String userName) {
        synchronized (broker) {
            Broker.Account a = broker.byName(userName);
            if (a == null) return null;
            Map<String, String> out = new LinkedHashMap<>();
            for (var e : a.profile().entrySet()) out.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            return out;
        }
    }

    /** Whether an account's password is this one. */
    public boolean passwordIs(String userName, String password) {
        synchronized (broker) {
            return broker.byName(userName).password.equals(password);
        }
    }

    /** The messaging token an account's app last sent (empty when none came). */
    public String deviceToken(String userName) {
        synchronized (broker) {
            return broker.byName(userName).deviceToken;
        }
    }

    /** Sends a mail from one account to another, as the back office would; the receiver's app is told. */
    public void mail(String fromUser, String toUser, String subject, String body) {
        synchronized (broker) {
            Broker.Account to = broker.byName(toUser);
            broker.mailEvent(to, broker.mail(broker.byName(fromUser).id, to.id, subject, body));
        }
        publish(List.of());
    }

    /** The mails an account sent or received, one line each: "sender>receiver subject (read|unread)". */
    public List<String> mails(String userName) {
        synchronized (broker) {
            String id = broker.byName(userName).id;
            List<String> out = new ArrayList<>();
            for (Broker.Mail m : broker.mails.values()) {
                if (!m.to.equals(id) && !m.from.equals(id)) continue;
                out.add(broker.user(m.from).userName + ">" + broker.user(m.to).userName + " " + m.subject
                        + (m.read ? " (read)" : " (unread)"));
            }
            return out;
        }
    }

    /** The e-shop orders recorded so far, as JSON texts, oldest first. */
    public List<String> checkouts() {
        synchronized (broker) {
            List<String> out = new ArrayList<>();
            for (JsonObject o : broker.checkouts) out.add(o.toString());
            return out;
        }
    }

    /** Opens a position at market for an account (by id), as the broker's dealing desk would; its ticket. */
    public long openPosition(String accountId, int symbolId, boolean buy, double amount) {
        long ticket;
        synchronized (broker) {
            ticket = broker.open(accountId, symbolId, buy ? Broker.BUY : Broker.SELL, amount, "Dealer").id;
        }
        publish(List.of());
        return ticket;
    }

    /** Closes every open position of an account (by id) at market and cancels its orders, as the dealing desk would. */
    public void closeAll(String accountId) {
        synchronized (broker) {
            for (Broker.Position p : new ArrayList<>(broker.positions.values())) {
                if (p.userId.equals(accountId)) broker.close(p, p.open(), broker.closePrice(p), "Dealer");
            }
            for (Broker.Order o : new ArrayList<>(broker.orders.values())) if (o.userId.equals(accountId)) broker.cancel(o);
        }
        publish(List.of());
    }

    /** An account's (by id) "positions", "orders" (entry and SL/TP) or "alerts" as the API lists them, a JSON array. */
    public String records(String kind, String accountId) {
        synchronized (broker) {
            int id = Integer.parseInt(accountId);
            java.util.Collection<? extends Wire.Json> all = kind.equals("positions") ? broker.positions.values()
                    : kind.equals("orders") ? broker.orders.values() : broker.alerts.values();
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (Wire.Json j : all) {
                JsonObject o = j.json();
                if (o.get("userId").getAsInt() == id) out.add(o);
            }
            return out.toString();
        }
    }

    /** Changes a public setting (e.g. androidBuild), as the broker's back office would; tells every client. */
    public void setting(String key, String value) {
        synchronized (broker) {
            broker.settings.put(key, value);
            JsonObject m = Wire.obj("FUNCTION_TOKEN", "63", "AFFECTED_ID", "0", "data", Wire.obj("key", key, "value", value));
            broker.outbox.add(new String[] {"clients_reflection", m.toString()});
        }
        publish(List.of());
    }

    /** Pays money into an account's balance, as the broker's back office would: a history row, and its app is told. */
    public void deposit(String userName, double amount, String comment) {
        synchronized (broker) {
            Broker.Account a = broker.byName(userName);
            a.balance += amount;
            broker.hist(a.id, Broker.H_MONEY, "Deposit", 0, 0, 0, 0, 0, comment, 0).amount = amount;
            broker.event(a.id, 13, Wire.obj("", "2", "trxAmount", amount));
        }
        publish(List.of());
    }

    /** Moves money (moneyType 2: credit) from one account to another, as the sender's app would; both apps are told. */
    public void transfer(String fromUser, String toUser, double amount, int moneyType, String comment) {
        synchronized (broker) {
            broker.transfer(broker.byName(fromUser), broker.byName(toUser), amount, moneyType, comment);
        }
        publish(List.of());
    }

    /** An account's balance. */
    public double balance(String userName) {
        synchronized (broker) {
            return broker.byName(userName).balance;
        }
    }

    /** Files a pending money request of a kind (cash, deposit or loan) for an account, as its user's app would. */
    public void request(String userName, String kind, double amount, String comment) {
        synchronized (broker) {
            broker.request(kind, Integer.parseInt(broker.byName(userName).id), amount, comment, System.currentTimeMillis());
        }
    }

    /** An account's money requests of a kind (cash, deposit or loan), as the JSON the app is sent. */
    public List<String> requests(String userName, String kind) {
        List<String> out = new ArrayList<>();
        synchronized (broker) {
            String id = broker.byName(userName).id;
            for (Broker.Request r : broker.requests.values()) {
                if (r.kind.equals(kind) && String.valueOf(r.userId).equals(id)) out.add(r.json().toString());
            }
        }
        return out;
    }

    private void publish(List<Broker.Sym> syms) {
        List<String[]> out = new ArrayList<>();
        synchronized (broker) {
            if (!syms.isEmpty()) {
                com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
                for (Broker.Sym s : syms) arr.add(s.tick());
                out.add(new String[] {"messageQueue", arr.toString()});
            }
            out.addAll(broker.outbox);
            broker.outbox.clear();
        }
        if (redisPort <= 0 || out.isEmpty()) return;
        synchronized (this) {
            // Each message is published once. Only a connection that could not be made (new Jedis connects) is
            // tried again: a PUBLISH that failed once sent (a reply slower than the client's timeout) may have
            // reached Redis and its subscribers, and sent again it would be delivered twice (a client event such as
            // a balance change would be taken twice). The next message goes on a new connection.
            for (String[] m : out) {
                for (int attempt = 0; attempt < 2; attempt++) {
                    boolean sent = false;
                    try {
                        if (jedis == null) jedis = new Jedis("127.0.0.1", redisPort);
                        sent = true;
                        jedis.publish(m[0], m[1]);
                        break;
                    } catch (RuntimeException e) {
                        if (jedis != null) jedis.close();
                        jedis = null;
                        if (sent) break;
                    }
                }
            }
        }
    }

    // ---- HTTP ----

    interface Handler {
        Object handle(Call c) throws IOException;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    void route(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), h));
    }

    /** A reply that is not the JSON envelope: a content type and the bytes. */
    record Raw(String type, byte[] bytes) {
        Raw(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A successful envelope with a message of its own. */
    record Said(Object data, String message) {
    }

    /** One request: its path groups, query, body and the caller's account. */
    final class Call {
        final HttpExchange ex;
        final Matcher path;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonElement body;

        Call(HttpExchange ex, Matcher path, String body) {
            this.ex = ex;
            this.path = path;
            this.body = Wire.parse(body);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
        }

        String group(int i) {
            return dec(path.group(i));
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String token() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h == null ? "" : h.replaceFirst("(?i)^Bearer\\s*", "").trim();
        }

        /** The logged-in account of the bearer token. */
        Broker.Account me() {
            String id = broker.tokens.get(token());
            if (id == null) throw new Fail(401, "Unauthorized");
            return broker.user(id);
        }

        /** An account the caller may act on: itself or one below it. */
        Broker.Account account(String id) {
            Broker.Account a = broker.user(id);
            if (!broker.tree(me()).contains(a)) throw new Fail(403, "Access denied");
            broker.acting.put(me().id, a.id);
            return a;
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getRawPath();
        int status = 200;
        Object out;
        try {
            out = dispatch(ex, path, body);
        } catch (Fail f) {
            status = f.status;
            out = error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = error(400, "Bad request: " + e);
        }
        if (out instanceof Raw raw) {
            reply(ex, status, raw.type(), raw.bytes());
        } else {
            reply(ex, status, "application/json; charset=utf-8",
                    Wire.tree(out).toString().getBytes(StandardCharsets.UTF_8));
        }
        List<Broker.Sym> traded;
        synchronized (broker) {
            traded = new ArrayList<>(broker.touched);
            broker.touched.clear();
        }
        publish(traded);
    }

    private Object dispatch(HttpExchange ex, String path, String body) throws IOException {
        boolean known = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!r.method.equals(ex.getRequestMethod())) continue;
            Object data;
            synchronized (broker) {
                data = r.handler.handle(new Call(ex, m, body));
            }
            if (data instanceof Raw) return data;
            if (data instanceof Said s) return envelope(s.data(), s.message());
            return envelope(data, "");
        }
        throw new Fail(known ? 405 : 404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
    }

    static JsonObject envelope(Object data, String message) {
        return Wire.obj("data", data, "httpStatus", 200, "success", true, "message", message,
                "timestamp", System.currentTimeMillis());
    }

    static JsonObject error(int status, String message) {
        return Wire.obj("data", null, "httpStatus", status, "success", false, "message", message,
                "timestamp", System.currentTimeMillis());
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(bos)) {
            z.putNextEntry(new java.util.zip.ZipEntry(name));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bos.toByteArray();
    }

    /**
     * Start command: {@code java -cp <classes:gson:jedis> standin.server.StandinServer HTTP_PORT REDIS_PORT}.
     * REDIS_PORT 0 (or none) publishes nothing. Prints the base URL and runs until killed.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int redis = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandinServer s = new StandinServer().start(port, redis);
        System.out.println("stand-in trading server at " + s.baseUrl()
                + (redis > 0 ? " publishing on redis 127.0.0.1:" + redis : ""));
    }
}
