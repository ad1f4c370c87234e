/*
 * Fetches the posts that quote one Bluesky post and caches them as a JSON file for the account.
 * loadJsonFromAPI returns the raw JSON text of the getQuotes response, and createObject parses
 * such text into a FeedGetQuotesResponse.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.logAndWrap
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetQuotesRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetQuotesResponse
import work.socialhub.kbsky.internal.share._InternalUtility

/**
 * 引用ポスト一覧のファイルキャッシュリポジトリ
 */
class BsFileQuotedPostsRepository(
	private val accountIdWIN: AccountIdWIN,
	private val postUri: String,
	logger: MyLogger,
) : AbstractCacheFileRepository2<FeedGetQuotesResponse>(logger) {

	/**
	 * The file name includes postUri, so each post's quotes are cached in a separate file for the
	 * account.
	 */
	override val store = AccountCacheFileDataStore2(
		accountIdWIN.accountId,
		"bs_quoted_posts_$postUri.json",
		86400L,
	)

	override fun createObject(text: String): FeedGetQuotesResponse {
		with(BlueskyObjectFactory(logger)) {
			try {
				// Parsing uses kbsky's shared JSON settings, and any failure is logged and
				// rethrown, wrapped through logAndWrap.
				return _InternalUtility.json.decodeFromString<FeedGetQuotesResponse>(text)
			} catch (e: Exception) {
				throw logAndWrap(e)
			}
		}
	}

	override suspend fun loadJsonFromAPI(): String {
		logger.dd { "load from API" }
		// This stays empty if the request block never reaches the assignment.
		var jsonText = ""

		Stats.useNetworkConnection {
			LastBlueskyRequestDelegate(logger).withProfile("/b/getQuotes", "getQuotes") {
				Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
					val feed = client.bluesky.feed()
					val request = FeedGetQuotesRequest(client.authProvider).apply {
						uri = postUri
						// Only one request is made, with no cursor, so at most 50 quotes are
						// fetched.
						limit = 50
					}

					val response = feed.getQuotes(request)

					// 結果
					val data = response.data
					// The raw response JSON is kept rather than the parsed data, so the returned
					// text is what createObject decodes.
					jsonText = response.json
				}
			}
		}

		return jsonText
	}
}
