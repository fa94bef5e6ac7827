/*
 * Represents a failed connection state holding a message; equality, hash code and string form all
 * depend on that message alone.
 */
package com.dalrobex.lazarous.screens

class ErrorResult(val message: String): ConnectionState() {

    override fun toString(): String = "Error(message=$message)"

    override fun hashCode(): Int {
        // Matches equals, so equal errors hash alike.
        return message.hashCode()
    }

    override fun equals(other: Any?): Boolean {

        // Same object check
        if (this === other)
            return true

        // Type safety
        if (other !is ErrorResult)
            return false

        // Compare property
        if (message != other.message)
            return false

        return true
    }
}
