/*
 * Connected ConnectionState; it has no equals override, so compare with the shared INSTANCE.
 */
package com.dalrobex.lazarous.screens;

public final class ConnectedState extends ConnectionState {
        public final static ConnectedState INSTANCE = new ConnectedState();

}
