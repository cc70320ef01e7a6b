// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

/**
 * The areas the server loads, by class name, in this order. A class that is not on the class path
 * (not written yet) is skipped with a log line, so an area can be compiled and tried on its own.
 * A new area: one more line here.
 */
public final class Areas {

    public static final String[] NAMES = {
            "stubserver.SessionArea",     // login, token renewal, logout, employee info, app version
            "stubserver.HomeArea",        // home and to-do (§2)
            "stubserver.VisitArea",       // return visits (§3)
            "stubserver.ReceptionArea",   // reception, cart, checkout, pay (§4)
            "stubserver.SearchArea",      // search, stock, orders, returns (§5)
            "stubserver.MemberArea",      // members, tags, groups, remarks (§6)
            "stubserver.MineArea",        // mine: info, earnings, growth, bookings, notes, share, messages (§7)
            "stubserver.WebArea",         // GET web pages (§8)
    };

    private Areas() {
    }
}
