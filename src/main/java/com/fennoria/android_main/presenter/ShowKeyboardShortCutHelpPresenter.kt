/*
 * Shows an alert dialog with the app icon that lists keyboard shortcuts and their actions,
 * including Ctrl+Enter in the compose window, with a single OK button. Each call to show() builds
 * a new dialog.
 */
package com.fennoria.android_main.presenter

import android.app.Activity
import jp.quasatro.ui.MyAlertDialog

class ShowKeyboardShortCutHelpPresenter(private val activity: Activity) {
    fun show() {
        val builder = MyAlertDialog.Builder(activity)
        builder.setAppIcon()
        builder.setTitle("Keyboard Shortcuts")
        // trimMargin() removes each line's leading indentation through the "|" marker, so only the
        // shortcut text is shown.
        builder.setMessage(
            """
                |F: Like/Unlike
                |P: Preview Image
                |Q: Quote
                |R: Reply
                |Alt+R: Retweet
                |T: New tweet
                |?: Show this message
                |BS or DEL: Move Focus
                |----
                |(Compose Window)
                |Ctrl+Enter: Compose
            """.trimMargin()
        )
        builder.setPositiveButton("OK")
        builder.show()
    }
}
