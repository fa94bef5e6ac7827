/*
 * Keeps the server configurations in memory, backed by SharedPreferences, which hold the list and
 * the selected entry's content passed through Codec. init must run first: it opens the
 * preferences, creates the API service and fills the list from cache. loadConfigsFromServer
 * replaces the list from the API on an IO coroutine and re-caches it, while configsLoaded reports
 * progress to observers. Selection is stored as an ID plus a copy of that entry's content, and
 * readers rebuild or flag the active config from those keys.
 */
package com.dalrobex.lazarous.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.ServerConfig
import com.dalrobex.lazarous.network.ApiService
import util.Codec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

object ConfigRepository {
    private val gson = Gson()
    // Copy-on-write, so a screen reading the list while a reload fills it on IO never fails.
    private val configs = CopyOnWriteArrayList<ServerConfig>()
    private lateinit var apiService: ApiService
    private lateinit var sharedPref: SharedPreferences

    /**
     * Set to false when a server reload starts and true when it ends, whether or not the request
     * succeeded. The cache load sets true only when a cached list exists and false if reading it
     * fails.
     */
    val configsLoaded = MutableLiveData<Boolean>()

    /**
     * Removes all three keys together, so the list, the selected ID and the selected content are
     * never left behind apart from each other.
     */
    private fun clearCache() {
        sharedPref.edit().apply {
            remove("CACHED_CONFIGS")
            remove("ACTIVE_CONFIG_ID")
            remove("ACTIVE_CONFIG_CONTENT")
            apply()
        }
    }

    private fun loadConfigsFromCache() {
        try {
            val cachedConfigsJson = sharedPref.getString("CACHED_CONFIGS", null)
            if (cachedConfigsJson != null) {

                val activeContentString = sharedPref.getString("ACTIVE_CONFIG_CONTENT", null)

                // An empty stored string wipes the whole cache and returns without posting to
                // configsLoaded.
                if (cachedConfigsJson.isEmpty()) {
                    clearCache()
                    return // Exit the function
                }
                // The stored text goes through Codec.decode before Gson parses it as a list. Any
                // failure lands in the outer catch, which clears the cache and posts false.
                val cachedConfigs =
                    gson.fromJson(Codec.decode(cachedConfigsJson), object : TypeToken<List<ServerConfig>>() {}.type) as List<ServerConfig>
                configs.clear()
                configs.addAll(cachedConfigs)

                if (activeContentString != null) {
                    try {
                        val decodedContent = Codec.decode(activeContentString)

                        with(sharedPref.edit()) {
                            putString("ACTIVE_CONFIG_CONTENT", decodedContent)
                            apply()
                        }
                    } catch (e: Exception) {
                        with(sharedPref.edit()) {
                            remove("ACTIVE_CONFIG_CONTENT")
                            apply()
                        }

                    }
                }

                configsLoaded.postValue(true)
            }
        } catch (e: Exception) {
            clearCache()
            configsLoaded.postValue(false)
        }
    }

    suspend fun init(context: Context) {
        withContext(Dispatchers.IO) {
            sharedPref = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)
            apiService = ApiService.create()

            loadConfigsFromCache()
        }
    }

   fun loadConfigsFromServer(context: Context, forceReload: Boolean = false) {
        configsLoaded.postValue(false)

        // The scope is not tied to any lifecycle, so the call returns at once and the request runs
        // on after the caller is gone.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = apiService.getConfigs()
                if (response.success && response.data != null) {
                    // The list is cleared only after a successful response, so a failed call keeps
                    // the previous entries. Between clear and the adds, readers can briefly see an
                    // empty or partial list.
                    configs.clear()
                    response.data.forEach { item ->
                        configs.add(
                            ServerConfig(
                                id = item.id,
                                remark = item.remark,
                                content = item.content,
                                flag = item.flag,
                                note = item.note,
                            )
                        )
                    }

                    // Stores the list in the same encoded form that loadConfigsFromCache decodes.
                    val configsJson = gson.toJson(configs)
                    with(sharedPref.edit()) {
                        putString("CACHED_CONFIGS", Codec.encode(configsJson))
                        apply()
                    }
                }
            } catch (e: Exception) {
            }
            configsLoaded.postValue(true)
        }
    }

    /**
     * Returns copies with isActive taken from the stored ID, so the shared list itself never
     * carries the flag. With no stored ID, every copy is inactive.
     */
    fun getAllConfigs(): List<ServerConfig> {
        val activeId = sharedPref.getString("ACTIVE_CONFIG_ID", null)
        return configs.map { config ->
            config.copy(isActive = config.id == activeId)
        }
    }

    fun getConfigByRemark(remark: String): ServerConfig? {
        return getAllConfigs().firstOrNull { it.remark == remark }
    }

    /**
     * Returns null when no ID is stored or the ID is not in the list. Returns the list entry
     * unchanged when no content is stored. Otherwise returns a copy carrying the stored content.
     */
    fun getSelectedConfig(): ServerConfig? {
        try {
            val selectedId = sharedPref.getString("ACTIVE_CONFIG_ID", null) ?: return null
            // Find the basic config info using the ID
            val config = configs.firstOrNull { it.id == selectedId } ?: return null

            val encodedContent = sharedPref.getString("ACTIVE_CONFIG_CONTENT", null) ?: return config

            val decodedContent = try {
                Codec.decode(encodedContent)
            } catch (decodeError: Exception) {
                // If decoding fails, the content is used exactly as stored.
                encodedContent
            }

            return try {
                config.copy(content = decodedContent)
            } catch (copyError: Exception) {
                config
            }
        } catch (e: Exception) {
            return null
        }
    }

    fun setSelectedConfig(configId: String?) {
        // The ID is saved even when no entry matches. In that case the content key is removed, so
        // getSelectedConfig finds no entry and returns null.
        val selectedConfig = configs.find { it.id == configId }
        sharedPref.edit().apply {
            putString("ACTIVE_CONFIG_ID", configId)
            if (selectedConfig != null) {
                putString("ACTIVE_CONFIG_CONTENT", Codec.encode(selectedConfig.content))
            } else {
                remove("ACTIVE_CONFIG_CONTENT")
            }
            apply()
        }
    }

}
