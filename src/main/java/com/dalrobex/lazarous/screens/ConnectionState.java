/*
 * Empty base type of the connection state classes in this package.
 */
package com.dalrobex.lazarous.screens;

public abstract class ConnectionState {
}
