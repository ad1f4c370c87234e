/*
 * Fetches the web home page of one account as HTML and parses it into a TaiHomeHtmlResult, with
 * the cache-file base class deciding when the network is used. loadJsonFromAPI returns the raw
 * page text and createObject turns that text into the result object.
 */
package com.fennoria.core_taittsuu.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_taittsuu.BrisatroUtil
import com.fennoria.core_taittsuu.parser.TaiHomeHtmlParser
import com.fennoria.core_taittsuu.parser.TaiHomeHtmlResult
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString

class TaiHomeHtmlRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger
) : AbstractCacheFileRepository2<TaiHomeHtmlResult>(logger) {

    /**
     * The cache is per account, kept in a file named home.html, with an expiration limit of 300
     * seconds.
     */
    override val store = AccountCacheFileDataStore2(
        accountId = accountIdWIN.accountId,
        cacheFilename = "home.html",
        cacheFileExpirationLimitSec = 300
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // The fetch runs inside Stats.useNetworkConnection, and the page body it returns is the
        // HTML string.
        val html = Stats.useNetworkConnection {
            val taittsuu = BrisatroUtil.getTaittsuuInstance(accountIdWIN, logger)

            // web版の/home を読み込む
            taittsuu.methods.getWebHtml("https://taittsuu.com/home")
        }.also {
            logger.dd { "loaded from API[${it.length.toCommaSeparatedString}]" }
        }
        return html
    }

    override fun createObject(jsonText: String): TaiHomeHtmlResult {
        // Here jsonText holds the HTML page text rather than JSON, and only its length is logged.
        logger.dd { "loaded[${jsonText.length}]" }
        return TaiHomeHtmlParser(logger).parse(jsonText)
    }
}
