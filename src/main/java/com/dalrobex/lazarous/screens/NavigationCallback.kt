package com.dalrobex.lazarous.screens

/** The result of the splash's account check. */
typealias NavigationCallback = ConnectionState
