package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.flow.internal.SafeCollector
import app.vpn.DrawableResources

/**
 * Each kind casts p1 and p2 to different types, so passing the wrong pair for a kind throws
 * ClassCastException.
 */
class ComposableSingletonLambda(private val kind: Int) :
    (Any?, Any?) -> Any? {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 7 are composable bodies. For these, p1 must be the Composer, p2 must be
            // the change flags, and the result is Unit.
            0 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(
                    text = "!! توجه",
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            1 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(text = "کد فعالسازی")
            }

            2 -> invokeComposable(p1 as Composer, p2 as Int) {
                Icon(
                    painter = painterResource(DrawableResources.ic_bottom_profile),
                    contentDescription = "Activation Code",
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            3 -> invokeComposable(p1 as Composer, p2 as Int) {
                Icon(
                    painter = painterResource(DrawableResources.ic_connect_power),
                    contentDescription = "Clear",
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }

            // Kinds 4 and 5 render the same text.
            4 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(text = "اعلان")
            }

            5 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(text = "اعلان")
            }

            6 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(
                    text = "خطا",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            7 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(
                    text = "خطا در حساب کاربری",
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // Kinds 8 to 14 forward both arguments to coroutine context helpers and return
            // whatever the helper returns.
            8 -> CombinedContext.a(p1 as String, p2 as CoroutineContext.Element)
            9 -> CoroutineContext.DefaultImpls.a(
                p1 as CoroutineContext,
                p2 as CoroutineContext.Element
            )

            10 -> CoroutineContextKt.c(p1 as Boolean, p2 as CoroutineContext.Element)
            11 -> CoroutineContextKt.b(p1 as CoroutineContext, p2 as CoroutineContext.Element)
            12 -> ConcurrentWeakMap.a(p1, p2)
            13 -> ConcurrentWeakMap.b(p1, p2)
            14 -> SafeCollector.a(p1 as Int, p2 as CoroutineContext.Element)
            // Kind 15 and the default branch do the same lookup. They differ only in the index
            // passed along with the types list: 0 here and 1 below.
            15 -> {
                val clazz = p1 as k2.c_2
                val types = p2 as List<*>
                // The lookup result is asserted non-null, so a null result throws
                // NullPointerException here.
                val serializers = g2.a_2.J(v2.c_2.a, types, true)!!
                g2.a_2.t(clazz, serializers, q2.h_2(types, 0))
            }

            else -> {
                val clazz = p1 as k2.c_2
                val types = p2 as List<*>
                val serializers = g2.a_2.J(v2.c_2.a, types, true)!!
                val serializer = g2.a_2.t(clazz, serializers, q2.h_2(types, 1))
                // When no serializer is found, null is returned unchanged. Otherwise the
                // serializer is wrapped before being returned.
                if (serializer != null) a.b_2.B(serializer) else null
            }
        }
    }
}

// Runs composable content with the composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}
