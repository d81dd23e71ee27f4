// Stand-in for the broker's trading server (not the broker's code): its endpoints.
package standin.server;

import static standin.server.Wire.bool;
import static standin.server.Wire.id;
import static standin.server.Wire.items;
import static standin.server.Wire.num;
import static standin.server.Wire.obj;
import static standin.server.Wire.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.imageio.ImageIO;
import standin.server.Broker.Account;
import standin.server.Broker.Alert;
import standin.server.Broker.Order;
import standin.server.Broker.Position;
import standin.server.Broker.Request;
import standin.server.Broker.Sym;
import standin.server.StandinServer.Call;
import standin.server.StandinServer.Raw;
import standin.server.StandinServer.Said;
import standin.server.Wire.Fail;
import standin.server.Wire.Json;

/**
 * One handler per endpoint of TradingApi (paths after the base URL) and per outside URL the app
 * fetches. Request forms are read by the names their callers give (see Wire).
 */
final class Routes {
    private static final String[] USER = {"userId", "accountId", "clientId", "ownerId"};
    private static final String[] SYMBOL = {"currencyId", "symbolId", "scriptId", "posCurrencyId", "orderCurrencyId"};
    private static final String[] AMOUNT = {"amount", "posAmount", "lots", "lot", "volume", "orderAmount", "closeAmount", "amountValue", "quantity"};
    private static final String[] PRICE = {"price", "orderPrice", "rate", "entryPrice", "requestedPrice", "clientRate", "marginRate"};
    private static final String[] SL = {"slPrice", "stopLoss", "sl", "orderSLPrice", "stopLossPrice"};
    private static final String[] TP = {"tpPrice", "takeProfit", "tp", "orderTPPrice", "takeProfitPrice"};
    private static final String[] TICKET = {"ticketId", "ticketID", "positionId", "openPositionId", "posTicketID", "ticket", "openTicketId1"};
    private static final String[] COMMENT = {"comment", "orderComment", "requestComment", "posComment"};

    private final StandinServer server;
    private final Broker b;

    private Routes(StandinServer server) {
        this.server = server;
        this.b = server.broker;
    }

    static void install(StandinServer server) {
        new Routes(server).all();
    }

    /** An API route; v2 is what the app's encryption layer puts in GET paths when a server is secure. */
    private void api(String method, String path, StandinServer.Handler h) {
        server.route(method, "(?:/.*)?/apigateway/" + path.replace("/v1/", "/v[12]/"), h);
    }

