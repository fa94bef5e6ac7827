/*
 * Hosts the app's Compose UI and keeps the VPN connection state and elapsed-time text it shows in
 * step with the V2Ray service through broadcasts. onCreate sets up edge-to-edge bars, restores
 * ConnectionStateStore and installs the Compose content, either in an existing ComposeView or in a
 * new one with view-tree owners. It then launches receiver registration and config initialization
 * on the activity's own scope. onResume reconciles the state from V2rayController with shared
 * preferences and ConnectionStateStore, pushes the result into the ConnectionStateCallback view
 * model and registers two receivers. onPause unregisters those receivers and clears their fields
 * so the next onResume registers fresh ones, and onDestroy cancels the scope.
 */
package com.dalrobex.lazarous.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner

import connection.ConnectionStateStore
import app.vpn.V2rayController
import app.vpn.stats.ConnectionStateCallback
import app.vpn.stats.ReceiverHelper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalrobex.lazarous.R
import com.dalrobex.lazarous.navigation.AppNavigation
import com.dalrobex.lazarous.network.ApiClient
import q1.InitAndRefreshJob
import q1.MainActivityContent
import q1.NotificationPermissionRequest
import q1.RegisterReceiversJob
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    /**
     * Non-null only between registration in onResume and onPause or onDestroy; the null check in
     * onResume relies on onPause clearing it.
     */
    private var connectionStateReceiver: ConnectionStateReceiver? = null
    /**
     * Activity-scoped view model: MainContent reads refreshTrigger from it, and every state change
     * is pushed into it through updateConnectionState.
     */
    private val viewModel: ConnectionStateCallback by viewModels()

    /**
     * SupervisorJob keeps one failing child job from cancelling the others, and Main.immediate
     * runs launched code on the main thread without re-dispatching when it is already there.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /** The status receiver this activity registered; V2rayController's may be a newer activity's. */
    var stateUpdaterBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Assigned in onCreate before the jobs that may call checkPermissions are launched; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    private var v2rayBroadCastReceiver: V2rayBroadcastReceiver? = null

    /**
     * Compose state written by V2rayBroadcastReceiver and read by AppNavigation, so each new
     * duration text recomposes MainContent.
     */
    private val elapsedTime = mutableStateOf("")

    /**
     * Opened on first access; onResume reads and writes the isConnected and ACTIVE_CONFIG_ID keys
     * through it.
     */
    val sharedPref: SharedPreferences by lazy {
        this.getSharedPreferences("LazaRousPrefs", MODE_PRIVATE)
    }

    private val isResumed = mutableStateOf(false)

    /**
     * Turns a state-change broadcast into a CONNECTION_STATES value and hands it to the callback.
     */
    class ConnectionStateReceiver(
        private val onStateChange: (CONNECTION_STATES) -> Unit
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // API 33+ uses the typed getSerializableExtra overload. Older releases use the untyped
            // one with a safe cast, so an extra of another type gives null instead of throwing.
            // Both paths fall back to the ordinal extra.
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra("connection_state_enum", CONNECTION_STATES::class.java)
                    ?: parseConnectionState(intent)
            } else {
                @Suppress("DEPRECATION")
                (intent?.getSerializableExtra("connection_state_enum") as? CONNECTION_STATES)
                    ?: parseConnectionState(intent)
            }

            // When neither extra yields a state, the callback is not invoked.
            state?.let {
                onStateChange(it)
                Log.d("ConnectionState", "Received state: $it")
            }
        }

        // -1 is the default meaning the extra is absent; an ordinal at or beyond the enum's size
        // also returns null through getOrNull.
        private fun parseConnectionState(intent: Intent?): CONNECTION_STATES? {
            intent?.getIntExtra("connection_state_ordinal", -1)?.takeIf { it != -1 }?.let { ordinal ->
                return CONNECTION_STATES.values().getOrNull(ordinal)
            }
            return null
        }
    }

    /**
     * Last state applied here; onResume compares it with V2rayController's state to decide whether
     * to push an update.
     */
    private val connectionState = mutableStateOf(CONNECTION_STATES.DISCONNECTED)

    @Composable
    fun MainContent() {
        val context = LocalContext.current

        // Used only as the LaunchedEffect key.
        val state by viewModel.refreshTrigger.collectAsState()

        val permissionLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

        // Reruns on first composition and again whenever refreshTrigger emits a different value,
        // so the permission check repeats after each refresh.
        LaunchedEffect(state) {
            // Ask for the notification permission when it is not granted yet
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Edge-to-edge draws behind the navigation bar, so navigationBarsPadding keeps the content
        // above it.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .background(Color.Transparent)
        ) {
            AppNavigation(elapsedTime.value)
        }
    }

    private class V2rayBroadcastReceiver(
        private val activity: MainActivity,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extras bundle or key shows "00:00:00".
            val elapsedTime = intent.extras?.getString("SERVICE_DURATION_EXTRA") ?: "00:00:00"
            // Writes the Compose state on the UI thread.
            activity.runOnUiThread { activity.elapsedTime.value = elapsedTime }
        }
    }

    /**
     * Returns early when a receiver is already held, so repeated calls never register twice.
     */
    fun registerV2rayBroadcastReceiver(){
        if (v2rayBroadCastReceiver != null){
            return
        }
        val receiver = MainActivity.V2rayBroadcastReceiver(this)
        val filter = IntentFilter("V2RAY_SERVICE_STATICS_INTENT")
        // On API 33+ registration goes through ReceiverHelper; older releases use plain
        // registerReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            ReceiverHelper.registerV2rayReceiver(this,receiver,filter)

        }else{
            registerReceiver(receiver,filter)
        }
        v2rayBroadCastReceiver = receiver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the base URL from resources only when it is empty, so a value set earlier is kept.
        if (ApiClient.baseUrl.isEmpty()) ApiClient.baseUrl = getString(R.string.api_base_url)

        // Enable edge-to-edge support safely
        try {
            // Xiaomi devices get a dark navigation bar style and all others a light one; any
            // exception is logged and startup continues.
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(
                    android.graphics.Color.TRANSPARENT,
                    android.graphics.Color.TRANSPARENT
                ),
                navigationBarStyle = if (Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
                    SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
                } else {
                    SystemBarStyle.light(
                        android.graphics.Color.TRANSPARENT,
                        android.graphics.Color.TRANSPARENT
                    )
                }
            )
        } catch (e: Exception) {
            android.util.Log.e("EdgeToEdge", "Error enabling edge-to-edge: ${e.message}")
        }

        // On Main.immediate this starts at once on the main thread instead of waiting for a later
        // dispatch.
        scope.launch {
            ConnectionStateStore.restore(savedInstanceState)
        }

        // If a ComposeView already fills the content frame it is reused; otherwise a new one is
        // created and installed.
        val contentView = window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)?.getChildAt(0)

        if (contentView is ComposeView) {
            // Reset parent composition context
            contentView.setParentCompositionContext(null)

            // Set the content with our composable
            contentView.setContent {
                MainActivityContent(this).Content()
            }
        } else {
            // Create a new ComposeView with proper lifecycle handling
            val composeView = ComposeView(this).apply {
                // Reset parent composition context
                setParentCompositionContext(null)

                // Set the content with our composable
                setContent {
                    MainActivityContent(this@MainActivity).Content()
                }
            }

            // ComposeView finds its lifecycle, ViewModelStore and SavedStateRegistry owners
            // through the view tree and cannot compose without them. Each tag is set only when
            // missing, so owners installed elsewhere are not replaced.
            val decorView: View = window.decorView

            // Check if views already have owners before setting
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setTag(
                    androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner,
                    this@MainActivity
                )
            }

            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setTag(
                    androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner,
                    this@MainActivity
                )
            }

            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setTag(
                    androidx.savedstate.R.id.view_tree_saved_state_registry_owner,
                    this@MainActivity
                )
            }

            setContentView(
                composeView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // The result is ignored; only the prompt matters here.
        notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
        scope.launch { RegisterReceiversJob(this@MainActivity)() }

        // Initialize ConfigRepository asynchronously, then ask for the notification permission
        scope.launch {
            InitAndRefreshJob(this@MainActivity)()
        }
    }

    /** Registers the launcher that V2rayController and the Home button share. */
    fun registerForResult(
        contract: ActivityResultContracts.StartActivityForResult,
        callback: ActivityResultCallback<ActivityResult>
    ) = registerForActivityResult(contract, callback).also { activityResultLauncher = it }

    /**
     * Suspends while NotificationPermissionRequest runs with the launcher registered in onCreate.
     */
    suspend fun checkPermissions() = NotificationPermissionRequest(this, notificationPermissionLauncher)()

    /** After VPN consent: connects to the selected server. */
    fun startV2RayCore() {
        // Does nothing when no config is selected; otherwise connects with a list holding only
        // this app's package name.
        ConfigRepository.getSelectedConfig()?.let {
            V2rayController.connect(this, it.remark, it.content, arrayListOf(packageName))
        }
    }

    /** Keeps the connection state for ConnectionStateStore.restore when the activity is recreated. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under CONNECTION_STATE_EXTRA for the next onCreate's restore.
        outState.putSerializable("CONNECTION_STATE_EXTRA", ConnectionStateStore.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters receivers still held at this point; after onPause both fields are null and
        // these blocks are skipped.
        connectionStateReceiver?.let {
            unregisterReceiver(it) }

        v2rayBroadCastReceiver?.let {
            unregisterReceiver(it)
        }

        // Cancels every job launched on scope.
        scope.cancel()
        try {
            // An IllegalArgumentException from a receiver that is no longer registered is
            // swallowed.
            unregisterReceiver(stateUpdaterBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            // Already unregistered
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed.value = false

        // Safely unregister connection state receiver if it's registered
        connectionStateReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                Log.e("MainActivity", "Error unregistering connectionStateReceiver", e)
            }
            connectionStateReceiver = null
        }

        // Safely unregister v2ray broadcast receiver if it's registered
        v2rayBroadCastReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                Log.e("MainActivity", "Error unregistering v2rayBroadCastReceiver", e)
            }
            v2rayBroadCastReceiver = null
        }
    }



    override fun onResume() {
        super.onResume()


        isResumed.value = true

        // An update is pushed only when the controller's state differs from the last applied one.
        val actualState = V2rayController.getConnectionState(this)
        if (actualState != connectionState.value) {
            ConnectionStateStore.set(actualState)
            connectionState.value = actualState
            viewModel.updateConnectionState(actualState)
        }

        // The value read back below therefore always equals actualState == CONNECTED. For example,
        // a CONNECTING state stores false, and the store is then set to DISCONNECTED even though
        // the controller reports CONNECTING.
        sharedPref.edit {
            putBoolean("isConnected", actualState == CONNECTION_STATES.CONNECTED)
        }
        val savedConnected = sharedPref.getBoolean("isConnected", false)
        val activeConfigId = sharedPref.getString("ACTIVE_CONFIG_ID", null)

        // CONNECTED needs both the flag and a stored ACTIVE_CONFIG_ID; the config is then
        // reselected so server and port follow it.
        if (savedConnected && activeConfigId != null) {
            ConnectionStateStore.set(CONNECTION_STATES.CONNECTED)
            ConfigRepository
                .setSelectedConfig(activeConfigId)

            // If no selected config is found, the server and port in ConnectionStateStore.v2rayConfig
            // keep their previous values.
            ConfigRepository.getSelectedConfig()?.let { config ->
                // keep ConnectionStateStore.v2rayConfig in sync with the selected config
                ConnectionStateStore.v2rayConfig.apply {
                    server = config.host
                    port = config.port
                }
            }
        } else {
            ConnectionStateStore.set(CONNECTION_STATES.DISCONNECTED)
        }
        // The view model gets the store's state after reconciliation, which may differ from
        // actualState.
        viewModel.updateConnectionState(ConnectionStateStore.state)

        if (v2rayBroadCastReceiver == null){
            registerV2rayBroadcastReceiver()
        }



        // Only register if not already registered
        if (connectionStateReceiver == null) {
            // Each broadcast updates the store, the local state and the view model together, so
            // all three agree.
            val receiver = ConnectionStateReceiver { state ->
                ConnectionStateStore.state = state
                connectionState.value = state
               viewModel.updateConnectionState(state)
            }

            val filter = IntentFilter("v2ray.connection.state.changed")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverHelper.registerActivityReceiver(this, receiver, filter)
            } else {
                registerReceiver(receiver, filter)
            }
            connectionStateReceiver = receiver
        }

        // The last check decides the outcome. If the service is running and not DISCONNECTED, the
        // state above stands. Otherwise DISCONNECTED is forced in the store, the preference and
        // the view model, and the elapsed time text is reset.
        val isRunning =
            V2rayController.isServiceRunning(this)
        val latestState =
            V2rayController.getConnectionState(this)

        if (isRunning && latestState != CONNECTION_STATES.DISCONNECTED) {
            return
        } else {
            ConnectionStateStore.set(CONNECTION_STATES.DISCONNECTED)
            sharedPref.edit {
                putBoolean("isConnected", false).apply()
            }
           viewModel.updateConnectionState(CONNECTION_STATES.DISCONNECTED)
            elapsedTime.value = "00:00:00"
        }
    }
}
