/*
 * Builds the drawable size log message only when it is invoked, so it costs nothing if never
 * called.
 */
package com.fennoria.pf_fediverse.mky_profile

class DrawableSizeLogLambda(private val width: Int, private val height: Int) : () -> String {
    override fun invoke(): String {
        return "onSuccess -> drawable[$width, $height]"
    }
}
