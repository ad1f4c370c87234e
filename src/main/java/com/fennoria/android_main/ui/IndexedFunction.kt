/*
 * Runs one of several unrelated single-argument conversions, picked by the kind value fixed at
 * construction. Each branch casts the untyped argument to the type it expects, so an argument of
 * another type throws ClassCastException.
 */
package com.fennoria.android_main.ui

import android.app.Activity
import android.content.Context

import com.fennoria.core_compose.universal_post.emptyFloatCallbackView0
import com.fennoria.domain.TabId

import k3.i_2
import k3.j1_2
import k3.x_2

/**
 * kind に応じて処理を切り替える関数オブジェクト
 */
class IndexedFunction(val kind: Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // com.fennoria.android_main.ui.IntentAccepterForNotification.describeTabId(TabId)
                return IntentAccepterForNotification.describeTabId(p1 as TabId)
            }
            1 -> {
                // com.fennoria.core_compose.universal_post.emptyFloatCallbackView0(float)
                return emptyFloatCallbackView0(p1 as Float)
            }
            2 -> {
                // Kind 2 expects a list holding a Boolean at index 0 and, at index 1, a value that
                // is turned back into an object; false there is read as null.
                val p1l = p1 as List<*>
                val enabled = p1l[0] as Boolean
                val raw = p1l[1]
                // false は null を表す
                val restored = if (raw == false || raw == null) null else j1_2.b.b.invoke(raw) as i_2?
                return x_2(restored!!.a, enabled)
            }
            else -> {
                // Any other kind expects a Context and returns it as an Activity, or null when it
                // is not one.
                val c = p1 as Context
                return c as? Activity
            }
        }
    }
}
