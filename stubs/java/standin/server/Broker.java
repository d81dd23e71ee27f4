// Stand-in for the broker's trading server (not the broker's code): its in-memory state.
package standin.server;

import static standin.server.Wire.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import standin.server.Wire.Fail;
import standin.server.Wire.Json;

/**
 * Accounts in a tree, symbols whose prices move, positions, entry and SL/TP orders, history,
 * alerts, money requests, mails and the e-shop. Every figure is worked out from this state; the
 * events a change causes are queued in outbox as (Redis channel, message) for the server to publish.
 */
final class Broker {
    static final int BUY = 1;
    static final int SELL = 2;
    static final int SLTP = 5;
    static final int H_OPEN = 1, H_CLOSE = 2, H_MONEY = 3, H_ENTRY = 4, H_SLTP = 5;
    /** Lots a single deal may have unless its symbol says less (the currency policy tells the app the same). */
    static final double MIN_DEAL = 0.01, MAX_DEAL = 50;

    final Random random = new Random(42);
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<Integer, Sym> symbols = new LinkedHashMap<>();
    final Map<Long, Position> positions = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Hist> history = new ArrayList<>();
    final Map<Long, Alert> alerts = new LinkedHashMap<>();
    final Map<Long, Request> requests = new LinkedHashMap<>();
    final Map<Long, Mail> mails = new LinkedHashMap<>();
    final List<JsonObject> checkouts = new ArrayList<>();
    final List<String[]> outbox = new ArrayList<>();
    /** The account each login's app last acted on, by login id. */
    final Map<String, String> acting = new LinkedHashMap<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final List<Json> banks = new ArrayList<>();
    final List<Json> branches = new ArrayList<>();
    final List<Souk> souk = new ArrayList<>();
    /** Symbols a trade touched since the server last published their ticks. */
    final java.util.Set<Sym> touched = new java.util.LinkedHashSet<>();
    /** This server's base URL and its Redis "host:port" (empty: none), for the server list. */
    String base = "http://127.0.0.1/", redis = "";
    private long nextId = 1000;

    Broker() {
        Account office = account("1", "0", "office", "office123", 0);
        office.demo = false;
        // The office grants credit to other accounts by credit transfers.
        office.credit = 100000;
        account("2", "1", "demo", "demo123", 10000);
        account("3", "2", "demo.a", "demo123", 5000);
        account("4", "2", "demo.b", "demo123", 2500);
        account("5", "1", "secure", "secure123", 8000).twoFactor = true;
        account("6", "1", "other", "other123", 1000);
        account("7", "1", "fresh", "fresh123", 1000).forceChangePW = true;
        account("8", "1", "renew", "renew123", 1000).forceChangePW = true;
        // A physical account: it holds what it buys and sells only from that.
        account("9", "1", "phys", "phys123", 5000).tradingType = 2;
        folder(1, 0, "All");
        folder(100, 1, "Forex");
        folder(200, 1, "Metals");
        folder(300, 1, "Indices");
        symbol(11, 100, "EURUSD", "Euro / US Dollar", 5, 100000, 1.0850, 0.00012, 1);
        symbol(12, 100, "GBPUSD", "Pound / US Dollar", 5, 100000, 1.2700, 0.00015, 1);
        symbol(13, 100, "AUDUSD", "Australian Dollar / US Dollar", 5, 100000, 0.6600, 0.00014, 1);
        // AUDUSD deals are limited to 0.2 lots: a larger order goes in several deals.
        symbols.get(13).maxDeal = 0.2;
        symbol(21, 200, "XAUUSD", "Gold / US Dollar", 2, 100, 2350.00, 0.35, 2);
        symbol(22, 200, "XAGUSD", "Silver / US Dollar", 3, 5000, 28.500, 0.025, 2);
        symbol(31, 300, "US30", "Dow Jones 30", 1, 1, 39000.0, 3.0, 5);
        settings.put("ClientPublicNews", "Markets open 24/5 on this server");
        settings.put("termsVersion", "1");
        settings.put("supportEmail", "support@127.0.0.1");
        settings.put("androidBuild", "2.1.40");
        settings.put("enableEditProfile", "true");
        settings.put("disableSLTPOnEntry", "false");
        banks.add(() -> obj("id", 1, "name", "First Bank", "details", "IBAN 0001", "bankImageUrl", "", "enable", true));
        banks.add(() -> obj("id", 2, "name", "Second Bank", "details", "IBAN 0002", "bankImageUrl", "", "enable", true));
        branches.add(() -> obj("id", 1, "name", "Head Office", "address", "Main Street 1", "enable", true));
        branches.add(() -> obj("id", 2, "name", "City Branch", "address", "Market Square 5", "enable", true));
        souk.add(new Souk(1, "Gold bar 10 g", "GB10", 21, 10 / 31.1035, 50, 15, 10, 5, 1));
        souk.add(new Souk(2, "Gold coin 8 g", "GC8", 21, 8 / 31.1035, 40, 12, 10, 5, 2));
        souk.add(new Souk(3, "Silver bar 1 kg", "SB1K", 22, 1000 / 31.1035, 30, 20, 15, 5, 1).factor(32));
        mail("1", "2", "Welcome", "Your demo account is ready.");
        past();
    }

    // ---- set-up ----

