/*
 * Turns twitter4j entities and v2 Media objects into RenderMediaEntity lists for display, and
 * resolves a tapped media URL to a RenderVideoEntity carrying its highest-bitrate variant. The
 * private getRenderMediaEntities reads three sources in order and uses one URL set so no URL
 * appears twice. First come v2 medias, then legacy mediaEntities only if medias produced nothing,
 * then URL entities accepted by isMediaUrl or TkUtil.isTwitterGifImageUrl. getRenderVideoEntity
 * compares the URL against v2 video and GIF preview images first, then against mediaURLHttps of
 * legacy entities typed video or animated_gif. Both variant pickers keep the first variant with
 * the strictly largest bitrate.
 */
package com.fennoria.core_tw.mediaurldispatcher

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.core_tw.util.getToRenderMediaEntity
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import twitter4j.EntitySupport
import twitter4j.Media
import twitter4j.MediaEntity

fun MediaUrlDispatcher.getRenderMediaEntities(entity: EntitySupport): List<RenderMediaEntity> {
    // Passing null medias limits the result to legacy mediaEntities and URL entities.
    return getRenderMediaEntities(entity, null)
}

/**
 * Reads media from tweet.getRetweetedTweetOrTweet(). Unlike the private builder, this keeps
 * duplicate URLs. Null medias give an empty list.
 */
fun MediaUrlDispatcher.getRenderMediaEntitiesFromTweet(tweet: TweetWrap): List<RenderMediaEntity> {

    val entities = tweet.getRetweetedTweetOrTweet().medias

    val result = mutableListOf<RenderMediaEntity>()
    entities?.forEach { media ->
        when (media) {
            is Media.Photo -> {
                // Both URL arguments get the same value: the photo URL here, and the preview image
                // for videos and GIFs.
                result.add(
                    RenderMediaEntity(
                        media.url,
                        media.url,
                        RenderMediaEntity.Type.Photo,
                        RenderMediaEntity.Size(media.width, media.height),
                        media.altText
                    )
                )
            }
            is Media.Video -> {
                result.add(
                    RenderMediaEntity(
                        media.previewImageUrl,
                        media.previewImageUrl,
                        RenderMediaEntity.Type.Video,
                        RenderMediaEntity.Size(media.width, media.height),
                        media.altText
                    )
                )
            }
            is Media.AnimatedGif -> {
                result.add(
                    RenderMediaEntity(
                        media.previewImageUrl,
                        media.previewImageUrl,
                        RenderMediaEntity.Type.AnimatedGif,
                        RenderMediaEntity.Size(media.width, media.height),
                        media.altText
                    )
                )
            }
            else -> {
                // Any other Media subclass is only logged and adds nothing to the result.
                getLogger.dd({ media.unsupportedMediaText() }) // Media.Unknown など
            }
        }
    }

    return result
}

/**
 * Returns the first match found, checking medias before entitys. Returns null when nothing matches
 * or both arrays are null.
 */
fun MediaUrlDispatcher.getRenderVideoEntity(
    mediaUrl: String,
    entitys: Array<MediaEntity>?,
    medias: Array<Media>?
): RenderVideoEntity? {

    // medias 優先
    medias?.forEach { media ->
        when (media.type) {
            // Only Video and AnimatedGif are searched, so a photo URL never yields a video entity
            // here.
            Media.Type.Video -> {
                val video = media.asVideo
                if (mediaUrl == video.previewImageUrl) {
                    getLogger.dd({ video.videoMediaText() })
                    return video.makeRenderVideoEntity()
                }
            }
            Media.Type.AnimatedGif -> {
                val gif = media.asAnimatedGif
                if (mediaUrl == gif.previewImageUrl) {
                    getLogger.dd({ gif.animatedGifMediaText() })
                    return gif.makeRenderVideoEntity()
                }
            }
            else -> {}
        }
    }

    // entitys も
    entitys?.forEach { entity ->
        if (mediaUrl == entity.mediaURLHttps && isAnimatedGifOrVideo(entity)) {
            // A legacy match needs both an equal mediaURLHttps and a video or animated_gif type; a
            // photo entity with the same URL is passed over.
            getLogger.dd({ entity.videoEntityText() })
            return entity.makeRenderVideoEntity()
        }
    }

    return null
}

