package app.v2ray

import com.dalrobex.lazarous.services.V2rayVPNService
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import libv2ray.V2RayVPNServiceSupportsSet
import model.V2rayConfig
import state.CoreState

/** Runs the v2ray core for the service: its environment, start, stop and delay broadcast. */
class V2rayCoreExecutor(val service: V2rayVPNService?) : V2RayVPNServiceSupportsSet {
    val v2RayPoint: V2RayPoint = Libv2ray.newV2RayPoint(this, false)
    var isCoreStarting = false
    var coreState = CoreState.STOPPED

    suspend fun startCore(config: V2rayConfig) {
        service?.let { InitV2EnvCoroutine(it)() }
        StartCoreCoroutine(this, config)()
    }

    suspend fun stopCore(stopService: Boolean) = StopCoreCoroutine(this, stopService)()

    suspend fun broadcastCurrentServerDelay() = DelayBroadcastCoroutine(this)()

    /** The core's loop runs: the service brings the VPN up. */
    override fun setup(config: String): Long {
        coreState = CoreState.RUNNING
        service?.onCoreRunning()
        return 0
    }

    override fun shutdown(): Long {
        coreState = CoreState.STOPPED
        return 0
    }
}
