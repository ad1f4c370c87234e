package com.fennoria.pf_bsky.profile

import com.fennoria.core_bsky.repository.BsFileResolveHandleRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleResponse

/**
 * 「ユーザ名」をクリックしたとき (＝＞ ユーザーページを表示)
 */
internal suspend fun BsProfileViewModel.onClickUserName(screenName: String) {
    // The resolver gets the handle without a leading "@"; a name without one passes through
    // unchanged.
    val handleWithoutAtMark = screenName.removePrefix("@")
    try {
        val did = pagerFragmentViewModel.progressDialog("Loading...") {
            withContext(Dispatchers.IO) {
                val repo = BsFileResolveHandleRepository(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    handleWithoutAtMark,
                    logger
                )
                val response: IdentityResolveHandleResponse = repo.loadAsync(false)
                logger.dd { "response: ${response.did}" }
                response.did
            }
        }
        // ShowUser is emitted only after the DID resolves; any failure skips it.
        _effect.emit(BsProfileViewModel.Effect.ShowUser(handleWithoutAtMark, did))
    } catch (e: Exception) {
        logger.ee(e)
        // A failure is shown to the user instead of thrown; "error" is used when the exception has
        // no message.
        pagerFragmentViewModel.showSnackbarOrToast(e.message ?: "error")
    }
}
