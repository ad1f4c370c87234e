/*
 * Open class with no-op analytics hooks that subclasses may override.
 */
package com.fennoria.common

/**
 * kmp対応用の互換オブジェクト
 *
 */
open class FirebaseAnalyticsCompat {

    open fun tutorialBegin() {}
    open fun tutorialComplete() {}
    open fun login(method: String) {}
    open fun selectItem(contentType: String) {}
}
