/*
 * Fetches a server's custom emoji list as JSON and parses it into Emoji objects. The JSON comes
 * from a cache file named after the instance, unless a reload is forced or that file is missing.
 * In that case it is downloaded from the instance's custom_emojis endpoint and written back to the
 * file. A failed download throws MastodonException, and JSON the factory cannot turn into emojis
 * yields an empty list.
 */
package com.fennoria.custom_emoji_picker.usecase

import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.mst_core.MastodonObjectFactory
import com.fennoria.mst_core.MstConstants
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import jp.quasatro.util.getToCommaSeparatedString
import torvanix.api.entity.Emoji
import torvanix.api.exception.MastodonException

class CustomEmojiLoader(
        private val logger: MyLogger,
        private val mInstanceName: InstanceName
) {
    /**
     * Uses account id 0, so the cache file is told apart only by instance name; for the instance
     * example.social the file is custom_emoji_example.social.json.
     */
    private val cacheFileDataStore = AccountCacheFileDataStore(AccountId(0))
    private val cacheFilename = "custom_emoji_" + mInstanceName.rawValue + ".json"

    fun loadAsync(forceReload: Boolean = false): List<Emoji> {
        // Use the cache file unless a reload is forced or no cache exists
        val json = if (forceReload) loadFromAPI() else loadFromFile() ?: loadFromAPI()
        return MastodonObjectFactory(logger).createCustomEmojis(json) ?: listOf()
    }

    @Throws(MastodonException::class)
    private fun loadFromAPI(): String {
        logger.dd("load from API")
        var json = ""

        // load from Web
        val url = "https://" + mInstanceName.rawValue + "/api/v1/custom_emojis"
        val (response, responseBodyText) = TkUtil.downloadStringWithRedirectAsResponsePair(
                MstConstants.sOkHttpClientBuilder.build(), url)
        // Any status other than 200, a missing response or a null body counts as failure, and the
        // cache file is then left untouched.
        if (response?.code() == 200 && responseBodyText != null) {
            // OK
            json = responseBodyText
        } else {
            val message = StringBuilder()
                    .append("cannot get emojis[")
                    .append(response?.code())
                    .append("], [")
                    .append(response?.message())
                    .append("]")
                    .toString()
            logger.ee(message)
            throw MastodonException(message)
        }
        logger.dd("loaded from API[" + json.length.getToCommaSeparatedString() + "]")

        // save json to file
        cacheFileDataStore.saveAsString(cacheFilename, json)
        logger.dd("saved: $cacheFilename")
        return json
    }

    private fun loadFromFile(): String? {
        val jsonText = cacheFileDataStore.loadAsString(cacheFilename)
        logger.dd("loaded from cache file[" + jsonText?.length?.getToCommaSeparatedString() + "]")
        return jsonText
    }
}
