package com.dalrobex.lazarous.navigation;

import entries.EnumEntriesFactory;

import enums.EnumEntryList;

/**
 * Main screens for the app
 */
public enum Screens {
    /**
     * Constant names are the route strings used by NavigationBarItems.
     */
    NotificationScreen,
    ServersScreen,
    HomeScreen;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