//region TwitterV2 media 対応

private fun Media.Photo.photoV2Text() = "media from v2 API: $this"

private fun Media.AnimatedGif.animatedGifV2Text() = "media from v2 API: $this"

private fun Media.Video.videoV2Text() = "media from v2 API: $this"

private fun Media.unsupportedMediaText() = "unsupported media type: $this"

private fun Media.AnimatedGif.animatedGifMediaText() =
        "animated-gif entity from medias [$this]"

private fun Media.Video.videoMediaText() =
        "video entity from medias [$this]"

private fun MediaEntity.videoEntityText() =
        "video entity from ee [$this]"

//endregion

private fun isAnimatedGifOrVideo(entity: MediaEntity): Boolean {
    // The comparison is against exact lowercase strings, so any other spelling of the type does
    // not match.
    return "animated_gif" == entity.type || "video" == entity.type
}

// 最もビットレートの高い動画の variant を返す
private fun getMaxBitrateVideoVariant(entity: MediaEntity): MediaEntity.Variant? {
    // For example, bitrates 832000, 2176000, 2176000 select the second variant, because only a
    // strictly greater bitrate replaces the current one. An empty array gives null.
    val variants = entity.videoVariants
    var maxVariant: MediaEntity.Variant? = null
    variants.forEach {
        if (maxVariant == null || it.bitrate > maxVariant!!.bitrate) {
            maxVariant = it
        }
    }
    MyLog.dd("result: $maxVariant")
    return maxVariant
}

private fun MediaEntity.makeRenderVideoEntity(): RenderVideoEntity {
    val entity = this
    // The preview comes from expandedURL, while getRenderVideoEntity matched this entity on
    // mediaURLHttps.
    val previewImageURL = entity.expandedURL
    val maxBitrateVideoVariant = getMaxBitrateVideoVariant(entity)
    // An entity without variants still yields a RenderVideoEntity, with a null variant.
    val maxBitrateVideoVariantForRenderVideoEntity = maxBitrateVideoVariant?.let {
        RenderVideoEntity.Variant(it.bitrate, it.contentType, it.url)
    }
    return RenderVideoEntity(previewImageURL, maxBitrateVideoVariantForRenderVideoEntity)
}


private fun Media.Video.makeRenderVideoEntity(): RenderVideoEntity {
    // Uses the Media.Variant overload, where a null bitRate counts as zero.
    return RenderVideoEntity(previewImageUrl, getMaxBitrateVideoVariant(variants)?.let {
            RenderVideoEntity.Variant(it.bitRate, it.contentType, it.url)
    })
}

/**
 * These builders set both URL arguments to the given URL and copy the size and alt text.
 */
private fun Media.Video.makeRenderMediaEntity(previewUrl: String): RenderMediaEntity {
    return RenderMediaEntity(
        previewUrl,
        previewUrl,
        RenderMediaEntity.Type.Video,
        RenderMediaEntity.Size(width, height),
        altText
    )
}

private fun Media.AnimatedGif.makeRenderVideoEntity(): RenderVideoEntity {
    return RenderVideoEntity(
        previewImageUrl,
        getMaxBitrateVideoVariant(variants)?.let {
            RenderVideoEntity.Variant(it.bitRate, it.contentType, it.url)
        }
    )
}

private fun Media.AnimatedGif.makeRenderMediaEntity(previewUrl: String): RenderMediaEntity {
    return RenderMediaEntity(
        previewUrl,
        previewUrl,
        RenderMediaEntity.Type.AnimatedGif,
        RenderMediaEntity.Size(width, height),
        altText
    )
}

private fun Media.Photo.makeRenderMediaEntity(photoUrl: String): RenderMediaEntity {
    return RenderMediaEntity(
        photoUrl,
        photoUrl,
        RenderMediaEntity.Type.Photo,
        RenderMediaEntity.Size(width, height),
        altText
    )
}

