package model

/** A news item for the user's code; timestamp in seconds or milliseconds. */
data class AppNotification(val title: String, val body: String, val timestamp: Long)
