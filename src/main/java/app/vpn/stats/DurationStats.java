/*
 * Holds the elapsed connection time as hour, minute and second counters plus a formatted string; a
 * StatsTimer updates it and reset clears it when the service disconnects.
 */
package app.vpn.stats;

import android.content.Intent;

import com.dalrobex.lazarous.services.V2rayVPNService;
import com.dalrobex.lazarous.utils.V2rayConstants;

public final class DurationStats {
    public boolean connected;
    public String duration;
    public StatsTimer timer;
    public int hours;
    public int minutes;
    public int seconds;

    /**
     * Zeroes the counters and broadcasts a DISCONNECTED state with a zero duration, limited to the
     * service's own package.
     */
    public final void reset(V2rayVPNService service) {
        duration = "00:00:00";
        seconds = 0;
        minutes = 0;
        hours = 0;
        Intent intent = new Intent("V2RAY_SERVICE_STATICS_INTENT");
        intent.setPackage(service.getPackageName());
        intent.putExtra("CONNECTION_STATE_EXTRA", V2rayConstants.CONNECTION_STATES.DISCONNECTED);
        intent.putExtra("SERVICE_DURATION_EXTRA", "00:00:00");
        service.sendBroadcast(intent);
    }
}
