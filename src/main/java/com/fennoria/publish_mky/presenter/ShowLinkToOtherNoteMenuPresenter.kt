/*
 * Lets the user pick one of their own recent Misskey notes and sets it as the reply target of the
 * post being written. showTootSelectMenu finds the account matching the activity's screen name. It
 * then fetches up to 30 of that user's notes and the server's emojis inside the network context
 * behind a progress dialog, and passes both to showNoteSelectMenu. That method turns the notes
 * into universal posts for a selection dialog and maps the chosen item back to its note by
 * position, then linkToNote applies it.
 */
package com.fennoria.publish_mky.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.public_resource.R
import com.fennoria.publish_common.presenter.ShowLinkToOtherUniversalPostMenuDialogFragment
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import misskey4j.api.request.notes.UsersNotesRequest
import java.util.LinkedList

class ShowLinkToOtherNoteMenuPresenter(private val activity: LegacyMisskeyPublishActivity) {

    private val logger: MyLogger by lazy { activity.logger }

    private fun linkToNote(note: Note?) {
        // A null note is ignored, leaving the current reply target unchanged.
        note ?: return
        with(activity) {
            postMetadata.inReplyToStatusId = note.id
            // The note is cached under its id before setupReplyStatusList is launched, so the
            // cache already holds it when that coroutine runs.
            FediverseDBCache2.sMkyNoteCache.put(note.id, note)
            lifecycleScope.launch {
                activity.setupReplyStatusList()
            }
        }
    }

    private fun showNoteSelectMenu(noteList: List<Note>, emojiList: List<TPEmoji>) {
        val statusList = noteList.map {
            it.toUniversalPost(activity.myAccountIdWIN, emojiList)
        }
        // This list is built in the same order as noteList, so a position in it is also the
        // position of the matching note; for example, picking the third item gives index 2 and
        // noteList[2].
        val finalUPostList = LinkedList(statusList)
        ShowLinkToOtherUniversalPostMenuDialogFragment.newInstance(
            activity.getString(R.string.select_tweet_to_link_to_misskey),
            finalUPostList
        ) { uPost ->
            val index = finalUPostList.indexOf(uPost)
            // indexOf returns -1 when the picked item is not in the list; this bounds check turns
            // that, or any out-of-range index, into null.
            val targetNote = if (index >= 0 && index < noteList.size) {
                noteList[index]
            } else {
                null
            }
            if (targetNote == null) {
                logger.ee("status is null")
                Toast.makeText(activity, "Note not found", Toast.LENGTH_SHORT).show()
            } else {
                linkToNote(targetNote)
            }
        }.show(activity.supportFragmentManager, "ShowLinkToOtherNoteMenuPresenter")
    }

    fun showTootSelectMenu() {
        activity.lifecycleScope.launch {
            try {
                MyLog.dd("ロード開始")
                // Both are assigned inside the network block; if that block throws before
                // assigning them, control jumps to the catch instead of reading them.
                lateinit var account: TPAccount
                lateinit var notes: List<Note>
                val serverEmojis = CoroutineUtil.progressDialog(activity, "Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        // 選択されたインスタンス
                        account = activity.accountRepository.accounts.firstOrNull {
                            // No account with this screen name raises an error, which the catch
                            // below reports.
                            it.screenNameWIN == activity.mScreenNameWIN
                        } ?: error("invalid screen name [${activity.mScreenNameWIN}]")

                        // 自分のノート一覧を得る
                        val mkyInstanceUser = MisskeyUtil2.getMisskeyInstance(account.accountIdWIN, logger)
                        val request = UsersNotesRequest()
                        request.userId = account.accountIdWIN.accountId.rawValue
                        request.limit = 30
                        val notesResult = mkyInstanceUser.notes().users(request)

                        notes = notesResult.get().toList()

                        MkyEmojisRepository(logger, account.instanceName)
                            .loadAsyncAsTPEmoji(false)
                    }
                }
                // An empty note list shows the generic failure toast instead of opening an empty
                // dialog.
                if (notes.isEmpty()) {
                    Toast.makeText(activity, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                } else {
                    logger.dd { "ロード完了 note[${notes.size}], emojis[${serverEmojis.size}]" }
                    showNoteSelectMenu(notes, serverEmojis)
                }
            } catch (e: Throwable) {
                // Failures from the account lookup, the note fetch or the emoji load all end here.
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, e, null)
            }
        }
    }
}
