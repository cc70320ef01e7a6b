// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's data, per server instance: the seed file's top-level members, each either a
 * collection (array of rows = JsonObjects) or a single object (settings). Rows are live: change
 * them in place, or add/remove rows; later reads see the change. Handlers run under this object's
 * lock (the server synchronizes on it), so area code needs no locking of its own.
 *
 * <p>Dates in the seed may be written relative to today, resolved when the store is loaded:
 * {@code "@d"} today (yyyy-MM-dd), {@code "@d-3"} three days ago, {@code "@d+1 09:30:00"} a date and
 * time, {@code "@now"} now (yyyy-MM-dd HH:mm:ss), {@code "@ym-1"} last month (yyyy-MM),
 * {@code "@bd(1990,+2)"} a birthday in 1990 falling two days from today (1990-MM-dd).
 * The system property {@code rxapi.today=yyyy-MM-dd} fixes "today" (also for {@link #today()}).
 */
public final class Store {

    public static final String SEED = "/stubserver/seed.json";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern REL_DATE = Pattern.compile("@d([+-]\\d+)?( \\d{2}:\\d{2}(:\\d{2})?)?");
    private static final Pattern REL_MONTH = Pattern.compile("@ym([+-]\\d+)?");
    private static final Pattern BIRTHDAY = Pattern.compile("@bd\\((\\d{4}),\\s*([+-]?\\d+)\\)");

    private final JsonObject root;
    private final Date fixedToday;
    private final Map<String, Integer> serials = new HashMap<String, Integer>();

    /** A store loaded from seed.json on the class path. */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException(SEED + " is not on the class path");
        }
        try {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new Store(new String(out.toByteArray(), UTF8));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    public Store(String seedJson) {
        String today = System.getProperty("rxapi.today");
        Date fixed = null;
        if (today != null && !today.isEmpty()) {
            try {
                fixed = new SimpleDateFormat("yyyy-MM-dd").parse(today);
            } catch (ParseException e) {
                throw new IllegalArgumentException("rxapi.today must be yyyy-MM-dd: " + today);
            }
        }
        fixedToday = fixed;
        root = J.parse(seedJson).getAsJsonObject();
        resolve(root);
    }

    // ---- collections and objects ------------------------------------------------------------

    /** The rows of a collection: a new list of the live row objects (add/remove rows with add()/remove()). */
    public synchronized List<JsonObject> all(String coll) {
        return J.list(array(coll));
    }

    /** The stored array of a collection (live). */
    public synchronized JsonArray array(String coll) {
        JsonElement e = root.get(coll);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(coll, e);
        }
        return e.getAsJsonArray();
    }

    /** A single-object member of the seed, e.g. one("enterprise") (live; created empty when missing). */
    public synchronized JsonObject one(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            root.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The first row whose key equals the value (compared as text: 3 matches "3"), or null. */
    public synchronized JsonObject find(String coll, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject row : all(coll)) {
            if (v.equals(J.s(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose key equals the value (as text). */
    public synchronized List<JsonObject> where(String coll, String key, Object value) {
        String v = String.valueOf(value);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : all(coll)) {
            if (v.equals(J.s(row, key))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows for which the test is true. */
    public synchronized List<JsonObject> where(String coll, Test test) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : all(coll)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** A row filter (usable as a lambda). */
    public interface Test {
        boolean test(JsonObject row);
    }

    /**
     * Appends a row; when idKey is given and the row has no value for it, sets it to the next
     * integer id of the collection. Returns the stored row.
     */
    public synchronized JsonObject add(String coll, String idKey, JsonObject row) {
        if (idKey != null && !J.has(row, idKey)) {
            row.addProperty(idKey, nextId(coll, idKey));
        }
        array(coll).add(row);
        return row;
    }

    /** Max integer value of idKey in the collection + 1 (1 for an empty one). */
    public synchronized int nextId(String coll, String idKey) {
        int max = 0;
        for (JsonObject row : all(coll)) {
            max = Math.max(max, J.i(row, idKey));
        }
        return max + 1;
    }

    /** Removes the rows whose key equals the value; returns how many. */
    public synchronized int remove(String coll, String key, Object value) {
        String v = String.valueOf(value);
        int n = 0;
        for (Iterator<JsonElement> it = array(coll).iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            if (e.isJsonObject() && v.equals(J.s(e.getAsJsonObject(), key))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Removes this very row; true when it was there. */
    public synchronized boolean remove(String coll, JsonObject row) {
        for (Iterator<JsonElement> it = array(coll).iterator(); it.hasNext(); ) {
            if (it.next() == row) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Names of the seed's top-level members. */
    public synchronized Set<String> names() {
        return root.keySet();
    }

    /** A new serial number: prefix + yyyyMMdd + 4 digits, counting per prefix ("XS202405010001"). */
    public synchronized String serial(String prefix) {
        Integer n = serials.get(prefix);
        n = n == null ? 1 : n + 1;
        serials.put(prefix, n);
        return prefix + new SimpleDateFormat("yyyyMMdd").format(todayDate()) + String.format("%04d", n);
    }

    /** The whole store as JSON (for debugging). */
    public synchronized String dump() {
        return J.json(root);
    }

    // ---- dates --------------------------------------------------------------------------------

    /** Today's date (the current date, or rxapi.today) with the current time of day. */
    public Date todayDate() {
        if (fixedToday == null) {
            return new Date();
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(fixedToday);
        c.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, now.get(Calendar.SECOND));
        return c.getTime();
    }

    /** yyyy-MM-dd of today. */
    public String today() {
        return date(0);
    }

    /** yyyy-MM-dd of today + days. */
    public String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(shift(days));
    }

    /** yyyy-MM-dd HH:mm:ss now. */
    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(todayDate());
    }

    /** HH:mm:ss now. */
    public String time() {
        return new SimpleDateFormat("HH:mm:ss").format(todayDate());
    }

    /** Days from the date (yyyy-MM-dd…, only the first 10 chars are read) to today; positive for past dates. Integer.MIN_VALUE if unparsable. */
    public int daysAgo(String date) {
        if (date == null || date.length() < 10) {
            return Integer.MIN_VALUE;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long then = f.parse(date.substring(0, 10)).getTime();
            long today = f.parse(today()).getTime();
            return (int) Math.round((today - then) / 86400000.0);
        } catch (ParseException e) {
            return Integer.MIN_VALUE;
        }
    }

    private Date shift(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(todayDate());
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    // ---- seed placeholders --------------------------------------------------------------------

    private void resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                String text = placeholder(v);
                if (text != null) {
                    m.setValue(new JsonPrimitive(text));
                } else {
                    resolve(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                String text = placeholder(a.get(i));
                if (text != null) {
                    a.set(i, new JsonPrimitive(text));
                } else {
                    resolve(a.get(i));
                }
            }
        }
    }

    private String placeholder(JsonElement v) {
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
            return null;
        }
        String s = v.getAsString();
        if (!s.startsWith("@")) {
            return null;
        }
        if (s.equals("@now")) {
            return now();
        }
        Matcher m = REL_DATE.matcher(s);
        if (m.matches()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            String time = m.group(2) == null ? "" : m.group(2);
            if (m.group(2) != null && m.group(3) == null) {
                time += ":00";
            }
            return date(days) + time;
        }
        m = REL_MONTH.matcher(s);
        if (m.matches()) {
            Calendar c = Calendar.getInstance();
            c.setTime(todayDate());
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
            return new SimpleDateFormat("yyyy-MM").format(c.getTime());
        }
        m = BIRTHDAY.matcher(s);
        if (m.matches()) {
            return m.group(1) + date(Integer.parseInt(m.group(2).replace("+", ""))).substring(4);
        }
        return null;
    }
}
