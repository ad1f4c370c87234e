/*
 * Gathers ten no-argument actions behind one callback type and picks one by the kind given at
 * construction. invoke() casts the stored target to the type that action needs, such as a
 * fragment, a presenter, a Uri or an embed. It returns the action's result as a non-null Any.
 */
package com.fennoria.config_impl.ui

import android.net.Uri
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.image_crop.ImageCropViewModel
import com.fennoria.pf_bsky.timeline.compose.onRepostFoldClick
import com.fennoria.pf_bsky.timeline.presenter.ShowBsLinkAreaLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenter
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import com.fennoria.ui_core.MainActivityViewModelImpl
import kq.a_2
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal

/**
 *  引数なし (invoke()) の lambda をまとめた dispatcher。
 *
 *  kind で分岐し、target を各 lambda 固有の処理へ渡す。
 */
class ViewActionDispatcher(
    val target: Any,
    val kind: Int,
) : a_2 {
    /**
     * Kinds 0 to 8 match exactly, and every other value, negative ones too, resolves to
     * MainActivityViewModelImpl.resolveEdition. A target whose runtime type differs from the
     * branch's cast throws ClassCastException, for example kind 2 with a String target.
     */
    override fun invoke(): Any =
        when (kind) {
            0 ->
                ThemeConfigFragment.createTwitterKoinFunctionLogger(target as ThemeConfigFragment)
            1 -> MkyMuteChecker.createDelegate(target as MkyMuteChecker)
            2 -> ImageCropViewModel.formatUriForLog(target as Uri)
            3 -> onRepostFoldClick(target as a_2)
            4 ->
                ShowBsLinkAreaLongClickMenuPresenter.describeExternalEmbed(target as EmbedExternalViewExternal)
            // Kinds 5 to 7 each pass a presenter to its own static dismiss helper.
            5 -> MkyListMemberPresenter2.dismissTimelineDialog(target as MkyListMemberPresenter2)
            6 -> MstProfileUserOtherMenuPresenter.dismissCopyDialogAction(target as MstProfileUserOtherMenuPresenter)
            7 -> SaveDraftConfirmDialogPresenter.dismissOnCancel(target as SaveDraftConfirmDialogPresenter)
            8 -> LegacyMastodonPublishActivity.createPublishDelegate(target as LegacyMastodonPublishActivity)
            else -> MainActivityViewModelImpl.resolveEdition(target as kotlin.jvm.internal.d0_2)
        }
}
