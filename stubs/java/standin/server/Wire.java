// Stand-in for the broker's trading server (not the broker's code): JSON reading and writing.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's request forms are Kotlin classes sent by Gson under their property names, so a value
 * is looked up under each name a caller may give it (case ignored); when none is present, the
 * position of the constructor argument is tried, since Gson writes fields in declaration order.
 */
final class Wire {
    static final String DATE = "yyyy-MM-dd HH:mm:ss.SSS";

    private Wire() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        return JsonParser.parseString(text);
    }

    static JsonElement field(JsonObject o, int pos, String... names) {
        for (String name : names) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue();
            }
        }
        if (pos < 0 || pos >= o.size()) return null;
        JsonElement v = new ArrayList<>(o.entrySet()).get(pos).getValue();
        return v.isJsonNull() ? null : v;
    }

    static double num(JsonObject o, int pos, double def, String... names) {
        JsonElement v = field(o, pos, names);
        try {
            return v != null && v.isJsonPrimitive() ? Double.parseDouble(v.getAsString().trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long id(JsonObject o, int pos, String... names) {
        return (long) num(o, pos, -1, names);
    }

    static String str(JsonObject o, int pos, String def, String... names) {
        JsonElement v = field(o, pos, names);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : def;
    }

    static Boolean bool(JsonObject o, int pos, String... names) {
        JsonElement v = field(o, pos, names);
        return v != null && v.isJsonPrimitive() ? Boolean.valueOf(v.getAsString()) : null;
    }

    /** The forms of a request: an array, the first array inside an object, or the object alone. */
    static List<JsonObject> items(JsonElement body) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray arr = null;
        if (body.isJsonArray()) arr = body.getAsJsonArray();
        else if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    arr = e.getValue().getAsJsonArray();
                    break;
                }
            }
            if (arr == null) out.add(body.getAsJsonObject());
        }
        if (arr != null) {
            for (JsonElement e : arr) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
                else if (e.isJsonPrimitive()) out.add(obj("id", e));
            }
        }
        return out;
    }

    /** The ids a delete or cancel form carries: numbers in its list, or the ids of its objects. */
    static List<Long> ids(JsonElement body) {
        List<Long> out = new ArrayList<>();
        for (JsonObject o : items(body)) {
            long id = id(o, 0, "id", "ids", "orderId", "requestId", "mailId", "alertId", "ticketId");
            if (id >= 0) out.add(id);
        }
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    /** A copy of a request form with the fields the server adds (ticket, price, profit...). */
    static JsonObject with(JsonObject form, Object... kv) {
        JsonObject o = form.deepCopy();
        for (var e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        if (v instanceof Json) return ((Json) v).json();
        return new JsonPrimitive(v.toString());
    }

    static String date(long millis) {
        return new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date(millis));
    }

    /** Millis of a date the app sends ("yyyy-MM-dd", with or without a time); dflt if empty. */
    static long parseDate(String s, long dflt) {
        if (s == null || s.isBlank()) return dflt;
        String t = s.trim().replace('T', ' ');
        for (String f : new String[] {DATE, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.ENGLISH).parse(t).getTime();
            } catch (java.text.ParseException ignored) {
            }
        }
        return dflt;
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    /** A record the server answers with. */
    interface Json {
        JsonObject json();
    }

    /** An answer other than success: its HTTP status and the message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
