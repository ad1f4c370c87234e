/*
 * Returns a fragment's activity as its Context, and logs the caller's name when the activity is
 * null.
 */
@file:JvmName("CoroutineUtilKt")

package com.fennoria.shared_core.util

import android.content.Context

import androidx.fragment.app.Fragment

import jp.quasatro.util.MyLog

fun Fragment.safeGetContext(): Context? {
    val activity = activity
    if (activity == null) {
        MyLog.ee("${MyLog.callerMethodName}: activity is null")
    }
    return activity
}
