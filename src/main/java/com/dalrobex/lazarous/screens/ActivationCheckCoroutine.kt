/*
 * Sends the given text to the activation check endpoint and returns the raw user-info response.
 */
package com.dalrobex.lazarous.screens

import com.dalrobex.lazarous.network.ApiService
import retrofit2.Response

internal data class ActivationCheckCoroutine(val text: String) {
    suspend operator fun invoke(): Response<ApiService.UserInfoResponse> {
        val api = ApiService.create()
        return api.verifyActivation(text)
    }
}
