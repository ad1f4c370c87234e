/*
 * Shows the given detail text as HTML in a dialog with the app name and launcher icon. Links in
 * the message are then made tappable.
 */
package com.fennoria.shared_core.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.R
import com.fennoria.shared_core.util.TPHtmlUtil

class RemoteMessageDelegate(private val context: Context) {
    fun showRemoteMessageDetailDialog(detailText: String) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.app_name)
        builder.setIcon(R.drawable.ic_launcher)
        builder.setMessage(TPHtmlUtil.fromHtml(detailText))
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)

        val dialog = builder.create()
        dialog.show()
        // The message TextView is looked up only after show(), once the dialog content exists.
        // Setting LinkMovementMethod makes links in the HTML respond to taps, and the cast throws
        // if the view is missing.
        val view = dialog.alertDialog.findViewById<View>(android.R.id.message) as TextView
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
