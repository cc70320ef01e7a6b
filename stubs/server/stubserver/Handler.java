// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

/** Computes the answer of one path from the request and the store. Runs under the store's lock. */
public interface Handler {
    Reply handle(Req q) throws Exception;
}
