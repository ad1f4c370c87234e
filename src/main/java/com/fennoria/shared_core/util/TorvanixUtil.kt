/*
 * Helpers around the torvanix Mastodon client: getting a client for an account, mapping each
 * Visibility to a string resource and an icon, detecting your own boosts and parsing UTC
 * timestamps. Both client lookups build a new MastodonAccountProvider on every call and differ
 * only in how a missing account is reported. The visibility lookups share one lazily built table,
 * and date parsing reuses a formatter cached in sFormatMap.
 */
package com.fennoria.shared_core.util

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain.TPAccount
import com.fennoria.core_fediverse.MastodonAccountProvider
import com.fennoria.shared_core.R

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.entity.Status.Visibility
import torvanix.api.exception.MastodonException

object TorvanixUtil {
    /**
     * Throws MastodonException when the provider yields no client, whereas the TPAccount overload
     * below returns null instead.
     */
    fun getMastodonClient(accountIdWIN: AccountIdWIN, logger: MyLogger): MastodonClient {
        val provider = MastodonAccountProvider(logger)
        return provider.getMastodonClient(accountIdWIN)
            ?: throw MastodonException("no account for $accountIdWIN")
    }

    fun getMastodonClient(account: TPAccount, logger: MyLogger): MastodonClient? {
        val provider = MastodonAccountProvider(logger)
        return provider.getMastodonClient(account)
    }

    fun getStatusTextWithExpandedURLs(status: Status): String {
        return TPHtmlUtil.stripMastodonStyleTagsToView(status.content)
    }

    data class VisibilityResources(
        val visibility: Visibility,
        val textId: Int,
        val iconId: Icon,
    )

    /**
     * Built on first access. Both lookups below scan it linearly and fall back to the public
     * entry's text or GLOBE when a visibility is not listed.
     */
    val visibilityResources by lazy {
        arrayOf(
            VisibilityResources(Visibility.Public, R.string.visibility_public, EntypoIcon.GLOBE),
            VisibilityResources(Visibility.Unlisted, R.string.visibility_unlisted, EntypoIcon.LOCK_OPEN),
            VisibilityResources(Visibility.Private, R.string.visibility_private, EntypoIcon.LOCK),
            VisibilityResources(Visibility.Direct, R.string.visibility_direct, EntypoIcon.MAIL),
        )
    }

    fun getVisibilityStringRes(visibility: Visibility): Int {
        return visibilityResources.find { it.visibility == visibility }?.textId
            ?: R.string.visibility_public
    }

    fun getVisibilityIcon(visibility: Visibility): Icon {
        return visibilityResources.find { it.visibility == visibility }?.iconId
            ?: EntypoIcon.GLOBE
    }

    fun isBoostedByMe(status: Status?, myAccountIdWIN: AccountIdWIN): Boolean {
        if (status == null) return false

        // True only when the status counts as a boost and its account id equals the raw value of
        // my account id.
        return status.isBoost && status.account?.id == myAccountIdWIN.accountId.rawValue
    }

    fun parseDate(dateString: String): Date? {
        //  「2017-05-15T20:00:00.000Z」の形式(UTC)をパースする
        val kFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        // The pattern quotes Z as a literal, so UTC must be set explicitly. The formatter is
        // created on the first call and reused from sFormatMap after that.
        val format = sFormatMap[kFormat] ?: SimpleDateFormat(kFormat, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            sFormatMap[kFormat] = this
        }
        try {
            // A string without milliseconds, such as one ending in ":00Z", fails where the dot is
            // expected and yields null after logging.
            return format.parse(dateString)
        } catch (e: ParseException) {
            MyLog.ee(e)
        }
        return null
    }

    private val sFormatMap = HashMap<String, SimpleDateFormat>()
}