    private void all() {
        // login service
        api("POST", "login/api/v1/login", c -> login(c, null));
        api("POST", "login/api/v1/verifyOTP", c -> login(c, c.query.getOrDefault("code", "")));
        api("DELETE", "login/api/v1/logout", c -> {
            b.tokens.remove(c.token());
            return null;
        });
        api("POST", "login/api/v1/signup", this::signUp);
        api("PUT", "login/api/v1/verify/email", this::verifyEmail);
        api("PUT", "login/api/v1/resend/verify/email/([^/]+)", c -> {
            Account a = byEmail(c.group(1));
            if (a.verified) throw new Fail(400, "Email already verified");
            a.verifyToken = b.send(a, code());
            return new Said(null, "Verification code sent to " + a.email);
        });
        api("PUT", "login/api/v2/user/deviceTokenNew", c -> {
            c.me().deviceToken = str(c.obj(), 0, "", "token", "deviceToken", "userToken", "fcmToken");
            return null;
        });
        // trading service
        api("POST", "trading/api/v1/client/trading/new/market", this::newMarket);
        api("POST", "trading/api/v1/client/trading/close/market", this::closeMarket);
        api("POST", "trading/api/v1/client/trading/close/market/hedge", this::closeByHedge);
        // Market orders fill at once here, so no request ever waits for a dealer.
        api("GET", "trading/api/v1/client/trading/getClientPendingOrders/([^/]+)", c -> {
            c.account(c.group(1));
            return obj("pendingOpenPositions", new JsonArray(), "pendingClosePositions", new JsonArray());
        });
        api("PUT", "trading/api/v1/trading/transfer/position", this::transferPosition);
        api("GET", "trading/api/v1/trading/([^/]+)", c -> list(c, c.group(1), b.positions.values()));
        api("POST", "trading/api/v1/entryOrder", this::newEntry);
        api("PUT", "trading/api/v1/entryOrder/([^/]+)", this::updateEntry);
        api("DELETE", "trading/api/v1/entryOrder", c -> cancel(c, false));
        api("GET", "trading/api/v1/entryOrder/([^/]+)", c -> orders(c, false));
        api("POST", "trading/api/v1/sltp", this::sltp);
        api("PUT", "trading/api/v1/sltp", c -> new Said(sltp(c), "SL/TP order updated"));
        api("DELETE", "trading/api/v1/sltp", c -> cancel(c, true));
        api("GET", "trading/api/v1/sltp/([^/]+)", c -> orders(c, true));
        api("GET", "trading/api/v1/user/([^/]+)/history", this::history);
        api("GET", "financialStandings/api/v1/userFinancials/([^/]+)", c -> b.standing(c.account(c.group(1))));
        api("GET", "chart/api/v1/chart/chartData/([^/]+)", this::chart);
        // alerts
        api("GET", "trading/api/v1/priceAlerts/([^/]+)", c -> alerts(c, false));
        api("GET", "trading/api/v1/frequentAlerts/([^/]+)", c -> alerts(c, true));
        api("POST", "trading/api/v1/priceAlerts", c -> saveAlerts(c, false, true));
        api("PUT", "trading/api/v1/priceAlerts", c -> saveAlerts(c, false, false));
        api("POST", "trading/api/v1/frequentAlerts", c -> saveAlerts(c, true, true));
        api("PUT", "trading/api/v1/frequentAlerts", c -> saveAlerts(c, true, false));
        api("DELETE", "trading/api/v1/(priceAlerts|frequentAlerts)", this::deleteAlerts);
        // money requests
        for (String[] k : new String[][] {{"trading", "cashRequest", "cash"}, {"trading", "depositRequest", "deposit"},
                {"admin", "creditLoan", "loan"}}) {
            String path = k[0] + "/api/v1/" + k[1];
            api("GET", path + "/([^/]+)", c -> requests(c, k[2]));
            api("POST", path, c -> saveRequests(c, k[2], true));
            api("PUT", path, c -> saveRequests(c, k[2], false));
            api("DELETE", path, c -> deleteRequests(c, k[2]));
        }
        api("PUT", "admin/api/v1/money/transaction", this::transferMoney);
        // admin service
        api("GET", "admin/api/v1/user", c -> {
            List<Object> out = new ArrayList<>();
            for (Account a : b.tree(c.me())) out.add(a.json());
            return out;
        });
        api("GET", "admin/api/v1/user/profileInfo", c -> c.me().profile());
        api("PUT", "admin/api/v1/user/acceptTerms", c -> {
            c.me().termsAccepted = true;
            return null;
        });
        api("PUT", "admin/api/v1/user/profile", this::updateProfile);
        api("GET", "admin/api/v1/user/forgotPassword", c -> {
            Account a = byEmail(c.query.getOrDefault("email", ""));
            a.resetToken = b.send(a, code());
            return new Said("", "succeed");
        });
        api("PUT", "admin/api/v1/user/resetPassword", this::resetPassword);
        api("PUT", "admin/api/v1/user/update2FA", this::update2fa);
        api("POST", "admin/api/v1/user/api/v1/enabled2FA", c -> {
            Account a = c.me();
            String code = c.query.getOrDefault("code", "").trim();
            String secret = a.pendingSecret.isEmpty() ? a.secret : a.pendingSecret;
            if (!code.equals(Broker.totp(secret, 0)) && !code.equals(Broker.totp(secret, -1))) {
                throw new Fail(400, "Invalid OTP");
            }
            a.secret = secret;
            a.pendingSecret = "";
            a.twoFactor = true;
            return null;
        });
        api("DELETE", "admin/api/v1/user/deleteMyUser", c -> {
            Account me = c.me();
            if (!me.password.equals(str(c.obj(), 0, "", "password", "pass"))) throw new Fail(400, "Invalid password");
            for (Account a : b.tree(me)) {
                b.accounts.remove(a.id);
                b.positions.values().removeIf(p -> p.userId.equals(a.id));
                b.orders.values().removeIf(o -> o.userId.equals(a.id));
                b.tokens.values().removeIf(a.id::equals);
            }
            return new Said(null, "User deleted");
        });
        api("GET", "admin/api/v1/currency", this::symbols);
        api("GET", "admin/api/v1/currencyType", c -> List.of(obj("id", 1, "name", "Symbol"), obj("id", 2, "name", "Group")));
        api("GET", "admin/api/v1/currency/policy/([^/]+)/([^/]+)", c -> {
            List<Object> out = new ArrayList<>();
            for (Sym s : b.symbols.values()) if (s.type == 1) out.add(policy(s));
            return out;
        });
        api("GET", "admin/api/v1/dealer/policy/([^/]+)/([^/]+)", c -> obj("liquidationPoint", 20.0,
                "enableHedging", true, "dailyStatement", false, "weeklyStatement", false, "monthlyStatement", true,
                "autoLiquidation", true, "statementHeader", "", "statementFooter", "", "marginCallValue", 50.0,
                "liquidationTypeId", 1, "hedgeCalculationTypeId", 1, "marginCallTypeId", 1,
                "calculateOpenCommissionTypeId", 1, "calculateCloseCommissionTypeId", 1,
                "slideNews", b.settings.getOrDefault("ClientPublicNews", ""), "gmtOffset", "0", "enableESouq", true));
        api("GET", "admin/api/v1/publicSettings", c -> {
            List<Object> out = new ArrayList<>();
            int i = 0;
            for (var e : b.settings.entrySet()) out.add(obj("id", ++i, "key", e.getKey(), "value", e.getValue()));
            return out;
        });
        api("GET", "admin/api/v1/amountUnit", c -> List.of(obj("unitId", 1, "unitName", "Lot", "unitFactor", 1.0),
                obj("unitId", 2, "unitName", "Mini", "unitFactor", 0.1), obj("unitId", 3, "unitName", "Micro", "unitFactor", 0.01)));
        api("GET", "admin/api/v1/bank", c -> b.banks);
        api("GET", "admin/api/v1/branch", c -> b.branches);
        api("GET", "admin/api/v1/SoukItem", c -> b.souk);
        api("POST", "admin/api/v1/checkout", this::checkout);
        // mail
        api("GET", "admin/api/v1/email", this::mails);
        api("GET", "admin/api/v1/email/([^/]+)", c -> {
            Broker.Mail m = mail(c, Long.parseLong(c.group(1)));
            if (m.to.equals(c.me().id)) m.read = true;
            return obj("mailId", m.id, "mailBody", m.body);
        });
        api("POST", "admin/api/v1/email", this::newMail);
        api("PUT", "admin/api/v1/email", c -> {
            Boolean read = bool(c.obj(), 0, "read", "mailRead", "isRead", "status", "seen");
            List<Long> done = new ArrayList<>();
            for (long id : Wire.ids(c.body)) {
                Broker.Mail m = mail(c, id);
                m.read = read == null || read;
                done.add(id);
            }
            return done;
        });
        api("DELETE", "admin/api/v1/email", c -> {
            List<Long> done = new ArrayList<>();
            for (long id : Wire.ids(c.body)) {
                b.mails.remove(mail(c, id).id);
                done.add(id);
            }
            return done;
        });
        // outside the API: server list, IP location, news, web pages, APK, e-shop images
        server.route("GET", "/(?:.*/)?\\w*companies\\.json", c -> new Raw("application/json", servers().toString()));
        // Whatever address is in "query", the reply always gives the country and country code from
        // the broker's settings, or United Kingdom and GB when those are unset, and leaves region,
        // city, coordinates and network fields blank or zero; a real IP-geolocation service would
        // look the address up instead.
        server.route("GET", "/json(?:/.*)?", c -> new Raw("application/json", obj("status", "success",
                "country", b.settings.getOrDefault("locationCountry", "United Kingdom"),
                "countryCode", b.settings.getOrDefault("locationCountryCode", "GB"), "region", "", "regionName", "",
                "city", "", "zip", "", "lat", 0, "lon", 0, "timezone", "UTC", "isp", "", "org", "", "as", "",
                "query", c.ex.getRemoteAddress().getAddress().getHostAddress()).toString()));
        server.route("GET", "/news/rss", c -> new Raw("application/rss+xml; charset=utf-8", rss()));
        server.route("GET", "/news/(\\d+)", c -> {
            Sym s = b.sym(Integer.parseInt(c.group(1)));
            return new Raw("text/html; charset=utf-8", page(s.name, headline(s) + ". Open " + s.fmt(s.open)
                    + ", high " + s.fmt(s.high) + ", low " + s.fmt(s.low) + ", previous close " + s.fmt(s.close) + "."));
        });
        server.route("GET", "/web/(\\w+)", c -> new Raw("text/html; charset=utf-8", page(c.group(1),
                "Page " + c.group(1) + " of the stand-in broker.")));
        // The download is a zip holding only a README.txt, with no manifest or code, so Android
        // cannot install it as an app package even though it is served with the APK content type.
        server.route("GET", "/download/[\\w.-]+\\.apk", c -> new Raw("application/vnd.android.package-archive",
                StandinServer.zip("README.txt", "Stand-in package, build " + b.settings.get("androidBuild"))));
        server.route("GET", "/souk/(\\d+)\\.png", c -> new Raw("image/png", png(soukColor(Integer.parseInt(c.group(1))))));
        server.route("GET", "/(?:.*/)?mobilelogos/[\\w.-]+", c -> new Raw("image/png", png(new Color(0x1565C0))));
        server.route("GET", "/(?:.*/)?eco(dark)?\\.html", c -> new Raw("text/html; charset=utf-8", calendar(c.path.group(1) != null)));
    }

