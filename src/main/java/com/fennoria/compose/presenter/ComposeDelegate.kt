/*
 * Wires the compose screen's attach, hashtag, mention and reply-area controls to the activity, and
 * keeps two display flags for the attached-image and reply areas. Clicks on the attach button and
 * preview images go through the FileAttachDelegate. The storage-permission check in
 * showPictureQuickAction must pass before the media picker opens. Shared URIs from launch extras
 * go to the same delegate inside a coroutine on the activity. The AlmeTor mode methods read
 * hashtags from AlmeTorDelegate, add them to or strip them from the body text, then flip and save
 * the TPConfig flag and redraw the hashtag icon.
 */
package com.fennoria.compose.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.compose.ComposeActivityBase
import com.fennoria.compose.R
import com.fennoria.compose.usecase.FileAttachDelegate
import com.fennoria.compose.usecase.AlmeTorDelegate
import com.fennoria.core.dialog.ScreenNameSelectDialog
import com.fennoria.core.presenter.ShowHashtagListMenuPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.util.LinkedList

/**
 * Views are passed into each method rather than stored, apart from the preview image views, which
 * it looks up by id on the activity.
 */
class ComposeDelegate(
    private val activity: ComposeActivityBase,
    private val logger: MyLogger,
    private val applicationDetailsSettingsLauncher: ActivityResultLauncher<Intent>,
    private val mFileAttachDelegate: FileAttachDelegate
) {
    /**
     * Whether the user wants the attached-image area shown; the area still stays hidden while no
     * file is attached, see updateAttachedImageAreaVisibility.
     */
    var mShowAttachedImageArea: Boolean = true
    /**
     * Whether the reply list is shown; it also picks the fold or unfold icon in
     * updateReplyAreaToggleButtonVisibility.
     */
    var mShowReplyArea: Boolean = true

    /**
     * Appends the saved hashtag string, preceded by a space, unless that same text is already in
     * the body, so calling it twice adds it once. A null or empty hashtag string leaves the body
     * untouched.
     */
    @SuppressLint("SetTextI18n")
    fun prepareAlmeTorMode(bodyEdit: EditText) {
        val hashtagUsecase = AlmeTorDelegate()
        val hashtags = hashtagUsecase.loadHashtags()
        val text = bodyEdit.text.toString()
        if (hashtags != null && hashtags.isNotEmpty() && !text.contains(" $hashtags")) {
            bodyEdit.append(" $hashtags")
            // The selection ends collapsed at offset 0, so the cursor sits before the user's text
            // rather than after the appended tags.
            bodyEdit.setSelection(0, bodyEdit.text.length)
            bodyEdit.setSelection(0)
        }
    }

    fun initPictureSelectButtons(pictureSelectButton: ImageButton, linearLayoutForPicture: View) {
        pictureSelectButton.setImageDrawable(
            TPIcons.attach.toDrawable(
                activity,
                IconSize(28)
            )
        )
        // 写真選択ボタンのクリック => 処理方法選択
        pictureSelectButton.setOnClickListener {
            // When the delegate reports that no more files fit, only a toast is shown and the
            // permission flow is never started.
            if (!mFileAttachDelegate.canAttachMoreFile()) {
                // 追加できない
                Toast.makeText(
                    activity,
                    R.string.write_view_cannot_attach_anymore,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showPictureQuickAction()
            }
        }

        // 写真選択ボタンの長押し => 画像エリアの表示/非表示切り替え
        pictureSelectButton.setOnLongClickListener {
            // Returning false leaves the long press unconsumed when nothing is attached, so the
            // area flag is not flipped.
            if (mFileAttachDelegate.getAttachedFileCount() < 1) {
                // ファイルがまったく無い場合の長押し
                return@setOnLongClickListener false
            }

            // 画像エリアの表示/非表示切り替え
            toggleAttachedImageAreaVisibility(linearLayoutForPicture)
            true
        }

        // プレビュー画像クリック => メディアメニュー表示
        val mPhotoAttachCountMax = mFileAttachDelegate.mPhotoAttachCountMax
        // Both loops bind every preview slot up to the delegate's maximum. A slot whose view id is
        // not in the current layout yields null and is skipped. Each listener captures its own
        // index, so the menu knows which attachment was tapped.
        for (index in 0 until mPhotoAttachCountMax) {
            val imageView = activity.findViewById<ImageView>(
                mFileAttachDelegate.getPicturePreviewImageViewIdByIndex(
                    index
                )
            )
            imageView?.setOnClickListener {
                mFileAttachDelegate.showMediaClickMenu(it, index)
            }
        }

        // プレビュー画像の動画マーククリック => メディアメニュー表示
        for (index in 0 until mFileAttachDelegate.mPhotoAttachCountMax) {
            val imageView =
                activity.findViewById<ImageView>(mFileAttachDelegate.getPicturePreviewVideoMarkImageViewId(index))
            imageView?.setOnClickListener {
                mFileAttachDelegate.showMediaClickMenu(it, index)
            }
        }
    }

    fun loadAttachFilesFromExtras(extras: Bundle) {
        // A single share uses the URI key and a multiple share uses URI_LIST; if both are present,
        // only URI is read.
        if (extras.containsKey("URI")) {
            @Suppress("DEPRECATION")
            val fileUri = extras.getParcelable<Uri>("URI")
            if (fileUri != null) {
                logger.dd("写真共有=>IntentAccepterForPhoto 経由")
                // Loading is started as a coroutine on the activity, and this method returns
                // without waiting for it.
                activity.launch(activity.coroutineContext) {
                    mFileAttachDelegate.loadMediaFromUri(uriList = arrayOf(fileUri))
                }
            }
        } else if (extras.containsKey("URI_LIST")) {
            logger.dd("複数写真の共有=>IntentAccepterForPhoto 経由")
            @Suppress("DEPRECATION")
            val list = extras.getParcelableArrayList<Uri>("URI_LIST")
            if (list != null && list.size >= 1) {
                // At most four URIs are taken, in list order; for example, a list of six passes
                // only its first four, and a list of two passes both.
                val loadMaxCount =
                    if (list.size <= 4) list.size else 4

                // 最大 4 個まで取り出して Uri 配列で渡す
                val targetArrayForLoadPhotos = Array<Uri>(loadMaxCount) { Uri.EMPTY }
                for (i in 0 until loadMaxCount) {
                    targetArrayForLoadPhotos[i] = list[i]
                }
                activity.launch(activity.coroutineContext) {
                    mFileAttachDelegate.loadMediaFromUri(uriList = targetArrayForLoadPhotos)
                }
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun queryEditTweetTwiccaPlugins(packageManager: PackageManager): List<ResolveInfo> {
        // Returns the activities that handle this action and accept the default category; an empty
        // list means none is installed.
        val intent = Intent("jp.r246.twicca.ACTION_EDIT_TWEET")
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    fun showHashtagListMenu(bodyEdit: EditText) {
        // The chosen tag is inserted at the cursor as '#' plus the tag plus a trailing space.
        ShowHashtagListMenuPresenter(activity).show { hashtag ->
            var insertText = ""
            val selStart = bodyEdit.selectionStart
            logger.dd("showHashtagsMenu: insert[$selStart][$hashtag]")
            // At offset 0 there is no preceding character to check. Example: with the cursor after
            // "abc" and tag "x", " #x " is inserted; after "abc " only "#x " is inserted.
            if (selStart != 0) {
                // 先頭以外 -> スペースを挟む
                if (bodyEdit.text[selStart - 1] != ' ') {
                    insertText += " "
                }
            }
            insertText += ("#$hashtag ")
            bodyEdit.text.insert(selStart, insertText)
        }
    }

    fun showPictureQuickAction() {
        // The four callbacks passed here are, in order: show rationale, denied, denied with
        // never-ask (point the user to app settings), and granted or already held; the final launch()
        // starts the check.
        activity.constructPermissionsRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onShowRationale = { permissionToRequest ->
                mFileAttachDelegate.showRationaleForExternalStorage(permissionToRequest)
            },
            onPermissionDenied = {
                // 権限取得無効 -> 許可してもらえないので処理なしで戻る
                logger.ww("External storage permission denied")
                Toast.makeText(activity, "permission denied", Toast.LENGTH_SHORT).show()
            },
            onNeverAskAgain = {
                logger.ww("External storage permission denied (never ask)")
                val builder = MyAlertDialog.Builder(
                    activity
                )
                builder.setMessage(R.string.request_to_grant_storage_permission_on_settings)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.common_ok) { _, _ ->
                    // 端末のアプリケーション設定を開く
                    val intent = SharedUtil.createApplicationDetailsSettingsOpenIntent(activity)
                    // The launcher was supplied by the owner of this delegate, which receives the
                    // result when the user comes back from the settings screen.
                    applicationDetailsSettingsLauncher.launch(intent)
                }
                builder.show()
            },
            requiresPermission = {
                // 権限取得完了 or 取得済み -> 写真選択QuickActionを表示
                mFileAttachDelegate.showMediaQuickAction(isSingle = true)
            }
        ).launch()
    }

    /**
     * Opens a dialog bound to the activity's lifecycle scope. On selection, the screen name's
     * string form and a space are inserted at the cursor, with no check for a space before it,
     * unlike the hashtag insert.
     */
    fun showScreenNameSelectDialog(bodyEdit: EditText) {
        val dialog = ScreenNameSelectDialog(
            activity,
            activity.lifecycleScope,
            object : ScreenNameSelectDialog.OnFinishListener {
                override fun onSelected(screenName: ScreenName) {
                    val selStart = bodyEdit.selectionStart
                    logger.d("onSelected: insert[$selStart][$screenName]")
                    val insert = screenName.toString() + " "
                    bodyEdit.text.insert(selStart, insert)
                }
            }
        )
        dialog.show()
    }

    /**
     * Reads the mode before flipping it: when the mode is on, the hashtags are stripped; when it
     * is off, they are appended. The new mode is then saved and the button icon redrawn.
     */
    fun switchAlmeTorMode(
        bodyEdit: EditText,
        hashtagButton: ImageButton
    ) {
        val hashtagUsecase = AlmeTorDelegate()
        val hashtags = hashtagUsecase.loadHashtags()
        val text = bodyEdit.text.toString()
        // This tests the old value, so this branch is the switch from on to off.
        if (TPConfig.almeTorMode.value) {
            // off
            if (hashtags != null && hashtags.isNotEmpty() && text.contains(" $hashtags")) {
                // The last occurrence of " $hashtags" is cut wherever it sits, so text the user
                // typed after it is kept. Example: "hello #live" with "#live" drops 6
                // chars to leave "hello".
                val deletePartLength = hashtags.length + 1
                val deleteStart = text.lastIndexOf(" $hashtags")
                bodyEdit.setText(text.removeRange(deleteStart, deleteStart + deletePartLength))
            }
        } else {
            // on
            prepareAlmeTorMode(bodyEdit)
        }
        // The flag is flipped only after the text edit, since both branches above depend on the
        // old value.
        TPConfig.almeTorMode.value = !TPConfig.almeTorMode.value

        // save as default
        TPConfig(logger).save()

        // Redrawn after the flip so the icon matches the new mode.
        updateHashtagButtonState(hashtagButton)
    }

    /**
     * Flips the user flag, recomputes the area's visibility, and invalidates the options menu so
     * the menu items are rebuilt from the new flag.
     */
    fun toggleAttachedImageAreaVisibility(linearLayoutForPicture: View) {
        mShowAttachedImageArea = !mShowAttachedImageArea
        updateAttachedImageAreaVisibility(linearLayoutForPicture)
        activity.supportInvalidateOptionsMenu()
    }

    fun toggleReplayAreaVisibility(
        list: RecyclerView,
        button: ImageButton?,
        ldl: LinkedList<ListData>?
    ) {
        // Visibility is set from the old flag, then the flag is flipped: a shown list (true)
        // becomes GONE and the flag becomes false.
        list.visibility = if (mShowReplyArea) View.GONE else View.VISIBLE
        mShowReplyArea = !mShowReplyArea
        activity.supportInvalidateOptionsMenu()

        // 返信エリア表示切替ボタンの表示更新
        updateReplyAreaToggleButtonVisibility(button, ldl)
    }

    /**
     * Visible only when the user flag is on and at least one file is attached; with zero files the
     * area is GONE whatever the flag says.
     */
    fun updateAttachedImageAreaVisibility(linearLayoutForPicture: View) {
        linearLayoutForPicture.visibility =
            if (mShowAttachedImageArea && mFileAttachDelegate.getAttachedFileCount() >= 1) View.VISIBLE else View.GONE
    }

    fun updateHashtagButtonState(hashtagButton: ImageButton) {
        // ライブツイートモードに応じてアイコンを変える
        hashtagButton.setImageDrawable(
            (if (TPConfig.almeTorMode.value) TPIcons.hashtagAlmeTor else TPIcons.hashtag).toDrawable(
                activity,
                IconSize(28)
            )
        )
    }

    // 返信エリア表示切替ボタンの表示更新
    fun updateReplyAreaToggleButtonVisibility(
        button: ImageButton?,
        ldl: LinkedList<ListData>?
    ) {
        // With no button there is nothing to update.
        if (button == null) {
            return
        }

        // The toggle is hidden when there is no reply data, whether ldl is null or empty.
        if (ldl == null || ldl.size < 1) {
            // 非表示にする
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE

            // アイコン更新
            button.setImageResource(
                if (Theme.currentTheme.isLightTheme()) {
                    // A shown area gets the unfold-less icon and a hidden area the unfold-more
                    // one, taken from the black or white set to match the theme.
                    if (mShowReplyArea) R.drawable.ic_unfold_less_black_24dp else R.drawable.ic_unfold_more_black_24dp
                } else {
                    if (mShowReplyArea) R.drawable.ic_unfold_less_white_24dp else R.drawable.ic_unfold_more_white_24dp
                }
            )
        }
    }
}