    Account account(String id, String parent, String name, String pw, double balance) {
        Account a = new Account();
        a.id = id;
        a.parentId = parent;
        a.userName = name;
        a.password = pw;
        a.firstName = name.substring(0, 1).toUpperCase() + name.substring(1);
        a.lastName = "Trader";
        a.email = name + "@127.0.0.1";
        a.balance = balance;
        a.secret = base32(("stand-in " + id).getBytes());
        if (accounts.containsKey(parent)) accounts.get(parent).holdsOthers = true;
        accounts.put(id, a);
        return a;
    }

    private void folder(int id, int parent, String name) {
        Sym s = new Sym();
        s.id = id;
        s.parentId = parent;
        s.type = 2;
        s.name = s.description = name;
        symbols.put(id, s);
    }

    private void symbol(int id, int parent, String name, String desc, int digits, double contract,
                        double price, double spread, double marginPct) {
        Sym s = new Sym();
        s.id = id;
        s.parentId = parent;
        s.type = 1;
        s.name = name;
        s.description = desc;
        s.digits = digits;
        s.contract = contract;
        s.spread = spread;
        s.marginPct = marginPct;
        s.close = Wire.round(price * 0.997, digits);
        s.bid = s.open = s.high = s.low = Wire.round(price, digits);
        long t = System.currentTimeMillis() - 300 * 60_000L;
        for (int i = 0; i < 300; i++, t += 60_000L) {
            s.record(t, s.bid = walk(s, 0.0004));
            s.high = Math.max(s.high, s.bid);
            s.low = Math.min(s.low, s.bid);
        }
        symbols.put(id, s);
    }

    /** The bid after a random step; a step moves it by one point at least, as a tick is a change of price. */
    private double walk(Sym s, double sigma) {
        double next = Wire.round(s.bid * (1 + random.nextGaussian() * sigma), s.digits);
        return next != s.bid ? next : Wire.round(s.bid + (random.nextBoolean() ? 1 : -1) * Math.pow(10, -s.digits), s.digits);
    }

    long newId() {
        return ++nextId;
    }

    // ---- accounts ----

    Account byName(String name) {
        for (Account a : accounts.values()) if (a.userName.equalsIgnoreCase(name.trim())) return a;
        return null;
    }

    Account user(String id) {
        Account a = accounts.get(id);
        if (a == null) throw new Fail(404, "User not found");
        return a;
    }

    /** The account and every account below it. */
    List<Account> tree(Account top) {
        List<Account> out = new ArrayList<>();
        out.add(top);
        for (int i = 0; i < out.size(); i++) {
            for (Account a : accounts.values()) if (a.parentId.equals(out.get(i).id)) out.add(a);
        }
        return out;
    }

    /** The login check (name, password, then the two-factor code when the account has one); a new token. */
    String login(String name, String password, String code) {
        Account a = byName(name);
        if (a == null || !a.verified) throw new Fail(400, "username is not registered");
        if (!a.password.equals(password)) throw new Fail(400, "Invalid username or password");
        if (a.locked) throw new Fail(400, "Account is locked");
        if (a.twoFactor && code == null) throw new Fail(400, "Required OTP verification");
        if (a.twoFactor && !code.trim().equals(totp(a.secret, 0)) && !code.trim().equals(totp(a.secret, -1))) {
            throw new Fail(400, "Invalid OTP");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.id);
        a.redisKey = token.substring(0, 8);
        return token;
    }

    JsonObject session(Account a, String token) {
        return obj("id", a.id, "parentId", a.parentId, "firstName", a.firstName, "lastName", a.lastName,
                "userTypeId", "2", "serverGmtOffset", "0", "gmtOffset", "0", "userName", a.userName,
                "termsAccepted", a.termsAccepted, "demo", a.demo, "forceChangePW", a.forceChangePW,
                "forceChangePw", a.forceChangePW, "isMultiSession", false, "amountScaleValue", 2,
                "token", token, "canTransferMoney", true, "canTransferPosition", true,
                "creditLoanPercentage", 50, "enableCashDelivery", true, "enableDepositRequest", true,
                "redisKey", a.redisKey, "userCurrencyId", "1",
                "twoFactorAuthenticationEnabled", a.twoFactor, "quotesOnly", a.quotesOnly, "bankDetails", "");
    }

    /** RFC 6238 code (30 s steps, 6 digits) of a base32 secret; step -1 is the previous one. */
    static String totp(String secret, int step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unbase32(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000 + step).array());
            int o = h[h.length - 1] & 15;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String B32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    static String base32(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buf = 0, bits = 0;
        for (byte b : data) {
            buf = (buf << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) sb.append(B32.charAt((buf >> (bits -= 5)) & 31));
        }
        if (bits > 0) sb.append(B32.charAt((buf << (5 - bits)) & 31));
        return sb.toString();
    }

    /**
     * Unlike strict RFC 4648 decoding, any character outside the alphabet is skipped rather than
     * rejected. This drops "=" padding, spaces and the digits 0, 1, 8 and 9, and lowercase input
     * passes through toUpperCase. Any final bits short of a byte are discarded.
     */
    static byte[] unbase32(String s) {
        ByteBuffer out = ByteBuffer.allocate(s.length() * 5 / 8 + 1);
        int buf = 0, bits = 0;
        for (char c : s.toUpperCase().toCharArray()) {
            int v = B32.indexOf(c);
            if (v < 0) continue;
            buf = (buf << 5) | v;
            bits += 5;
            if (bits >= 8) out.put((byte) (buf >> (bits -= 8)));
        }
        byte[] r = new byte[out.position()];
        out.flip().get(r);
        return r;
    }

