/*
 * Thin static wrappers used by the activity and the VPN service for duration checks, binder lookup
 * and receiver registration with an explicit export flag.
 */
package app.vpn.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dalrobex.lazarous.services.V2rayVPNService;
import com.dalrobex.lazarous.ui.MainActivity;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import ipc.BinderProvider;

public abstract class ReceiverHelper {
    /**
     * Returns negative, zero or positive as the duration is below, equal to or above zero.
     */
    public static int compareToZero(Duration duration) {
        return duration.compareTo(Duration.ZERO);
    }

    /**
     * A Duration of exactly one millisecond.
     */
    public static Duration oneMillis() {
        return ChronoUnit.MILLIS.getDuration();
    }


    public static IBinder binderOf(BinderProvider provider) {
        return provider.getBinder();
    }

    public static void doNothing() {
    }


    public static void registerV2rayReceiver(MainActivity activity,
                                             BroadcastReceiver v2rayReceiver,
                                             IntentFilter filter) {
        // Not exported, so only broadcasts from this app or the system reach the receiver; this
        // flag-taking overload needs API 33 or later.
        activity.registerReceiver(
                v2rayReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
        );
    }

    public static void registerVpnReceiver(V2rayVPNService service, BroadcastReceiver statsBroadCastReceiver, IntentFilter filter) {
        // Exported, so broadcasts sent by other apps can also reach the service's stats receiver.
        service.registerReceiver(
                statsBroadCastReceiver,
                filter,
                Context.RECEIVER_EXPORTED
        );
    }

    public static void registerActivityReceiver(MainActivity activity, BroadcastReceiver broadcastReceiver,
                                                IntentFilter filter) {
        activity.registerReceiver(
                broadcastReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
        );
    }


}
