/*
 * Initialises the v2ray library environment with the app's user asset path and the value from
 * getDeviceIdForXUDPBaseKey, then logs that the service triggered it.
 */
package app.v2ray

import android.util.Log
import com.dalrobex.lazarous.services.V2rayVPNService
import com.dalrobex.lazarous.utils.Utilities
import libv2ray.Libv2ray

class InitV2EnvCoroutine(private val service: V2rayVPNService) {
    suspend operator fun invoke() {
        Libv2ray.initV2Env(
            Utilities.getUserAssetsPath(service.applicationContext),
            Utilities.getDeviceIdForXUDPBaseKey()
        )
        Log.d(
            V2rayCoreExecutor::class.java.simpleName,
            "V2rayCoreExecutor -> New initialize from : " + "V2rayVPNService"
        )
    }
}