    // ---- login ----

    private Object login(Call c, String code) {
        JsonObject o = c.obj();
        String token = b.login(str(o, 0, "", "userName", "username", "user", "login", "email"),
                str(o, 1, "", "password", "pass", "pw"), code);
        return b.session(b.user(b.tokens.get(token)), token);
    }

    private Object signUp(Call c) {
        JsonObject o = c.obj();
        String name = str(o, -1, "", "username", "userName"), email = str(o, -1, "", "email");
        String pw = str(o, -1, "", "password");
        if (name.isBlank() || email.isBlank() || pw.isBlank()) throw new Fail(400, "Username, email and password are required");
        if (b.byName(name) != null) throw new Fail(400, "Username already exists");
        for (Account a : b.accounts.values()) if (a.email.equalsIgnoreCase(email)) throw new Fail(400, "Email already exists");
        String sponsor = str(o, -1, "1", "sponsorId", "parentId");
        Account a = b.account(String.valueOf(b.newId()), b.accounts.containsKey(sponsor) ? sponsor : "1", name, pw,
                num(o, -1, 10000, "depositAmount"));
        a.email = email;
        a.firstName = str(o, -1, a.firstName, "firstName");
        a.lastName = str(o, -1, a.lastName, "lastName");
        a.phone = str(o, -1, "", "phone", "mobile");
        a.country = str(o, -1, "", "country");
        a.verified = false;
        a.verifyToken = b.send(a, code());
        return new Said(null, "Verification code sent to " + email);
    }

    private Object verifyEmail(Call c) {
        JsonObject o = c.obj();
        Account a = byEmail(str(o, 0, "", "email"));
        if (a.verifyToken.isEmpty() || !a.verifyToken.equals(str(o, 1, "", "token", "code", "verificationCode"))) {
            throw new Fail(400, "Invalid verification code");
        }
        a.verified = true;
        a.verifyToken = "";
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : b.accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        throw new Fail(400, "Email not found");
    }

    private String code() {
        return String.format("%06d", b.random.nextInt(1_000_000));
    }

    private Object resetPassword(Call c) {
        JsonObject o = c.obj();
        String pw = str(o, -1, "", "newPassword", "password");
        String confirm = str(o, -1, pw, "confirmPassword", "passwordConfirmation", "confirmNewPassword");
        String token = str(o, -1, "", "token", "code", "resetToken");
        String old = str(o, -1, null, "oldPassword", "currentPassword");
        Account a = null;
        if (old != null) {
            a = c.me();
            if (!a.password.equals(old)) throw new Fail(400, "Invalid old password");
        } else {
            String email = str(o, -1, "", "email");
            for (Account x : b.accounts.values()) {
                if (!x.resetToken.isEmpty() && x.resetToken.equals(token) && (email.isEmpty() || x.email.equalsIgnoreCase(email))) a = x;
            }
            if (a == null) throw new Fail(400, "Invalid or expired token");
        }
        if (pw.length() < 6) throw new Fail(400, "Password must have at least 6 characters");
        if (!pw.equals(confirm)) throw new Fail(400, "Passwords do not match");
        a.password = pw;
        a.resetToken = "";
        a.forceChangePW = false;
        return new Said("", "succeed");
    }

    private Object update2fa(Call c) {
        Account a = c.me();
        boolean on = Boolean.parseBoolean(c.query.getOrDefault("twoFactorAuthenticationEnabled", "false"));
        if (!on) {
            a.twoFactor = false;
            return obj("twoFactorAuthenticationEnabled", false);
        }
        byte[] raw = new byte[10];
        b.random.nextBytes(raw);
        a.pendingSecret = Broker.base32(raw);
        String uri = "otpauth://totp/StandIn:" + a.userName + "?secret=" + a.pendingSecret + "&issuer=StandIn";
        return obj("secretCode", a.pendingSecret, "qrCodeImage", uri, "twoFactorAuthenticationEnabled", false);
    }

