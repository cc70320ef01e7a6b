// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Short JSON helpers for the area files. Missing or null members read as "" / 0. */
public final class J {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private J() {
    }

    /** Builds an object from key/value pairs: J.obj("mi_id", 3, "mi_name", "王芳"). Null values are left out. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    /** Sets a member from any Java value (String, Number, Boolean, JsonElement, Collection, Map, bean). Null removes it. */
    public static JsonObject put(JsonObject o, String key, Object value) {
        if (value == null) {
            o.remove(key);
        } else {
            o.add(key, tree(value));
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Collection) {
            return arr((Collection<?>) value);
        }
        return GSON.toJsonTree(value);
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    public static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static String json(JsonElement e) {
        return GSON.toJson(e);
    }

    public static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    /** String value ("" when missing or null; numbers as their text). */
    public static String s(JsonObject o, String key) {
        if (!has(o, key)) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Int value (0 when missing, empty or not a number; "3.0" gives 3). */
    public static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    public static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    /** Double value (0 when missing, empty or not a number). */
    public static double d(JsonObject o, String key) {
        return toDouble(s(o, key), 0);
    }

    public static double toDouble(String text, double def) {
        if (text == null || text.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int toInt(String text, int def) {
        return (int) toDouble(text, def);
    }

    public static JsonObject o(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    /** The array member as a live array (created empty when missing). */
    public static JsonArray a(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The array's object items (live objects). */
    public static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The array's items as strings. */
    public static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<String>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
        return out;
    }

    public static boolean contains(JsonArray a, String value) {
        return strings(a).contains(value);
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** A new object with just these keys (those present). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o != null && o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    /** A deep copy without these keys. */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject out = o.deepCopy();
        for (String k : keys) {
            out.remove(k);
        }
        return out;
    }

    /** Copies every member of {@code from} into {@code to} (overwriting). */
    public static JsonObject merge(JsonObject to, JsonObject from) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                to.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return to;
    }

    /** Splits a comma list ("1,2, 3" or "1，2") into trimmed, non-empty parts. */
    public static List<String> split(String list) {
        List<String> out = new ArrayList<String>();
        if (list != null) {
            for (String part : list.split("[,，]")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    public static String join(Collection<String> parts, String sep) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (b.length() > 0) {
                b.append(sep);
            }
            b.append(p);
        }
        return b.toString();
    }

    /** Money rounded to 2 decimals. */
    public static double money(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money as a plain numeric string ("12.5", "300"), for fields the app parses from a String. */
    public static String moneyText(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
