/*
 * Copies the geo assets only when they are missing, then checks again and returns whether they are
 * now present.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import com.dalrobex.lazarous.utils.Utilities

suspend fun copyGeoFilesTask(context: Context): Boolean {
    if (!Utilities.areGeoFilesCopied(context)) {
        Utilities.copyAssets(context)
    }
    return Utilities.areGeoFilesCopied(context)
}
