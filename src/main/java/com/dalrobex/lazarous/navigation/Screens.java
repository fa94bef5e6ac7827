/*
 * Lists the app's three main screens. Their names match the route strings used by
 * NavigationBarItems.
 */
package com.dalrobex.lazarous.navigation;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Main screens for the app
 */
public enum Screens {
    NotificationScreen,
    ServersScreen,
    HomeScreen;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
