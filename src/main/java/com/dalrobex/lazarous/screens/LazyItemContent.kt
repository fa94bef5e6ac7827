/*
 * Renders the notification at index as a NotificationCard; an out-of-range index throws.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.runtime.Composable
import model.AppNotification

@Composable
internal fun LazyItemContent(items: List<AppNotification>, index: Int) {
    val item = items[index]
    NotificationCard(item)
}
