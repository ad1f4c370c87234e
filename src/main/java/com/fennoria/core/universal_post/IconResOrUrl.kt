/*
 * Models a post icon as either a drawable resource paired with a color or a plain URL string, with
 * factories that build the resource form from a raw drawable, a TPIcons2 or an existing pair.
 */
package com.fennoria.core.universal_post

import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.DrawableResource

sealed class IconResOrUrl {
    data class IconRes(val res: DrawableResourceWithColor) : IconResOrUrl() {
        companion object {
            fun from(drawableResource: DrawableResource, poolColor: TPColor): IconResOrUrl {
                return IconRes(DrawableResourceWithColor(drawableResource, poolColor))
            }
            fun from(icons: TPIcons2, color: TPColor? = null): IconResOrUrl {
                // A non-null color overrides the icon's own color; null keeps icons.icon.color.
                return IconRes(DrawableResourceWithColor(icons.icon.drawableResource, color ?: icons.icon.color))
            }
            fun from(color: DrawableResourceWithColor): IconResOrUrl = IconRes(color)
        }
    }
    data class IconUrl(val url: String) : IconResOrUrl()
}
