/*
 * Asks for the POST_NOTIFICATIONS permission on API 33 and up, and only when it is not yet
 * granted; the answer goes to the callback already attached to the launcher.
 */
package q1

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

class NotificationPermissionRequest(
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>
) {
    suspend operator fun invoke() {
        // Below API 33 there is no runtime notification permission to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val notGranted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED

        if (!notGranted) return

        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
