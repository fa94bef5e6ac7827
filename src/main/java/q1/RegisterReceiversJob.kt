/*
 * Sets the app icon and name on the connection config, replaces the StatusReceiver that listens
 * for V2RAY_SERVICE_STATICS_INTENT, and stores an activity-result launcher that starts the core.
 * The old receiver is unregistered before the new one is created, and the new one is kept on both
 * V2rayController and the activity.
 */
package q1

import android.content.IntentFilter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dalrobex.lazarous.R
import app.vpn.V2rayController
import com.dalrobex.lazarous.StatusReceiver
import connection.ConnectionStateStore
import com.dalrobex.lazarous.ui.MainActivity

class RegisterReceiversJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        // Runs on every creation, so a recreated activity binds the receiver and launcher again.
        // Initialize state store configuration values
        val config = ConnectionStateStore.v2rayConfig
        config.appIcon = R.drawable.lazarouslogin
        config.appName = "LazaRous"

        // The previous receiver is unregistered before it is replaced. unregisterReceiver throws
        // IllegalArgumentException when another activity registered it (that activity unregisters
        // its own on destroy); the exception is swallowed so registration still goes ahead.
        try {
            activity.unregisterReceiver(V2rayController.stateUpdaterBroadcastReceiver)
        } catch (ignored: Exception) {
        }
        // The same receiver is stored on the controller and on the activity, so the next run's
        // unregister call finds this instance.
        StatusReceiver().also {
            V2rayController.stateUpdaterBroadcastReceiver = it
            activity.stateUpdaterBroadcastReceiver = it
        }

        // Only broadcasts with this action reach the receiver.
        val filter = IntentFilter("V2RAY_SERVICE_STATICS_INTENT")

        when {
            // The API 34 and API 33 branches are identical: both register through ContextCompat
            // with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered.
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                val receiver = V2rayController.stateUpdaterBroadcastReceiver
                ContextCompat.registerReceiver(
                    activity,
                    receiver,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }

            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU -> {
                val receiver = V2rayController.stateUpdaterBroadcastReceiver
                ContextCompat.registerReceiver(
                    activity,
                    receiver,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }

            // From API 26 to 32, the plain two-argument call is used, with no export flag.
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O -> {
                val receiver = V2rayController.stateUpdaterBroadcastReceiver
                activity.registerReceiver(
                    receiver,
                    filter
                )
            }

            else -> {
                // Below API 26, the four-argument form passes a null permission and a null
                // handler, so delivery happens on the main thread.
                val receiver = V2rayController.stateUpdaterBroadcastReceiver
                activity.registerReceiver(
                    receiver,
                    filter,
                    null,
                    null
                )
            }
        }

        // The callback ignores the result and calls startV2RayCore whenever the launched activity
        // returns.
        V2rayController.activityResultLauncher = activity.registerForResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            activity.startV2RayCore()
        }
    }
}
