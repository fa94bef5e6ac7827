/*
 * Hands a UserInfoResult to its callback on the caller's coroutine.
 */
package com.dalrobex.lazarous.screens

internal suspend fun resultDeliveryCallbackCoroutine(onResult: (UserInfoResult) -> Unit, result: UserInfoResult) {
    onResult(result)
}
