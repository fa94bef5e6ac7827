/*
 * Counts connection time once per second for the VPN service. After each tick it writes hours,
 * minutes and seconds into a shared DurationStats and broadcasts the formatted time with the
 * service's current connection state. When its long countdown ends it replaces itself with a fresh
 * timer, so counting goes on.
 */
package app.vpn.stats;

import android.content.Intent;
import android.os.CountDownTimer;

import com.dalrobex.lazarous.services.V2rayVPNService;
import com.dalrobex.lazarous.utils.Utilities;

import binding.ServiceHandle;

public final class StatsTimer extends CountDownTimer {
    public final DurationStats stats;
    public final V2rayVPNService service;
    public final ServiceHandle connection;

    public StatsTimer(DurationStats stats, V2rayVPNService service, ServiceHandle handle) {
        // Runs for 604800000 ms, which is seven days, and ticks every 1000 ms.
        super(604800000L, 1000L);
        this.stats = stats;
        this.service = service;
        this.connection = handle;
    }

    @Override
    public final void onFinish() {
        // A new timer takes over and is stored in stats.timer, so cancelling that stops it.
        StatsTimer statsTimer = new StatsTimer(this.stats, this.service, this.connection);
        stats.timer = statsTimer;
        statsTimer.start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        stats.seconds++;
        // Carries overflow upward: 00:59:59 ticks to 60 seconds, then to 60 minutes, and shows
        // 01:00:00; hours wrap at 24 back to 00.
        if (stats.seconds == 60) {
            stats.minutes++;
            stats.seconds = 0;
        }
        if (stats.minutes == 60) {
            stats.minutes = 0;
            stats.hours++;
        }
        if (stats.hours == 24) {
            stats.hours = 0;
        }
        Utilities utilities = Utilities.INSTANCE;
        stats.duration =
                utilities.convertIntToTwoDigit(stats.hours) + ':' + utilities.convertIntToTwoDigit(stats.minutes) + ':' + utilities.convertIntToTwoDigit(stats.seconds);
        Intent intent = new Intent("V2RAY_SERVICE_STATICS_INTENT");
        intent.setPackage(service.getPackageName());
        intent.putExtra("CONNECTION_STATE_EXTRA", ((V2rayVPNService) this.connection.owner).connectionState);
        intent.putExtra("SERVICE_DURATION_EXTRA", stats.duration);
        service.sendBroadcast(intent);
    }
}
