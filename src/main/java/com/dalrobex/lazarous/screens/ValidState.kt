/*
 * Holds the connection state for a valid account and its user info.
 */
package com.dalrobex.lazarous.screens

import model.AccountInfo

data class ValidState(val userInfo: AccountInfo) : ConnectionState() {
    override fun toString(): String = "Valid(userInfo=$userInfo)"
}
