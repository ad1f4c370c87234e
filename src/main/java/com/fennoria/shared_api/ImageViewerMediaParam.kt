/*
 * Holds the media URLs and viewer options handed to an image viewer, and converts them to and from
 * JSON. The JSON constructor reads the same keys that toJson writes. Optional fields left null are
 * omitted on write and read back as null. equals and hashCode are overridden so that the array
 * fields compare by content.
 */
package com.fennoria.shared_api

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class ImageViewerMediaParam(
    val urls: Array<String>,
    val previewUrls: Array<String?>?,
    val browseUrl: String,
    val selectedIndex: Int = 0,
    val enableEditMenu: Boolean = false,
    val mediaEntities: List<RenderMediaEntity>? = null,
    val videoEntities: List<RenderVideoEntity?>? = null,
    val saveFilenames: List<String>? = null
) {
    /**
     * Uses the one URL as both the only entry in urls and as browseUrl; there are no previews,
     * selectedIndex is 0 and the edit menu is off.
     */
    constructor(mediaUrl: String) : this(
        arrayOf(mediaUrl),
        null,
        mediaUrl
    )

    /**
     * Like the single-URL constructor, but the browse URL is given separately from the displayed
     * media URL.
     */
    constructor(mediaUrl: String, browseUrl: String) : this(
        arrayOf(mediaUrl),
        null,
        browseUrl
    )

    /**
     * urls, browseUrl, selectedIndex and enableEditMenu use get calls, so a missing or mistyped
     * key throws JSONException. The four optional arrays use optJSONArray and become null when
     * absent.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        urls = parseUrls(json.getJSONArray("urls")),
        previewUrls = json.optJSONArray("previewUrls")?.let { jsonArray ->
            Array<String?>(jsonArray.length()) { index ->
                if (jsonArray.isNull(index)) null else jsonArray.getString(index)
            }
        },
        browseUrl = json.getString("browseUrl"),
        selectedIndex = json.getInt("selectedIndex"),
        enableEditMenu = json.getBoolean("enableEditMenu"),
        mediaEntities = json.optJSONArray("mediaEntities")?.let { jsonArray ->
            List(jsonArray.length()) { index ->
                RenderMediaEntity(jsonArray.getJSONObject(index))
            }
        },
        videoEntities = json.optJSONArray("videoEntities")?.let { jsonArray ->
            List(jsonArray.length()) { index ->
                jsonArray.optJSONObject(index)?.let { videoEntityJson ->
                    RenderVideoEntity(videoEntityJson)
                }
            }
        },
        saveFilenames = json.optJSONArray("saveFilenames")?.let { jsonArray ->
            List(jsonArray.length()) { index ->
                jsonArray.getString(index)
            }
        },
    )

    /**
     * Builds a new JSONObject on every call. Null optional fields get no key at all, which makes
     * the JSON constructor restore them as null rather than as empty collections.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        val urlsJsonArray = JSONArray()
        urls.forEach {
            urlsJsonArray.put(it)
        }
        jsonObject.put("urls", urlsJsonArray)
        // previewUrls may hold null entries; the reader maps JSON null entries back to null
        // through isNull.
        if (previewUrls != null) {
            val previewUrlsJsonArray = JSONArray()
            previewUrls.forEach {
                previewUrlsJsonArray.put(it)
            }
            jsonObject.put("previewUrls", previewUrlsJsonArray)
        }
        jsonObject.put("selectedIndex", selectedIndex)
        jsonObject.put("browseUrl", browseUrl)
        jsonObject.put("enableEditMenu", enableEditMenu)
        mediaEntities?.let {
            val mediaEntitiesJsonArray = JSONArray()
            it.forEach { mediaEntity ->
                mediaEntitiesJsonArray.put(mediaEntity.toJson())
            }
            jsonObject.put("mediaEntities", mediaEntitiesJsonArray)
        }
        // A null slot in videoEntities is written as null. On read, optJSONObject yields null for
        // any entry that is not an object, which keeps list positions aligned.
        videoEntities?.let {
            val videoEntitiesJsonArray = JSONArray()
            it.forEach { videoEntity ->
                videoEntitiesJsonArray.put(videoEntity?.toJson())
            }
            jsonObject.put("videoEntities", videoEntitiesJsonArray)
        }
        saveFilenames?.let { saveFilenames ->
            val saveFilenamesJsonArray = JSONArray()
            saveFilenames.forEach { saveFilename ->
                saveFilenamesJsonArray.put(saveFilename)
            }
            jsonObject.put("saveFilenames", saveFilenamesJsonArray)
        }
        return jsonObject
    }

    /**
     * Kotlin arrays use identity equality, so urls and previewUrls are compared with
     * contentEquals. The lists rely on their elements' own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageViewerMediaParam

        if (!urls.contentEquals(other.urls)) return false
        // Two null previewUrls count as equal, but null against non-null does not. For example,
        // previewUrls of null compared with an empty array returns false.
        if (previewUrls != null) {
            if (other.previewUrls == null) return false
            if (!previewUrls.contentEquals(other.previewUrls)) return false
        } else if (other.previewUrls != null) return false
        if (browseUrl != other.browseUrl) return false
        if (selectedIndex != other.selectedIndex) return false
        if (enableEditMenu != other.enableEditMenu) return false
        if (mediaEntities != other.mediaEntities) return false
        if (videoEntities != other.videoEntities) return false
        if (saveFilenames != other.saveFilenames) return false

        return true
    }

    /**
     * Mirrors equals so that equal objects hash the same. Arrays use contentHashCode, and each
     * null field adds 0 before the next multiply by 31.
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

    companion object {
        /**
         * Throws JSONException if the text is not a JSON object or a required key is missing.
         */
        fun fromJson(jsonText: String): ImageViewerMediaParam {
            return ImageViewerMediaParam(JSONObject(jsonText))
        }

        private fun parseUrls(jsonArray: JSONArray): Array<String> =
            Array(jsonArray.length()) { index -> jsonArray.getString(index) }
    }
}
