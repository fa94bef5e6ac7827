package com.dalrobex.lazarous.screens

/**
 * status (is active) defaults to true; every other field must be supplied.
 */
data class UserInfoResult(
    val id: String,
    val daysLeft: Int,
    val status: Boolean = true,
    val telegramId : String
)
