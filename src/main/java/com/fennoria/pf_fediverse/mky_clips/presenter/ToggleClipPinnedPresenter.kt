/*
 * Toggles a clip between being a deck tab and not being one. When any MKY_CLIP pane in the
 * activity's deck already has the clip's id, it asks for confirmation. On OK, removeTab loads the
 * main account's stored deck through DeckFactory, drops the matching pane, saves the deck and
 * restarts the activity. Otherwise the clip is added to the home tabs through the add-home-tab use
 * case. Both paths then call updatePinnedClips.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckFactory
import nx.i

class ToggleClipPinnedPresenter(
    private val f: MkyClipsFragment,
) {
    private val logger = f.logger
    fun toggleClipPinned(clip: i) {
        val clipId = clip.b()
        // すでにピンナップされていたら解除
        for (info in f.mainActivityViewModel.getDeckValue()) {
            when (info.type) {
                PaneType.MKY_CLIP -> {
                    val param = info.param
                    if (param.clipId == clipId) {
                        run {
                            // ピンナップ済み→確認して削除
                            val context = f.requireContext()
                            val builder = context.createIconAlertDialogBuilderFromIconProvider()
                            builder.setMessage(f.getString(R.string.remove_tab_confirm, clip.c()))
                            builder.setPositiveButton(R.string.common_ok) {
                                removeTab(clip)
                                f.viewModel.updatePinnedClips()
                            }
                            builder.setNeutralButton(R.string.common_cancel)
                            builder.show()
                        }
                        // show() does not wait for the user, so removal happens later in the OK
                        // callback. This return keeps a pinned clip from also being added again.
                        return
                    }
                }
                else -> {}
            }
        }
        // Without a fennoRiaActivity nothing is added and updatePinnedClips is not called.
        val activity = f.fennoRiaActivity ?: return
        activity.mainUseCaseProvider2.getAddHomeTabUseCase(activity.viewModel)
            .addMkyClipToHome(
                clipId,
                clip.c(),
                AccountIdWIN.DEFAULT,
                f.pagerFragmentViewModel.tabAccountIdWIN
            )
        f.viewModel.updatePinnedClips()
        return
    }

    private fun removeTab(clip: i) {
        val activity = f.fennoRiaActivity ?: return
        val viewModel = activity.viewModel
        val accountIdWIN = viewModel.accountProvider.mainAccountIdWIN
        val accountServiceType = viewModel.accountProvider.mainAccountServiceType
        val deckFactory = DeckFactory(logger)
        // The deck is read for the main account, and it is saved under that same accountIdWIN
        // below.
        val deck = deckFactory.loadOrDefaultDeck(accountIdWIN, accountServiceType)

        // tab削除
        fun findTarget(): Int {
            for ((index, info) in deck.value.withIndex()) {
                when (info.type) {
                    PaneType.MKY_CLIP -> {
                        val param = info.param
                        // A pane matches only when both the clip id and the current tab account
                        // agree. A pane for this clip under another account is left in place.
                        if (param.clipId == clip.b() &&
                            info.accountIdWIN == viewModel.getCurrentTabAccountIdWIN()
                        ) {
                            return index
                        }
                    }
                    else -> {}
                }
            }
            // -1 means no pane matched, so the deck is neither saved nor is the activity
            // restarted.
            return -1
        }

        val index = findTarget()
        if (index >= 0) {
            logger.dd { "remove target[$index]" }
            // The pane is removed before save(), so the stored deck no longer holds the tab.
            deck.value.removeAt(index)
            deck.save(accountIdWIN) // 変更保存
            // 再起動後はクリップ一覧タブを表示する
            SharedUtil.doRestartFennoRiaActivity(
                activity,
                deck.value.indexOfFirst { it.type == PaneType.MKY_CLIPS }.let {
                    // indexOfFirst gives -1 when no MKY_CLIPS pane is left; that becomes null. For
                    // example, a deck of [HOME, MKY_CLIPS] after removal gives 1.
                    if (it == -1) null else it
                }
            )
        }
    }
}
