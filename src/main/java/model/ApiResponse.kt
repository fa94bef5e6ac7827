package model

/** The list answer of the configs and notifications endpoints. */
data class ApiResponse<T>(val success: Boolean, val data: List<T>?)
