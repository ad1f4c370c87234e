package com.fennoria.pf_fediverse.mky_profile

import iw.b_2
import iw.c_2

internal suspend fun MkyProfileViewModel.navigateToFollowing(user: b_2) {
    val detailedUser = user as? c_2
    // Only a detailed user carries the visibility field; a plain user or any other value falls
    // through and navigates.
    if (detailedUser?.R == "private") {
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
