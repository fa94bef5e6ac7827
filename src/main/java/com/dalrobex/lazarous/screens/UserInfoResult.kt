package com.dalrobex.lazarous.screens

/**
 * isActive defaults to true; every other field must be supplied.
 */
data class UserInfoResult(
    val userId: String,
    val remainingDays: Int,
    val isActive: Boolean = true,
    val telegramId : String
)
