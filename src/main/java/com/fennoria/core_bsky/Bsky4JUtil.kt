/*
 * Turns Bluesky protocol exceptions into user-facing message results; any other throwable, or
 * null, yields null.
 */
package com.fennoria.core_bsky

import android.content.Context
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.ATProtocolException

object Bsky4JUtil : KoinComponent {
    fun convertBlueskyExceptionToMessage(context: Context?, e: Throwable?): ExceptionToMessageConverter.Result? {
        // A new converter is built on each call.
        return if (e is ATProtocolException) {
            BlueskyExceptionToMessageConverter().convert(context, e)
        } else {
            null
        }
    }
}
