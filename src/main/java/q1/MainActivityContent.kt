/*
 * Builds the themed Compose root: a NavHost that starts at splash and has login and main routes,
 * with the login flag from the activity's shared preferences passed to the splash screen.
 */
package q1

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalrobex.lazarous.screens.LoginScreen
import com.dalrobex.lazarous.screens.SplashScreen
import theme.LazaRousTheme
import com.dalrobex.lazarous.ui.MainActivity

class MainActivityContent(
    private val activity: MainActivity
) {
    @Composable
    fun Content() {
        LazaRousTheme {
            val navController = rememberNavController()
            // Read once and kept across recompositions; later writes to the preference do not
            // update this state.
            val isLoggedIn = remember {
                mutableStateOf(
                    activity.sharedPref.getBoolean("isLoggedIn", false)
                )
            }
            NavHost(
                navController = navController,
                startDestination = "splash",
                modifier = Modifier.fillMaxSize()
            ) {
                composable("splash") { SplashScreen(navController, isLoggedIn.value) }
                composable("login") {
                    // On success, main is opened and login is popped along with it (inclusive), so
                    // login is no longer on the back stack.
                    LoginScreen(onLoginSuccess = {
                        navController.navigate("main") { popUpTo("login") { inclusive = true } }
                    })
                }
                composable("main") { activity.MainContent() }
            }
        }
    }
}