    private Object updateProfile(Call c) {
        if ("false".equals(b.settings.get("enableEditProfile"))) throw new Fail(403, "Profile editing is disabled");
        Account a = c.me();
        JsonObject o = c.obj();
        a.firstName = str(o, -1, a.firstName, "firstName");
        a.lastName = str(o, -1, a.lastName, "lastName");
        a.email = str(o, -1, a.email, "email");
        a.phone = str(o, -1, a.phone, "phone", "mobile", "phoneNumber");
        a.country = str(o, -1, a.country, "country");
        a.address = str(o, -1, a.address, "address");
        Boolean quotesOnly = bool(o, -1, "quotesOnly");
        if (quotesOnly != null) a.quotesOnly = quotesOnly;
        String newPw = str(o, -1, null, "newPassword");
        if (newPw != null) {
            if (!a.password.equals(str(o, -1, "", "currentPassword", "oldPassword", "password"))) {
                throw new Fail(400, "Invalid current password");
            }
            if (newPw.length() < 6) throw new Fail(400, "Password must have at least 6 characters");
            a.password = newPw;
            a.forceChangePW = false;
        }
        return new Said(a.profile(), "Profile updated");
    }

    // ---- trading ----

    private Account owner(Call c, JsonObject o, int pos) {
        return c.account(str(o, pos, c.me().id, USER).replaceAll("\\.0$", ""));
    }

    /**
     * Runs each form of a list request. With several forms (one per account), a refused form comes
     * back with its reason in "message" and the others go on; a single refused form fails the call.
     */
    private List<Object> each(Call c, java.util.function.Function<JsonObject, Object> form) {
        List<JsonObject> forms = items(c.body);
        List<Object> out = new ArrayList<>();
        for (JsonObject o : forms) {
            try {
                out.add(form.apply(o));
            } catch (Fail f) {
                if (forms.size() == 1) throw f;
                out.add(Wire.with(o, "message", f.getMessage()));
            }
        }
        return out;
    }

    private Object newMarket(Call c) {
        return each(c, o -> {
            Account a = owner(c, o, 7);
            int type = (int) num(o, 6, Broker.SELL, "posType", "type", "direction", "buySell", "tradeSide", "side");
            type = type == Broker.BUY ? Broker.BUY : Broker.SELL;
            Sym s = b.sym((int) num(o, 5, -1, SYMBOL));
            double sl = num(o, -1, 0, SL), tp = num(o, -1, 0, TP);
            b.checkSltp(type, type == Broker.BUY ? s.bid : s.ask(), sl, tp);
            if (a.tradingType == 2 && type == Broker.SELL) {
                double px = b.sellHeld(a, s, num(o, 3, 0, AMOUNT), str(o, 4, "", COMMENT));
                return Wire.with(o, "rate", px, "message", "Your deal has been placed");
            }
            Position p = b.open(a.id, s.id, type, num(o, 3, 0, AMOUNT), str(o, 4, "", COMMENT));
            if (sl > 0 || tp > 0) b.sltp(p, sl, tp, "");
            return Wire.with(o, "ticketId", p.id, "rate", p.price, "message", "Your deal has been placed");
        });
    }

    private Object closeMarket(Call c) {
        return each(c, o -> {
            Position p = mine(c, id(o, 4, TICKET));
            double px = b.closePrice(p);
            double profit = b.close(p, num(o, 0, 0, AMOUNT), px, str(o, 2, "", COMMENT));
            return Wire.with(o, "rate", px, "closeProfit", profit, "message", "Close Market Done Successfully.");
        });
    }

    private Object closeByHedge(Call c) {
        return each(c, o -> {
            Position p = mine(c, id(o, 3, TICKET));
            Position h = mine(c, id(o, 4, "hedgeTicketId", "openTicketId2", "oppositeTicketId", "hedgeId", "closeTicketId"));
            if (p == h || p.symbolId != h.symbolId || p.type == h.type || !p.userId.equals(h.userId)) {
                throw new Fail(400, "Positions are not a hedge of each other");
            }
            double amt = Math.min(Math.min(p.open(), h.open()), num(o, 0, Double.MAX_VALUE, AMOUNT));
            double profit = b.close(p, amt, h.price, "Close by hedge #" + h.id) + b.close(h, amt, h.price, "Close by hedge #" + p.id);
            b.event(p.userId, 43, obj("openTicketId1", p.id, "openTicketId2", h.id));
            return Wire.with(o, "closeProfit", profit, "message", "Close By Hedge Done Successfully.");
        });
    }

    private Object transferPosition(Call c) {
        return each(c, o -> {
            String to = str(o, 0, "", "receiverId", "toUserId", "toAccountId", "receiverAccountId", "targetUserId");
            Account dest = b.user(to.replaceAll("\\.0$", ""));
            String pw = str(o, 1, null, "password", "positionPassword");
            if (pw != null && !pw.equals(c.me().password)) throw new Fail(400, "Invalid password");
            Position p = mine(c, id(o, 2, TICKET));
            double amt = Math.min(num(o, 3, p.open(), AMOUNT), p.open());
            if (amt <= 0) throw new Fail(400, "Invalid amount");
            Position n = b.add(dest.id, p.symbolId, p.type, amt, p.price, p.date, "Transfer from #" + p.id);
            n.commission = p.commission * amt / p.openAmount;
            p.commission -= n.commission;
            p.openAmount -= amt;
            if (p.open() <= 1e-9) b.positions.remove(p.id);
            b.event(p.userId, 38, obj("openTicketId", p.id, "closePrice", p.price, "closeAmount", amt));
            b.event(dest.id, 35, obj("ticketId", n.id));
            return Wire.with(o, "newTicketId", n.id, "message", "Position transferred to " + dest.userName);
        });
    }

    private Position mine(Call c, long ticket) {
        Position p = b.position(ticket);
        c.account(p.userId);
        return p;
    }