    // ---- prices ----

    Sym sym(int id) {
        Sym s = symbols.get(id);
        if (s == null || s.type != 1) throw new Fail(400, "Unknown symbol " + id);
        return s;
    }

    /** Moves every price one step, then fills the orders and alerts the new prices reach. */
    List<Sym> tick() {
        List<Sym> moved = new ArrayList<>();
        for (Sym s : symbols.values()) {
            if (s.type != 1) continue;
            s.bid = walk(s, 0.00005);
            s.high = Math.max(s.high, s.bid);
            s.low = Math.min(s.low, s.bid);
            s.record(System.currentTimeMillis(), s.bid);
            moved.add(s);
        }
        settle();
        return moved;
    }

    /** Sets a symbol's prices (tests and the timer both end here), then settles orders and alerts. */
    Sym setPrice(int id, double bid, Double ask) {
        Sym s = sym(id);
        s.bid = Wire.round(bid, s.digits);
        if (ask != null) s.spread = Math.max(0, ask - bid);
        s.high = Math.max(s.high, s.bid);
        s.low = Math.min(s.low, s.bid);
        s.record(System.currentTimeMillis(), s.bid);
        settle();
        return s;
    }

    private void settle() {
        for (Order o : new ArrayList<>(orders.values())) {
            Sym s = symbols.get(o.symbolId);
            if (o.type == SLTP) {
                Position p = positions.get(o.positionId);
                if (p == null) {
                    orders.remove(o.id);
                    continue;
                }
                stopOut(p, o);
            } else if (o.expiry > 0 && o.expiry < System.currentTimeMillis()) {
                orders.remove(o.id);
                hist(o.userId, H_ENTRY, entryKind(o.type), o.symbolId, o.amount, o.price, 0, 0, "Cancelled (expired)", o.id).stops(o.sl, o.tp, true);
                event(o.userId, 49, obj("orderID", o.id));
            } else {
                double px = o.type <= 2 ? s.ask() : s.bid;
                boolean hit = (o.type == 1 || o.type == 4) ? px <= o.price : px >= o.price;
                if (hit) {
                    orders.remove(o.id);
                    hist(o.userId, H_ENTRY, entryKind(o.type), o.symbolId, o.amount, o.price, 0, 0, "Filled", o.id).stops(o.sl, o.tp, true);
                    Position p = open(o.userId, o.symbolId, o.type <= 2 ? BUY : SELL, o.amount, "Entry #" + o.id);
                    // The order's SL and TP stand unchecked: a level the price jumped past closes the position at once.
                    if (o.sl > 0 || o.tp > 0) stopOut(p, setSltp(p, o.sl, o.tp, ""));
                }
            }
        }
        for (Alert a : alerts.values()) {
            if (!a.enable) continue;
            Sym s = symbols.get(a.symbolId);
            long now = System.currentTimeMillis();
            boolean hit;
            if (a.frequency > 0) {
                hit = a.hitAt + a.frequency * 60_000L <= now;
            } else {
                double px = a.priceType == 2 ? s.ask() : s.bid;
                hit = a.condition == 2 ? px <= a.price : px >= a.price;
            }
            if (hit) {
                a.hitAt = now;
                if (a.frequency == 0) a.enable = false;
                event(String.valueOf(a.userId), a.frequency > 0 ? 90 : 80, obj("id", a.id, "price", s.bid));
            }
        }
    }

    /** Closes the position at its closing price once that price has reached the SL/TP order's stop loss or take profit. */
    private void stopOut(Position p, Order o) {
        double px = closePrice(p);
        boolean sl = o.sl > 0 && (p.type == BUY ? px <= o.sl : px >= o.sl);
        boolean tp = o.tp > 0 && (p.type == BUY ? px >= o.tp : px <= o.tp);
        if (sl || tp) close(p, p.open(), px, sl ? "SL hit" : "TP hit");
    }

    // ---- trading ----

    Position open(String userId, int symbolId, int type, double amount, String comment) {
        Account a = user(userId);
        Sym s = sym(symbolId);
        if (amount < MIN_DEAL || amount > s.maxDeal + 1e-9) throw new Fail(400, "Amount must be between " + MIN_DEAL + " and " + s.maxDeal);
        Position p = add(userId, symbolId, type, amount, type == BUY ? s.ask() : s.bid, System.currentTimeMillis(), comment);
        p.commission = Wire.round(amount * 2.0, 2);
        if (freeMargin(a) < 0) {
            positions.remove(p.id);
            throw new Fail(400, "Not enough money");
        }
        a.balance -= p.commission;
        touched.add(s);
        hist(userId, H_OPEN, type == BUY ? "Buy" : "Sell", symbolId, amount, p.price, 0, p.commission, comment, p.id).id = p.id;
        event(userId, 35, obj("ticketId", p.id));
        return p;
    }

