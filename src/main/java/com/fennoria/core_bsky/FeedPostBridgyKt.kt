package com.fennoria.core_bsky

import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

/**
 * The original post's URL that Bridgy Fed puts into the records it bridges. The served kbsky (0.3.0) decodes a
 * post record into FeedPost without that field, so it is never known here and no original link is offered.
 */
val FeedPost.bridgyOriginalUrl: String?
    get() = null
