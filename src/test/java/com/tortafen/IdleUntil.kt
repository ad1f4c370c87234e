package com.tortafen

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper run until [get] gives a value (background work returns to it), at most 90 s. */
internal fun <T : Any> idleUntil(what: String, get: () -> T?): T {
    val deadline = System.currentTimeMillis() + 90_000
    while (System.currentTimeMillis() < deadline) {
        get()?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    throw AssertionError("no $what")
}