    /**
     * A physical account's sell: the amount is taken from what the account holds of the symbol (its buys, oldest
     * first) at the bid; more than it holds is refused. Returns the price.
     */
    double sellHeld(Account a, Sym s, double amount, String comment) {
        if (amount < MIN_DEAL || amount > s.maxDeal + 1e-9) throw new Fail(400, "Amount must be between " + MIN_DEAL + " and " + s.maxDeal);
        List<Position> held = new ArrayList<>();
        double sum = 0;
        for (Position p : positions.values()) {
            if (p.userId.equals(a.id) && p.symbolId == s.id && p.type == BUY) {
                held.add(p);
                sum += p.open();
            }
        }
        if (amount > sum + 1e-9) throw new Fail(400, "Not enough quantity held: " + Wire.round(sum, 4) + " " + s.name);
        for (Position p : held) {
            double take = Math.min(amount, p.open());
            if (take > 1e-9) close(p, take, s.bid, comment);
            amount -= take;
        }
        return s.bid;
    }

    Position add(String userId, int symbolId, int type, double amount, double price, long date, String comment) {
        Position p = new Position();
        p.id = newId();
        p.userId = userId;
        p.symbolId = symbolId;
        p.type = type;
        p.openAmount = amount;
        p.price = price;
        p.date = date;
        p.comment = comment;
        positions.put(p.id, p);
        return p;
    }

    /** Closes part or all of a position at px; the profit and the close commission go to the balance. */
    double close(Position p, double amount, double px, String comment) {
        double amt = Math.min(amount <= 0 ? p.open() : amount, p.open());
        Sym s = symbols.get(p.symbolId);
        double profit = Wire.round(pl(p, px, amt), 2);
        double commission = Wire.round(amt * 2.0, 2);
        p.closed += amt;
        touched.add(s);
        Account a = user(p.userId);
        a.balance += profit - commission;
        Hist h = hist(p.userId, H_CLOSE, p.type == BUY ? "Buy" : "Sell", p.symbolId, amt, p.price, px, commission, comment, p.id);
        h.profit = profit;
        h.opened = p.date;
        // The opening row is dated by the position's last close (its open time stays in opened).
        for (Hist o : history) if (o.kind == H_OPEN && o.id == p.id) o.date = h.date;
        if (p.open() <= 1e-9) {
            positions.remove(p.id);
            orders.values().removeIf(o -> o.positionId == p.id);
        }
        event(p.userId, 38, obj("openTicketId", p.id, "closePrice", Wire.round(px, s.digits), "closeAmount", amt));
        return profit;
    }

    double closePrice(Position p) {
        Sym s = symbols.get(p.symbolId);
        return p.type == BUY ? s.bid : s.ask();
    }

    /** Profit in the account currency; every symbol here is quoted in it. */
    double pl(Position p, double px, double amount) {
        double d = (px - p.price) * amount * symbols.get(p.symbolId).contract;
        return p.type == BUY ? d : -d;
    }

    Order entry(String userId, int symbolId, int type, double price, double amount, double sl, double tp,
                long expiry, String comment) {
        user(userId);
        Sym s = sym(symbolId);
        checkEntry(s, type, price, amount);
        Order o = new Order();
        o.id = newId();
        o.userId = userId;
        o.symbolId = symbolId;
        o.type = type;
        o.price = Wire.round(price, s.digits);
        o.amount = amount;
        o.sl = sl;
        o.tp = tp;
        o.expiry = expiry;
        o.comment = comment;
        o.date = System.currentTimeMillis();
        orders.put(o.id, o);
        hist(userId, H_ENTRY, entryKind(type), symbolId, amount, o.price, 0, 0, comment, o.id).stops(sl, tp, false);
        event(userId, 47, obj("orderID", o.id));
        return o;
    }

    /** An entry order's kind as its history rows name it (the app's words for types 1 to 4, see checkEntry). */
    static String entryKind(int type) {
        return (type <= 2 ? "Buy" : "Sell") + (type % 2 == 1 ? " Limit" : " Stop");
    }

    /** Limits (types 1 buy, 3 sell) and stops (2 buy, 4 sell): 1 and 4 rest below the market, 2 and 3 above. */
    void checkEntry(Sym s, int type, double price, double amount) {
        if (type < 1 || type > 4) throw new Fail(400, "Invalid order type");
        if (price <= 0) throw new Fail(400, "Invalid price");
        if (amount < MIN_DEAL || amount > s.maxDeal + 1e-9) throw new Fail(400, "Amount must be between " + MIN_DEAL + " and " + s.maxDeal);
        double px = type <= 2 ? s.ask() : s.bid;
        boolean below = type == 1 || type == 4;
        if (below ? price >= px : price <= px) throw new Fail(400, below ? "Price must be below market" : "Price must be above market");
    }

    /** A stop loss lies on the losing side of the closing price px, a take profit on the winning side. */
    void checkSltp(int type, double px, double sl, double tp) {
        if (sl > 0 && (type == BUY ? sl >= px : sl <= px)) throw new Fail(400, "Invalid stop loss");
        if (tp > 0 && (type == BUY ? tp <= px : tp >= px)) throw new Fail(400, "Invalid take profit");
    }

    Order sltp(Position p, double sl, double tp, String comment) {
        checkSltp(p.type, closePrice(p), sl, tp);
        return setSltp(p, sl, tp, comment);
    }

