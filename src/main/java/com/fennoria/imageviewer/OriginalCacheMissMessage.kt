/*
 * Fixed, lazily built log text for an original cache miss.
 */
package com.fennoria.imageviewer


object OriginalCacheMissMessage : Function0<String> {
    override fun invoke() = "オリジナル画像キャッシュなし [{elapsed}ms]"
}
