/*
 * Emits a followers navigation effect unless the detailed user marks followers as private; then it
 * logs and shows a message instead.
 */
package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User
import misskey4j.api.response.users.UsersShowResponse

internal suspend fun MkyProfileViewModel.navigateToFollowers(user: User) {
    // A User that is not a UsersShowResponse becomes null, so the check fails and navigation
    // proceeds.
    val detailedUser = user as? UsersShowResponse
    if (detailedUser?.followersVisibility == "private") {
        logger.dd {
            followersPrivateMessage()
        }
        pagerFragmentViewModel.showSnackbarOrToast("この" + "ユーザー" + "のフォロワー一覧は非公開です")
        return
    }
    _effect.emit(MkyProfileViewModel.Effect.NavigateToFollowers(user))
}

internal fun followersPrivateMessage(): String {
    return "followersVisibilityが" + "private" + "のため遷移しない"
}
