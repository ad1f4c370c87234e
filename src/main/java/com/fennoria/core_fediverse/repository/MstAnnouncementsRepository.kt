/*
 * Supplies the announcements-specific pieces that AbstractCacheFileRepository2 works with: a file
 * store for the account, a loader that fetches raw JSON from the Mastodon announcements endpoint,
 * and a parser that turns that JSON into a list. The base class decides when each piece is used.
 * The list type given to the base class fixes the kind of object the parser returns.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import torvanix.api.entity.Announcement

/**
 * お知らせのキャッシュファイル取得
 */
class MstAnnouncementsRepository(private val accountIdWIN: AccountIdWIN, logger: MyLogger) :
    AbstractCacheFileRepository2<List<Announcement>>(logger) {
    companion object {
        private fun loadFromApiLogMessage() = "load from API"
        private fun loadedFromApiLogMessage(jsonArray: String) = "loaded from API[${jsonArray.length.toCommaSeparatedString}]"
    }

    override fun createObject(json: String): List<Announcement> {
        // A null from the factory becomes an empty list, so this method never returns null.
        return MastodonObjectFactory(logger).createAnnouncements(json) ?: emptyList()
    }

    /**
     * The instance name is part of the file name, so each instance gets its own announcements file
     * within the account.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId, "announcements_${accountIdWIN.instanceName}.json", 15 * 60)

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { loadFromApiLogMessage() }
        // jsonText is set only inside the doOnJsonArray callback, so if the callback never runs,
        // an empty string is returned. The value from executeAndGetValue is thrown away, and
        // exceptions from the request are not caught here.
        var jsonText = ""
        Stats.useNetworkConnection {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger).announcements.getAnnouncements()
                    .doOnJsonArray {
                        logger.dd { "jsonArray: $it" }
                        jsonText = it
                    }
                    .executeAndGetValue()
        }
        logger.dd { loadedFromApiLogMessage(jsonText) }
        return jsonText
    }
}
