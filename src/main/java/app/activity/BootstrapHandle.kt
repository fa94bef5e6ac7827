package app.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** The launcher of the VPN-consent activity. */
typealias BootstrapHandle = ActivityResultLauncher<Intent>
