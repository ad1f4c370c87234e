/*
 * Base for presenters that ask the user to confirm a follow or unfollow, with three optional
 * callbacks that stay null until a caller assigns them.
 */
package com.fennoria.shared_api

import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount

abstract class FollowUnfollowPresenterInterface {
    var onStart: (() -> Unit)? = null
    var onSuccess: (() -> Unit)? = null
    var onFailed: (() -> Unit)? = null
    abstract fun showFollowOrUnfollowConfirmDialog(
        follow: Boolean,
        win: ScreenNameWIN,
        name: String,
        isFollowing: Boolean,
        account: TPAccount? = null,
    )
}