    private Object newEntry(Call c) {
        return each(c, o -> {
            Account a = owner(c, o, 7);
            Order n = b.entry(a.id, (int) num(o, 5, -1, SYMBOL), (int) num(o, 6, 0, "orderType", "type"),
                    num(o, 0, 0, PRICE), num(o, 3, 0, AMOUNT), num(o, -1, 0, SL), num(o, -1, 0, TP),
                    Wire.parseDate(str(o, -1, "", "expiryDate", "expiry", "expireDate", "expirationDate"), 0),
                    str(o, -1, "", COMMENT));
            return Wire.with(o, "orderId", n.id, "message", "Your order has been placed");
        });
    }

    private Object updateEntry(Call c) {
        Order o = b.order(Long.parseLong(c.group(1)));
        if (o.type == Broker.SLTP) throw new Fail(400, "Order " + o.id + " not found");
        c.account(o.userId);
        JsonObject f = c.obj();
        double price = num(f, 3, o.price, PRICE), amount = num(f, 4, o.amount, AMOUNT);
        b.checkEntry(b.sym(o.symbolId), o.type, price, amount);
        o.price = price;
        o.amount = amount;
        o.sl = num(f, -1, 0, SL);
        o.tp = num(f, -1, 0, TP);
        o.expiry = Wire.parseDate(str(f, -1, "", "expiryDate", "expiry", "expireDate", "expirationDate"), o.expiry);
        o.comment = str(f, -1, o.comment, COMMENT);
        b.event(o.userId, 48, obj("orderID", o.id));
        return new Said(o, "Order updated");
    }

    private Object sltp(Call c) {
        return each(c, o -> {
            long ticket = id(o, -1, TICKET);
            if (ticket < 0) {
                long order = id(o, -1, "orderId", "id");
                ticket = order >= 0 ? b.order(order).positionId : -1;
            }
            Order n = b.sltp(mine(c, ticket), num(o, -1, 0, SL), num(o, -1, 0, TP), str(o, -1, "", COMMENT));
            return Wire.with(o, "orderId", n.id, "message", "SL/TP order has been placed");
        });
    }

    /** Cancels entry orders, or SL/TP orders given by their own id or their position's ticket. */
    private Object cancel(Call c, boolean sltp) {
        List<Object> out = new ArrayList<>();
        for (long id : Wire.ids(c.body)) {
            Order o = b.orders.get(id);
            if (sltp && (o == null || o.type != Broker.SLTP)) {
                o = null;
                for (Order x : b.orders.values()) if (x.type == Broker.SLTP && x.positionId == id) o = x;
            }
            if (o == null || (o.type == Broker.SLTP) != sltp) throw new Fail(400, "Order " + id + " not found");
            c.account(o.userId);
            b.cancel(o);
            out.add(obj("orderId", o.id));
        }
        return out;
    }

    private Object orders(Call c, boolean sltp) {
        List<Order> out = new ArrayList<>();
        for (Order o : b.orders.values()) if ((o.type == Broker.SLTP) == sltp) out.add(o);
        return list(c, c.group(1), out);
    }

    /** The records of one account (each has a userId field). */
    private List<Json> list(Call c, String userId, Iterable<? extends Json> all) {
        Account a = c.account(userId);
        List<Json> out = new ArrayList<>();
        for (Json j : all) if (String.valueOf(j.json().get("userId")).replace("\"", "").equals(a.id)) out.add(j);
        return out;
    }

    private Object history(Call c) {
        Account a = c.account(c.group(1));
        long from = Wire.parseDate(c.query.get("fromDate"), 0);
        String toText = c.query.getOrDefault("toDate", "");
        long to = Wire.parseDate(toText, Long.MAX_VALUE - 86_400_000L) + (toText.trim().length() <= 10 ? 86_400_000L : 0);
        boolean withOpen = Boolean.parseBoolean(c.query.getOrDefault("withOpen", "true"));
        List<Json> out = new ArrayList<>();
        for (Broker.Hist h : b.history) {
            if (!h.userId.equals(a.id) || h.date < from || h.date >= to) continue;
            if (!withOpen && h.kind == Broker.H_OPEN && b.positions.containsKey(h.ref)) continue;
            out.add(h);
        }
        return out;
    }

    /** Candles of the bid from the recorded ticks: period like M1, M15, H1, D1 or a number of minutes. */
    private Object chart(Call c) {
        Sym s = b.sym((int) Double.parseDouble(c.group(1)));
        String p = c.query.getOrDefault("period", "M1").trim().toUpperCase(Locale.ROOT);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([A-Z]*)(\\d*)([A-Z]*)").matcher(p);
        long minutes = 1;
        if (m.matches()) {
            String unit = m.group(1) + m.group(3);
            long n = m.group(2).isEmpty() ? 1 : Long.parseLong(m.group(2));
            minutes = n * (unit.startsWith("H") ? 60 : unit.startsWith("D") ? 1440 : unit.startsWith("W") ? 10080
                    : unit.startsWith("MN") ? 43200 : 1);
        }
        long span = minutes * 60_000L;
        long before = Wire.parseDate(c.query.get("offsetDate"), Long.MAX_VALUE);
        int limit = (int) Math.max(1, Math.min(5000, Long.parseLong(c.query.getOrDefault("limit", "300"))));
        boolean current = Boolean.parseBoolean(c.query.getOrDefault("includeCurrentCandle", "true"));
        long now = System.currentTimeMillis() / span * span;
        List<double[]> candles = new ArrayList<>();
        for (double[] t : s.ticks) {
            long start = (long) t[0] / span * span;
            if (start >= before || (!current && start == now)) continue;
            double[] last = candles.isEmpty() ? null : candles.get(candles.size() - 1);
            if (last != null && (long) last[0] == start) {
                last[2] = Math.max(last[2], t[1]);
                last[3] = Math.min(last[3], t[1]);
                last[4] = t[1];
            } else {
                candles.add(new double[] {start, t[1], t[1], t[1], t[1]});
            }
        }
        List<Object> out = new ArrayList<>();
        for (double[] k : candles.subList(Math.max(0, candles.size() - limit), candles.size())) {
            out.add(obj("openPrice", k[1], "highPrice", k[2], "lowPrice", k[3], "closePrice", k[4],
                    "localDateTime", Wire.date((long) k[0])));
        }
        return out;
    }

