/*
 * Shows an alert dialog that lists the keyboard shortcuts, built on the Activity passed in at
 * construction; each call to show builds and displays a new dialog.
 */
package com.fennoria.main.presenter

import android.app.Activity
import jp.quasatro.ui.MyAlertDialog

class ShowKeyboardShortCutHelpPresenter(private val activity: Activity) {
    fun show() {
        val builder = MyAlertDialog.Builder(activity)
        builder.setAppIcon()
        builder.setTitle("Keyboard Shortcuts")
        // trimIndent removes the shared leading indentation and the blank first and last lines, so
        // every shortcut line of the message starts flush left.
        builder.setMessage(
            """
                F: Like/Unlike
                P: Preview Image
                Q: Quote
                R: Reply
                Alt+R: Retweet
                T: New tweet
                ?: Show this message
                BS or DEL: Move Focus
                ----
                (Compose Window)
                Ctrl+Enter: Compose
            """.trimIndent()
        )
        builder.setPositiveButton("OK")
        builder.show()
    }
}
