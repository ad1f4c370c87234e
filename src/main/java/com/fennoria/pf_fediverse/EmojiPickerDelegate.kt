/*
 * Sends an emoji reaction for a status, chosen in an external picker app or an internal Unicode
 * picker, on to the fragment's onEmojiPickerSelected. Call prepareEmojiReactionPicker first to
 * store the target status id and reload id. The external picker starts through the fragment's
 * result launcher, and its returned Intent comes back through emojiReactionPickerResult. That
 * method picks one of three cases: open the internal picker, use a custom emoji or use a Unicode
 * emoji. The stored ids are never cleared, so later results reuse the last prepared target.
 */
package com.fennoria.pf_fediverse

import android.content.ActivityNotFoundException
import android.content.Intent

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.public_resource.R

import jp.quasatro.util.MyLogger

class EmojiPickerDelegate(private val pagerFragmentViewModel: AndroidPagerFragmentViewModel) {

    companion object {
        /**
         * This flag lives in the companion object, so every instance shares one install prompt.
         */
        private var mEmojiMushroomConfirmed = false
    }

    /**
     * Only prepareEmojiReactionPicker sets these ids, and the selection paths read them with !!,
     * so they must be set before any selection arrives.
     */
    private var emojiReactionTargetStatusId: String? = null
    private var emojiReactionReloadTargetId: String? = null
    private val logger: MyLogger = pagerFragmentViewModel.logger

    private fun openEmojiPicker() {
        try {
            val intent = Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
            // emojiReactionPickerResult reads the chosen Unicode emoji back under this same
            // replace_key.
            intent.putExtra("replace_key", "")
            pagerFragmentViewModel.withFragment { fragment ->
                fragment.emojiReactionPickerLauncher.launch(intent)
            }
        } catch (e1: ActivityNotFoundException) {
            logger.e(e1)
            // This runs when no installed app handles the action, and the user gets a message
            // instead.
            pagerFragmentViewModel.showSnackbarOrToast(R.string.publish_no_mushroom_app)
        } catch (e1: NullPointerException) {
            logger.e(e1)
        }
    }

    private fun openEmojiPickerOrAppConfirm() {
        pagerFragmentViewModel.withFragment { fragment ->
            // Ask to install the picker app only once per process
            if (!mEmojiMushroomConfirmed) {
                // The flag is set before the check, so the dialog is not offered again even if the
                // user dismisses it.
                mEmojiMushroomConfirmed = true
                // True means the install dialog was shown, so the picker is not launched this
                // time; the next call goes straight to openEmojiPicker.
                if (SharedUtil.showEmojiPickerInstallConfirmDialogIfNotInstalled(fragment.requireContext())) {
                    return@withFragment
                }
            }
            openEmojiPicker()
        }
    }

    private fun openInternalUnicodeEmojiPicker() {
        pagerFragmentViewModel.withFragment { fragment ->
            pagerFragmentViewModel.serviceFunctionProvider.pickUnicodeEmoji(fragment, pagerFragmentViewModel.tabAccountIdWIN) { emoji ->
                logger.dd { "selected emoji: $emoji" }
                // A null result sends no reaction.
                if (emoji != null) {
                    fragment.onEmojiPickerSelected(emoji, false, emojiReactionTargetStatusId!!, emojiReactionReloadTargetId!!)
                }
            }
        }
    }

    fun emojiReactionPickerResult(data: Intent?) {
        val bundle = data?.extras ?: return
        // Without a prepared target there is nothing to react to, so the result is dropped.
        if (emojiReactionTargetStatusId == null) return

        val callEmojiPicker = bundle.getBoolean("call_emoji_picker", false)
        logger.dd { "callEmojiPicker[$callEmojiPicker]" }
        // This flag wins over any emoji in the bundle: a bundle with call_emoji_picker true and
        // selected_emoji set opens the internal picker and ignores that emoji.
        if (callEmojiPicker) {
            openInternalUnicodeEmojiPicker()
            return
        }
        // 絵文字ピッカーで選択された場合
        val selectedEmojiFromCustomEmojiPicker = bundle.getString("selected_emoji")
        // selected_emoji is checked before replace_key and is passed with true to mark it as a
        // custom emoji; the replace_key path passes false.
        if (selectedEmojiFromCustomEmojiPicker != null) {
            logger.dd { "selectedEmojiFromCustomEmojiPicker(カスタム絵文字)[$selectedEmojiFromCustomEmojiPicker]" }
            pagerFragmentViewModel.withFragment { fragment ->
                fragment.onEmojiPickerSelected(selectedEmojiFromCustomEmojiPicker, true, emojiReactionTargetStatusId!!, emojiReactionReloadTargetId!!)
            }
        } else {
            val selectedEmojiFromNormalPicker = bundle.getString("replace_key")
            if (selectedEmojiFromNormalPicker != null) {
                logger.dd { "selectedEmojiFromNormalPicker(Unicode絵文字)[$selectedEmojiFromNormalPicker]" }
                pagerFragmentViewModel.withFragment { fragment ->
                    fragment.onEmojiPickerSelected(selectedEmojiFromNormalPicker, false, emojiReactionTargetStatusId!!, emojiReactionReloadTargetId!!)
                }
            } else {
                logger.ww("どちらも取れなかったので何もしない")
            }
        }
    }

    fun prepareEmojiReactionPicker(emojiReactionTargetStatusId: String, emojiReactionReloadTargetId: String) {
        this.emojiReactionTargetStatusId = emojiReactionTargetStatusId
        this.emojiReactionReloadTargetId = emojiReactionReloadTargetId
    }
}
