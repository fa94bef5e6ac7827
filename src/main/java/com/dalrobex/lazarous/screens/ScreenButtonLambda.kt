package com.dalrobex.lazarous.screens

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.vpn.DrawableResources

/**
 * Each index selects one fixed composable body. Every value outside 0 to 12, negative ones
 * included, renders the else branch. Callers must pass a Composer as the second argument and an
 * Int change mask as the third, or the casts throw ClassCastException.
 */
class ScreenButtonLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (index) {
            0 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The body can be skipped only when bit 4 of changed is set and bit 0 is clear,
                // for example 16 and 0x11 gives 16. A changed of 17 or 0 forces the body to run.
                // When skipped, skipToGroupEnd keeps the previously emitted UI.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace key and label identify this body in composition traces. Start
                        // and end are called only while tracing is active, so they always pair.
                        ComposerKt.traceEventStart(980657401, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$HomeScreenKt.lambda\$980657401.<anonymous> (HomeScreen.kt:421)")
                    }
                    val centerVertically = Alignment.Companion_2.getCenterVertically()
                    val center = Arrangement.INSTANCE.getCenter()
                    val companion = Modifier.Companion_2
                    val policy = RowKt.rowMeasurePolicy(center, centerVertically, composer, 54)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier = ComposedModifierKt.materializeModifier(composer, companion)
                    // Inlined layout node setup for the row
                    val nodeCompanion = ComposeUiNode.Companion_2
                    val constructor = nodeCompanion.getConstructor()
                    // invalidApplier throws, so a node is never created without an applier.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // Each startReusableNode here is matched by the endNode after the children.
                    // Anything emitted between the two becomes a child of this node.
                    composer.startReusableNode()
                    // While inserting, a fresh node is built; on recomposition the existing node
                    // is reused instead.
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    val setCompositeKeyHash = androidx.compose.animation.a_2.j(nodeCompanion, updater, policy, updater, currentCompositionLocalMap)
                    // The composite key hash is written only on first insertion or when it differs
                    // from the remembered value. Otherwise recomposition does not rewrite it.
                    if (updater.getInserting() || updater.rememberedValue() != currentCompositeKeyHash) {
                        androidx.compose.animation.a_2.v(currentCompositeKeyHash, updater, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is applied after the measure policy and composition locals have
                    // been set on the node.
                    Updater.set_impl_2(updater, modifier, nodeCompanion.getSetModifier())
                    val rowScope = RowScopeInstance.INSTANCE
                    val painter = PainterResources_androidKt.painterResource(DrawableResources.logout_3_svgrepo_com, composer, 0)
                    // The icon is a 22dp square, and a 10dp spacer separates it from the label.
                    // The row is centered on both axes.
                    val iconModifier = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(22f))
                    val colorCompanion = Color.Companion
                    // Default mask 0 means the white tint is applied. The "Logout" description is
                    // what accessibility services read for the icon.
                    IconKt.Icon_ww6aTOc_3(painter, "Logout", iconModifier, colorCompanion.getWhite_0d7_KjU(), composer, 3504, 0)
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(10f)), composer, 6)
                    // Mask 16777211 has every bit set except bit 2, so only the bold weight
                    // replaces titleMedium. All other fields keep the theme values.
                    val style = TextStyle.`copy_p1EtxEg$default`(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).getTitleMedium(), 0L, 0L, FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null)
                    // Mask 65530 clears bits 0, 2 and 16, so the text, the white color and the
                    // bold style above are used. Every other parameter takes its default.
                    TextKt.Text__4IGK_g("\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628", null, colorCompanion.getWhite_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 390, 0, 65530)
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1364804803, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$HomeScreenKt.lambda\$1364804803.<anonymous> (HomeScreen.kt:778)")
                    // Mask 131070 clears only bit 0, so only the text is supplied. Color and style
                    // come from defaults.
                    TextKt.Text__4IGK_g("\u0634\u0627\u06cc\u062f \u0628\u0639\u062f\u0627\u064b", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1497266891, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$HomeScreenKt.lambda\$-1497266891.<anonymous> (HomeScreen.kt:762)")
                    val painter = PainterResources_androidKt.painterResource(DrawableResources.download_square_svgrepo_com, composer, 0)
                    val companion = Modifier.Companion_2
                    // Default mask 8 leaves the tint at its default, so the 0L passed is not
                    // applied. A null content description gives accessibility services no label
                    // for this icon.
                    IconKt.Icon_ww6aTOc_3(painter, null, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(20f)), 0L, composer, 432, 8)
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(8f)), composer, 6)
                    TextKt.Text__4IGK_g("\u062f\u0627\u0646\u0644\u0648\u062f \u0648 \u0646\u0635\u0628", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1907192713, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$HomeScreenKt.lambda\$1907192713.<anonymous> (HomeScreen.kt:978)")
                    TextKt.Text__4IGK_g("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1369874390, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$LoginScreenKt.lambda\$1369874390.<anonymous> (LoginScreen.kt:292)")
                    val theme = MaterialTheme.INSTANCE
                    val stable = MaterialTheme.`$stable`
                    val bodySmall = theme.getTypography(composer, stable).getBodySmall()
                    // Mask 65498 clears bits 0, 2, 5 and 16, so the text, the primary color, the
                    // bold weight and the bodySmall style are supplied.
                    TextKt.Text__4IGK_g("\u062a\u0645\u0627\u0633 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc", null, theme.getColorScheme(composer, stable).getPrimary_0d7_KjU(), 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 196614, 0, 65498)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(249052396, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$LoginScreenKt.lambda\$249052396.<anonymous> (LoginScreen.kt:314)")
                    TextKt.Text__4IGK_g("\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1033119890, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$LoginScreenKt.lambda\$-1033119890.<anonymous> (LoginScreen.kt:322)")
                    TextKt.Text__4IGK_g("\u062e\u0631\u0648\u062c", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1433899672, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$ServersScreenKt.lambda\$1433899672.<anonymous> (ServersScreen.kt:417)")
                    TextKt.Text__4IGK_g("\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1674090282, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$ServersScreenKt.lambda\$-1674090282.<anonymous> (ServersScreen.kt:424)")
                    TextKt.Text__4IGK_g("\u062e\u0631\u0648\u062c", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // This branch has no skip check, unlike the others. The overlay is rebuilt on
                // every invocation, and skipToGroupEnd is never called here.
                if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1013701855, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$ServersScreenKt.lambda\$1013701855.<anonymous> (ServersScreen.kt:452)")
                val companion = Modifier.Companion_2
                // Copy mask 14 keeps the red, green and blue of black and replaces only the alpha.
                // This gives black at 50% opacity over the full available size.
                val modifier = BackgroundKt.`background_bw27NRU$default`(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), Color.`copy_wmQWz5c$default`(Color.Companion.getBlack_0d7_KjU(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null)
                val alignment = Alignment.Companion_2
                // The box aligns content top-start by default, and the progress indicator
                // overrides this with center alignment.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                // Inlined layout node setup for the dimmed overlay box
                val nodeCompanion = ComposeUiNode.Companion_2
                val constructor = nodeCompanion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                // Every branch that builds a node follows the same order: start the node, create
                // or reuse it, set policy, locals, key hash and modifier, emit children, then end
                // the node.
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater.constructor_impl(composer)
                val setCompositeKeyHash = androidx.compose.animation.a_2.j(nodeCompanion, updater, policy, updater, currentCompositionLocalMap)
                if (updater.getInserting() || updater.rememberedValue() != currentCompositeKeyHash) {
                    androidx.compose.animation.a_2.v(currentCompositeKeyHash, updater, currentCompositeKeyHash, setCompositeKeyHash)
                }
                Updater.set_impl_2(updater, materialized, nodeCompanion.getSetModifier())
                // Mask 28 (bits 2, 3 and 4) leaves stroke width, track color and stroke cap at
                // their defaults, so only the primary color is supplied.
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(BoxScopeInstance.INSTANCE.align(companion, alignment.getCenter()), MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).getPrimary_0d7_KjU(), 0.0f, 0L, 0, composer, 0, 28)
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                Unit
            }
            10 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(706649008, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$ServersScreenKt.lambda\$706649008.<anonymous> (ServersScreen.kt:679)")
                    TextKt.Text__4IGK_g("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-362088856, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$SplashScreenKt.lambda\$-362088856.<anonymous> (SplashScreen.kt:341)")
                    TextKt.Text__4IGK_g("\u0628\u0633\u062a\u0646", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1261396746, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$SplashScreenKt.lambda\$-1261396746.<anonymous> (SplashScreen.kt:411)")
                    TextKt.Text__4IGK_g("\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633 \u062c\u062f\u06cc\u062f", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-560945299, changed, -1, "com.dalrobex.lazarous.screens.ComposableSingletons\$SplashScreenKt.lambda\$-560945299.<anonymous> (SplashScreen.kt:427)")
                    TextKt.Text__4IGK_g("\u062e\u0631\u0648\u062c", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
