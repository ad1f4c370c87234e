/*
 * Presents a local AttachedMedia through the twitter4j MediaEntity interface, so code that shows
 * tweet media can show a file before it is posted. Every URL getter returns a file URI. For videos
 * the media URL points at the saved thumbnail instead. Sizes, offsets, aspect ratio and duration
 * are empty or zero.
 */
package com.fennoria.compose.model

import twitter4j.MediaEntity
import twitter4j.User

// 添付メディアを MediaEntity として扱うための擬似実装
class FakeMediaEntityImpl(private val media: AttachedMedia) : MediaEntity {
    private val uri = media.fullPathUri()
    private val thumbUri = if (media.isVideo()) media.getVideoThumbnailFullPathUri() else uri
    /**
     * The id is the creation time in milliseconds, so two instances built in the same millisecond
     * share an id.
     */
    private val id = System.currentTimeMillis()

    override fun getId(): Long = id
    override fun getURL(): String = uri
    override fun getMediaURL(): String = thumbUri
    override fun getMediaURLHttps(): String = thumbUri
    override fun getText(): String = ""
    override fun getSizes(): Map<Int, MediaEntity.Size> = HashMap()
    override fun getStart(): Int = 0
    override fun getEnd(): Int = 0
    /**
     * The type is read from the URI with a dotted suffix, unlike guessType, so "x.mp4" gives
     * "video" and any other ending gives "photo".
     */
    override fun getType(): String =
            if (uri.endsWith(".mp4"))
                "video"
            else if (uri.endsWith(".gif"))
                "animated_gif"
            else
                "photo"

    override fun getVideoAspectRatioWidth(): Int = 0
    override fun getVideoAspectRatioHeight(): Int = 0
    override fun getVideoDurationMillis(): Long = 0L
    override fun getExtAltText(): String = ""
    /**
     * Videos get one variant with a fixed bitrate of 1000 that points at the file itself, not at
     * its thumbnail.
     */
    override fun getVideoVariants(): Array<MediaEntity.Variant> {
        return if (!media.isVideo()) {
            emptyArray()
        } else {
            arrayOf(object : MediaEntity.Variant {
                override fun getBitrate(): Int {
                    return 1000
                }

                override fun getContentType(): String {
                    return media.type
                }

                override fun getUrl(): String {
                    return uri
                }
            }
            )
        }
    }

    /**
     * These getAdditionalMedia functions are not overrides and always return null or false.
     */
    fun getAdditionalMediaDescription(): String? = null
    fun getAdditionalMediaTitle(): String? = null
    fun getAdditionalMediaSourceUser(): User? = null
    fun getAdditionalMediaEmbeddable(): Boolean? = false
    fun getAdditionalMediaMonetizable(): Boolean? = false
    override fun getExpandedURL(): String = uri
    override fun getDisplayURL(): String = uri
}
