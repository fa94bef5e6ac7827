/*
 * Checks ConfigRepository against a queue on a MockWebServer rather than the path map AppTest
 * uses. load() enqueues one configs response, asks the repository to fetch, and spins the main
 * looper until the cached preference string changes or ten seconds pass. The tests then re-run
 * init to see what comes back from the cache, select a config, or plant a corrupt cache. Each test
 * starts with empty preferences and a repository initialised from them.
 */
package com.dalrobex.lazarous

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalrobex.lazarous.network.ApiClient
import com.dalrobex.lazarous.repository.ConfigRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)

    @Before
    fun start() {
        server.start()
        ApiClient.baseUrl = server.url("/").toString()
        prefs.edit().clear().commit()
        // Re-initialises the repository from empty preferences, so no list from an earlier test
        // remains.
        runBlocking { ConfigRepository.init(context) }
    }

    @After
    fun stop() = server.shutdown()

    private fun load(vararg configs: String) {
        server.enqueue(MockResponse().setBody("""{"success":true,"data":[${configs.joinToString(",")}]}"""))
        // The cache before the fetch; the loop below ends when the stored string differs from it.
        val cache = prefs.getString("CACHED_CONFIGS", null)
        ConfigRepository.loadConfigsFromServer(context)
        // If the cache never changes, the loop ends after ten seconds and the assertions that
        // follow fail.
        val deadline = System.currentTimeMillis() + 10_000
        // The cache is written once the new list stands.
        while (prefs.getString("CACHED_CONFIGS", null) == cache && System.currentTimeMillis() < deadline) {
            // Runs work the repository has posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun names() = ConfigRepository.getAllConfigs().map { it.remark }

    @Test
    fun loadedConfigsComeBackFromTheCacheAtInit() {
        load(AppTest.config("1", "One", 1))
        val cache = prefs.getString("CACHED_CONFIGS", null)
        load(AppTest.config("2", "Two", 2))
        // Puts back the cache holding only One; the following init must then show One, not the
        // later Two.
        prefs.edit().putString("CACHED_CONFIGS", cache).commit()
        runBlocking { ConfigRepository.init(context) }
        assertEquals(listOf("One"), names())
    }

    @Test
    fun selectionRoundTripsTheContentAndMarksOnlyThatConfigActive() {
        load(AppTest.config("1", "One", 1), AppTest.config("2", "Two", 2))
        ConfigRepository.setSelectedConfig("2")
        assertEquals(ConfigRepository.getConfigByRemark("Two")!!.content, ConfigRepository.getSelectedConfig()!!.content)
        // Order follows the load order, so only the second config, Two, is active.
        assertEquals(listOf(false, true), ConfigRepository.getAllConfigs().map { it.isActive })
    }

    @Test
    fun corruptCacheIsCleared() {
        // Neither value is a list the repository can read back; both keys must be gone after init.
        prefs.edit().putString("CACHED_CONFIGS", "[not the cache]").putString("ACTIVE_CONFIG_ID", "1").commit()
        runBlocking { ConfigRepository.init(context) }
        assertFalse(prefs.contains("CACHED_CONFIGS"))
        assertFalse(prefs.contains("ACTIVE_CONFIG_ID"))
    }
}
