/*
 * Passes the stored UserInfoResult to its callback when run is called.
 */
package com.dalrobex.lazarous.screens

class UserInfoCallbackAction(
    private val onResult: (UserInfoResult) -> Unit,
    private val result: UserInfoResult
) {
    fun run() {
        onResult.invoke(result)
    }
}
