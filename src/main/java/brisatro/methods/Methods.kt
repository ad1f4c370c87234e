/*
 * Wraps the service's HTTP endpoints as blocking calls over one shared TaittsuuClient. Write calls
 * build a form-urlencoded or multipart body and send it with AuthMode.AccessToken. They read the
 * whole response body once as a string and throw TaittsuuException when that text is not the exact
 * success JSON, or, for replies and stamps, when the status is not 200. Read calls build a URL,
 * usually with a paging cursor, and hand it to a private get helper that returns a
 * TaittsuuResponse holding the raw JSON and, for some result types, a value parsed by
 * client.serializer. The class keeps no state besides the client, so calls need no particular
 * order, and the caller pages by passing back a cursor.
 */
package brisatro.methods

import java.io.UnsupportedEncodingException
import java.util.UUID

import jp.quasatro.util.MyLog

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import brisatro.AuthMode
import brisatro.Parameter
import brisatro.TaittsuuClient
import brisatro.TaittsuuException
import brisatro.TaittsuuResponse
import brisatro.entity.TaiNotificationResult
import brisatro.entity.TaiProfileResult
import brisatro.entity.TaiStampCategoryItemsResult
import brisatro.entity.TaiStatusResult
import brisatro.entity.TaiTrendResult
import brisatro.entity.TaiUserResult

/**
 * Every request goes through the client's get, post or delete, and parsing goes through its
 * serializer; the client is the only thing this class holds.
 */
class Methods(private val client: TaittsuuClient) {

    @Throws(TaittsuuException::class)
    fun postTaiitsu(
        text: String,
        parts: List<MultipartBody.Part>,
        replyRange: Int,
        replyType: Int,
        isDefensive: Boolean,
        isSensitive: Boolean,
        sensitiveWarning: String?
    ) {
        // A random UUID string is used as the multipart boundary that separates the form fields
        // from each other and from the attached file parts.
        val boundary = UUID.randomUUID().toString()
        val builder = MultipartBody.Builder(boundary)

        // Booleans are sent as "1" or "0", and a null sensitiveWarning becomes an empty field, so
        // all six text fields are always present. For example, isDefensive=true and
        // isSensitive=false send is_defensive=1 and is_sensitive=0.
        builder
            .setType(MultipartBody.FORM)
            .addPart(MultipartBody.Part.createFormData("text", text))
            .addPart(
                MultipartBody.Part.createFormData(
                    "reply_range",
                    replyRange.toString()
                )
            )
            .addPart(MultipartBody.Part.createFormData("reply_type", replyType.toString()))
            .addPart(
                MultipartBody.Part.createFormData(
                    "is_defensive",
                    if (isDefensive) "1" else "0"
                )
            )
            .addPart(
                MultipartBody.Part.createFormData(
                    "is_sensitive",
                    if (isSensitive) "1" else "0"
                )
            )
            .addPart(
                MultipartBody.Part.createFormData(
                    "sensitive_warning",
                    sensitiveWarning ?: ""
                )
            )

        // The fileType field is added only when there is at least one attachment, and it comes
        // before the file parts. With an empty list, neither it nor any file part is sent.
        if (parts.isNotEmpty()) {
            builder.addPart(MultipartBody.Part.createFormData("fileType", "10"))
        }

        // Caller-built parts are appended unchanged and in list order, so their field names, file
        // names and content types are the caller's responsibility.
        for (part in parts) {
            builder.addPart(part)
        }

        // The POST body is the finished multipart form; the builder is not reused after build().
        val res = client.post(AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/taiitsus", builder.build())
        // body!! throws a NullPointerException when the response has no body. string() consumes
        // the body, so it can be read only this once.
        val json = res.body!!.string()
        // Success is an exact string match on the body. A reply with extra whitespace or extra
        // fields counts as failure whatever the HTTP status, and the raw body is put into the
        // exception message.
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("post taiitsu failed: $json")
        }
    }

