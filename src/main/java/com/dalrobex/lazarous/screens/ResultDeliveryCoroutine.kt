/*
 * Invokes the given callback once with the supplied UserInfoResult.
 */
package com.dalrobex.lazarous.screens

internal suspend fun resultDeliveryCoroutine(onResult: (UserInfoResult) -> Unit, result: UserInfoResult) {
    onResult(result)
}