private fun getMaxBitrateVideoVariant(variants: Array<Media.Variant>): Media.Variant? {
    var maxVariant: Media.Variant? = null
    variants.forEach {
        // For example, bitRates [null, 256000] select the second variant. For [null, 0] the first
        // is kept, since 0 is not greater than 0.
        if (maxVariant == null || (it.bitRate ?: 0) > (maxVariant!!.bitRate ?: 0)) {
            maxVariant = it
        }
    }
    return maxVariant
}

private fun MediaUrlDispatcher.getRenderMediaEntities(support: EntitySupport, medias: Array<out Media>?): List<RenderMediaEntity> {
    val mediaEntities = support.mediaEntities
    val urlEntities = support.urlEntities
    // Returns early when all three sources are empty; a null medias counts as size zero.
    if (mediaEntities.size + urlEntities.size + (medias?.size ?: 0) == 0) return emptyList()
    val result = mutableListOf<RenderMediaEntity>()
    // This set is shared by all three phases, so a URL already added from medias is not added
    // again from mediaEntities or urlEntities.
    val resultUrlSet = HashSet<String>()

    /*
    Consider photo, video, animated_gif
     */
    medias?.forEach { media ->
        when (media.type) {
            Media.Type.Video -> {
                val video = media.asVideo
                getLogger.dd({ video.videoV2Text() })
                val previewImageUrl = video.previewImageUrl
                if (!resultUrlSet.contains(previewImageUrl)) {
                    result.add(video.makeRenderMediaEntity(previewImageUrl))
                    resultUrlSet.add(previewImageUrl)
                }
            }
            Media.Type.AnimatedGif -> {
                val gif = media.asAnimatedGif
                getLogger.dd({ gif.animatedGifV2Text() })
                val previewImageUrl = gif.previewImageUrl
                if (!resultUrlSet.contains(previewImageUrl)) {
                    result.add(gif.makeRenderMediaEntity(previewImageUrl))
                    resultUrlSet.add(previewImageUrl)
                }
            }
            Media.Type.Photo -> {
                val photo = media.asPhoto
                getLogger.dd({ photo.photoV2Text() })
                val photoUrl = photo.url
                if (!resultUrlSet.contains(photoUrl)) {
                    result.add(photo.makeRenderMediaEntity(photoUrl))
                    resultUrlSet.add(photoUrl)
                }
            }
            // Unknown media are ignored without logging, unlike in
            // getRenderMediaEntitiesFromTweet.
            Media.Type.Unknown -> {}
        }
    }

    /*
    MediaUrlDispatcher画像 ... mediaEntities/urlEntities
     */
    if (result.isEmpty()) {
        // Legacy mediaEntities are read only when medias added nothing. For example, one v2 photo
        // means every legacy entity is skipped.
        mediaEntities.forEach { entity ->
            val photoUrl = entity.mediaURLHttps
            if (!resultUrlSet.contains(photoUrl)) {
                result.add(entity.getToRenderMediaEntity())
                resultUrlSet.add(photoUrl)
            }
        }
    }

    // URL entities are always scanned, even when media were already found.
    urlEntities.forEach { entity ->
        val expandedUrl = entity.expandedURL
        if (isMediaUrl(expandedUrl)) {
            if (!resultUrlSet.contains(expandedUrl)) {
                result.add(RenderMediaEntity(expandedUrl))
                resultUrlSet.add(expandedUrl)
            }
        }
        // A URL can pass both checks; the shared set stops it from being added twice.
        if (TkUtil.isTwitterGifImageUrl(expandedUrl)) {
            if (!resultUrlSet.contains(expandedUrl)) {
                result.add(RenderMediaEntity(expandedUrl))
                resultUrlSet.add(expandedUrl)
            }
        }
    }
    return result
}

/**
 * Checks only mediaEntities and isMediaUrl. A tweet whose only media URL passes
 * TkUtil.isTwitterGifImageUrl gets false here, although getRenderMediaEntities would list that
 * URL.
 */
fun MediaUrlDispatcher.hasMediaUrl(entity: EntitySupport): Boolean {
    // 画像エンティティを持っていれば、特別な存在
    val mediaEntities = entity.mediaEntities
    if (mediaEntities.isNotEmpty()) return true

    // URLエンティティとして画像URLを持っていれば、特別な存在
    val urlEntities = entity.urlEntities
    return urlEntities.any { isMediaUrl(it.expandedURL) }
}
