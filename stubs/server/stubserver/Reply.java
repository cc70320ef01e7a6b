// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.List;

/**
 * An answer: normally the envelope {"code":"…","msg":"…","data":…} (code always a JSON string),
 * sent as application/json; charset=utf-8 with HTTP 200; or raw bytes (HTML pages, files).
 */
public final class Reply {

    public static final int PAGE_SIZE = 50;
    public static final String OK_MSG = "操作成功";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final JsonObject body;
    private final byte[] raw;
    private final String contentType;
    private final int status;

    private Reply(JsonObject body, byte[] raw, String contentType, int status) {
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
        this.status = status;
    }

    /** Any envelope: code, msg, data (data left out when null). */
    public static Reply code(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        if (data != null) {
            o.add("data", J.tree(data));
        }
        return new Reply(o, null, "application/json; charset=utf-8", 200);
    }

    /** {"code":"0","msg":"操作成功"} without data. */
    public static Reply ok() {
        return code("0", OK_MSG, null);
    }

    /** Code "0" with data (a JsonElement, String, Number, Collection, Map or bean). */
    public static Reply ok(Object data) {
        return code("0", OK_MSG, data);
    }

    /** Code "0" with a message the app shows, and data (may be null). */
    public static Reply ok(String msg, Object data) {
        return code("0", msg, data);
    }

    public static Reply fail(String code, String msg) {
        return code(code, msg, null);
    }

    /** data = {"list":[page pageIndex of rows], "number": rows.size()} (page size 50, pageIndex 0-based). */
    public static Reply page(List<? extends JsonElement> rows, int pageIndex) {
        JsonObject data = new JsonObject();
        data.add("list", slice(rows, pageIndex));
        data.addProperty("number", rows.size());
        return ok(data);
    }

    /** data = [page pageIndex of rows] (for screens that read a plain array but still page by 50). */
    public static Reply pageArray(List<? extends JsonElement> rows, int pageIndex) {
        return ok(slice(rows, pageIndex));
    }

    /** Rows of page pageIndex (0-based, 50 a page) as a new array of copies. */
    public static JsonArray slice(List<? extends JsonElement> rows, int pageIndex) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, pageIndex) * PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    /** An HTML page (text/html; charset=utf-8). */
    public static Reply html(String html) {
        return new Reply(null, html.getBytes(UTF8), "text/html; charset=utf-8", 200);
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(null, bytes, contentType, 200);
    }

    public static Reply notFound(String text) {
        return new Reply(null, text.getBytes(UTF8), "text/plain; charset=utf-8", 404);
    }

    /** Adds a top-level member beside code/msg/data (e.g. the keys queryEmpSet repeats at top level). */
    public Reply with(String key, Object value) {
        if (body != null) {
            J.put(body, key, value);
        }
        return this;
    }

    /** Replaces data (used for the data some paths must carry even on "098"). */
    public Reply data(Object data) {
        return with("data", data);
    }

    public boolean isJson() {
        return body != null;
    }

    /** The envelope (null for raw replies). */
    public JsonObject body() {
        return body;
    }

    public String code() {
        return body == null ? String.valueOf(status) : J.s(body, "code");
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return body != null ? J.json(body).getBytes(UTF8) : raw;
    }
}
