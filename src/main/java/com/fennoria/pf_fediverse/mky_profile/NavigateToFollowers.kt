package com.fennoria.pf_fediverse.mky_profile

import iw.b_2
import iw.c_2

internal suspend fun MkyProfileViewModel.navigateToFollowers(user: b_2) {
    val detailedUser = user as? c_2
    // Only a detailed user carries the visibility field; a plain user or any other value falls
    // through and navigates.
    if (detailedUser?.S == "private") {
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
