// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tokens issued by the server. A token is valid until it expires (tokenTtlMs), is swapped by a
 * refresh or the session is logged out. Tokens and refresh tokens are plain [A-Za-z0-9] (they go
 * through the app's getData().toString() round-trip).
 */
public final class Sessions {

    public static final long DEFAULT_TOKEN_TTL_MS = 24L * 3600 * 1000;
    public static final long DEFAULT_REFRESH_TTL_MS = 30L * 24 * 3600 * 1000;

    /** One login of one employee. */
    public static final class Session {
        public final int empId;
        public final String token;
        public final String refreshToken;
        public final long tokenExpires;
        public final long refreshExpires;

        Session(int empId, String token, String refreshToken, long tokenExpires, long refreshExpires) {
            this.empId = empId;
            this.token = token;
            this.refreshToken = refreshToken;
            this.tokenExpires = tokenExpires;
            this.refreshExpires = refreshExpires;
        }
    }

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> byToken = new HashMap<String, Session>();
    private final Map<String, Session> byRefresh = new HashMap<String, Session>();
    private long tokenTtlMs = Long.getLong("rxapi.tokenTtlMs", DEFAULT_TOKEN_TTL_MS);
    private long refreshTtlMs = Long.getLong("rxapi.refreshTtlMs", DEFAULT_REFRESH_TTL_MS);

    public synchronized void setTokenTtlMs(long ms) {
        tokenTtlMs = ms;
    }

    public synchronized void setRefreshTtlMs(long ms) {
        refreshTtlMs = ms;
    }

    public synchronized long tokenTtlMs() {
        return tokenTtlMs;
    }

    /** A new session for the employee. */
    public synchronized Session login(int empId) {
        long now = System.currentTimeMillis();
        Session s = new Session(empId, newToken(), newToken(), now + tokenTtlMs, now + refreshTtlMs);
        byToken.put(s.token, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    /** The session of a valid, unexpired token, or null. */
    public synchronized Session check(String token) {
        if (token == null) {
            return null;
        }
        Session s = byToken.get(token);
        if (s == null || System.currentTimeMillis() >= s.tokenExpires) {
            return null;
        }
        return s;
    }

    /**
     * Swaps a valid refresh token for a new session, or null. The old token stops working; the old
     * refresh token stays valid until it expires, since the app renews from several calls at once.
     */
    public synchronized Session refresh(String refreshToken) {
        if (refreshToken == null) {
            return null;
        }
        Session old = byRefresh.get(refreshToken);
        if (old == null || System.currentTimeMillis() >= old.refreshExpires) {
            return null;
        }
        byToken.remove(old.token);
        return login(old.empId);
    }

    /** Ends the sessions of this token's employee (tokens and refresh tokens). */
    public synchronized boolean logout(String token) {
        Session s = byToken.get(token);
        if (s == null) {
            return false;
        }
        logoutEmployee(s.empId);
        return true;
    }

    /** Ends every session of the employee (e.g. after a password change, if an area wants it). */
    public synchronized void logoutEmployee(int empId) {
        for (Session s : new ArrayList<Session>(byRefresh.values())) {
            if (s.empId == empId) {
                end(s);
            }
        }
    }

    /** Makes every current token expired (refresh tokens stay valid): for tests of the renewal path. */
    public synchronized void expireTokens() {
        List<Session> all = new ArrayList<Session>(byToken.values());
        for (Session s : all) {
            Session expired = new Session(s.empId, s.token, s.refreshToken, 0, s.refreshExpires);
            byToken.put(s.token, expired);
            byRefresh.put(s.refreshToken, expired);
        }
    }

    private void end(Session s) {
        byToken.remove(s.token);
        byRefresh.remove(s.refreshToken);
    }

    private String newToken() {
        StringBuilder b = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            b.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return b.toString();
    }
}