    private Object symbols(Call c) {
        String id = c.query.get("scriptId");
        List<Object> out = new ArrayList<>();
        for (Sym s : b.symbols.values()) {
            if (id == null || String.valueOf(s.id).equals(id)) out.add(s.json());
        }
        if (id != null && out.isEmpty()) throw new Fail(404, "Unknown symbol " + id);
        return out;
    }

    private JsonObject policy(Sym s) {
        return obj("currencyId", s.id, "spread", 0.0, "spreadTypeId", 1, "spreadBalance", 0.0,
                "requiredMargin", s.marginPct, "requiredMarginTypeId", 2, "limitOffset", 0.0, "stopOffset", 0.0,
                "visible", true, "openCommissionTypeId", 1, "openCommissionValue", 2.0, "closedCommissionTypeId", 1,
                "closedCommissionValue", 2.0, "intraDayCommissionTypeId", 1, "intraDayCommissionValue", 0.0,
                "maximumAmountPerDeal", s.maxDeal, "minimumAmountPerDeal", Broker.MIN_DEAL, "maximumQuantity", 500.0,
                "marketAutoBroker", 0.0, "entryAutoBroker", 0.0, "limitOffsetTypeId", 1, "stopOffsetTypeId", 1,
                "sellOnly", true, "buyOnly", true, "maximumValue", 0.0, "percentage", 0.0,
                "sellRequiredMargin", s.marginPct, "sellRequiredMarginType", 2, "buyHoldingMargin", s.marginPct,
                "buyHoldingMarginType", 2, "sellHoldingMargin", s.marginPct, "sellHoldingMarginType", 2, "amountJump", 0.01);
    }

    // ---- alerts ----

    private Object alerts(Call c, boolean frequent) {
        List<Alert> out = new ArrayList<>();
        for (Alert a : b.alerts.values()) if ((a.frequency > 0) == frequent) out.add(a);
        return list(c, c.group(1), out);
    }

    private Object saveAlerts(Call c, boolean frequent, boolean create) {
        return each(c, o -> {
            Alert a;
            if (create) {
                a = new Alert();
                a.id = b.newId();
                a.created = System.currentTimeMillis();
                a.userId = Integer.parseInt(owner(c, o, frequent ? 1 : 2).id);
            } else {
                a = b.alerts.get(id(o, frequent ? 3 : 5, "id", "alertId"));
                if (a == null || (a.frequency > 0) != frequent) throw new Fail(400, "Alert not found");
                c.account(String.valueOf(a.userId));
                Boolean on = bool(o, frequent ? 4 : 6, "enable", "enabled", "isEnabled");
                if (on != null) a.enable = on;
            }
            a.symbolId = b.sym((int) num(o, frequent ? (create ? 2 : 0) : (create ? 3 : 2), a.symbolId, SYMBOL)).id;
            a.comment = str(o, -1, a.comment, COMMENT);
            if (frequent) {
                a.frequency = (int) num(o, create ? 0 : 1, a.frequency, "frequency", "minutes", "interval");
                if (a.frequency <= 0) throw new Fail(400, "Invalid frequency");
            } else {
                a.condition = (int) num(o, 0, a.condition, "alertConditionType", "condition", "conditionType");
                a.priceType = (int) num(o, 1, a.priceType, "symbolType", "priceType", "priceSourceType", "alertPriceType");
                a.price = num(o, create ? 5 : 4, a.price, "price", "alertPrice", "value");
                if (a.price <= 0) throw new Fail(400, "Invalid price");
                if (!create) a.hitAt = 0;
            }
            b.alerts.put(a.id, a);
            b.event(String.valueOf(a.userId), (frequent ? 89 : 79) + (create ? 0 : 1), obj("id", a.id));
            return a;
        });
    }

    private Object deleteAlerts(Call c) {
        boolean frequent = c.group(1).startsWith("frequent");
        List<Object> out = new ArrayList<>();
        for (long id : Wire.ids(c.body)) {
            Alert a = b.alerts.get(id);
            if (a == null || (a.frequency > 0) != frequent) throw new Fail(400, "Alert " + id + " not found");
            c.account(String.valueOf(a.userId));
            b.alerts.remove(id);
            b.event(String.valueOf(a.userId), frequent ? 91 : 81, obj("id", id));
            out.add(obj("id", id));
        }
        return out;
    }

    // ---- money ----

    private Object requests(Call c, String kind) {
        List<Request> out = new ArrayList<>();
        for (Request r : b.requests.values()) if (r.kind.equals(kind)) out.add(r);
        return list(c, c.group(1), out);
    }

    private static int token(String kind, int step) {
        return (kind.equals("cash") ? 94 : kind.equals("loan") ? 98 : 113) + step;
    }

    private Object saveRequests(Call c, String kind, boolean create) {
        return each(c, o -> {
            Request r;
            Account a;
            if (create) {
                a = owner(c, o, 1);
                r = new Request();
                r.id = b.newId();
                r.kind = kind;
                r.userId = Integer.parseInt(a.id);
                r.date = System.currentTimeMillis();
            } else {
                r = b.requests.get(id(o, 1, "requestId", "loanId", "id"));
                if (r == null || !r.kind.equals(kind)) throw new Fail(400, "Request not found");
                a = c.account(String.valueOf(r.userId));
                if (r.status != 0) throw new Fail(400, "Request already processed");
            }
            String pw = str(o, -1, null, "password", "pass");
            if (pw != null && !pw.equals(c.me().password)) throw new Fail(400, "Invalid password");
            double amount = num(o, 0, r.amount, AMOUNT);
            if (amount <= 0) throw new Fail(400, "Invalid amount");
            if (kind.equals("cash") && amount > b.freeMargin(a)) throw new Fail(400, "Amount exceeds free margin");
            if (kind.equals("loan") && amount > Math.max(0, b.equity(a)) * 0.5) throw new Fail(400, "Credit loan amount not valid.\nAmount exceeds the loan limit");
            r.amount = amount;
            r.placeId = (int) num(o, create ? 2 : -1, r.placeId, kind.equals("deposit") ? "bankId" : "branchId", "bank", "branch");
            r.comment = str(o, -1, r.comment, COMMENT);
            b.requests.put(r.id, r);
            b.event(a.id, token(kind, create ? 0 : 1), obj("requestId", r.id));
            return r;
        });
    }

