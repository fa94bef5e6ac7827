/*
 * Runs ConfigInitJob as an async task on the activity's scope with the IO dispatcher and suspends
 * until it ends; awaitAll rethrows its failure.
 */
package q1

import com.dalrobex.lazarous.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AwaitInitJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        val jobs = listOf(
            activity.scope.async(Dispatchers.IO) {
                ConfigInitJob(activity)()
            }
        )
        jobs.awaitAll()
    }
}
