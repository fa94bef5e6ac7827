/*
 * Defines the bottom bar entries in display order: Notification, Servers, Home. Each pairs a
 * drawable id, a route string and a label shown to the user. Each route equals the name of a
 * Screens constant.
 */
package com.dalrobex.lazarous.navigation;

import com.dalrobex.lazarous.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Navigation item model for bottom navigation bar
 */
public enum NavigationBarItems {
    Notification(

            R.drawable.newspaper_7_svgrepo_com,
            "NotificationScreen",

            "اخبار"),
    Servers(

            R.drawable.world_1_svgrepo_com,
            "ServersScreen",
            "سرورها"),
    Home(

            R.drawable.ic_bottom_home,
            "HomeScreen",
            "خانه");

    /**
     * Built once from values(), so getEntries returns the constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int icon;
    private final String route;
    private final String text;

    NavigationBarItems(int icon, String route, String text) {
        this.icon = icon;
        this.route = route;
        this.text = text;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public int getIcon() {
        return icon;
    }

    public String getRoute() {
        return route;
    }

    public String getText() {
        return text;
    }
}
