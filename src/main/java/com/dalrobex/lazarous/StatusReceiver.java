/*
 * Turns a connection state broadcast into a stored state. It reads CONNECTION_STATE_EXTRA from the
 * intent extras and stores it in ConnectionStateStore. A null intent, missing extras, a missing
 * value or a value of another type all store DISCONNECTED.
 */
package com.dalrobex.lazarous;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dalrobex.lazarous.utils.V2rayConstants;

import java.io.Serializable;

import connection.ConnectionStateStore;

public final class StatusReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        V2rayConstants.CONNECTION_STATES state;
        try {
            // Below API 33 the untyped getter is used, and the instanceof test below stands in for
            // the typed accessor's class check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+ reads the extra through the typed accessor
                Bundle extras = intent != null ? intent.getExtras() : null;
                state = extras != null ? extras.getSerializable("CONNECTION_STATE_EXTRA", V2rayConstants.CONNECTION_STATES.class) : null;
                if (state == null) {
                    state = V2rayConstants.CONNECTION_STATES.DISCONNECTED;
                }
            } else {
                Bundle extras = intent != null ? intent.getExtras() : null;
                Serializable serializable = extras != null ? extras.getSerializable("CONNECTION_STATE_EXTRA") : null;
                // instanceof is false for null and for any other type, so both cases fall through
                // to DISCONNECTED.
                state = serializable instanceof V2rayConstants.CONNECTION_STATES ? (V2rayConstants.CONNECTION_STATES) serializable : null;
                if (state == null) {
                    state = V2rayConstants.CONNECTION_STATES.DISCONNECTED;
                }
            }
            ConnectionStateStore.setState(state);
        } catch (Exception unused) {
            ConnectionStateStore.setState(V2rayConstants.CONNECTION_STATES.DISCONNECTED);
        }
    }
}
