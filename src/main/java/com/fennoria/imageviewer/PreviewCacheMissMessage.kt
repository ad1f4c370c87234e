/*
 * Fixed, lazily built log text for a preview cache miss.
 */
package com.fennoria.imageviewer


object PreviewCacheMissMessage : Function0<String> {
    override fun invoke() = "プレビュー画像キャッシュなし [{elapsed}ms]"
}
