// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): an analytics service
// that is not rebuilt. The events that the program logs go nowhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
    }

    object Event {
        const val LOGIN = "login"
        const val SELECT_ITEM = "select_item"
        const val TUTORIAL_BEGIN = "tutorial_begin"
        const val TUTORIAL_COMPLETE = "tutorial_complete"
    }

    object Param {
        const val METHOD = "method"
        const val ITEM_LIST_ID = "item_list_id"
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
