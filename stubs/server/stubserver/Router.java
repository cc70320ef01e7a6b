// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths → handlers. Paths are registered without the /RXAPI (or /api) base and matched exactly
 * (case matters: register what the app calls). GET and POST reach the same handler.
 */
public final class Router {

    /** One registered path. */
    public static final class Route {
        public final String path;
        public final Handler handler;
        /** true: the request must carry a valid token, else "098". */
        public final boolean auth;
        /** The area class that registered it. */
        public final String area;
        private Object expiredData;

        Route(String path, Handler handler, boolean auth, String area) {
            this.path = path;
            this.handler = handler;
            this.auth = auth;
            this.area = area;
        }

        /**
         * The data to send with "098" (and with the server-error answer) on this path, for screens
         * that read data before they check the code. A JSON text, JsonElement or other value.
         */
        public Route expiredData(Object data) {
            this.expiredData = data instanceof String ? J.parse((String) data) : data;
            return this;
        }

        public Object expiredData() {
            return expiredData;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private String area = "";

    void setArea(String area) {
        this.area = area;
    }

    /** A path that needs a valid token (form field or query string); unknown/expired → "098". */
    public Route on(String path, Handler h) {
        return add(path, h, true);
    }

    /** A path without token check (login, version, pages keyed by eiId/empId, files). */
    public Route open(String path, Handler h) {
        return add(path, h, false);
    }

    private Route add(String path, Handler h, boolean auth) {
        String p = path.trim();
        if (!p.startsWith("/")) {
            throw new IllegalArgumentException("path must start with /: " + path);
        }
        Route old = routes.get(p);
        if (old != null) {
            throw new IllegalStateException("path " + p + " registered twice (" + old.area + ", " + area + ")");
        }
        Route r = new Route(p, h, auth, area);
        routes.put(p, r);
        return r;
    }

    /** The route of this exact path, or null. */
    public Route find(String path) {
        return routes.get(path);
    }

    public Map<String, Route> routes() {
        return Collections.unmodifiableMap(routes);
    }
}
