package com.dalrobex.lazarous.screens

import app.vpn.V2rayController
import bootstrap.BootstrapHandle
import config.ServerConfig

class LoadRemainingDaysLambda (
    private val request: ServerConfig
) {
    /**
     * Returns the delay that V2rayController measures for the request's config.
     */
    suspend operator fun invoke(): Long {
        val bootstrapHandle: BootstrapHandle = V2rayController.bootstrapHandle
        return V2rayController.measureConfigDelay(request.config)
    }
}
