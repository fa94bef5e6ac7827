package com.dalrobex.lazarous.screens

import model.ServerConfig

/**
 * Maps a list index to a value. An index outside the list throws, whatever the kind.
 */
internal class ServerItemLambda : (Int) -> Any? {
    /** Items looked up by index. */
    private val items: List<ServerConfig>
    private val kind: Int

    /** Lambda returning [serverItemContent] for `items[index]`. */
    constructor(items: List<ServerConfig>) {
        this.items = items
        this.kind = 1
    }

    /** Kind 1 returns [serverItemContent] for the item, any other kind returns null. */
    constructor(items: List<ServerConfig>, kind: Int) {
        this.items = items
        this.kind = kind
    }

    override fun invoke(index: Int): Any? {
        return when (kind) {
            1 -> serverItemContent(items[index])
            else -> {
                // The lookup still runs, so an out-of-range index throws even though null is
                // returned.
                items[index]
                null
            }
        }
    }
}
