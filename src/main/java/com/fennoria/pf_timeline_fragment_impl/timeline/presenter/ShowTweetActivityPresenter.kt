/*
 * Fetches one tweet's metrics through the Twitter API v2 and shows them as rows in a dialog. show
 * launches a coroutine on the fragment's coroutineTarget and shows a progress dialog while a
 * network call asks for the tweet by id. It then logs the raw JSON and passes the first returned
 * tweet to showMenu, or shows a toast when none came back. showMenu adds one row for each metric
 * whose value is zero or more; the rows have empty click actions, so they only display counts. Any
 * error thrown is shown through the common error toast or dialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.toCommaSeparatedString
import twitter4j.JSONObject
import twitter4j.Status
import twitter4j.Tweet
import twitter4j.TwitterObjectFactory
import twitter4j.v2
import java.util.Date

class ShowTweetActivityPresenter(private val f: TimelineFragment) {
    val logger = f.logger

    internal fun showMenu(tweet: Tweet) {

        val context = f.activity
        if (context == null) {
            // 取得成功したが既にActivityが破棄されていた場合は何もしない
            return
        }

        // タイトル
        val builder = createIconAlertDialogBuilderFromIconProvider(context).apply {
            setIcon(TPIcons.tweetActivity.toDrawable(context))
            setTitle("Tweet Activity")
        }

        // 表示
        tweet.nonPublicMetrics?.let {
            // A count below zero gets no row; the same check guards every metric in both blocks.
            if (it.impressionCount >= 0) {
                builder.addMenu("Impression : " + it.impressionCount.toCommaSeparatedString, TPIcons.twitter) { }
            }
            if (it.urlLinkClicks >= 0) {
                builder.addMenu("Url Link Click : " + it.urlLinkClicks, TPIcons.viewUrl) { }
            }
            if (it.userProfileClicks >= 0) {
                builder.addMenu("User Profile Click : " + it.userProfileClicks, TPIcons.user) { }
            }
        }
        tweet.publicMetrics?.let {
            if (it.replyCount >= 0) {
                builder.addMenu("Reply : " + it.replyCount, TPIcons.reply) { }
            }
            if (it.likeCount >= 0) {
                builder.addMenu("Like : " + it.likeCount, FavLikeSelector.viewLikeIcon) { }
            }
            if (it.retweetCount >= 0) {
                builder.addMenu("Retweet : " + it.retweetCount, TPIcons.retweet) { }
            }
            if (it.quoteCount >= 0) {
                builder.addMenu("Quote : " + it.quoteCount, TPIcons.viewQuoteTweet) { }
            }
        }

        // dialog操作を制御
        builder.setAutoCloseDialog(false)

        // 閉じるボタンを追加
        builder.setPositiveButton(R.string.ok)

        builder.show()
    }

    fun show(status: Status) {
        // Captured before launching so the same context serves both the progress dialog and the
        // error message.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            try {
                // 経過時間に応じて取得するデータを変える
                val (response, rawJSON) = CoroutineUtil.progressDialog(
                    context,
                    "Loading..."
                ) {
                    CoroutineUtil.withNetworkContext {
                        val twitter = Twitter4JUtil.getTwitterInstance(f.tabAccountId)
                        // The cutoff is now minus 30 days in milliseconds: 30 × 24 × 3600 × 1000 =
                        // 2,592,000,000, and the Long literals keep that product from overflowing
                        // Int.
                        val isWithin30Days = status.createdAt.after(Date(System.currentTimeMillis() - 30L * 24L * 3600L * 1000L))
                        val fields = if (isWithin30Days) {
                            // 直近30日以内
                            "non_public_metrics,organic_metrics,public_metrics"
                        } else {
                            // 30日以前
                            "public_metrics"
                        }
                        // Only this one status id is requested, with the chosen field list and an
                        // empty expansions string.
                        val result = twitter.v2.getTweets(
                            longArrayOf(status.id),
                            tweetFields = fields, expansions = "")
                        val rawJSON = TwitterObjectFactory.getRawJSON(result)
                        Pair(result, rawJSON)
                    }
                }
                // The raw JSON is pretty-printed with an indent of 3 for debug logging.
                logger.dd("result[" + JSONObject(rawJSON).toString(3) + "]")
                if (response.tweets.isEmpty()) {
                    Toast.makeText(f.requireContext(), "no tweets", Toast.LENGTH_SHORT).show()
                } else {
                    // Only the first tweet is used, since a single id was requested.
                    showMenu(response.tweets[0])
                }
            } catch (e: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            }
        }
    }
}
