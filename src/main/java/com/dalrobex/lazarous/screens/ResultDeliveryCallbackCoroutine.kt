package com.dalrobex.lazarous.screens

/**
 * Same body as resultDeliveryCoroutine: onResult runs once with the result as given.
 */
private suspend fun resultDeliveryCallbackCoroutine(onResult: (UserInfoResult) -> Unit, result: UserInfoResult) {
    onResult(result)
}
