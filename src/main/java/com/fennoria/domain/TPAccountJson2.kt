/*
 * Converts accounts to and from the stored JSON form and reads or writes the whole account list.
 * toJson2 writes the common fields and then the fields of the account's concrete type. fromJson2
 * reads serviceType first to decide which fields it requires, so both functions must use the same
 * keys. parseAccountListFromJson2 logs and drops any element that fails to convert, but it throws
 * if the text is not valid JSON or not an array.
 */
package com.fennoria.domain

import jp.quasatro.util.MyLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

// The stored form of the accounts: a JSON array with one object per account, the service's fields beside
// the common ones.

fun TPAccount.toJson2(): JsonObject = buildJsonObject {
    put("serviceType", serviceType.rawValue)
    put("accountId", accountId.rawValue)
    put("screenName", screenName.rawValue)
    put("instanceName", instanceName.rawValue)
    // Optional fields are left out when they are null, not written as JSON null. On reading,
    // strOrNull and intOrNull turn an absent key back into null.
    accountColor?.let { put("accountColor", it) }
    accountAlias?.let { put("accountAlias", it) }
    // The common fields above are written for every account. Only the types listed here add fields
    // of their own.
    when (val a = this@toJson2) {
        is TwitterAccount -> {
            put("token", a.token)
            put("tokenSecret", a.tokenSecret)
            put("consumerKey", a.consumerKey)
            a.oauth2AccessToken?.let { put("oauth2AccessToken", it) }
            a.oauth2RefreshToken?.let { put("oauth2RefreshToken", it) }
            a.oauth2Scopes?.let { put("oauth2Scopes", it) }
            // Written as a JSON number, which fromJson2 reads back with long.
            a.oauth2ExpiredAt?.let { put("oauth2ExpiredAt", it) }
            a.twitterCookie?.let { put("twitterCookie", it) }
        }
        is MastodonAccount -> put("accessToken", a.accessToken)
        is MisskeyAccount -> {
            put("accessToken", a.accessToken)
            put("clientSecret", a.clientSecret)
        }
        is TaittsuuAccount -> {
            put("accessToken", a.accessToken)
            put("cookie", a.cookie)
        }
        is BlueskyAccount -> {
            put("accessJwt", a.accessJwt)
            put("refreshJwt", a.refreshJwt)
            put("authType", a.authType.rawValue)
            put("dPoPNonce", a.dPoPNonce)
            put("publicKey", a.publicKey)
            put("privateKey", a.privateKey)
        }
    }
}

/**
 * Throws when a field that the account's service needs is missing.
 */
fun TPAccount.Companion.fromJson2(json: JsonObject): TPAccount {
    // Fails with NoSuchElementException when the key is absent, or with an exception from
    // jsonPrimitive when the value is an object or an array. This is how a missing required field
    // rejects the account.
    fun str(key: String): String = json.getValue(key).jsonPrimitive.content
    // Gives null for an absent key, for a non-primitive value, and for a primitive that is not a
    // string. For example, "accountAlias": 5 gives null.
    fun strOrNull(key: String): String? = (json[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    // An unknown service type raises IllegalStateException, which parseAccountListFromJson2
    // catches, so that account is dropped.
    val serviceType = ServiceType.fromString(str("serviceType")) ?: error("unknown service type: ${json["serviceType"]}")
    val accountId = AccountId(str("accountId"))
    val screenNameWIN = ScreenNameWIN(ScreenName(str("screenName")), InstanceName(str("instanceName")))
    // intOrNull turns a value that is not an integer into null instead of failing.
    val accountColor = (json["accountColor"] as? JsonPrimitive)?.intOrNull
    val accountAlias = strOrNull("accountAlias")
    return when (serviceType) {
        // token, tokenSecret and consumerKey are required. The OAuth2 fields and the cookie are
        // optional, but when oauth2ExpiredAt is present it must be a number, or reading the
        // account fails.
        ServiceType.Twitter -> TwitterAccount(
            accountId = accountId, screenNameWIN = screenNameWIN, accountColor = accountColor, accountAlias = accountAlias,
            token = str("token"), tokenSecret = str("tokenSecret"), consumerKey = str("consumerKey"),
            oauth2AccessToken = strOrNull("oauth2AccessToken"), oauth2RefreshToken = strOrNull("oauth2RefreshToken"),
            oauth2Scopes = strOrNull("oauth2Scopes"), oauth2ExpiredAt = json["oauth2ExpiredAt"]?.jsonPrimitive?.long,
            twitterCookie = strOrNull("twitterCookie"),
        )
        ServiceType.Mastodon -> MastodonAccount(
            accountId = accountId, screenNameWIN = screenNameWIN, accountColor = accountColor, accountAlias = accountAlias,
            accessToken = str("accessToken"),
        )
        ServiceType.Misskey -> MisskeyAccount(
            accountId = accountId, screenNameWIN = screenNameWIN, accountColor = accountColor, accountAlias = accountAlias,
            accessToken = str("accessToken"), clientSecret = str("clientSecret"),
        )
        ServiceType.Taittsuu -> TaittsuuAccount(
            accountId = accountId, screenNameWIN = screenNameWIN, accountColor = accountColor, accountAlias = accountAlias,
            accessToken = str("accessToken"), cookie = str("cookie"),
        )
        // Every Bluesky field is required, including the key pair and dPoPNonce.
        ServiceType.Bluesky -> BlueskyAccount(
            accountId = accountId, screenNameWIN = screenNameWIN, accountColor = accountColor, accountAlias = accountAlias,
            accessJwt = str("accessJwt"), refreshJwt = str("refreshJwt"),
            authType = BlueskyAccount.AuthType.fromString(str("authType")), dPoPNonce = str("dPoPNonce"),
            publicKey = str("publicKey"), privateKey = str("privateKey"),
        )
    }
}

/**
 * The accounts of a stored JSON array; an account that can't be read is left out.
 */
fun parseAccountListFromJson2(text: String): List<TPAccount> {
    // Each element is converted on its own, so one bad account does not stop the others from
    // loading.
    return Json.parseToJsonElement(text).jsonArray.mapNotNull {
        try {
            TPAccount.fromJson2(it.jsonObject)
        } catch (e: Exception) {
            MyLog.e(e)
            null
        }
    }
}

/**
 * Joins the text of each object inside brackets, so an empty list gives "[]".
 * parseAccountListFromJson2 reads the result back.
 */
fun toJsonArrayString2(list: List<TPAccount>): String = list.joinToString(",", "[", "]") { it.toJson2().toString() }
