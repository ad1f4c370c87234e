/*
 * Fetches one tweet through Twitter API v2 for the given account and passes its raw JSON to
 * JsonDumpUtil, which saves it as output_v2.json and opens it in a viewer. The request runs in a
 * fragment-owned coroutine behind a progress dialog, on the network context. Any failure is shown
 * through the common error toast or dialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import twitter4j.TwitterObjectFactory
import twitter4j.v2

class JsonDumpV2ForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val accountId: AccountId,
) {
    val logger = f.logger
    fun dump(tweetId: Long) {
        // The context is taken before launching, so requireContext throws at once if the fragment
        // is detached, and the coroutine keeps this same context.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            try {
                val json = CoroutineUtil.progressDialog(context, "Loading...") {
                    CoroutineUtil.withNetworkContext {
                        // Each comma-separated string selects returned fields for one kind of
                        // object, and the last lists expansions, so related users, media, polls,
                        // places and referenced tweets come back in this one response.
                        val tweets = Twitter4JUtil.getTwitterInstance(accountId).v2.getTweets(
                            longArrayOf(tweetId),
                            "duration_ms,height,media_key,preview_image_url,public_metrics,type,url,width,alt_text,variants",
                            "contained_within,country,country_code,full_name,geo,id,name,place_type",
                            "duration_minutes,end_datetime,id,options,voting_status",
                            "attachments,author_id,context_annotations,conversation_id,created_at,entities,geo,id,in_reply_to_user_id,lang,possibly_sensitive,referenced_tweets,reply_settings,source,text,withheld",
                            "created_at,description,entities,id,location,name,pinned_tweet_id,profile_image_url,protected,public_metrics,url,username,verified,verified_type,withheld",
                            "attachments.poll_ids,attachments.media_keys,author_id,entities.mentions.username,geo.place_id,in_reply_to_user_id,referenced_tweets.id,referenced_tweets.id.author_id"
                        )
                        TwitterObjectFactory.getRawJSON(tweets)
                    }
                }
                logger.dd("result size[${json.length}]")
                // useMail is false, so the file opens in a viewer intent and the empty mail
                // message goes unused.
                JsonDumpUtil.doDump(json, context, f, tweetId, false,"", "output_v2.json")
            } catch (e: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            }
        }
    }

}
