@file:JvmName("CoroutineUtilKt")

package com.fennoria.ui_core.util

import android.content.Context

import androidx.fragment.app.Fragment

import jp.quasatro.util.MyLog

/**
 * Fragment から Context を安全に取得する
 *
 * getActivity() で取得し、null の場合はログに出力する
 *
 * @param fragment context を取得する Fragment
 */
fun safeGetContext(fragment: Fragment): Context? {
    // The fragment's activity is used as the context; it is null while the fragment is detached.
    val context = fragment.activity
    if (context == null) {
        MyLog.ee(MyLog.getCallerMethodName() + ": activity is null")
    }
    return context
}

/**
 * [safeGetContext] in the extension form that most callers use (`fragment.safeGetContext()`).
 */
@JvmName("safeGetContextOf")
fun Fragment.safeGetContext(): Context? = safeGetContext(this)
