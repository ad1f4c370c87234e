package com.fennoria.publish_common.ui

import com.fennoria.core.universal_post.UniversalPost

/**
 * What the publish screens' quote section shows: the quoted post while it loads, once loaded, or
 * that it failed to load.
 */
sealed interface QuotePostState {
    data object Loading : QuotePostState

    data class Success(val universalPost: UniversalPost) : QuotePostState

    data object Error : QuotePostState
}
