package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.TPAccount
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddFavoriteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.favorited
import resources.note_not_found_on_instance

/**
 * Favorites a Mastodon status from a Misskey account: the status is looked up by its URI on the
 * account's instance, then favorited there. Errors surface through the pager view model, not as
 * thrown exceptions.
 */
suspend fun executeFavoriteWithMisskeyAccount(
    account: TPAccount,
    status: Status,
    model: MstTimelineViewModel,
) {
    val logger = model.logger

    // 投稿IDをMisskeyの物に変換
    val mkyNote = MkyNoteLookupUseCase2(logger).findNoteOnOtherInstance(
        status.uri,
        account.accountIdWIN,
    )
    // A missing note ends here with a snackbar naming the instance; nothing is sent.
    if (mkyNote == null) {
        model.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.note_not_found_on_instance, account.instanceName))
        return
    }

    // The lookup above sits outside this try, so its exceptions are not handled here.
    try {
        // Misskeyにふぁぼを送信
        val result = MkyAddFavoriteActionUseCase2(
            mkyNote,
            account.accountIdWIN,
            logger
        ).execute()
        when (result) {
            MkyAddFavoriteActionUseCase2.Result.Favorited -> {
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.favorited))
            }

            // Already favorited is not an error, so it is only logged and no message is shown.
            MkyAddFavoriteActionUseCase2.Result.AlreadyFavorited -> {
                logger.dd { "Already favorited" }
            }
        }
    } catch (e: Exception) {
        logger.ee("executeFavoriteWithMisskeyAccount failed", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
