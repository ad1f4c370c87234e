/*
 * Picks a preview URL for a TaiMedia: videos and images whose URL ends in "_animation.gif" get
 * ".thumb.jpg" appended, and all others return url unchanged.
 */
@file:JvmName("TaiMediaKt")

package brisatro.entity

fun TaiMedia.isAnimationGif(): Boolean {
    return url.endsWith("_animation.gif")
}

fun TaiMedia.getPreviewUrl(): String {
    return when (type) {
        "image" -> {
            if (isAnimationGif()) {
                url + ".thumb.jpg"
            } else {
                url
            }
        }
        "video" -> {
            url + ".thumb.jpg"
        }
        else -> {
            url
        }
    }
}