    /** Sets a position's SL/TP order, unchecked (a filled entry order's own). */
    Order setSltp(Position p, double sl, double tp, String comment) {
        Order o = null;
        for (Order x : orders.values()) if (x.type == SLTP && x.positionId == p.id) o = x;
        boolean changed = o != null;
        if (o == null) {
            o = new Order();
            o.id = newId();
            o.type = SLTP;
            o.userId = p.userId;
            o.symbolId = p.symbolId;
            o.positionId = p.id;
            o.date = System.currentTimeMillis();
            orders.put(o.id, o);
        }
        o.sl = sl;
        o.tp = tp;
        o.amount = p.open();
        o.comment = comment;
        hist(p.userId, H_SLTP, p.type == BUY ? "Sell" : "Buy", p.symbolId, o.amount, sl > 0 ? sl : tp, 0, 0, comment, o.id).stops(sl, tp, false);
        event(p.userId, changed ? 51 : 50, obj("orderID", o.id));
        return o;
    }

    Position position(long ticket) {
        Position p = positions.get(ticket);
        if (p == null) throw new Fail(400, "Position " + ticket + " not found");
        return p;
    }

    Order order(long id) {
        Order o = orders.get(id);
        if (o == null) throw new Fail(400, "Order " + id + " not found");
        return o;
    }

    void cancel(Order o) {
        orders.remove(o.id);
        boolean sltp = o.type == SLTP, buy = sltp ? positions.get(o.positionId).type == SELL : o.type <= 2;
        hist(o.userId, sltp ? H_SLTP : H_ENTRY, sltp ? (buy ? "Buy" : "Sell") : entryKind(o.type), o.symbolId, o.amount,
                sltp ? (o.sl > 0 ? o.sl : o.tp) : o.price, 0, 0, "Cancelled", o.id).stops(o.sl, o.tp, true);
        event(o.userId, 49, obj("orderID", o.id));
    }

    /** Used margin: per symbol the larger of the bought and sold lots (hedged lots count once). */
    double usedMargin(Account a) {
        double used = 0;
        for (Sym s : symbols.values()) {
            double buy = 0, sell = 0;
            for (Position p : positions.values()) {
                if (!p.userId.equals(a.id) || p.symbolId != s.id) continue;
                if (p.type == BUY) buy += p.open(); else sell += p.open();
            }
            used += Math.max(buy, sell) * s.contract * s.bid * s.marginPct / 100;
        }
        return used;
    }

    double floating(Account a) {
        double sum = 0;
        for (Position p : positions.values()) if (p.userId.equals(a.id)) sum += pl(p, closePrice(p), p.open());
        return sum;
    }

    double equity(Account a) {
        return a.balance + a.credit + a.bonus + floating(a);
    }

    double freeMargin(Account a) {
        return equity(a) - usedMargin(a);
    }

    JsonObject standing(Account a) {
        double used = usedMargin(a), eq = equity(a), openCom = 0, closeCom = 0, closeProfit = 0, values = 0;
        for (Position p : positions.values()) {
            if (!p.userId.equals(a.id)) continue;
            openCom += p.commission * p.open() / p.openAmount;
            values += p.open() * symbols.get(p.symbolId).contract * closePrice(p);
        }
        for (Hist h : history) {
            if (h.userId.equals(a.id) && h.kind == H_CLOSE) {
                closeCom += h.commission;
                closeProfit += h.profit;
            }
        }
        return obj("accountId", Long.parseLong(a.id), "userId", Long.parseLong(a.id), "liquidationType", 1,
                "liquidationPoint", 20.0, "balance", r2(a.balance), "currentPL", r2(floating(a)),
                "credit", r2(a.credit), "bonus", r2(a.bonus), "equity", r2(eq), "usedMargin", r2(used),
                "freeMargin", r2(eq - used), "marginLevel", used == 0 ? 0 : r2(eq / used * 100),
                "clientCurrencyPolicyId", 1, "clientGenericPolicyId", 1, "totalOpenCommission", r2(openCom),
                "totalCloseCommission", r2(closeCom), "totalCloseProfit", r2(closeProfit),
                "totalValues", r2(values), "assetsValue", r2(values));
    }

    static double r2(double v) {
        return Wire.round(v, 2);
    }

    /** Moves cash between two accounts; moneyType 2 moves credit instead of balance. */
    void transfer(Account from, Account to, double amount, int moneyType, String comment) {
        if (amount <= 0) throw new Fail(400, "Invalid amount");
        if (moneyType == 2) {
            if (from.credit < amount) throw new Fail(400, "Not enough credit");
            from.credit -= amount;
            to.credit += amount;
        } else {
            if (freeMargin(from) < amount || from.balance < amount) throw new Fail(400, "Not enough money");
            from.balance -= amount;
            to.balance += amount;
        }
        hist(from.id, H_MONEY, moneyType == 2 ? "CreditOut" : "Withdrawal", 0, 0, 0, 0, 0, comment, 0).amount = amount;
        hist(to.id, H_MONEY, moneyType == 2 ? "CreditIn" : "Deposit", 0, 0, 0, 0, 0, comment, 0).amount = amount;
        event(from.id, 13, obj("", moneyType == 2 ? "3" : "1", "trxAmount", amount));
        event(to.id, 13, obj("", moneyType == 2 ? "4" : "2", "trxAmount", amount));
    }

