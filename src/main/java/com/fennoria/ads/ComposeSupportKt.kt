/*
 * Small top-level helpers: one returns the platform's no-session LogSessionId constant, and the
 * other two build a value, pass it or a flag to the given composer, then return that value.
 */
package com.fennoria.ads

import android.media.metrics.LogSessionId

fun getLogSessionNone(): LogSessionId {
    return LogSessionId.LOG_SESSION_ID_NONE
}

// スコープから取得したインスタンスを Composer に記憶させる
fun Class<*>.resolveAndRemember(
    scope: rt.a_2,
    qualifier: ot.a_2?,
    parameters: nt.a_2?,
    composer: androidx.compose.runtime.c_2
): Any? {
    val instance = scope.d(this.kotlin, parameters, qualifier)
    composer.t(instance)
    return instance
}

fun createStyledText(
    text: String,
    spans: ArrayList<*>,
    composer: androidx.compose.runtime.c_2,
    flag: Boolean
): k3.b_2 {
    val styledText = k3.b_2(text, spans)
    composer.X(flag)
    return styledText
}
