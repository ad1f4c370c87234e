/*
 * Helpers for building Coil image requests. The memory-only load builds a request, can add a blur,
 * and enqueues it on the context's image loader. It then returns whatever drawable the request's
 * target has stored by that point.
 */
package com.fennoria.android_core

import android.content.Context
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import kotlin.jvm.internal.Ref

object CoilUtil {
    fun addAuthorizationHeaderIfTwitter(urlLoadingBuilder: ImageRequest.Builder, url: String) {
    }

    // Only the memory cache is consulted, so the drawable is set synchronously on a hit and null is returned otherwise
    fun loadFromMemoryCache(
        context: Context,
        url: String,
        useBlur: Boolean
    ): Drawable? {
        // A Ref holder is used because the anonymous Target below cannot reassign a local val, yet
        // its result must reach the return statement.
        val drawableRef = Ref.ObjectRef<Drawable>()
        val builder = ImageRequest.Builder(context)
            .data(url)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .networkCachePolicy(CachePolicy.DISABLED)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {

                }

                // This is the only callback that fills the holder, so both an error and a cache
                // miss leave it null.
                override fun onSuccess(result: Drawable) {
                    drawableRef.element = result
                }

                override fun onError(error: Drawable?) {

                }
            })
        // The blur has to be added before build(), because the built request is what gets
        // enqueued.
        if (useBlur) addBlurTransformation(builder, context)
        context.imageLoader.enqueue(builder.build())
        // This reads the holder right after enqueue, so a drawable appears only if onSuccess
        // already ran by this point.
        return drawableRef.element
    }

    fun addBlurTransformation(requestBuilder: ImageRequest.Builder, context: Context) {
        requestBuilder.transformations(BlurTransformation(context, 20.0F))
    }
}
