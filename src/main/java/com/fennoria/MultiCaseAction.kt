/*
 * Runs one of several fixed actions as a no-argument callback. caseIndex picks the case, and
 * target is cast to the type that case needs, so a mismatched target throws ClassCastException.
 * Cases 0 to 10 each make one call or property read and return its result. Any other index,
 * including a negative one, treats target as w1.q_2. It then walks that object's scope maps again
 * and again, calling each map's callback for every element marked in its packed slot set, and
 * finally returns Unit.
 */
package com.fennoria

import com.fennoria.core_fediverse.repository.FediverseFollowRelationRepository
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel
import com.fennoria.domain.AccountId
import com.fennoria.domain.TapExAction
import com.fennoria.main_usecase_impl.usecase.ShowThemeSelectMenuPresenter
import com.fennoria.pf_bsky.timeline.BlueskyActionTapExDispatcher2
import com.fennoria.pf_bsky.timeline.compose.BsLikedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveUserTweetsPresenter2
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.publish_mky.cmp.onDraftClick
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel
import com.fennoria.tab_edit.compose.hideColorEditDialog
import com.fennoria.tab_edit.viewmodel.TabEditViewModel
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel
import torvanix.api.entity.Account
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * No-argument callback whose action is selected by caseIndex.
 */
class MultiCaseAction(
    val target: Any,
    val caseIndex: Int
): () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                return (target as FennoRia).forceExitApp()
            }
            1 -> {
                return (target as FediverseFollowRelationRepository).dataStoreHolder
            }
            2 -> {
                return CustomEmojiPickerViewModel.describeLoadedEmojiPalette(target as List<*>)
            }
            3 -> {
                return ShowThemeSelectMenuPresenter.selectedMessage(target as kotlin.jvm.internal.d0_2)
            }
            4 -> {
                return BlueskyActionTapExDispatcher2.actionIdDescription(target as TapExAction)
            }
            5 -> {
                return BsLikedUsersDialogPresenter.describePost(target as FeedDefsFeedViewPost)
            }
            6 -> {
                return MstRemoveUserTweetsPresenter2.removeUserMessage(target as Account)
            }
            7 -> {
                return (target as MisskeyPublishViewModel).onDraftClick()
            }
            8 -> {
                return (target as MastodonPublishViewModel).showAccountSelectorAction()
            }
            9 -> {
                return (target as TabEditViewModel).hideColorEditDialog()
            }
            10 -> {
                return UnicodeEmojiPickerDialogViewModel.accountIdMessage(target as AccountId)
            }
            else -> {
                // Delivers pending change notifications to every observed scope until none are left.
                val observer = target as w1.q_2
                // The body runs at least once and repeats while observer.c(), checked after each
                // pass, returns true.
                do {
                    // All reads and writes of the flag observer.c below happen while holding the
                    // lock on observer.g.
                    synchronized(observer.g) {
                        // When the flag is already set, the pass does nothing. A call nested
                        // inside onChanged on the same thread can re-enter the lock, so it cannot
                        // start a second walk.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val content = scopeMaps.a
                                val size = scopeMaps.c
                                for (i in 0 until size) {
                                    val scopeMap = content[i] as w1.q_2.a_2
                                    val invalidated = scopeMap.g
                                    val onChanged = scopeMap.a
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    // metadata keeps eight one-byte slots per Long, and only
                                    // indices 0 through size minus 2 are scanned as groups. With
                                    // one Long or none, lastIndex is negative and the map's scan
                                    // is skipped.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var slot = metadata[groupIndex]
                                            // A group that fails this bit test across all eight
                                            // bytes is passed over without checking its single
                                            // slots.
                                            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Before lastIndex, groupIndex minus lastIndex is
                                                // negative, its inverse is non-negative, and the
                                                // shift gives 0, so slotCount is 8. At lastIndex the
                                                // difference is 0, its inverse is -1, the shift
                                                // gives 1, and slotCount is 7.
                                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                                for (j in 0 until slotCount) {
                                                    // The low byte of slot describes one slot. A value
                                                    // below 128 sends the element at groupIndex * 8 + j
                                                    // to onChanged; for example, group 2 byte 3 is
                                                    // element 19.
                                                    if ((slot and 0xffL) < 128L) {
                                                        onChanged.invoke(elements[(groupIndex shl 3) + j])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // Only the last group gives fewer than eight slots,
                                                // so this ends the scan there.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                    // Called after every map's scan, whether or not any element
                                    // was delivered.
                                    invalidated.e()
                                }
                            } finally {
                                // Clearing in finally keeps the flag from staying set when
                                // onChanged throws.
                                observer.c = false
                            }
                        }
                    }
                } while (observer.c())
                return Unit
            }
        }
    }
}
