// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The stand-in for the app's RXAPI backend: an HTTP server on 127.0.0.1 that routes on the path
 * only (any Host, absolute-form or origin-form targets, as a proxy receives them), strips a leading
 * /RXAPI, checks the token of every path that needs one, and answers from an in-memory
 * {@link Store} seeded from seed.json. Areas ({@link Areas}) register the paths.
 *
 * <pre>
 *   StubServer server = new StubServer().start();   // ephemeral port
 *   server.useAsProxy();                              // http.proxyHost/Port → this server
 *   ...
 *   server.stop();
 * </pre>
 */
public final class StubServer {

    private final Store store;
    private final Sessions sessions = new Sessions();
    private final Router router = new Router();
    private final List<String> areas = new ArrayList<String>();
    private final Deque<String> recent = new ArrayDeque<String>();
    private HttpServer http;
    private ExecutorService pool;
    private File uploadDir;
    private int uploadCount;
    private volatile PrintStream log;

    /** A server over a fresh store from seed.json, with every area of {@link Areas} that is on the class path. */
    public StubServer() {
        this(Store.fromSeed());
    }

    public StubServer(Store store) {
        this.store = store;
        if (Boolean.getBoolean("rxapi.log")) {
            log = System.out;
        }
        for (String name : Areas.NAMES) {
            Area area;
            try {
                area = (Area) Class.forName(name).newInstance();
            } catch (ClassNotFoundException e) {
                log("area " + name + " not present, skipped");
                continue;
            } catch (Exception e) {
                throw new IllegalStateException("cannot create area " + name, e);
            }
            addArea(area);
        }
    }

    /** Registers one more area (also for tests that bring their own). */
    public StubServer addArea(Area area) {
        router.setArea(area.getClass().getSimpleName());
        area.register(router);
        router.setArea("");
        areas.add(area.getClass().getSimpleName());
        return this;
    }

    /** Starts on an ephemeral port of 127.0.0.1. */
    public StubServer start() {
        return start(0);
    }

    /** Starts on this port of 127.0.0.1 (0 = ephemeral). */
    public synchronized StubServer start(int port) {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        try {
            uploadDir = Files.createTempDirectory("rxapi-upload").toFile();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the RXAPI stand-in on port " + port, e);
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "rxapi-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.start();
        log("RXAPI stand-in on 127.0.0.1:" + port() + ", areas " + areas + ", " + router.routes().size() + " paths");
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            deleteTree(uploadDir);
        }
    }

