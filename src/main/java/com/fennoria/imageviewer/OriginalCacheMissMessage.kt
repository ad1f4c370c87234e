package com.fennoria.imageviewer

import kotlin.jvm.functions.Function0

/**
 * Log line for an original cache miss; {elapsed} is filled in by the logger.
 */
object OriginalCacheMissMessage : Function0<String> {
    override fun invoke() = "オリジナル画像キャッシュなし [{elapsed}ms]"
}
