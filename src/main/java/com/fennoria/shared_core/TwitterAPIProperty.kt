/*
 * Holds one API method's name, availability, type and tweet-cap flag together.
 */
package com.fennoria.shared_core

import com.fennoria.db_api.model.TwitterAPIType

data class TwitterAPIProperty(
    val apiMethodName: String,
    val isAvailable: Boolean,
    val apiType: TwitterAPIType,
    val tweetCap: Boolean,
)
