package com.fennoria.core_fediverse.util

import android.content.Context
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.core_fediverse.MisskeyExceptionToMessageConverter
import misskey4j.MisskeyException

object MisskeyUtil {
    /**
     * Returns null for any throwable that isn't MisskeyException, letting the caller fall back to another
     * converter.
     */
    fun convertMisskeyExceptionToMessage(context: Context, e: Throwable): ExceptionToMessageConverter.Result? {
        return if (e is MisskeyException) {
            MisskeyExceptionToMessageConverter().convert(context, e)
        } else {
            null
        }
    }
}
