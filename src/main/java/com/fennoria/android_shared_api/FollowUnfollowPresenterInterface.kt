/*
 * Base class for presenters that confirm a follow or unfollow, with isCreating choosing which.
 * Callers may assign the onStart, onSuccess and onFailed callbacks, which stay null until set.
 */
package com.fennoria.android_shared_api

import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount

abstract class FollowUnfollowPresenterInterface {
    var onStart: (() -> Unit)? = null
    var onSuccess: (() -> Unit)? = null
    var onFailed: (() -> Unit)? = null

    abstract fun showFollowOrUnfollowConfirmDialog(
        isCreating: Boolean,
        targetScreenName: ScreenNameWIN,
        targetUserName: String,
        newGraph: Boolean,
        account: TPAccount? = null,
    )
}
