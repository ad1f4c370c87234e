/*
 * Launches an external emoji picker through an intercept intent and turns its result into an
 * onEmojiSelected callback that carries the emoji and whether it is custom. The caller sets
 * emojiReactionTargetStatusId before the result arrives, and results without it are ignored. A
 * result can instead ask for a picker to be opened. On the first such request in the process, a
 * one-time install confirmation may be shown instead, using a flag shared by every delegate.
 */
package com.fennoria.pf_fediverse.mky_timeline

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.pf_legacy_timeline.timeline.TimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.SharedUtil

class EmojiPickerDelegate(
    private val f: TimelineFragment,
    private val emojiReactionPickerLauncher: ActivityResultLauncher<Intent>,
    private val onEmojiSelected: (emoji: String, isCustom: Boolean) -> Unit,
) {
    private val logger = f.logger

    /**
     * Acts only as a guard in emojiReactionPickerResult, which does nothing while it is null; it
     * is not passed to onEmojiSelected.
     */
    var emojiReactionTargetStatusId: String? = null
    var emojiReactionReloadTargetId: String? = null

    /**
     * 絵文字選択ダイアログを表示
     */
    private fun openEmojiPicker() {
        try {
            // ACTION_INTERCEPTで起動(Intentエラーはcatch)
            val intent = Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
            // The same "replace_key" extra is read back from the result as the Unicode emoji.
            intent.putExtra("replace_key", "")

            // Throws ActivityNotFoundException when no installed app handles the action; that case
            // is logged and shown as a long toast.
            emojiReactionPickerLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            logger.e(e)
            Toast.makeText(
                f.requireContext(),
                R.string.write_view_no_mushroom_app,
                Toast.LENGTH_LONG
            ).show()
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    /**
     * 初回のみ、絵文字ピッカーアプリが未インストールなら確認ダイアログを表示します。
     * それ以外の場合は絵文字ピッカーを表示します。
     */
    private fun openEmojiPickerOrAppConfirm() {
        // The flag is set before the check, so the confirmation is attempted only once per
        // process. If the helper returns true (dialog shown), no picker opens this time, and later
        // calls go straight to openEmojiPicker.
        if (!mEmojiMushroomConfirmed) {
            mEmojiMushroomConfirmed = true

            if (SharedUtil.showEmojiPickerInstallConfirmDialogIfNotInstalled(
                    f.requireContext()
                )
            ) {
                return
            }
        }

        openEmojiPicker()
    }

    fun emojiReactionPickerResult(data: Intent?) {

        val bundle = data?.extras
        if (bundle == null) {
            return
        }
        if (emojiReactionTargetStatusId == null) {
            return
        }

        // call_emoji_picker が指定されていれば絵文字ピッカーを開く
        val callEmojiPicker = bundle.getBoolean("call_emoji_picker", false)
        logger.dd("callEmojiPicker[${callEmojiPicker}]")
        if (callEmojiPicker) {
            openEmojiPickerOrAppConfirm()
            return
        }

        val selectedEmojiFromCustomEmojiPicker = bundle.getString("selected_emoji")
        val selectedEmojiFromNormalPicker = bundle.getString("replace_key")
        // The custom key wins: if both "selected_emoji" and "replace_key" are present, the
        // callback gets the custom value with isCustom = true.
        if (selectedEmojiFromCustomEmojiPicker != null) {
            logger.dd("selectedEmojiFromCustomEmojiPicker(カスタム絵文字)[${selectedEmojiFromCustomEmojiPicker}]")
            onEmojiSelected(selectedEmojiFromCustomEmojiPicker, true)
        } else if (selectedEmojiFromNormalPicker != null) {
            logger.dd("selectedEmojiFromNormalPicker(Unicode絵文字)[${selectedEmojiFromNormalPicker}]")
            onEmojiSelected(selectedEmojiFromNormalPicker, false)
        } else {
            logger.ww("どちらも取れなかったので何もしない")
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances for the lifetime of the
         * process.
         */
        private var mEmojiMushroomConfirmed = false
    }

}