    Hist hist(String userId, int kind, String type, int symbolId, double amount, double open, double close,
              double commission, String comment, long ref) {
        Hist h = new Hist();
        h.id = newId();
        h.userId = userId;
        h.kind = kind;
        h.type = type;
        h.symbolId = symbolId;
        h.amount = amount;
        h.open = open;
        h.close = close;
        h.commission = commission;
        h.comment = comment == null ? "" : comment;
        h.ref = ref;
        h.date = h.opened = System.currentTimeMillis();
        history.add(h);
        return h;
    }

    /** Lots closed so far of the position opened as ticket (its close rows). */
    double closedOf(long ticket) {
        double sum = 0;
        for (Hist h : history) if (h.kind == H_CLOSE && h.ref == ticket) sum += h.amount;
        return Wire.round(sum, 4);
    }

    /**
     * other's past, each row dated as it happened: a deposit, two closed positions, a cancelled and a filled entry
     * order; and demo.b's pending money requests.
     */
    private void past() {
        long hour = 3_600_000L, day = 24 * hour, now = System.currentTimeMillis();
        Hist deposit = hist("6", H_MONEY, "Deposit", 0, 0, 0, 0, 0, "Opening deposit", 0);
        deposit.date = now - 40 * day;
        deposit.amount = 500;
        pastDeal(11, BUY, 0.13, 1.0800, 1.0830, now - 13 * day, now - 12 * day, "Carry trade");
        pastDeal(12, SELL, 0.27, 1.2750, 1.2720, now - 4 * day, now - 3 * day, "News trade");
        long cancelled = newId(), filled = newId();
        hist("6", H_ENTRY, "Buy Limit", 21, 0.07, 2300, 0, 0, "", cancelled).stops(2250, 2400, false).date = now - 4 * day;
        hist("6", H_ENTRY, "Buy Limit", 21, 0.07, 2300, 0, 0, "Cancelled", cancelled).stops(2250, 2400, true).date = now - 3 * day;
        hist("6", H_ENTRY, "Sell Limit", 11, 0.11, 1.0900, 0, 0, "", filled).stops(1.0950, 1.0800, false).date = now - 5 * hour;
        hist("6", H_ENTRY, "Sell Limit", 11, 0.11, 1.0900, 0, 0, "Filled", filled).stops(1.0950, 1.0800, true).date = now - 2 * hour;
        pastDeal(11, SELL, 0.11, 1.0900, 1.0880, now - 2 * hour, now - hour, "Entry #" + filled);
        // demo.b's money requests still pending: a withdrawal, a deposit and a loan
        String[][] pending = {{"cash", "75", "Cash for travel"}, {"deposit", "300", "Wire from savings"}, {"loan", "200", "Bridge loan"}};
        for (String[] k : pending) {
            request(k[0], 4, Double.parseDouble(k[1]), k[2], now - day);
        }
    }

    /** Files a pending money request of a kind (cash, deposit or loan) for an account, at its first branch or bank. */
    void request(String kind, int userId, double amount, String comment, long date) {
        Request r = new Request();
        r.id = newId();
        r.kind = kind;
        r.userId = userId;
        r.placeId = 1;
        r.amount = amount;
        r.comment = comment;
        r.date = date;
        requests.put(r.id, r);
    }

    private void pastDeal(int symbolId, int type, double amount, double open, double close, long opened, long closed, String comment) {
        long ticket = newId();
        String side = type == BUY ? "Buy" : "Sell";
        Hist o = hist("6", H_OPEN, side, symbolId, amount, open, 0, amount * 2, comment, ticket);
        Hist c = hist("6", H_CLOSE, side, symbolId, amount, open, close, amount * 2, "", ticket);
        o.id = ticket;
        o.date = c.date = closed;
        o.opened = c.opened = opened;
        c.profit = r2((close - open) * amount * symbols.get(symbolId).contract * (type == BUY ? 1 : -1));
    }

    void event(String userId, int token, JsonObject data) {
        JsonObject m = obj("FUNCTION_TOKEN", String.valueOf(token), "AFFECTED_ID", userId, "data", data);
        outbox.add(new String[] {"clients_reflection_" + userId, m.toString()});
    }

    /** Tells of a new mail on the receiver's channel and on that of the account its app last acted on (it listens there). */
    void mailEvent(Account to, Mail m) {
        event(to.id, 60, m.json());
        String account = acting.getOrDefault(to.id, to.id);
        if (!account.equals(to.id)) event(account, 60, m.json());
    }

    Mail mail(String from, String to, String subject, String body) {
        Mail m = new Mail();
        m.id = newId();
        m.from = from;
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.date = System.currentTimeMillis();
        mails.put(m.id, m);
        return m;
    }

    /** The stand-in's outgoing e-mail (verification and reset codes): written to its output. */
    String send(Account to, String code) {
        System.out.println("mail to " + to.email + ": code " + code);
        return code;
    }

    // ---- records ----

