// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

/**
 * The areas the server loads, by class name, in this order. A class that is not on the class path
 * is skipped with a log line, so an area can be compiled and tried on its own.
 * A new area: one more line here.
 */
public final class Areas {

    public static final String[] NAMES = {
            "stubserver.SessionArea",     // login, token renewal, logout, employee info, app version
            "stubserver.HomeArea",        // home and to-do
            "stubserver.VisitArea",       // return visits
            "stubserver.ReceptionArea",   // reception, cart, checkout, pay
            "stubserver.SearchArea",      // search, stock, orders, returns
            "stubserver.MemberArea",      // members, tags, groups, remarks
            "stubserver.MineArea",        // mine: info, earnings, growth, bookings, notes, share, messages
            "stubserver.WebArea",         // GET web pages
    };

    private Areas() {
    }
}
