package q1

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.permission.Permissions
import app.ui.TypefaceHolder

class NotificationPermissionRequest(
    private val context: Context,
    private val launcher: TypefaceHolder
) {
    suspend operator fun invoke() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions return
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val notGranted =
            Permissions.check(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED

        if (!notGranted) return

        // Throws when no launcher is set, so one must be assigned before invoke runs.
        launcher.holder.launcher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            ?: throw IllegalStateException("Launcher has not been initialized")
    }
}
