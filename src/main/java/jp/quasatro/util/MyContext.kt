package jp.quasatro.util

import android.content.Context

import java.lang.ref.WeakReference

object MyContext {

    private var sContextRef : WeakReference<Context>? = null

    var context : Context
        set(value) {
            // Only a weak reference is held, so the getter throws once the context has been
            // collected or before it is set.
            sContextRef = WeakReference(value)
        }
        get() {
            return sContextRef!!.get()!!
        }
}