    static final class Account implements Json {
        String id, parentId, userName, password, firstName, lastName, email, phone = "", country = "",
                address = "", secret, pendingSecret = "", redisKey = "", deviceToken = "", resetToken = "", verifyToken = "";
        boolean demo = true, locked, termsAccepted, forceChangePW, twoFactor, verified = true, holdsOthers;
        double balance, credit, bonus;
        /** Set from the profile (its quotes-only switch): the account is sent as one that sees prices only. */
        boolean quotesOnly;
        /** 1 margin trading, 2 physical (sells only what it holds). */
        int tradingType = 1;

        @Override public JsonObject json() {
            return obj("id", id, "accountId", id, "parentId", parentId, "firstName", firstName, "lastName", lastName,
                    "userName", userName, "genericPolicyId", "1", "currencyPolicyId", "1",
                    // The app makes a type-2 account a branch of the accounts tree, type 1 a leaf that a tap selects.
                    "userType", holdsOthers ? "2" : "1",
                    "tradingType", tradingType, "locked", locked, "currencySign", "$", "accountIdPrefix", "",
                    "whiteLabel", false, "demo", demo, "creditLoanPercentage", 50, "userCurrencyId", "1",
                    "accountType", 1, "enableCashDelivery", true, "quotesOnly", quotesOnly, "enableDepositRequest", true);
        }

        JsonObject profile() {
            return obj("id", id, "userName", userName, "username", userName, "firstName", firstName,
                    "lastName", lastName, "email", email, "phone", phone, "mobile", phone, "country", country,
                    "address", address, "twoFactorAuthenticationEnabled", twoFactor, "quotesOnly", quotesOnly);
        }
    }

    static final class Sym {
        int id, parentId, type, digits;
        String name, description;
        double contract, spread, bid, high, low, open, close, marginPct, maxDeal = MAX_DEAL;
        /** The three daily close windows, from and to in turn, in server time as "HH:mm:ss". */
        String[] dailyClose = {"00:00:00", "00:05:00", "12:00:00", "12:10:00", "21:58:00", "22:05:00"};
        final List<double[]> ticks = new ArrayList<>();

        double ask() {
            return Wire.round(bid + spread, digits);
        }

        void record(long time, double price) {
            ticks.add(new double[] {time, price});
            if (ticks.size() > 20_000) ticks.remove(0);
        }

        JsonObject json() {
            String time = Wire.date(System.currentTimeMillis());
            // buyOnly/sellOnly true: the app reads them as "this side may be traded".
            JsonObject o = obj("id", id, "name", name, "description", description, "parentId", parentId,
                    "currencyTypeId", type, "decimalDigits", digits, "tickDigits", 1, "contractSize", contract,
                    "amountUnitId", 1, "directCalculation", true, "refDirectCalculation", true,
                    "referenceCurrencyId", 1, "spreadFromBid", false, "expiryDate", "", "used", true,
                    "sellOnly", true, "buyOnly", true, "dailyCloseTimeFrom1", dailyClose[0], "dailyCloseTimeTo1",
                    dailyClose[1], "dailyCloseTimeFrom2", dailyClose[2], "dailyCloseTimeTo2", dailyClose[3],
                    "dailyCloseTimeFrom3", dailyClose[4], "dailyCloseTimeTo3", dailyClose[5]);
            if (type == 1) {
                o.add("bid", Wire.tree(bid));
                o.add("ask", Wire.tree(ask()));
                o.add("bidWithSpread", Wire.tree(bid));
                o.add("askWithSpread", Wire.tree(ask()));
                for (Object[] kv : new Object[][] {{"high", high}, {"low", low}, {"open", open}, {"close", close},
                        {"lastPrice", bid}, {"time", time}, {"serverTime", time}}) {
                    o.add((String) kv[0], Wire.tree(kv[1]));
                }
            }
            return o;
        }

        /** Redis tick: the fields the app's price feed reads. */
        JsonObject tick() {
            return obj("ID", id, "Ask", fmt(ask()), "Bid", fmt(bid), "High", fmt(high), "Low", fmt(low),
                    "Open", fmt(open), "Close", fmt(close), "LastPrice", fmt(bid),
                    "TickTime", Wire.date(System.currentTimeMillis()));
        }

        String fmt(double v) {
            return String.format(java.util.Locale.US, "%." + digits + "f", v);
        }
    }

    final class Position implements Json {
        long id, date;
        String userId, comment;
        int symbolId, type;
        double openAmount, closed, price, commission;

        double open() {
            return openAmount - closed;
        }

        @Override public JsonObject json() {
            Sym s = symbols.get(symbolId);
            Order o = null;
            for (Order x : orders.values()) if (x.type == SLTP && x.positionId == id) o = x;
            JsonObject j = obj("ticketID", id, "posCurrencyId", symbolId, "posDate", Wire.date(date),
                    "posOpenAmount", openAmount, "posAmount", openAmount, "posClosedAmount", closed, "posPrice", price,
                    "refCurrencyPrice", 1.0, "posType", type, "posComment", comment, "posIsOnHold", false,
                    "openCommission", commission, "currencyId", symbolId, "currencyName", s.name,
                    "userId", Integer.parseInt(userId), "hasSLTP", o != null, "userCurrencyBidPrice", 1.0);
            if (o != null) {
                j.addProperty("orderSLPrice", o.sl);
                j.addProperty("orderTPPrice", o.tp);
            }
            return j;
        }
    }

    final class Order implements Json {
        long id, date, expiry, positionId = -1;
        String userId, comment = "";
        int symbolId, type;
        double price, amount, sl, tp;

