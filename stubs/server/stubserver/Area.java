// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

/** One area of the backend (a class of its own): registers its paths on the router. */
public interface Area {
    void register(Router r);
}
