// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request: its path (base stripped), the parameters (query string, then form fields or
 * multipart text parts, which win), uploaded files, and the session's employee.
 */
public final class Req {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** A file part of a multipart request, already saved under the server's upload folder. */
    public static final class Upload {
        /** Part name (e.g. "headImg", ".png"). */
        public final String part;
        /** File name the client gave (may be ""). */
        public final String fileName;
        /** Relative URL the server serves it at, e.g. "/upload/20240501/3.png". */
        public final String url;
        public final File file;
        public final long size;

        Upload(String part, String fileName, String url, File file, long size) {
            this.part = part;
            this.fileName = fileName;
            this.url = url;
            this.file = file;
            this.size = size;
        }
    }

    private final StubServer server;
    private final String method;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    private JsonObject emp;

    Req(StubServer server, String method, String path, String query, String contentType, byte[] body)
            throws IOException {
        this.server = server;
        this.method = method;
        this.path = path;
        parseForm(query);
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0 && (ct.isEmpty() || ct.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, UTF8));
        }
    }

    public String method() {
        return method;
    }

    /** The path without the /RXAPI or /api base, e.g. "/smart/my/toMy". */
    public String path() {
        return path;
    }

    public Store store() {
        return server.store();
    }

    public StubServer server() {
        return server;
    }

    /** All parameters (live map). */
    public Map<String, String> params() {
        return params;
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    /** The parameter, or null. */
    public String get(String key) {
        return params.get(key);
    }

    /** The parameter, or def when absent or empty. */
    public String get(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The value of the first of these keys that is present and not empty, or null (for keys the app's spelling leaves open). */
    public String any(String... keys) {
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    public int getInt(String key, int def) {
        return J.toInt(params.get(key), def);
    }

    public double getDouble(String key, double def) {
        return J.toDouble(params.get(key), def);
    }

    /** Comma-list parameter split into parts (empty list when absent). */
    public List<String> list(String key) {
        return J.split(params.get(key));
    }

    /** pageIndex (0-based; absent or negative gives 0). */
    public int pageIndex() {
        return Math.max(0, getInt("pageIndex", 0));
    }

    /** Parameters other than token and pageIndex, in arrival order (for builders whose keys are not known). */
    public Map<String, String> rest() {
        Map<String, String> out = new LinkedHashMap<String, String>(params);
        out.remove("token");
        out.remove("pageIndex");
        return out;
    }

    public String token() {
        return params.get("token");
    }

    /** The logged-in employee (live store row), or null on open paths without a valid token. */
    public JsonObject emp() {
        return emp;
    }

    void setEmp(JsonObject emp) {
        this.emp = emp;
    }

    public String empCode() {
        return J.s(emp, "emp_code");
    }

    public int empId() {
        return J.i(emp, "emp_id");
    }

    /** The employee's store code (emp_si_code). */
    public String siCode() {
        return J.s(emp, "emp_si_code");
    }

    /** The upload of this part name, or null. */
    public Upload file(String part) {
        return files.get(part);
    }

    /** The first uploaded file, or null. */
    public Upload file() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    public Map<String, Upload> files() {
        return files;
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(String contentType, byte[] body) throws IOException {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        List<int[]> parts = new ArrayList<int[]>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            parts.add(new int[]{start, end});
            pos = next;
        }
        for (int[] p : parts) {
            readPart(body, p[0], p[1]);
        }
    }

    private void readPart(byte[] body, int start, int end) throws IOException {
        byte[] crlf2 = "\r\n\r\n".getBytes(UTF8);
        int headEnd = indexOf(body, crlf2, start);
        int dataStart;
        if (headEnd < 0 || headEnd > end) {
            headEnd = indexOf(body, "\n\n".getBytes(UTF8), start);
            if (headEnd < 0 || headEnd > end) {
                return;
            }
            dataStart = headEnd + 2;
        } else {
            dataStart = headEnd + 4;
        }
        String headers = new String(body, start, headEnd - start, UTF8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                name = attr(line, "name");
                fileName = attr(line, "filename");
            }
        }
        if (name == null) {
            return;
        }
        int len = Math.max(0, end - dataStart);
        if (fileName == null) {
            params.put(name, new String(body, dataStart, len, UTF8));
            return;
        }
        String ext = extension(fileName);
        if (ext.isEmpty() && name.startsWith(".")) {
            ext = name;
        }
        String rel = server.newUploadPath(ext);
        File file = new File(server.uploadDir(), rel.substring("/upload/".length()));
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(body, dataStart, len);
        } finally {
            out.close();
        }
        files.put(name, new Upload(name, fileName, rel, file, len));
    }

    private static String attr(String header, String attr) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(attr + "=")) {
                String v = piece.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dot <= slash || dot == fileName.length() - 1) {
            return "";
        }
        String ext = fileName.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : "";
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        Map<String, String> shown = new LinkedHashMap<String, String>(params);
        if (shown.containsKey("token")) {
            String t = shown.get("token");
            shown.put("token", t.length() > 6 ? t.substring(0, 6) + "…" : t);
        }
        StringBuilder b = new StringBuilder(method).append(' ').append(path).append(' ').append(shown);
        for (Upload u : files.values()) {
            b.append(" file[").append(u.part).append("]=").append(u.url).append(" (").append(u.size).append(" B)");
        }
        return b.toString();
    }
}
