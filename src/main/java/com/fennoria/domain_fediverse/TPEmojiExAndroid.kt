/*
 * Maps the domain TPEmoji onto the API Emoji entity, passing each field positionally to its
 * constructor.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.TPEmoji

import torvanix.api.entity.Emoji

val TPEmoji.toMstEmoji: Emoji
    get() {
        // Silences deprecation warnings raised by this constructor call.
        @Suppress("DEPRECATION")
        return Emoji(
            this.shortcode,
            this.staticUrl,
            this.url,
            this.visibleInPicker,
            this.width,
            this.height,
            this.category,
            this.aliases,
        )
    }
