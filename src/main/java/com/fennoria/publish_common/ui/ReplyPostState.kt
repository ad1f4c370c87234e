package com.fennoria.publish_common.ui

import com.fennoria.core.universal_post.UniversalPost

/**
 * What the publish screens' reply section shows: the reply target while it loads, once loaded, or
 * that it failed to load.
 */
sealed interface ReplyPostState {
    data object Loading : ReplyPostState

    data class Success(val universalPost: UniversalPost) : ReplyPostState

    data object Error : ReplyPostState
}
