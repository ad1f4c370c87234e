/*
 * Emits a following navigation effect unless the detailed user marks following as private; then it
 * logs and shows a message instead.
 */
package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User
import misskey4j.api.response.users.UsersShowResponse

internal suspend fun MkyProfileViewModel.navigateToFollowing(user: User) {
    // A User that is not a UsersShowResponse becomes null, so the check fails and navigation
    // proceeds.
    val detailedUser = user as? UsersShowResponse
    if (detailedUser?.followingVisibility == "private") {
        logger.dd {
            followingPrivateMessage()
        }
        pagerFragmentViewModel.showSnackbarOrToast("この" + "ユーザー" + "のフォロー一覧は非公開です")
        return
    }
    _effect.emit(MkyProfileViewModel.Effect.NavigateToFollowing(user))
}

internal fun followingPrivateMessage(): String {
    return "followingVisibilityが" + "private" + "のため遷移しない"
}
