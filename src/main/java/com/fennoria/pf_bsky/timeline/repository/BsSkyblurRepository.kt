/*
 * Fetches one post's Skyblur record from the poster's PDS and keeps the raw JSON in a per-account
 * cache file. loadJsonFromAPI runs loadIn through a fragment coroutine runner that shows a loading
 * message. loadIn first resolves the poster's DID details to get the PDS endpoint, then downloads
 * getRecord for the uk.skyblur.post collection. createObject unwraps the record's "value" and
 * decodes it into SkyblurPost.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.core_bsky.repository.BsDIDDetailsRepository
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain_bsky.SkyblurPost
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import work.socialhub.kbsky.BlueskyException
import work.socialhub.kbsky.util.ATUriParser

class BsSkyblurRepository(
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val postUri: String,
    private val posterDid: String,
    logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
) : AbstractCacheFileRepository2<SkyblurPost>(logger) {
    /**
     * The file name uses the text after the last "/" of postUri, so ".../app.bsky.feed.post/abc"
     * gives "skyblur_abc.json"; the third argument is 1 * 24 * 3600 = 86400.
     */
    override val store = AccountCacheFileDataStore2(
        pagerFragmentViewModel.tabAccountIdWIN.accountId,
        "skyblur_${postUri.substringAfterLast("/")}.json",
        1 * 24 * 3600,
    )

    private suspend fun loadIn(postUri: String) = withContext(Dispatchers.IO) {
        logger.dd { "start : $postUri" }
        lastRequestDelegate.withProfile("/b/skyblur", "skyblur") {
            // Each failure stage logs and returns null from withProfile instead of throwing.
            val diDetails = try {
                val diDetailsRepository = BsDIDDetailsRepository(
                    pagerFragmentViewModel.tabAccountIdWIN.accountId,
                    posterDid,
                    logger,
                )
                diDetailsRepository.loadAsync(false)
            } catch (e: Exception) {
                logger.ww(e)
                return@withProfile null
            }
            try {
                val pdsEndpoint = diDetails.pdsEndpoint()
                logger.dd { "posterDid: $posterDid, endPoint: $pdsEndpoint" }
                val parse = ATUriParser.parse(postUri)
                // The host comes from posterDid's details, while repo and rkey come from the
                // parsed postUri.
                val url = "$pdsEndpoint/xrpc/com.atproto.repo.getRecord?repo=" +
                    StringUtil2.urlEncodeNN(parse.did) +
                    "&collection=uk.skyblur.post&rkey=" +
                    StringUtil2.urlEncodeNN(parse.rkey)
                logger.dd { "url: $url" }
                TPDownloadUtil2.downloadString(url)
            } catch (e: Exception) {
                logger.ww(e)
                return@withProfile null
            }
        }
    }

    override suspend fun loadJsonFromAPI(): String {
        val fragmentCoroutineRunner = FragmentCoroutineRunner2(pagerFragmentViewModel)
        // A null from loadIn passes through the cast and becomes the BlueskyException below.
        val jsonText = fragmentCoroutineRunner.runWithInstance("Loading...") {
            loadIn(postUri)
        } as String?
        return jsonText ?: throw BlueskyException("jsonText is null")
    }

    override fun createObject(jsonText: String): SkyblurPost {
        try {
            val json = Json { ignoreUnknownKeys = true }
            // The post itself is stored under "value" in the getRecord response
            val jsonTextValue = json.parseToJsonElement(jsonText).jsonObject.get("value").toString()
            return json.decodeFromString(SkyblurPost.serializer(), jsonTextValue)
        } catch (e: Exception) {
            logger.ww(e)
            // Deleting the store means a later load downloads again instead of reparsing the same
            // cached text.
            store.delete()
            throw BlueskyException("Failed to parse JSON", e)
        }
    }
}