    private Object deleteRequests(Call c, String kind) {
        List<Object> out = new ArrayList<>();
        for (long id : Wire.ids(c.body)) {
            Request r = b.requests.get(id);
            if (r == null || !r.kind.equals(kind)) throw new Fail(400, "Request " + id + " not found");
            c.account(String.valueOf(r.userId));
            if (r.status != 0) throw new Fail(400, "Request already processed");
            b.requests.remove(id);
            b.event(String.valueOf(r.userId), token(kind, 2), obj("requestId", id));
            out.add(obj("requestId", id, "id", id));
        }
        return out;
    }

    private Object transferMoney(Call c) {
        JsonObject o = c.obj();
        Account to = b.user(str(o, 0, "", "receiverId", "toUserId", "toAccountId", "receiverAccountId").replaceAll("\\.0$", ""));
        Account from = c.account(str(o, 1, c.me().id, "senderId", "fromUserId", "fromAccountId", "userId").replaceAll("\\.0$", ""));
        if (!c.me().password.equals(str(o, 2, "", "password", "pass"))) throw new Fail(400, "Invalid password");
        if (to == from) throw new Fail(400, "Sender and receiver are the same account");
        b.transfer(from, to, num(o, 4, 0, AMOUNT), (int) num(o, 3, 1, "moneyType", "type", "transactionType"),
                str(o, 5, "Transfer", COMMENT));
        return new Said(null, "Transfer done successfully");
    }

    /** Prices the cart from the items' symbols, takes the total from the balance and records the order. */
    private Object checkout(Call c) {
        Account me = c.me();
        double total = 0;
        List<Object> lines = new ArrayList<>();
        for (JsonObject o : items(c.body)) {
            long id = id(o, 0, "itemId", "soukItemId", "id");
            Broker.Souk item = null;
            for (Broker.Souk s : b.souk) if (s.id == id) item = s;
            if (item == null) throw new Fail(400, "Item " + id + " not found");
            double qty = num(o, -1, 1, "quantity", "qty", "count", "itemQuantity", "itemCount");
            if (qty <= 0) throw new Fail(400, "Invalid quantity");
            double line = item.price() * qty;
            total += line;
            lines.add(obj("itemId", id, "itemName", item.name, "quantity", qty, "price", Broker.r2(item.price()), "total", Broker.r2(line),
                    "branchId", (int) num(o, -1, 1, "branchId", "branch")));
        }
        if (lines.isEmpty()) throw new Fail(400, "The cart is empty");
        total = Broker.r2(total);
        if (total > b.freeMargin(me)) throw new Fail(400, "Not enough money");
        me.balance -= total;
        long orderId = b.newId();
        b.hist(me.id, Broker.H_MONEY, "Withdrawal", 0, 0, 0, 0, 0, "E-shop order #" + orderId, orderId).amount = total;
        b.event(me.id, 13, obj("", "1", "trxAmount", total));
        JsonObject order = obj("orderId", orderId, "id", orderId, "userId", me.id, "items", lines, "total", total,
                "totalAmount", total, "totalPrice", total, "date", Wire.date(System.currentTimeMillis()));
        b.checkouts.add(order);
        return order;
    }

    // ---- mail ----

    private Broker.Mail mail(Call c, long id) {
        Broker.Mail m = b.mails.get(id);
        String me = c.me().id;
        if (m == null || !(m.to.equals(me) || m.from.equals(me))) throw new Fail(404, "Mail " + id + " not found");
        return m;
    }

    private Object mails(Call c) {
        String me = c.me().id;
        long from = Wire.parseDate(c.query.get("fromDate"), 0);
        String toText = c.query.getOrDefault("toDate", "");
        long to = Wire.parseDate(toText, Long.MAX_VALUE - 86_400_000L) + (toText.trim().length() <= 10 ? 86_400_000L : 0);
        List<Object> out = new ArrayList<>();
        for (Broker.Mail m : b.mails.values()) {
            if ((m.to.equals(me) || m.from.equals(me)) && m.date >= from && m.date < to) out.add(m);
        }
        return out;
    }

