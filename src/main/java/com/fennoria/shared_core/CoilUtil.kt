/*
 * Helpers for Coil image requests: a header hook for Twitter that does nothing, a blur
 * transformation, and a memory-cache-only lookup that returns whatever the success callback has
 * stored by the time enqueue returns.
 */
package com.fennoria.shared_core

import android.content.Context
import android.graphics.drawable.Drawable

import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

object CoilUtil {
    /**
     * Leaves the builder unchanged.
     */
    fun addAuthorizationHeaderIfTwitter(builder: ImageRequest.Builder, rawImageUrl: String) {
        // 何もしない
    }

    fun addBlurTransformation(builder: ImageRequest.Builder, context: Context) {
        builder.transformations(BlurTransformation(context, 20f, 0f))
    }

    /**
     * メモリキャッシュから画像をロードする
     */
    fun loadFromMemoryCache(context: Context, url: String, blur: Boolean): Drawable? {
        var drawable: Drawable? = null
        val builder = ImageRequest.Builder(context)
            .data(url)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .networkCachePolicy(CachePolicy.DISABLED)
            .target(
                onStart = {},
                onError = {},
                onSuccess = {
                    drawable = it
                }
            )
        if (blur) {
            addBlurTransformation(builder, context)
        }
        // enqueue runs the request asynchronously, so the result is non-null only if onSuccess has
        // already run; otherwise null is returned even for a cached image.
        context.imageLoader.enqueue(builder.build())
        return drawable
    }
}
