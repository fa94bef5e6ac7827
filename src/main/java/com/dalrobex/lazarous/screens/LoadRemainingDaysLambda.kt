/*
 * Measures the delay of one server configuration by passing its content to V2rayController and
 * returning that Long result.
 */
package com.dalrobex.lazarous.screens

import app.vpn.V2rayController
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import model.ServerConfig

class LoadRemainingDaysLambda (
    private val request: ServerConfig
) {
    suspend operator fun invoke(): Long {
        val launcher: ActivityResultLauncher<Intent> = V2rayController.activityResultLauncher
        return V2rayController.measureConfigDelay(request.content)
    }
}