    private Object newMail(Call c) {
        Account me = c.me();
        JsonObject o = c.obj();
        List<String> to = new ArrayList<>();
        var list = Wire.field(o, -1, "receivers", "to", "receiverIds");
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> to.add(e.getAsString()));
        if (list != null && list.isJsonPrimitive()) to.add(list.getAsString());
        if (to.isEmpty()) to.add(me.parentId);
        String subject = str(o, -1, "", "mailSubject", "subject", "title");
        if (subject.isBlank()) throw new Fail(400, "Subject is required");
        List<Object> out = new ArrayList<>();
        for (String name : to) {
            Account dest = b.accounts.containsKey(name) ? b.accounts.get(name) : b.byName(name);
            if (dest == null) throw new Fail(400, "Unknown receiver " + name);
            Broker.Mail m = b.mail(me.id, dest.id, subject, str(o, -1, "", "body", "mailBody", "message", "content"));
            b.mailEvent(dest, m);
            out.add(m);
        }
        return out;
    }

    // ---- outside the API ----

    /** The server list: companies whose URLs all point at this server and its Redis; not secure. */
    private JsonArray servers() {
        JsonArray out = new JsonArray();
        String[][] names = {{"Stand-in Markets", "standin|local|demo"}, {"Local Demo Broker", "local|broker"},
                {"Test Capital", "test|capital"}, {"Cash Desk Broker", "cash|desk"}};
        for (String[] n : names) {
            String web = b.base + "web/";
            JsonObject s = obj("companyName", n[0], "serverUrl", b.base, "redisUrl", b.redis, "cRedisUrl", b.redis,
                    "redisPW", "", "keywordsList", List.of(n[1].split("\\|")), "companyLogo", "standin.png",
                    "demoParentUserID", "1", "onlineDepositURL", web + "deposit", "onlineWithdrawURL", web + "withdraw",
                    "externalDemoURL", "", "externalForgetPW", "", "externalChangePW", "", "realAccountURL", web + "real",
                    "chartURL", web + "chart", "pricesChartURL", web + "prices", "chartScript", "",
                    "companyWebSite", b.base + "web/home", "eulaURL", web + "terms", "companyEmail", "support@127.0.0.1",
                    "companyAddress", "127.0.0.1", "companyPhone", "", "companyFacebook", "", "companyTwitter", "",
                    "companyLinkedIn", "", "companyYouTube", "", "companyTelegram", "", "companyInstagram", "",
                    "companyWhatsApp", "", "quotesScriptIds", "11|21", "quotesScriptNames", "EURUSD|XAUUSD",
                    "quotesOnlyUsers", b.settings.getOrDefault("quotesOnlyUsers", ""), "supportURL", web + "support/", "supportURLAndroid", web + "support/",
                    "helpURL", web + "help", "privacyURL", web + "privacy", "androidURL", b.base + "download/app.apk",
                    "androidBuild", b.settings.getOrDefault("androidBuild", ""), "desktopVersion", "",
                    "afterLoginMessage", "", "defaultMobileUpdateFrequency", 1, "proxyServers", List.of(obj("name", "Local proxy 1", "URL", "127.0.0.1"), obj("name", "Local proxy 2", "URL", "localhost")),
                    "balanceServers", new JsonArray(), "isSecure", false, "secure", false);
            for (String f : new String[] {"showDuplicateItems", "showHedgeItems", "showNetDealsHedgeItems", "showCloseItems",
                    "showNetDealsCloseItems", "officeAsGroup", "enableEditProfile", "enableEditEmailTelePass", "forceShow",
                    "enableQuotesGrouping", "enableDarkMode", "simpleSignup"}) {
                s.addProperty(f, true);
            }
            for (String f : new String[] {"commissionAsPremium", "isSimpleQuotes", "simpleQuotes", "hideChartTrading",
                    "hideFromUniversalAndroid", "forceHideFromUniversal", "hideCopyrights", "hasDedicatedMobile",
                    "hideOneClick", "externalDeposit", "isExternalSupportURL", "isExternalChangePW",
                    "isExternalWithdrawURL", "isExternalDepositURL", "isExternalRealURL", "isExternalDemoURL",
                    "isExternalForgetPW", "creditTransferOnly", "androidUpdateForce", "isRecommend", "recommend",
                    "isHeader", "header", "HideChartTrading", "enableHardDeleteForRoot", "hideBuyStopSellStop", "hideSLTP",
                    "hideMarketTradingCloseTab", "hideClosedSummaryNetAmount", "hideMilliseconds", "hideTotalCommissions",
                    "enableRobo", "enableDDEServer", "enableMT4Bridging", "enableMT5Bridging", "enableVF11Bridging",
                    "enableAccountCopier", "enableAgentCommission", "hideSLTPOnMarket", "hideValueToggles"}) {
                s.addProperty(f, false);
            }
            // A broker without online deposit and withdraw pages takes deposit and cash requests instead.
            if (n[1].startsWith("cash")) for (String f : new String[] {"onlineDepositURL", "onlineWithdrawURL"}) s.addProperty(f, "");
            out.add(s);
        }
        return out;
    }

    private String headline(Sym s) {
        double change = (s.bid - s.close) / s.close * 100;
        return String.format(Locale.US, "%s %s %.2f%% at %s", s.name, change >= 0 ? "up" : "down", Math.abs(change), s.fmt(s.bid));
    }

    /** RSS 2.0: one item per symbol, its move since the previous close. */
    private String rss() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
                + "<title>Stand-in market news</title><link>" + b.base + "news/rss</link><description>Price moves</description>");
        String date = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new java.util.Date());
        for (Sym s : b.symbols.values()) {
            if (s.type != 1) continue;
            sb.append("<item><title>").append(headline(s)).append("</title><link>").append(b.base).append("news/")
                    .append(s.id).append("</link><guid>").append(b.base).append("news/").append(s.id)
                    .append("</guid><description>").append(s.description).append(": high ").append(s.fmt(s.high))
                    .append(", low ").append(s.fmt(s.low)).append("</description><pubDate>").append(date)
                    .append("</pubDate></item>");
        }
        return sb.append("</channel></rss>").toString();
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>";
    }

    /** An e-shop item's colour: gold, silver, grey for none. */
    private Color soukColor(int id) {
        for (Broker.Souk s : b.souk) if (s.id == id) return s.symbolId == 21 ? new Color(0xD4AF37) : new Color(0xC0C0C0);
        return new Color(0x9E9E9E);
    }

    /** The economic calendar page: today's session of each symbol, light or dark. */
    private String calendar(boolean dark) {
        StringBuilder rows = new StringBuilder("<table><tr><th>Symbol</th><th>Previous close</th><th>Open</th>"
                + "<th>High</th><th>Low</th><th>Last</th></tr>");
        for (Sym s : b.symbols.values()) {
            if (s.type != 1) continue;
            rows.append("<tr><td>").append(s.name);
            for (double v : new double[] {s.close, s.open, s.high, s.low, s.bid}) rows.append("</td><td>").append(s.fmt(v));
            rows.append("</td></tr>");
        }
        String style = dark ? "<style>body{background:#121212;color:#EEEEEE}</style>" : "";
        return page("Economic calendar " + Wire.date(System.currentTimeMillis()).substring(0, 10), rows + "</table>")
                .replace("</head>", style + "</head>");
    }

    /** A plain 64 px square of one colour. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
