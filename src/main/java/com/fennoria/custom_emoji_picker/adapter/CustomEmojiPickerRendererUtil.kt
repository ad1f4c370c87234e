/*
 * Starts an asynchronous load of an emoji's URL into an ImageView. The animation setting picks the
 * loader.
 */
package com.fennoria.custom_emoji_picker.adapter

import android.app.Activity
import android.widget.ImageView
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPEmoji
import eb.Coil
import nb.ImageRequest

internal object CustomEmojiPickerRendererUtil {
    fun load(view: ImageView, emoji: TPEmoji, activity: Activity) {
        // When animation is on, the application's imageLoaderForAnimation is used, so the
        // application context must implement AppBaseInterface or the cast fails.
        if (TPConfig2.isCustomEmojiPickerAnimationEnabled.value) {
            (activity.applicationContext as AppBaseInterface).imageLoaderForAnimation
                .enqueue(ImageRequest.Builder(view.context)
                    .data(emoji.url)
                    .target(view)
                    .build())
        } else {
            // When animation is off, Coil's shared loader for the view's context handles the
            // request.
            Coil.imageLoader(view.context)
                .enqueue(ImageRequest.Builder(view.context)
                    .data(emoji.url)
                    .target(view)
                    .build())
        }
    }
}
