/*
 * Shows a message string, parsed as HTML, in an icon alert dialog titled with the app name and
 * closed with an OK button. After the dialog is shown, its message view gets a link movement
 * method so links in the HTML can be tapped.
 */
package com.fennoria.ui_core.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.fennoria.android_core.R
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider

class RemoteMessageDelegate(private val context: Context) {
    fun showRemoteMessageDetailDialog(msg: String) {
        createIconAlertDialogBuilderFromIconProvider(context).apply {
            setTitle(R.string.app_name)
            setIcon(R.drawable.ic_app_icon)
            setMessage(TPHtmlUtil.fromHtml(msg))
            setPositiveButton(com.fennoria.public_resource.R.string.common_ok)
        }.create().apply {
            // The message view is looked up only after show(), once the dialog's views are in
            // place.
            show()
            (alertDialog.findViewById<View>(android.R.id.message) as TextView).movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
