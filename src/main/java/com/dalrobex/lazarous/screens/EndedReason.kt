/*
 * A ConnectionState subclass holding one reason string, compared by value.
 */
package com.dalrobex.lazarous.screens

data class EndedReason(val reason: String) : ConnectionState()
