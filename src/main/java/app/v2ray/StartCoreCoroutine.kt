/*
 * Validates a config, then loads it into the executor's shared core point and starts its loop,
 * holding executor.isCoreStarting true for the duration.
 */
package app.v2ray

import android.util.Log
import libv2ray.Libv2ray
import model.V2rayConfig
import com.dalrobex.lazarous.utils.Utilities
import state.CoreState

class StartCoreCoroutine(private val executor: V2rayCoreExecutor, private val config: V2rayConfig) {
    suspend operator fun invoke() {
        try {
            executor.isCoreStarting = true

            try {
                Libv2ray.testConfig(config.content)
            } catch (e: Exception) {
                // An invalid config marks the core STOPPED and clears the starting flag before the
                // early return, which skips the outer reset.
                executor.coreState = CoreState.STOPPED
                Log.d(
                    V2rayCoreExecutor::class.java.simpleName,
                    "startCore => v2ray json config not valid.",
                    e
                )
                executor.isCoreStarting = false
                return
            }
            executor.v2RayPoint.setConfigureFileContent(config.content)
            executor.v2RayPoint
                .setDomainName(Utilities.normalizeIpv6(config.server) + ":" + config.port)
            executor.v2RayPoint.runLoop(false)
        } catch (ce: Exception) {
            Log.e(V2rayCoreExecutor::class.java.simpleName, "startCore =>", ce)
        }
        executor.isCoreStarting = false
    }
}
