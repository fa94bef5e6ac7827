/*
 * Base for the app's Robolectric UI tests: each test gets a fresh MockWebServer, an empty
 * preferences file and a compose rule that finds whatever activity is running. A test fills
 * [answers] with endpoint bodies (acceptAccount, loggedIn), then calls launch(), and drives the
 * screen with waitFor or waitForText. Entries can be replaced after acceptAccount because the
 * dispatcher reads the map on every request, not when the server starts. Order matters: the Before
 * method clears preferences before the test body runs, and launch must follow the setup, since the
 * app reads preferences and calls the server as it starts.
 */
package com.dalrobex.lazarous

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalrobex.lazarous.network.ApiClient
import com.dalrobex.lazarous.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs the app against the test's own server: [answers] maps an endpoint to the JSON it answers
 * (404 for any other), so a test can start behind the licence check.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)
    /**
     * A new server per test instance, so queued requests and counts never leak between tests.
     */
    val server = MockWebServer()
    val answers = mutableMapOf<String, String>()
    val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Same file name the app reads, so writes here are what the launched activity sees.
     */
    val prefs: SharedPreferences get() = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The lookup key is the path without its leading slash and without the query, so a
                // request for /notifications.php?code=X looks up "notifications.php"; an unmapped
                // path gets 404.
                val body = answers[request.requestUrl!!.encodedPath.removePrefix("/")] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(body)
            }
        }
        server.start()
        // The app's client now calls this server's root URL, which server.url("/") gives with a
        // trailing slash.
        ApiClient.baseUrl = server.url("/").toString()
        // commit rather than apply, so the file is empty on disk before any launch reads it.
        prefs.edit().clear().commit()
    }

    /**
     * Null until launch(); stop() closes it only if a test launched the activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun stop() {
        // The activity is closed before the server shuts down.
        scenario?.close()
        server.shutdown()
    }

    /** An account that passes every check, with [days] days left. */
    fun acceptAccount(days: Int = 30) {
        // The verify answer carries CONFIGS as its data, so a login also delivers the single
        // Closed server.
        answers["verifycodeapi.php"] = """{"success":true,"data":$CONFIGS}"""
        answers["userinfo.php"] = """{"success":true,"data":{"user_id":42,"remaining_days":$days,"service_type":"x","fixed_days":0,"max_allowed_devices":1,"is_device_allowed":true,"telegram_id":"tg42"}}"""
        answers["get_remaining_days.php"] = """{"success":true,"remainingDays":$days}"""
        answers["check_account_limits.php"] = """{"success":true,"is_ended":false}"""
        answers["status.php"] = """{"success":true,"is_active":true,"status":"active"}"""
        answers["check_uuid.php"] = """{"success":true,"is_allowed":true}"""
        // "1.2.2" is the version this account reports; HomeTest gives a different one to raise the
        // update dialog.
        answers["get_version.php"] = """{"success":true,"new_version":"1.2.2"}"""
    }

    /** A user logged in earlier with [code]. */
    fun loggedIn(code: String = CODE) {
        // All three keys go in one commit, so the app sees either none of them or all of them.
        prefs.edit().putBoolean("isLoggedIn", true).putString("user_code", code).putString("activation_code", code).commit()
    }

    /**
     * Keeps the scenario so stop() can close it.
     */
    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** Waits while the main looper's clock moves on, so delays in the app pass too. */
    fun waitFor(condition: () -> Boolean) = rule.waitUntil(15_000) {
        // Advancing the looper clock 100 ms per poll lets timed posts in the app fire within the
        // 15 second limit.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        condition()
    }

    /**
     * By default the text must match a whole node text; substring = true accepts it inside a
     * longer one.
     */
    fun waitForText(text: String, substring: Boolean = false) =
        waitFor { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    companion object {
        const val CODE = "ABCDEFGH12345678"
        const val LOGIN_TITLE = "ورود به حساب کاربری"
        const val HOME_TAB = "خانه"

        /** One server on this machine's closed port 9 and one on [port], as the configs endpoint lists them. */
        fun config(id: String, name: String, port: Int) =
            """{"id":"$id","remark":"$name","content":"{\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":$port}]}}]}","flag":"","note":""}"""

        val CONFIGS = "[" + config("1", "Closed", 9) + "]"
    }
}
