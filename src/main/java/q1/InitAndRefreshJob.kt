/*
 * Runs AwaitInitJob on the IO dispatcher, then calls checkPermissions only after it returns; a
 * thrown exception skips the permission check.
 */
package q1

import com.dalrobex.lazarous.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitAndRefreshJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            AwaitInitJob(activity)()
        }

        activity.checkPermissions()
    }
}
