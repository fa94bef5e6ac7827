package com.dalrobex.lazarous.screens

import model.ServerConfig

/**
 * Maps a list index to a value. An index outside the list throws, whatever the kind.
 */
internal class ServerItemLambda : (Int) -> Any? {
    /** Items looked up by index. */
    private val component0: List<ServerConfig>
    private val kind: Int

    /** Lambda returning [serverItemContent] for `items[index]`. */
    constructor(component0: List<ServerConfig>) {
        this.component0 = component0
        this.kind = 1
    }

    /** Kind 1 returns [serverItemContent] for the item, any other kind returns null. */
    constructor(component0: List<ServerConfig>, kind: Int) {
        this.component0 = component0
        this.kind = kind
    }

    override fun invoke(index: Int): Any? {
        return when (kind) {
            1 -> serverItemContent(component0[index])
            else -> {
                // The lookup still runs, so an out-of-range index throws even though null is
                // returned.
                component0[index]
                null
            }
        }
    }
}
