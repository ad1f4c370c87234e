/*
 * Turns a tapped user name into a Bluesky DID and tells the profile screen to open that user. It
 * strips the @ and resolves the handle on the IO dispatcher with the tab's account, behind a
 * progress dialog. It then emits ShowUser, and any exception is logged and shown as a snackbar or
 * toast.
 */
package com.fennoria.pf_bsky.profile

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.Bsky4JUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleRequest

private suspend fun BsProfileViewModel.onClickUserNameLaunch(screenNameWithAt: String) {
    // For example, @alice becomes alice, and a name without @ passes through unchanged.
    val screenName = screenNameWithAt.removePrefix("@")
    try {
        val userId = pagerFragmentViewModel.progressDialog("Loading...") {
            withContext(Dispatchers.IO) {
                val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
                Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) {
                    resolveDid(it, screenName)
                }
            }
        }
        _effect.emit(BsProfileViewModel.Effect.ShowUser(screenName, userId))
    } catch (e: Exception) {
        logger.ee(e)
        val msg = e.message
        pagerFragmentViewModel.showSnackbarOrToast(msg ?: "error")
    }
}

/**
 * This is a blocking network call, so the caller runs it on the IO dispatcher.
 */
private fun resolveDid(client: BlueskyClient, screenName: String): String {
    val res = client.bluesky.identity().resolveHandle(IdentityResolveHandleRequest().apply {
        // a handle without a domain part is treated as a bsky.social handle
        this.handle =
            if (screenName.contains(".")) screenName
            else "$screenName.bsky.social"
    })
    return res.data.did
}
