package com.dalrobex.lazarous.screens

/**
 * A composable lambda as the plain function type its caller runs it as. Kotlin's `as` to a function
 * type checks the arity by the first FunctionN the object implements, and a ComposableLambda
 * implements Function2 first, so that check fails it for every other arity; this unchecked cast
 * does not check.
 */
@Suppress("UNCHECKED_CAST")
fun <F> asFunction(lambda: Any): F = lambda as F
