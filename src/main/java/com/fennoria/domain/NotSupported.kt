/*
 * Provides a one-call way to throw UnsupportedOperationException where an expression is expected.
 */
package com.fennoria.domain

fun notSupported(message: String): Nothing = throw UnsupportedOperationException(message)
