/*
 * Holds one API method's name, availability, type and tweet cap flag.
 */
package com.fennoria.android_core

import com.fennoria.db_api.model.TwitterAPIType

data class TwitterAPIProperty(
    val apiMethodName: String,
    val isAvailable: Boolean,
    val apiType: TwitterAPIType,
    val tweetCap: Boolean
)
