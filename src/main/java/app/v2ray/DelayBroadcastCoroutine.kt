/*
 * Measures the running core's delay and broadcasts it as an int extra to the service's own
 * package; any failure is logged, and -1 is broadcast instead.
 */
package app.v2ray

import android.content.Intent
import android.util.Log

class DelayBroadcastCoroutine(private val executor: V2rayCoreExecutor) {
    suspend operator fun invoke() {
        try {
            // With no service nothing is sent, because the intent is scoped to the service's
            // package name.
            if (executor.service != null) {
                val delayMillis = executor.v2RayPoint.measureDelay("").toInt()
                val intent =
                    Intent("V2RAY_SERVICE_CURRENT_CONFIG_DELAY_INTENT")
                intent.setPackage(executor.service?.packageName)
                intent.putExtra("V2RAY_SERVICE_CURRENT_CONFIG_DELAY_EXTRA", delayMillis)
                executor.service?.sendBroadcast(intent)
            }
        } catch (ce: Exception) {
            Log.d(
                V2rayCoreExecutor::class.java.simpleName,
                "broadCastCurrentServerDelay => ",
                ce
            )
            // Receivers get -1 as the failure marker; if the service is null here, the send is
            // skipped.
            val intent =
                Intent("V2RAY_SERVICE_CURRENT_CONFIG_DELAY_INTENT")
            intent.setPackage(executor.service?.packageName)
            intent.putExtra(
                "V2RAY_SERVICE_CURRENT_CONFIG_DELAY_EXTRA",
                -1
            )
            executor.service?.sendBroadcast(intent)
        }
    }
}
