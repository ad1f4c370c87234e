/*
 * Builds and shows a confirmation dialog before a toot is posted. The message joins a fixed
 * prompt, the CW text when CW is on, the body with emoji turned into image spans, a visibility
 * line and the attached file count; Yes runs the caller's callback and No just closes the dialog.
 * It reads the reply data, attached files and account from the activity, so those must be ready
 * before it is called. The image getter is bound to the dialog's message TextView only after
 * show().
 */
package com.fennoria.compose_mst.presenter

import android.text.SpannableStringBuilder
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.fennoria.compose.R
import com.fennoria.compose_mst.TootComposeActivity
import com.fennoria.core.ui.MyImageGetterForTextView
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.TPDialogUtil
import com.fennoria.shared_core.util.appendWith

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PreviewTootDialogPresenter(private val activity: TootComposeActivity) : KoinComponent {
    private val emojiHelper: EmojiHelper by inject()

    /**
     * 送信前確認ダイアログを表示
     *
     * @param commentText   コメント
     * @param spoilerText  CW テキスト
     * @param proceedLogic  OK押下後の処理
     */
    fun showPreviewDialog(
        commentText: String,
        spoilerText: String,
        proceedLogic: () -> Unit
    ) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.write_view_tweet_confirm)

        // メッセージを表示する
        val tootConfirmText = activity.getString(R.string.write_view_toot_confirm)
        val sb = SpannableStringBuilder()
        sb.append(tootConfirmText)

        val myImageGetterForTextView = MyImageGetterForTextView(activity)
        // With an empty body, which is allowed when files are attached, the CW and body are left
        // out and no emoji replacement runs, so the message holds only the prompt, visibility and
        // file count.
        if (commentText.isNotEmpty()) {
            sb.append("\n\n")
            // CW text shows only when CW is enabled and non-empty, e.g. CW on with blank text
            // shows just the body.
            if (activity.mReplyData.spoilerEnabled && spoilerText.isNotEmpty()) {
                sb.append(spoilerText)
                sb.append("\n\n")
            }
            sb.append(commentText)

            // The replacement acts on the whole builder, so emoji in the prompt and CW text are
            // converted too.
            CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(sb, emojiHelper, myImageGetterForTextView)
        } else {
            builder.setTitle(R.string.mst_compose_activity_title)
        }
        sb.append("\n")

        // 公開範囲を追加
        sb.append("\n")
        // The label comes from the visibility's string resource, so the line reads like "* " plus
        // the localized name of Public.
        sb.appendWith("* " + activity.getString(
            TorvanixUtil.getVisibilityStringRes(activity.mReplyData.visibility)
        )).relativeSize(0.9f)

        // 添付ファイル数
        if (activity.mFileAttachDelegate.mAttachedFiles.isNotEmpty()) {
            sb.append("\n")
            sb.appendWith("* attached files: " + activity.mFileAttachDelegate.mAttachedFiles.size).relativeSize(0.9f)
        }

        builder.setMessage(sb)

        builder.setPositiveButton(R.string.common_yes) {
            proceedLogic()
        }
        // A null listener means No only dismisses the dialog; proceedLogic is not called and the
        // composed text stays in the activity.
        builder.setNeutralButton(R.string.common_no, null)
        val screenNameWIN = activity.mScreenNameWIN
        builder.setTitle("@" + screenNameWIN.stripTwitterInstance)
        // create() returns a wrapper whose alertDialog is used both for the account icon and,
        // below, for finding the message view.
        val pair = builder.create()
        pair.run {
            // アカウントアイコンを表示する
            TPDialogUtil.setAccountIconWithDelay(this.alertDialog, activity, activity.lifecycleScope, screenNameWIN)
            this.show()
        }

        // The message view is looked up after show() so the image getter can target the TextView
        // that displays sb.
        val message = pair.alertDialog.findViewById(android.R.id.message) as TextView
        myImageGetterForTextView.setTargetTextView(message)
    }
}
