/*
 * Carries the media list and options for an image viewer, and converts them to and from org.json
 * objects and a JSON string. fromJson parses the string and hands the object to the JSONObject
 * constructor. toJson writes the same keys back and leaves out optional arrays that are null.
 * equals and hashCode are overridden so the array properties compare by content rather than by
 * identity. Media and video entries go through the fromJson and toJson extension functions in this
 * package.
 */
package com.fennoria.android_shared_api

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.RenderVideoEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * No property is checked against another: selectedIndex is not bounds-checked against urls, and
 * previewUrls, mediaEntities, videoEntities and saveFilenames may have any length.
 */
data class ImageViewerMediaParam(
    val urls: Array<String>,
    val previewUrls: Array<String?>?,
    val browseUrl: String,
    val selectedIndex: Int = 0,
    val enableEditMenu: Boolean = false,
    val mediaEntities: List<RenderMediaEntity>? = null,
    val videoEntities: List<RenderVideoEntity?>? = null,
    val saveFilenames: List<String>? = null,
) {
    /**
     * The single string serves as both the only url and browseUrl, with no previews and
     * selectedIndex 0.
     */
    constructor(url: String) : this(arrayOf(url), null, url)

    /**
     * Same as the one-string form, but with a separate browseUrl.
     */
    constructor(url: String, browseUrl: String) : this(arrayOf(url), null, browseUrl)

    /**
     * The required keys are urls, browseUrl, selectedIndex and enableEditMenu. If one is missing,
     * its get call throws JSONException, even though the primary constructor has defaults for
     * selectedIndex and enableEditMenu. The four optional arrays become null when absent.
     */
    constructor(
        o: JSONObject,
    ) : this(
        urls = o.getJSONArray("urls").let { jsonArray: JSONArray ->
            Array(jsonArray.length()) { i: Int ->
                jsonArray.getString(i)
            }
        },
        previewUrls = o.optJSONArray("previewUrls")?.let { jsonArray: JSONArray ->
            Array<String?>(jsonArray.length()) { i: Int ->
                if (jsonArray.isNull(i)) null else jsonArray.getString(i)
            }
        },
        browseUrl = o.getString("browseUrl"),
        selectedIndex = o.getInt("selectedIndex"),
        enableEditMenu = o.getBoolean("enableEditMenu"),
        mediaEntities = o.optJSONArray("mediaEntities")?.let { jsonArray: JSONArray ->
            0.until(jsonArray.length()).map { i: Int ->
                jsonArray.getJSONObject(i).let { RenderMediaEntity.fromJson(it) }
            }
        },
        videoEntities = o.optJSONArray("videoEntities")?.let { jsonArray: JSONArray ->
            0.until(jsonArray.length()).map { i: Int ->
                jsonArray.optJSONObject(i)?.let { RenderVideoEntity.fromJson(it) }
            }
        },
        saveFilenames = o.optJSONArray("saveFilenames")?.let { jsonArray: JSONArray ->
            0.until(jsonArray.length()).map { i: Int ->
                jsonArray.getString(i)
            }
        },
    )

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageViewerMediaParam

        // contentEquals compares element by element, so separate array instances holding the same
        // urls are equal. The previewUrls branches keep null and non-null apart before they
        // compare contents.
        if (!urls.contentEquals(other.urls)) return false
        if (previewUrls != null) {
            if (other.previewUrls == null) return false
            if (!previewUrls.contentEquals(other.previewUrls)) return false
        } else if (other.previewUrls != null) return false
        if (browseUrl != other.browseUrl) return false
        if (selectedIndex != other.selectedIndex) return false
        if (enableEditMenu != other.enableEditMenu) return false
        // The list properties use List equality, which depends on the element classes' own equals.
        if (mediaEntities != other.mediaEntities) return false
        if (videoEntities != other.videoEntities) return false
        if (saveFilenames != other.saveFilenames) return false

        return true
    }

    /**
     * Mirrors equals with the 31 multiplier, using contentHashCode for arrays and 0 for null
     * properties. For example, two params built from separate arrayOf("a") instances with the same
     * other values hash alike.
     */
    override fun hashCode(): Int {
        var result = urls.contentHashCode()
        result = 31 * result + (previewUrls?.contentHashCode() ?: 0)
        result = 31 * result + browseUrl.hashCode()
        result = 31 * result + selectedIndex
        result = 31 * result + enableEditMenu.hashCode()
        result = 31 * result + (mediaEntities?.hashCode() ?: 0)
        result = 31 * result + (videoEntities?.hashCode() ?: 0)
        result = 31 * result + (saveFilenames?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes the shape the JSONObject constructor reads: the four required keys always, and each
     * optional array only when it is non-null.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("urls", JSONArray().apply {
            urls.forEach {
                put(it)
            }
        })
        previewUrls?.let { previewUrls ->
            put("previewUrls", JSONArray().apply {
                previewUrls.forEach {
                    put(it)
                }
            })
        }
        put("selectedIndex", selectedIndex)
        put("browseUrl", browseUrl)
        put("enableEditMenu", enableEditMenu)

        mediaEntities?.let { mediaEntities ->
            put("mediaEntities", JSONArray().apply {
                mediaEntities.forEach {
                    put(it.toJson())
                }
            })
        }
        videoEntities?.let { videoEntities ->
            put("videoEntities", JSONArray().apply {
                videoEntities.forEach {
                    // it?.toJson() puts null for a missing video entity, so every entry keeps its
                    // position in the array.
                    put(it?.toJson())
                }
            })
        }
        saveFilenames?.let { saveFilenames ->
            put("saveFilenames", JSONArray().apply {
                saveFilenames.forEach {
                    put(it)
                }
            })
        }
    }

    companion object {
        /**
         * Throws JSONException when s is not a JSON object or lacks a required key.
         */
        fun fromJson(s: String): ImageViewerMediaParam {
            val o = JSONObject(s)
            return ImageViewerMediaParam(o)
        }
    }
}
