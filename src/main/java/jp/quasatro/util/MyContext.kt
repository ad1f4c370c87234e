/*
 * Holds a Context only through a WeakReference, so reading it before any set, or after it is
 * collected, throws NullPointerException. The JvmName renames avoid clashing with getContext and
 * setContext.
 */
package jp.quasatro.util

import android.content.Context

import java.lang.ref.WeakReference

object MyContext {

    private var sContextRef : WeakReference<Context>? = null

    var context : Context
        @JvmName("setContextProperty") set(value) {
            sContextRef = WeakReference(value)
        }
        @JvmName("getContextProperty") get() {
            return sContextRef!!.get()!!
        }

    // The accessor forms that callers use beside the property
    fun getContext(): Context = context

    fun setContext(value: Context) {
        context = value
    }
}