    /**
     * Sends the reply as a form-urlencoded POST. Unlike most write calls here, success is judged
     * only by HTTP status 200, not by the body text.
     */
    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun postReply(text: String, replyType: String, targetPostId: Long) {
        val params = Parameter()
            .append("targetPostId", targetPostId.toString())
            .append("replyType", replyType)
            .append("text", text)

        val res = client.post(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/reply",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        // The body is logged before the status check, so both successful and failed replies show
        // up in the debug log.
        MyLog.dd("postReply: $json")

        if (res.code != 200) {
            throw TaittsuuException("post reply failed: $json")
        }
    }

    /**
     * Uses the same endpoint as postReply, but with replyType fixed to "10" and a stampItemId in
     * place of text. Success is again decided by status 200 alone.
     */
    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun postStamp(targetPostId: Long, stampItemId: Int) {
        val params = Parameter()
            .append("targetPostId", targetPostId.toString())
            .append("replyType", "10")
            .append("stampItemId", stampItemId)

        val res = client.post(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/reply",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        MyLog.dd("postReply: $json")

        if (res.code != 200) {
            throw TaittsuuException("post reply failed: $json")
        }
    }

    /**
     * The id goes into the URL path. The DELETE carries a zero-length body with no media type, and
     * success is the exact success JSON.
     */
    @Throws(TaittsuuException::class)
    fun deleteTaiitsu(id: Long) {
        val url = "https://taittsuu.com/api/v0.1/taiitsus/$id"
        val res = client.delete(AuthMode.AccessToken, url, ByteArray(0).toRequestBody(null, 0, 0))
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("delete failed: $json")
        }
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun follow(screenName: String) {
        // The screenName argument is sent under the field name target_user_id.
        val params = Parameter().append("target_user_id", screenName)
        val res = client.post(
            AuthMode.AccessToken,
            "https://taittsuu.com/api/v0.1/users/following",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("follow failed: $json")
        }
    }

    /**
     * A null next becomes an empty string, so the query always contains next=; for example,
     * next=null yields a URL ending in followers?next=.
     */
    fun followers(targetUserId: String, next: String?): TaittsuuResponse<TaiUserResult> {
        return getUsers(
            "https://publicapi.taittsuu.com/publicapi/v0.1/users/$targetUserId/followers?next=${next ?: ""}"
        )
    }

    /**
     * Same shape as followers, with the following path; the result is parsed into TaiUserResult by
     * getUsers.
     */
    fun followings(targetUserId: String, next: String?): TaittsuuResponse<TaiUserResult> {
        return getUsers(
            "https://publicapi.taittsuu.com/publicapi/v0.1/users/$targetUserId/following?next=${next ?: ""}"
        )
    }

    /**
     * This is the only call that uses AuthMode.Cookie. It fetches any given URL and returns the
     * body text unparsed.
     */
    fun getWebHtml(url: String): String {
        val res = client.get(AuthMode.Cookie, url, null)
        return res.body!!.string()
    }

    /**
     * With the default null cursor this fetches the first page; a cursor from an earlier page goes
     * in next.
     */
    fun homeTimeline(next: String? = null): TaittsuuResponse<TaiStatusResult> {
        val url = "https://apt.taittsuu.com/api/v0.1/timelines?next=${next ?: ""}"
        return getTaiitsus(url)
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun like(id: Long) {
        // Likes are added with a POST here and removed with a DELETE on the same path in unlike,
        // and both send the id as taiitsu_id.
        val params = Parameter().append("taiitsu_id", id)
        val res = client.post(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/likes",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("like failed: $json")
        }
    }

    /**
     * Pages through the user's liked posts with the same null-to-empty cursor rule as the other
     * list calls.
     */
    fun likes(next: String? = null): TaittsuuResponse<TaiStatusResult> {
        return getTaiitsus(
            "https://apt.taittsuu.com/api/v0.1/users/likes?next=${next ?: ""}"
        )
    }

    /**
     * Lists the users who liked post id, and getUsers parses the JSON into TaiUserResult.
     */
    fun likingUsers(
        id: Long,
        next: String? = null
    ): TaittsuuResponse<TaiUserResult> {
        return getUsers(
            "https://publicapi.taittsuu.com/publicapi/v0.1/taiitsus/$id/liking_users?next=${next ?: ""}"
        )
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun mute(screenName: String) {
        // mute and unmute share one path; POST adds the mute and DELETE removes it.
        val params = Parameter().append("target_user_id", screenName)
        val res = client.post(
            AuthMode.AccessToken,
            "https://taittsuu.com/api/v0.1/users/muting",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("mute failed: $json")
        }
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun muteRT(screenName: String) {
        // Like mute, but it targets the rt_muting path; unmuteRT reverses it with a DELETE.
        val params = Parameter().append("target_user_id", screenName)
        val res = client.post(
            AuthMode.AccessToken,
            "https://taittsuu.com/api/v0.1/users/rt_muting",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("mute failed: $json")
        }
    }

    /**
     * Notifications come back as raw JSON in a TaittsuuResponse built by getNotifications.
     */
    fun notifications(next: String? = null): TaittsuuResponse<TaiNotificationResult> {
        return getNotifications("https://apt.taittsuu.com/api/v0.1/users/notices?next=${next ?: ""}")
    }

    /**
     * The screen name goes straight into the path, with no cursor.
     */
    fun profile(screenName: String): TaittsuuResponse<TaiProfileResult> {
        return getProfile(
            "https://publicapi.taittsuu.com/publicapi/v0.1/users/$screenName"
        )
    }

    /**
     * Same paging rule as homeTimeline, but on the public timeline path.
     */
    fun publicTimeline(next: String? = null): TaittsuuResponse<TaiStatusResult> {
        val url = "https://apt.taittsuu.com/api/v0.1/publictimelines?next=${next ?: ""}"
        return getTaiitsus(url)
    }

    @Throws(UnsupportedEncodingException::class)
    fun search(
        text: String,
        onlyMe: Boolean,
        next: String? = null
    ): TaittsuuResponse<TaiStatusResult> {
        // Here Parameter builds a query string instead of a request body, and onlyMe is sent as 1
        // or 0. For example, text "cat", onlyMe=true and next=null give only the query and onlyMe
        // fields.
        val params = Parameter()
            .append("query", text)
            .append("onlyMe", if (onlyMe) 1 else 0)
        // next is added only when it is non-null, so unlike the other list calls no empty next=
        // appears. The return value is dropped, so the cursor reaches the URL only through params
        // itself.
        if (next != null) {
            params.append("next", next)
        }
        val url = "https://apt.taittsuu.com/api/v0.1/search/taiitsus?${params.build()}"
        return getTaiitsus(url)
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun retaiitsu(id: Long) {
        // Retaiitsu is a POST here, and unretaiitsu undoes it with a DELETE on the same path using
        // the same taiitsu_id field.
        val params = Parameter().append("taiitsu_id", id)
        val res = client.post(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/retaiitsus",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("retaiitsu failed: $json")
        }
    }

    fun reply(next: String? = null): TaittsuuResponse<TaiStatusResult> {
        // mediaOnly is always false here, and only next varies.
        return getTaiitsus("https://apt.taittsuu.com/api/v0.1/users/receive_taiitsus?mediaOnly=false&next=${next ?: ""}")
    }

    /**
     * Lists the users who retaiitsued post id, parsed into TaiUserResult by getUsers.
     */
    fun retaiitsuUsers(
        id: Long,
        next: String? = null
    ): TaittsuuResponse<TaiUserResult> {
        return getUsers(
            "https://apt.taittsuu.com/api/v0.1/taiitsus/$id/retaiitsu_users?next=${next ?: ""}"
        )
    }

    /**
     * Does not go through a helper. The body is kept as json and also parsed directly into
     * TaiStampCategoryItemsResult.
     */
    fun stampCategoryItems(id: Int): TaittsuuResponse<TaiStampCategoryItemsResult> {
        val url = "https://apt.taittsuu.com/api/v0.1/stamps/$id/items"
        val res = client.get(AuthMode.AccessToken, url, null)
        val json = res.body!!.string()
        val response = TaittsuuResponse<TaiStampCategoryItemsResult>()
        response.json = json
        response.data = client.serializer.fromJson(json, TaiStampCategoryItemsResult::class.java)
        return response
    }

    fun taiitsu(id: Long): TaittsuuResponse<TaiStatusResult> {
        return getTaiitsus(
            "https://publicapi.taittsuu.com/publicapi/v0.1/taiitsus/$id"
        )
    }

    /**
     * Takes no cursor. Like stampCategoryItems, it keeps the raw JSON and parses it into
     * TaiTrendResult in place.
     */
    fun trends(): TaittsuuResponse<TaiTrendResult> {
        val url = "https://publicapi.taittsuu.com/publicapi/v0.1/status/use_words"
        val res = client.get(AuthMode.AccessToken, url, null)

        val json = res.body!!.string()
        val response = TaittsuuResponse<TaiTrendResult>()
        response.json = json
        response.data = client.serializer.fromJson(json, TaiTrendResult::class.java)
        return response
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun unfollow(screenName: String) {
        // follow and unfollow share one path; this is the DELETE that reverses follow.
        val params = Parameter().append("target_user_id", screenName)
        val res = client.delete(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/following",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("unfollow failed: $json")
        }
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun unlike(id: Long) {
        // Reverses like with a DELETE that carries the same taiitsu_id form field.
        val params = Parameter().append("taiitsu_id", id)
        val res = client.delete(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/likes",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("unlike failed: $json")
        }
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun unmute(screenName: String) {
        // Reverses mute with a DELETE on the muting path.
        val params = Parameter().append("target_user_id", screenName)
        val res = client.delete(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/muting",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("unmute failed: $json")
        }
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun unmuteRT(screenName: String) {
        // Reverses muteRT with a DELETE on the rt_muting path.
        val params = Parameter().append("target_user_id", screenName)
        val res = client.delete(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/rt_muting",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("unmute failed: $json")
        }
    }

    @Throws(UnsupportedEncodingException::class, TaittsuuException::class)
    fun unretaiitsu(id: Long) {
        // params is built first and then appended to, so the taiitsu_id field reaches the body
        // only through params itself.
        val params = Parameter()
        params.append("taiitsu_id", id)
        val res = client.delete(
            AuthMode.AccessToken, "https://taittsuu.com/api/v0.1/users/retaiitsus",
            params.build().toRequestBody("application/x-www-form-urlencoded; charset=UTF-8".toMediaType())
        )
        val json = res.body!!.string()
        if (json != """{"message":"success"}""") {
            throw TaittsuuException("unretaiitsu failed: $json")
        }
    }

    /**
     * onlyMedia is sent as 1 or 0. For example, next=null and onlyMedia=true give a query of
     * next=&mediaOnly=1 after the screen name path.
     */
    fun userTimeline(
        screenName: String,
        next: String? = null,
        onlyMedia: Boolean = false
    ): TaittsuuResponse<TaiStatusResult> {
        val url = "https://apt.taittsuu.com/api/v0.1/users/$screenName/taiitsus?next=${next ?: ""}&mediaOnly=${if (onlyMedia) 1 else 0}"
        return getTaiitsus(url)
    }

    /**
     * Sends a GET with no body and the access token, then stores the body text as json.
     */
    private fun getTaiitsus(url: String): TaittsuuResponse<TaiStatusResult> {
        val res = client.get(AuthMode.AccessToken, url, null)

        val json = res.body!!.string()
        val response = TaittsuuResponse<TaiStatusResult>()
        response.json = json
        return response
    }

    /**
     * Besides keeping the raw text, this parses it with client.serializer into TaiUserResult, so
     * every user-list call returns both forms.
     */
    private fun getUsers(url: String): TaittsuuResponse<TaiUserResult> {
        val res = client.get(AuthMode.AccessToken, url, null)

        val json = res.body!!.string()
        val response = TaittsuuResponse<TaiUserResult>()
        response.json = json

        response.data = client.serializer.fromJson(json, TaiUserResult::class.java)
        return response
    }

    /**
     * Sends a GET with the access token and stores the profile body text as json.
     */
    private fun getProfile(url: String): TaittsuuResponse<TaiProfileResult> {
        val res = client.get(AuthMode.AccessToken, url, null)

        val json = res.body!!.string()
        val response = TaittsuuResponse<TaiProfileResult>()
        response.json = json

        return response
    }

    /**
     * Sends a GET with the access token and stores the notification body text as json.
     */
    private fun getNotifications(url: String): TaittsuuResponse<TaiNotificationResult> {
        val res = client.get(AuthMode.AccessToken, url, null)

        val json = res.body!!.string()
        val response = TaittsuuResponse<TaiNotificationResult>()
        response.json = json

        return response
    }
}
