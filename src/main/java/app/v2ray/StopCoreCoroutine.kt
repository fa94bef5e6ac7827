/*
 * Stops the core loop if it is running, optionally stopping the VPN service, and only then marks
 * the core STOPPED; an idle core is left untouched and errors are only logged.
 */
package app.v2ray

import android.util.Log
import state.CoreState

class StopCoreCoroutine(private val executor: V2rayCoreExecutor, private val stopService: Boolean) {
    suspend operator fun invoke() {
        val v2RayPoint = executor.v2RayPoint
        try {
            if (v2RayPoint.isRunning) {
                v2RayPoint.stopLoop()
                if (stopService) {
                    executor.service?.stopVpn()
                }

                executor.coreState = CoreState.STOPPED
            }
        } catch (ce: Exception) {
            Log.d(V2rayCoreExecutor::class.java.simpleName, "stopCore =>", ce)
        }
    }
}
