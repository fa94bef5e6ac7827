/*
 * Defines a dark color scheme and a theme composable that, outside previews, paints the navigation
 * bar black and turns off light navigation-bar icons before wrapping content in MaterialTheme.
 */
package theme

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import android.view.WindowInsetsController

val DarkColorScheme = darkColorScheme(
    primary = AppColors.blueAccent,
    onPrimary = AppColors.deepTeal,
    primaryContainer = AppColors.olive,
    secondary = AppColors.paleBlue,
    tertiary = AppColors.mintGreen,
    surface = Color.Black,
    onSurface = Color.White,
    errorContainer = AppColors.sandYellow
)

@Composable
fun LazaRousTheme(content: @Composable () -> Unit) {
    val view = LocalView.current
    // Edit mode skips the window work, because a preview's view context may not be an Activity for
    // the cast below.
    if (!view.isInEditMode) {
        val window = (view.context as Activity).window

        window.navigationBarColor = Color.Black.toArgb()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ (Android 11+)
            window.insetsController?.apply {
                // Passing 0 with the light-navigation mask clears that appearance, which gives
                // light icons on the black bar.
                setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26–29 (Android 8–10)
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and
                        // ANDing with the inverted flag clears only that bit and leaves the other
                        // visibility flags unchanged.
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography,
        content = content
    )
}
