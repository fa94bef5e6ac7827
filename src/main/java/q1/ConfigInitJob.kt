/*
 * Suspending wrapper that passes the activity to ConfigRepository.init and returns when that call
 * does.
 */
package q1

import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.ui.MainActivity

class ConfigInitJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        ConfigRepository.init(activity)
    }
}