        @Override public JsonObject json() {
            return obj("orderId", id, "orderType", type, "orderPrice", price, "orderDate", Wire.date(date),
                    "orderCurrencyId", symbolId, "orderAmount", amount, "orderSLPrice", sl, "orderTPPrice", tp,
                    "orderComment", comment, "orderIsHit", false, "posTicketID", positionId,
                    "expiryDate", expiry > 0 ? Wire.date(expiry) : "", "currencyId", symbolId,
                    "currencyName", symbols.get(symbolId).name, "userId", Integer.parseInt(userId),
                    "closeAmount", amount, "userCurrencyBidPrice", 1.0);
        }
    }

    final class Hist implements Json {
        /** ref: the position, order or request the row tells of; opened: when its position opened. */
        long id, date, ref, opened;
        String userId, type, comment;
        int kind, symbolId;
        double amount, open, close, commission, profit, sl, tp;
        /** An order's row that ends it (filled, cancelled or expired). */
        boolean deleted;

        /** An order's row: its SL and TP, and whether the row ends it. */
        Hist stops(double sl, double tp, boolean deleted) {
            this.sl = sl;
            this.tp = tp;
            this.deleted = deleted;
            return this;
        }

        @Override public JsonObject json() {
            Sym s = symbols.get(symbolId);
            return obj("id", id, "dateTime", Wire.date(date), "openPrice", open, "type", type, "comment", comment,
                    "method", "Mobile", "currencyName", s == null ? "" : s.name, "currencyId", symbolId,
                    "commission", commission, "createdById", Integer.parseInt(userId), "openAmount", amount,
                    "amount", amount, "closeAmount", kind == H_CLOSE ? amount : kind == H_OPEN ? closedOf(ref) : 0,
                    // The app gathers a position's rows by openPositionId: its closes carry the ticket, its opening none.
                    "openPositionId", kind == H_OPEN ? 0 : ref,
                    "closePrice", close, "orderSLPrice", sl, "orderTPPrice", tp, "closeProfit", profit,
                    "refCurrencyPrice", 1.0, "historyType", kind, "openPositionCreatedDate", Wire.date(opened),
                    "openPositionCommission", 0, "deleted", deleted, "userCurrencyBidPrice", 1.0);
        }
    }

    static final class Alert implements Json {
        long id, hitAt, created;
        int userId, symbolId, condition, priceType, frequency;
        double price;
        boolean enable = true;
        String comment = "";

        @Override public JsonObject json() {
            return obj("id", id, "hitDate", hitAt > 0 ? Wire.date(hitAt) : "", "createdDate", Wire.date(created),
                    "alertConditionType", condition, "symbolType", priceType, "enable", enable, "userId", userId,
                    "currencyId", symbolId, "frequency", frequency, "price", price);
        }
    }

    /** A cash (withdraw), deposit or loan request; kind says which. Status 0 pending (editable), 1 approved, 2 rejected. */
    static final class Request implements Json {
        long id, date;
        String kind, comment = "", adminComment = "";
        int userId, placeId, status;
        double amount;

        @Override public JsonObject json() {
            return obj("requestId", id, "id", id, "requestDate", Wire.date(date), "comment", comment, "status", status,
                    "amount", amount, "userId", userId, kind.equals("deposit") ? "bankId" : "branchId", placeId,
                    "adminComment", adminComment);
        }
    }

    final class Mail implements Json {
        long id, date;
        String from, to, subject, body;
        boolean read;

        @Override public JsonObject json() {
            Account a = accounts.get(from);
            return obj("mailId", id, "mailSubject", subject, "senderUsername", a == null ? from : a.userName,
                    "mailDate", Wire.date(date), "mailRead", read, "body", body);
        }
    }

    /**
     * An e-shop item priced from its metal symbol: weight in ounces (or, where it has one, its price factor) times the
     * ask, then charges with VAT on them (as the cart computes).
     */
    final class Souk implements Json {
        final int id, symbolId, type;
        final String name, code;
        final double weight, premium, making, delivery, vat;
        double factor;

        Souk(int id, String name, String code, int symbolId, double weight, double premium, double making,
             double delivery, double vat, int type) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.symbolId = symbolId;
            this.weight = weight;
            this.premium = premium;
            this.making = making;
            this.delivery = delivery;
            this.vat = vat;
            this.type = type;
        }

        Souk factor(double factor) {
            this.factor = factor;
            return this;
        }

        double price() {
            return symbols.get(symbolId).ask() * (factor == 0 ? weight : factor) + (premium + making + delivery) * (1 + vat / 100);
        }

        @Override public JsonObject json() {
            JsonArray br = new JsonArray();
            br.add(1);
            br.add(2);
            return obj("id", id, "itemName", name, "itemCode", code, "itemDescription", name + ", priced from "
                    + symbols.get(symbolId).name, "itemImageURL", base + "souk/" + id + ".png", "currencyId", symbolId,
                    "itemVAT", vat, "itemPremium", premium, "itemDeliveryCharges", delivery, "itemMakingCharges", making,
                    "itemWeight", weight, "itemPriceFactor", factor, "itemIsEnabled", true, "availableBranchesId", br,
                    "price", r2(price()));
        }
    }
}
