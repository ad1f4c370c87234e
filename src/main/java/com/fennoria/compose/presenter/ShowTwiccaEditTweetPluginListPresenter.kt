/*
 * Lets the user hand the compose body to a Twicca edit-tweet plugin and then takes back what the
 * plugin returns. show finds the activities that answer the Twicca edit action and lists them in a
 * dialog. On a pick, it launches the chosen one through the activity's twiccaEditPluginLauncher,
 * passing the body text, cursor position and reply id. onActivityResult reads the returned cursor
 * and text and writes them into the same body_edit field.
 */
package com.fennoria.compose.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.widget.EditText
import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import jp.quasatro.util.MyLog

class ShowTwiccaEditTweetPluginListPresenter(
    private val activity: TweetComposeActivity
) {

    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val text = data.getStringExtra("android.intent.extra.TEXT")
            val cursor = data.getIntExtra("cursor", -1)
            val bodyEdit = activity.findViewById<EditText>(R.id.body_edit)
            // A missing extra gives -1, so both that and 0 skip the move. A position past the
            // current text length throws and is only logged, and it is checked before the new text
            // is set.
            if (cursor > 0) {
                try {
                    bodyEdit.setSelection(cursor)
                } catch (e: IndexOutOfBoundsException) {
                    MyLog.e(e)
                }
            }
            if (text != null) {
                bodyEdit.setText(text)
            }
        }
    }

    fun show() {
        val pm = activity.packageManager
        val intent = Intent("jp.r246.twicca.ACTION_EDIT_TWEET")
        val ri = pm.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // With no matching plugin, no dialog is shown at all.
        if (ri.size == 0) {
            // Twicca の編集プラグインなし
            return
        }
        createIconAlertDialogBuilderFromIconProvider(activity).apply {
            addTwiccaPluginMenus(ri, pm) { resolveInfo ->
                val editIntent = Intent("jp.r246.twicca.ACTION_EDIT_TWEET")
                val activityInfo = resolveInfo.activityInfo
                // An explicit component sends the launch to the picked plugin rather than to any
                // handler of the action.
                editIntent.component = ComponentName(
                    activityInfo.applicationInfo.packageName,
                    activityInfo.name
                )

                val bodyEdit = activity.findViewById<EditText>(R.id.body_edit)
                val text = bodyEdit.text.toString()
                editIntent.putExtra("android.intent.extra.TEXT", text)
                // A negative id means there is no reply, so the extra is left out; when present,
                // the id is sent as a string.
                if (activity.mReplyData.inReplyToStatusId >= 0) {
                    editIntent.putExtra("in_reply_to_status_id", activity.mReplyData.inReplyToStatusId.toString())
                }
                editIntent.putExtra("prefix", "")
                editIntent.putExtra("suffix", "")
                editIntent.putExtra("user_input", text)
                editIntent.putExtra("cursor", bodyEdit.selectionStart)
                activity.twiccaEditPluginLauncher.launch(editIntent)
            }

        }.create().show()
    }


}
