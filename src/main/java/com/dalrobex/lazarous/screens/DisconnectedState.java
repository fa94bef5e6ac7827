/*
 * Disconnected ConnectionState; it has no equals override, so compare with the shared INSTANCE.
 */
package com.dalrobex.lazarous.screens;

public final class DisconnectedState extends ConnectionState {
        public final static DisconnectedState INSTANCE = new DisconnectedState();

}
