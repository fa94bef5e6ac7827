/*
 * Declares a Retrofit interface of suspend calls to PHP endpoints keyed by an account code, some
 * also by a device UUID, with the response and request classes nested inside it. Most calls wrap
 * the body in Retrofit's Response, so callers must check the HTTP status and then the body's
 * success flag. getConfigs and getNotifications return the body directly, so for them a non-2xx
 * status is thrown as an exception. Instances come from create, which hands back
 * ApiClient.instance, so the base URL and converter are set there.
 */
package com.dalrobex.lazarous.network

import com.google.gson.annotations.SerializedName
import model.ApiResponse
import model.AppNotification
import model.ServerConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    
    data class VerifyCodeResponse(
        val success: Boolean,
        val isValid: Boolean? = null,
        val message: String? = null
    )
    
    /**
     * Shares its path with verifyCode; only the HTTP method and the form fields tell the two
     * requests apart.
     */
    @GET("verifycodeapi.php")
    suspend fun getConfigs(): ApiResponse<ServerConfig>

    /**
     * code and action go as form fields, and action defaults to "verify", so callers usually pass
     * only code.
     */
    @FormUrlEncoded
    @POST("verifycodeapi.php")
    suspend fun verifyCode(
        @Field("code") code: String,
        @Field("action") action: String = "verify"
    ): Response<VerifyCodeResponse>

    @GET("status.php")
    suspend fun checkAccountStatus(
        @Query("code") code: String
    ): Response<AccountStatusResponse>

    // Data class for account status response
    data class AccountStatusResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("is_active") val isActive: Boolean,
        @SerializedName("status") val status: String,
        @SerializedName("message") val message: String?
    )

    /**
     * The numeric fields are nullable, so the server may omit them, for example when isEnded is
     * false.
     */
    @GET("check_account_limits.php")
    suspend fun checkAccountLimits(
        @Query("code") code: String
    ): Response<AccountLimitsResponse>

    // Data class for account limits response
    data class AccountLimitsResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("is_ended") val isEnded: Boolean,
        @SerializedName("reason") val reason: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("remaining_days") val remainingDays: Int?,
        @SerializedName("used_data") val usedData: Long?,
        @SerializedName("total_data_limit") val totalDataLimit: Long?
    )

    // Get remaining days
    @POST("get_remaining_days.php")
    suspend fun updateLoginTime(@Body request: UpdateLoginTimeRequest): Response<UpdateLoginTimeResponse>

    /**
     * Sent as a JSON body of the form {"code": ...}, unlike the query and form parameters used
     * elsewhere.
     */
    data class UpdateLoginTimeRequest(
        @SerializedName("code") val code: String
    )

    /**
     * Keys here are camelCase, unlike the snake_case keys of the other responses. If the converter
     * builds the object without calling the constructor, these defaults are not applied, and a
     * missing key gives null or false.
     */
    data class UpdateLoginTimeResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("remainingDays") val remainingDays: Int,
        @SerializedName("serviceType") val serviceType: String? = "نامحدود",
        @SerializedName("message") val message: String? = null,
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("expiryDate") val expiryDate: String? = null,
        @SerializedName("isActive") val isActive: Boolean = true
    )
    @GET("notifications.php")
    suspend fun getNotifications(@Query("code") code: String): ApiResponse<AppNotification>

    // Device UUID validation
    @GET("check_uuid.php")
    suspend fun checkDeviceUuid(
        @Query("code") code: String,
        @Query("device_uuid") deviceUuid: String
    ): Response<DeviceUuidResponse>

    /**
     * isAllowed is a non-null Boolean, so a missing is_allowed key reads as false.
     */
    data class DeviceUuidResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("is_allowed") val isAllowed: Boolean,
        @SerializedName("message") val message: String?
    )

    // Remove device
    @POST("reset_device.php")
    suspend fun removeDevice(@Body request: RemoveDeviceRequest): Response<BasicApiResponse>

    /**
     * Same JSON-body encoding as UpdateLoginTimeRequest, here with both the code and the device
     * UUID.
     */
    data class RemoveDeviceRequest(
        @SerializedName("code") val code: String,
        @SerializedName("device_uuid") val deviceUuid: String
    )

    data class BasicApiResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("message") val message: String? = null
    )

    // User information by code and UUID
    @GET("userinfo.php")
    suspend fun getUserInfo(
        @Query("code") code: String,
        @Query("device_uuid") uuid: String
    ): Response<UserInfoResponse>

    /**
     * Shared by getUserInfo, fetchUserInfo and verifyActivation, which all hit userinfo.php; data
     * stays null unless the server sends it.
     */
    data class UserInfoResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("message") val message: String?,
        @SerializedName("data") val data: UserInfoData? = null
    ) {
        data class UserInfoData(
            @SerializedName("user_id") val userId: Int?,
            @SerializedName("remaining_days") val remainingDays: Int,
            @SerializedName("service_type") val serviceType: String,
            @SerializedName("subscription_start_date") val subscriptionStartDate: String?,
            @SerializedName("expiry_date") val expiryDate: String?,
            @SerializedName("fixed_days") val fixedDays: Int,
            @SerializedName("device_uuid") val deviceUuid: String?,
            @SerializedName("max_allowed_devices") val maxAllowedDevices: Int,
            @SerializedName("is_device_allowed") val isDeviceAllowed: Boolean,
            @SerializedName("telegram_id") val telegramId: String?
        )
    }

    // App version check
    @GET("get_version.php")
    suspend fun getAppVersion(): Response<VersionResponse>

    /**
     * The JSON key url is mapped to downloadUrl.
     */
    data class VersionResponse(
        @SerializedName("success") val success: Boolean,
        @SerializedName("version") val version: String?,
        @SerializedName("new_version") val newVersion: String?,
        @SerializedName("url") val downloadUrl: String?,
        @SerializedName("force_update") val forceUpdate: Boolean = false,
        @SerializedName("message") val message: String?
    )

    /** The user's account without a device: user id, remaining days and telegram id. */
    @GET("userinfo.php")
    suspend fun fetchUserInfo(@Query("code") code: String): Response<UserInfoResponse>

    /**
     * Sends the same request as fetchUserInfo, so the two differ only in name.
     */
    @GET("userinfo.php")
    suspend fun verifyActivation(@Query("code") code: String): Response<UserInfoResponse>

    companion object {
        // Returns the shared client rather than building a new Retrofit instance on each call.
        fun create() = ApiClient.instance
    }
}