    public synchronized int port() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return http.getAddress().getPort();
    }

    /** Sets http.proxyHost/http.proxyPort (and clears http.nonProxyHosts) so the app's made-up hosts reach this server. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public Store store() {
        return store;
    }

    public Sessions sessions() {
        return sessions;
    }

    public Router router() {
        return router;
    }

    /** Token lifetime of new logins/refreshes (default 24 h, or the system property rxapi.tokenTtlMs). */
    public StubServer setTokenTtlMs(long ms) {
        sessions.setTokenTtlMs(ms);
        return this;
    }

    /** Where request lines go (null = quiet; default quiet unless -Drxapi.log=true). */
    public StubServer setLog(PrintStream log) {
        this.log = log;
        return this;
    }

    /** The last 500 requests and their codes, oldest first ("POST /smart/my/toMy {token=…} -> 0"). */
    public List<String> requests() {
        synchronized (recent) {
            return new ArrayList<String>(recent);
        }
    }

    public File uploadDir() {
        return uploadDir;
    }

    synchronized String newUploadPath(String ext) {
        uploadCount++;
        return "/upload/" + new SimpleDateFormat("yyyyMMdd").format(store.todayDate()) + "/" + uploadCount + ext;
    }

    // ---- dispatch -----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String line;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String rawPath = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawPath == null || rawPath.isEmpty()) {
                // absolute-form targets the URI class could not split
                URI u = absolute(ex.getRequestURI().toString());
                rawPath = u.getRawPath();
                rawQuery = u.getRawQuery();
            }
            String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").trim();
            String stripped = stripBase(path);
            Router.Route route = router.find(stripped);
            if (route == null && !stripped.equals(path)) {
                route = router.find(path);
                if (route != null) {
                    stripped = path;
                }
            }
            Req q = new Req(this, ex.getRequestMethod(), stripped, rawQuery,
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            reply = dispatch(route, q);
            line = q + " -> " + reply.code();
        } catch (Exception e) {
            reply = Reply.fail("500", "服务器内部错误：" + e);
            line = ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + stackTrace(e);
        }
        remember(line);
        byte[] bytes = reply.bytes();
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Reply dispatch(Router.Route route, Req q) {
        if (route == null) {
            if ("GET".equals(q.method()) || "HEAD".equals(q.method())) {
                Reply file = staticFile(q.path());
                if (file != null) {
                    return file;
                }
            }
            return Reply.fail("404", "接口不存在：" + q.path());
        }
        synchronized (store) {
            if (route.auth) {
                Sessions.Session s = sessions.check(q.token());
                JsonObject emp = s == null ? null : store.find("employees", "emp_id", s.empId);
                if (emp == null) {
                    Reply r = Reply.fail("098", "登录已过期，请重新登录");
                    return route.expiredData() == null ? r : r.data(route.expiredData());
                }
                q.setEmp(emp);
            } else {
                Sessions.Session s = sessions.check(q.token());
                if (s != null) {
                    q.setEmp(store.find("employees", "emp_id", s.empId));
                }
            }
            try {
                Reply r = route.handler.handle(q);
                return r == null ? Reply.ok() : r;
            } catch (Exception e) {
                log(route.area + " failed on " + q + "\n" + stackTrace(e));
                Reply r = Reply.fail("500", "服务器内部错误：" + e);
                return route.expiredData() == null ? r : r.data(route.expiredData());
            }
        }
    }

    /** Strips one leading /RXAPI base (any case of the letters). */
    static String stripBase(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.equals("/rxapi")) {
            return "/";
        }
        return lower.startsWith("/rxapi/") ? path.substring("/rxapi".length()) : path;
    }

    private static URI absolute(String target) throws URISyntaxException {
        return new URI(target.replace(" ", "%20"));
    }

    /** Uploaded files under /upload/…; other image paths get a small generated picture. */
    private Reply staticFile(String path) {
        if (path.startsWith("/upload/") && !path.contains("..")) {
            File f = new File(uploadDir, path.substring("/upload/".length()));
            if (f.isFile()) {
                try {
                    return Reply.bytes(mimeType(path), readAll(new FileInputStream(f)));
                } catch (IOException e) {
                    return Reply.notFound(e.toString());
                }
            }
        }
        String type = mimeType(path);
        if (type.startsWith("image/")) {
            return Reply.bytes("image/png", placeholderPng(path));
        }
        return null;
    }

    private static String mimeType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".webp")) {
            return "image/webp";
        }
        if (p.endsWith(".amr")) {
            return "audio/amr";
        }
        if (p.endsWith(".html") || p.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** A 64×64 one-colour PNG whose colour follows from the path. */
    static byte[] placeholderPng(String path) {
        int size = 64;
        int h = path.hashCode();
        byte r = (byte) (0x60 + (h & 0x7f));
        byte g = (byte) (0x60 + ((h >> 8) & 0x7f));
        byte b = (byte) (0x60 + ((h >> 16) & 0x7f));
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int len = data.length;
        out.write(len >>> 24);
        out.write(len >>> 16);
        out.write(len >>> 8);
        out.write(len);
        byte[] t = type.getBytes();
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    // ---- small helpers ------------------------------------------------------------------------

    private void remember(String line) {
        synchronized (recent) {
            recent.addLast(line);
            while (recent.size() > 500) {
                recent.removeFirst();
            }
        }
        log(line);
    }

    private void log(String line) {
        PrintStream out = log;
        if (out != null) {
            out.println("[rxapi] " + line);
        }
    }

    private static String stackTrace(Exception e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void deleteTree(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /**
     * Starts the server and keeps it running. Port: first argument, else -Drxapi.port, else 8081
     * (0 = ephemeral). Prints "RXAPI_PORT=<port>". Logs requests unless -Drxapi.log=false.
     */
    public static void main(String[] args) throws Exception {
        String p = args.length > 0 ? args[0] : System.getProperty("rxapi.port", "8081");
        if (System.getProperty("rxapi.log") == null) {
            System.setProperty("rxapi.log", "true");
        }
        StubServer server = new StubServer();
        server.start(Integer.parseInt(p.trim()));
        System.out.println("RXAPI_PORT=" + server.port());
        System.out.flush();
        Thread.currentThread().join();
    }
}
