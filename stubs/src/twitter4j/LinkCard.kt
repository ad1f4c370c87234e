// Small working replacement for the link cards of twitter4j's v2 extension (the maker's, not served by any registry),
// written from their callers: a link's card (page title, description and preview image), the card data kept per
// link, a page of API v2 tweets and the URL entities of a v2 tweet with their unwound page data. The served
// twitter4j-core 4.0.7 reads no card from a v1.1 status, so a Status has none.
package twitter4j

class Card(val url: String, val imageUrl: String?, val imageWidth: Int, val imageHeight: Int, val title: String, val description: String)

class LinkComplementaryData(val card: Card?, val createdAt: Long, val updatedAt: Long)

val Status.card: Card? get() = null

class UrlEntity2(val json: JSONObject) {
    class Image(val url: String, val width: Int, val height: Int)

    val url: String = json.optString("url", "")
    val displayUrl: String = json.optString("display_url", url)
    val start: Int = json.optInt("start")
    val expandedUrl: String = json.optString("expanded_url", json.optString("url", ""))
    val mediaKey: String? = json.optString("media_key", null)
    val title: String? = json.optString("title", null)
    val images: List<Image>? = json.optJSONArray("images")?.let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }.map { Image(it.getString("url"), it.optInt("width"), it.optInt("height")) }
    }
}

class TweetsResponse(val json: JSONObject, @Suppress("UNUSED_PARAMETER") storeJson: Boolean) {
    val tweets: List<Tweet> = json.optJSONArray("data")?.let { array -> (0 until array.length()).map { Tweet(array.getJSONObject(it)) } } ?: emptyList()
    val meta: Meta? = json.optJSONObject("meta")?.let { Meta(it.optString("next_token", null)) }

    data class Meta(val nextToken: String?)
}
