package com.dalrobex.lazarous.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The one Retrofit client of the account and content server. */
object ApiClient {
    /** Where the server listens: MainActivity sets it from the api_base_url setting. */
    var baseUrl = ""
        set(value) {
            field = value
            instance = Retrofit.Builder().baseUrl(value)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java)
        }

    lateinit var instance: ApiService
        private set
}
