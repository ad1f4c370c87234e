// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): a small working
// replacement, written from its callers, that makes the real HTTP calls with ktor on okhttp and parses the JSON
// with kotlinx-serialization. Only the members that the program calls are here.
package torvanix

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.serialization.json.Json
import okhttp3.MultipartBody
import torvanix.api.method.AccountsMethod
import torvanix.api.method.AnnouncementsMethod
import torvanix.api.method.AppsMethod
import torvanix.api.method.BlocksMethod
import torvanix.api.method.BookmarksMethod
import torvanix.api.method.FavouritesMethod
import torvanix.api.method.FollowRequestsMethod
import torvanix.api.method.FollowedTagsMethod
import torvanix.api.method.ListsMethod
import torvanix.api.method.MediaMethod
import torvanix.api.method.NotificationsMethod
import torvanix.api.method.PublicMethod
import torvanix.api.method.SearchMethod
import torvanix.api.method.StatusesMethod
import torvanix.api.method.TagsMethod
import torvanix.api.method.TimelinesMethod
import torvanix.api.method.TrendsMethod
import kotlin.reflect.typeOf

class MastodonClient(
    val instanceName: String,
    val httpClient: HttpClient,
    val accessToken: String?,
) {
    val json: Json = JSON

    /** https://instanceName, or the server that the setting `fediverse.server` names (used by tests). */
    val baseUrl: String = serverUrl(instanceName)

    class Builder(
        private val instanceName: String,
        private val config: HttpClientConfig<*>.() -> Unit = {},
    ) {
        private var accessToken: String? = null

        fun accessToken(accessToken: String?): Builder = apply { this.accessToken = accessToken }

        fun build(): MastodonClient = MastodonClient(instanceName, HttpClient(OkHttp) {
            expectSuccess = false
            config()
        }, accessToken)
    }

    @get:JvmName("statusesMethod") val statuses get() = StatusesMethod(this)
    fun getStatuses() = statuses
    @get:JvmName("accountsMethod") val accounts get() = AccountsMethod(this)
    fun getAccounts() = accounts
    @get:JvmName("appsMethod") val apps get() = AppsMethod(this)
    fun getApps() = apps
    @get:JvmName("notificationsMethod") val notifications get() = NotificationsMethod(this)
    fun getNotifications() = notifications
    @get:JvmName("listsMethod") val lists get() = ListsMethod(this)
    fun getLists() = lists
    @get:JvmName("trendsMethod") val trends get() = TrendsMethod(this)
    fun getTrends() = trends
    @get:JvmName("mediaMethod") val media get() = MediaMethod(this)
    fun getMedia() = media
    @get:JvmName("blocksMethod") val blocks get() = BlocksMethod(this)
    fun getBlocks() = blocks
    @get:JvmName("timelinesMethod") val timelines get() = TimelinesMethod(this)
    fun getTimelines() = timelines
    @get:JvmName("publicMethod") val `public` get() = PublicMethod(this)
    fun getPublic() = `public`
    @get:JvmName("favouritesMethod") val favourites get() = FavouritesMethod(this)
    fun getFavourites() = favourites
    @get:JvmName("bookmarksMethod") val bookmarks get() = BookmarksMethod(this)
    fun getBookmarks() = bookmarks
    @get:JvmName("searchMethod") val search get() = SearchMethod(this)
    fun getSearch() = search
    @get:JvmName("followRequestsMethod") val followRequests get() = FollowRequestsMethod(this)
    fun getFollowRequests() = followRequests
    @get:JvmName("announcementsMethod") val announcements get() = AnnouncementsMethod(this)
    fun getAnnouncements() = announcements
    fun getFollowedTags() = FollowedTagsMethod(this)
    val tags get() = TagsMethod(this)

    inline fun <reified T> createGetRequest(path: String, parameter: Parameter? = null): MastodonRequest<T> =
        MastodonRequest(this, "GET", path, parameter, typeOf<T>())

    inline fun <reified T> createPostRequest(path: String, parameter: Parameter? = null): MastodonRequest<T> =
        MastodonRequest(this, "POST", path, parameter, typeOf<T>())

    inline fun <reified T> createPutRequest(path: String, parameter: Parameter? = null): MastodonRequest<T> =
        MastodonRequest(this, "PUT", path, parameter, typeOf<T>())

    inline fun <reified T> createPatchRequest(path: String, parameter: Parameter? = null): MastodonRequest<T> =
        MastodonRequest(this, "PATCH", path, parameter, typeOf<T>())

    inline fun <reified T> createDeleteRequest(path: String, parameter: Parameter? = null): MastodonRequest<T> =
        MastodonRequest(this, "DELETE", path, parameter, typeOf<T>())

    inline fun <reified T> createMultipartRequest(path: String, parts: List<MultipartBody.Part>, method: String = "POST"): MastodonRequest<T> =
        MastodonRequest(this, method, path, null, typeOf<T>(), parts)

    companion object {
        val JSON = Json {
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
            explicitNulls = false
            encodeDefaults = true
        }

        /**
         * The setting that points every instance at one server: the system property `fediverse.server`
         * (for example http://127.0.0.1:8080), else https:// and the instance name.
         */
        fun serverUrl(instanceName: String): String =
            System.getProperty("fediverse.server")?.trimEnd('/') ?: "https://$instanceName"
    }
}
