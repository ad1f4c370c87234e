/*
 * Receives a Twitter web-intent or link URI, classifies it with TwitterIntentDispatcher in
 * onCreate, and sends each result kind to one handler. Handlers either build a compose-screen
 * intent, call the Twitter API inside lifecycleScope through TwCoroutineRunnerWithProgressDialog,
 * or open a status, search, list or user timeline via LaunchTwMainActivityPresenter, all under
 * AccountId.DEFAULT. Every path ends in finish(), called directly, at the end of a coroutine, or
 * from the OK button of the error dialog. So the activity shows no screen of its own beyond
 * progress or error dialogs.
 */
package com.fennoria.main.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.core_tw.util.OfficialAppUtil
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.TwCoroutineRunnerWithProgressDialog
import com.fennoria.core_tw.util.TwitterExceptionToMessageConverter
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.main.twitter_intent_accepter.Result
import com.fennoria.main.twitter_intent_accepter.TwitterIntentDispatcher
import com.fennoria.public_resource.R
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.FavLikeSelector
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import twitter4j.TwitterException

class IntentAccepterForTwitter : AppCompatActivity() {
    /**
     * Resolved lazily through Koin; supplies the intents for the compose screen and the internal
     * browser.
     */
    private val activityProvider by inject<ActivityProvider>()

    val logger = MyLogger("")

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started; the empty callback means any returned result is ignored, and
     * the same launcher is passed for both presenter launcher parameters.
     */
    private val timelineLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun handleTweet(uri: Uri) {
        try {
            val paramsFromUrl = TkUtil.getParamsFromUrl(uri.toString())

            val urlString = StringUtil.urlDecode(paramsFromUrl["url"])
            val inReplyTo = StringUtil.urlDecode(paramsFromUrl["in_reply_to"])
            val hashtags = StringUtil.urlDecode(paramsFromUrl["hashtags"])
            val text = StringUtil.urlDecode(paramsFromUrl["text"])
            val via = StringUtil.urlDecode(paramsFromUrl["via"])

            var body = ""
            if (text != null) {
                body += text
            }
            if (urlString != null) {
                body += " $urlString"
            }
            if (hashtags != null) {
                if (hashtags.contains(",")) {
                    // The trailing-empty drop means "a,b," yields only "#a" and "#b".
                    val arrayOfString = hashtags.split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (s in arrayOfString) {
                        body += " #$s"
                    }
                } else {
                    body += " #$hashtags"
                }
            }
            if (via != null) {
                body += " via @$via"
            }

            val intent = activityProvider.createTwitterPublishActivityIntent(this@IntentAccepterForTwitter,
                AccountId.DEFAULT)
            // A non-numeric in_reply_to is logged and the reply extra is left out, but the compose
            // screen still opens.
            if (inReplyTo != null) {
                try {
                    intent.putExtra("IN_REPLY_TO_STATUS_ID", inReplyTo.toLong())
                } catch (e: Exception) {
                    logger.e(e)
                }
            }
            intent.putExtra("BODY", body)
            intent.putExtra("INIT_CURSOR_START", 0)
            intent.putExtra("INIT_CURSOR_END", 0)
            startActivity(intent)

        } catch (e: Exception) {
            logger.e(e)
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }

        // Reached on success and after a caught failure alike, so the activity never stays open
        // here.
        finish()
    }

    /**
     * A missing tweet_id fails at the !! and a non-numeric one at toLong; both land in the outer
     * catch and show a toast.
     */
    private fun handleRetweet(uri: Uri) {
        lifecycleScope.launch {
            val context = this@IntentAccepterForTwitter
            try {
                val paramsFromUrl = TkUtil.getParamsFromUrl(uri.toString())

                val statusId = StringUtil.urlDecode(paramsFromUrl["tweet_id"])!!.toLong()

                // Captured from inside the lambda because the runner result only carries null on
                // failure; the status code is needed afterwards to pick the message.
                var exception: TwitterException? = null
                val retweet = TwCoroutineRunnerWithProgressDialog(context, logger)
                    .runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                        try {
                            TPTwitterAPIGate(logger).call("v1.retweetStatus") {
                                twitter.v1.retweetStatus(statusId)
                            }
                        } catch (e: TwitterException) {
                            logger.ww("caught")
                            logger.ee(e)
                            exception = e // HTTP 403で呼び出し元でメッセージ分岐できるように
                            null
                        }
                    }
                if (retweet == null) {
                    // A null result with a 403 shows the duplicate-retweet text; any other null
                    // result, including one where exception stayed null, goes to the common error
                    // handler.
                    if (exception?.statusCode == 403) {
                        ShowExceptionMessagePresenter.showErrorMessage(
                            context, context.getString(R.string.cannot_retweet_duplicate_status), false, null)
                    } else {
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, exception, null)
                    }
                } else {
                    Toast.makeText(context, R.string.retweeted_message, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                logger.e(e)
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }

            // Runs after whichever message was shown, so the activity closes without waiting for
            // the user.
            finish()
        }
    }

    /**
     * Unlike handleRetweet, the lambda does not catch TwitterException; any that escapes
     * runWithTwitterInstance is handled by the catch blocks below.
     */
    private fun handleLike(uri: Uri) {
        logger.dd {"start[$uri]" }
        lifecycleScope.launch {
            val context = this@IntentAccepterForTwitter
            try {
                val paramsFromUrl = TkUtil.getParamsFromUrl(uri.toString())

                val statusId = StringUtil.urlDecode(paramsFromUrl["tweet_id"])!!.toLong()

                val favorite = TwCoroutineRunnerWithProgressDialog(context, logger)
                    .runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                        TPTwitterAPIGate(logger).call("v1.createFavorite") {
                            twitter.v1.createFavorite(statusId)
                        }
                    }
                // A null result shows no toast but still finishes.
                if (favorite != null) {
                    Toast.makeText(context, FavLikeSelector.favOrLike(R.string.created_favorite_message_favorite), Toast.LENGTH_SHORT).show()
                }
                logger.dd {"end" }
                finish()
            } catch (e: TwitterException) {
                logger.ww("caught")
                logger.ee(e)
                // A 403 shows the duplicate-like text and finishes at once; other Twitter errors
                // open the error dialog, which finishes only when OK is pressed.
                if (e.statusCode == 403) {
                    ShowExceptionMessagePresenter.showErrorMessage(
                        context, context.getString(FavLikeSelector.favOrLike(R.string.cannot_favorite_duplicate_status_favorite)), false, null)
                    finish()
                } else {
                    showErrorDialog(e)
                }
            } catch (e: Exception) {
                logger.e(e)
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Looks up the list by owner screen name and slug to get its numeric id and name, which
     * showUserList needs.
     */
    private fun handleList(
        screenName: ScreenName,
        listSlug: String
    ) {
        lifecycleScope.launch {
            val context = this@IntentAccepterForTwitter
            try {
                val userList = TwCoroutineRunnerWithProgressDialog(context, logger)
                    .runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                        TPTwitterAPIGate(logger).call("v1.showUserList") {
                            twitter.v1.showUserList(screenName.rawValue, listSlug)
                        }
                    }
                if (userList != null) {
                    LaunchTwMainActivityPresenter(
                        context,
                        AccountId.DEFAULT,
                        logger,
                        timelineLauncher,
                        timelineLauncher
                    ).showUserList(
                        userList.id,
                        userList.name,
                        screenName.rawValue
                    )
                }
            } catch (e: Exception) {
                logger.e(e)
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }
            // Called after the list screen is launched, after a null result, or after a caught
            // error.
            finish()
        }
    }

    private fun handleStatus(screenName: ScreenName, statusId: String) {
        logger.dd { "screenName[$screenName], statusId[$statusId]" }
        // Anchored at the start, so only a leading run of digits can match; when
        // extractMatchString returns null nothing is opened, but the activity still finishes.
        val regex = "^([0-9]+)"
        val longId = StringUtil.extractMatchString(regex, statusId, null)
        if (longId != null) {
            LaunchTwMainActivityPresenter(
                this,
                AccountId.DEFAULT,
                logger,
                timelineLauncher,
                timelineLauncher
            ).showStatus(longId.toLong())
        }
        finish()
    }

    /**
     * Failures here are only logged, with no toast, before finishing.
     */
    private fun handleSearch(query: String) {
        try {
            LaunchTwMainActivityPresenter(
                this,
                AccountId.DEFAULT,
                logger,
                timelineLauncher,
                timelineLauncher
            ).showSearch(query, null)
        } catch (e: Exception) {
            logger.e(e)
        }
        finish()
    }

    /**
     * Prefers screen_name and falls back to user_id only when screen_name is null or empty.
     */
    private fun handleUser(uri: Uri) {
        try {
            val paramsFromUrl = TkUtil.getParamsFromUrl(uri.toString())

            val screenName = StringUtil.urlDecode(paramsFromUrl["screen_name"])
            logger.dd { "screenName[$screenName]" }
            if (screenName.isNullOrEmpty()) {
                val userId = StringUtil.urlDecode(paramsFromUrl["user_id"])
                logger.dd { "userId[$userId]" }
                // The pattern spans the whole string, so "123" passes and "12a" or "" is rejected;
                // a digit string too long for Long throws in toLong and ends in the catch below
                // with a toast.
                if (userId != null && userId.contains("^[0-9]+$".toRegex())) {
                    // finished after the user lookup completes
                    showTwitterUserTimelineByUserId(userId.toLong())
                    // Returns without finish because the asynchronous lookup finishes the activity
                    // itself.
                    return
                } else {
                    Toast.makeText(this@IntentAccepterForTwitter, "invalid params [$uri]", Toast.LENGTH_SHORT).show()
                }
            } else {
                showTwitterUserTimelineByScreenName(ScreenName(screenName))
                // Returns early because showTwitterUserTimelineByScreenName already calls finish.
                return
            }
        } catch (e: Exception) {
            logger.e(e)
            Toast.makeText(this@IntentAccepterForTwitter, e.message, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    /**
     * Resolves the numeric id to a screen name, then reuses the screen-name path.
     */
    private fun showTwitterUserTimelineByUserId(userId: Long) {
        lifecycleScope.launch {
            try {
                val user = TwCoroutineRunnerWithProgressDialog(this@IntentAccepterForTwitter, logger)
                    .runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                        TPTwitterAPIGate(logger).call("v1.showUser") {
                            twitter.v1.showUser(userId)
                        }
                    }
                if (user != null) {
                    logger.dd { "screenName[${user.screenName}]" }
                    showTwitterUserTimelineByScreenName(ScreenName(user.screenName))
                }
                // Runs whether or not a user came back.
                finish()
            } catch (e: TwitterException) {
                logger.ww("caught")
                logger.ee(e)
                // Only TwitterException is caught here; the dialog's OK button performs the
                // finish.
                showErrorDialog(e)
            }
        }
    }

    /**
     * Called both straight from onCreate and after a user-id lookup; finish runs right after the
     * presenter launches the timeline.
     */
    private fun showTwitterUserTimelineByScreenName(screenName: ScreenName) {
        LaunchTwMainActivityPresenter(
            this@IntentAccepterForTwitter,
            AccountId.DEFAULT,
            logger,
            timelineLauncher,
            timelineLauncher
        ).showUserTimelineIn(
            screenName,
            false
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // Both early returns leave the activity open behind a non-cancelable dialog until OK
        // finishes it.
        if (intent == null) {
            showErrorDialog("intent is null")
            return
        }

        val uri = intent.data
        if (uri == null) {
            showErrorDialog("data is null")
            return
        }

        // Turns the URI into one Result case; Failure carries a message for the dialog.
        val result = TwitterIntentDispatcher().dispatch(uri)

        // Share and Tweet both go to handleTweet, so both use the same query-parameter parsing.
        when (result) {
            is Result.Tweet -> handleTweet(uri)
            is Result.Retweet -> handleRetweet(uri)
            is Result.Like -> handleLike(uri)
            is Result.OtherTwitterUrl -> showOfficialAppOrInternalBrowser(uri.toString())
            is Result.User -> handleUser(uri)
            is Result.Share -> handleTweet(uri)
            is Result.Search -> handleSearch(result.query)
            is Result.Status -> handleStatus(result.screenName, result.statusId)
            is Result.List -> handleList(result.screenName, result.listSlug)
            is Result.UserTimeline -> showTwitterUserTimelineByScreenName(result.screenName)
            is Result.Failure -> showErrorDialog(result.message)
        }

        // For handlers that launch a coroutine this is logged before their network work has
        // completed.
        logger.ii("done")
    }

    /**
     * Opens the URL in the official app when it is installed, otherwise in the internal browser,
     * and finishes either way.
     */
    private fun showOfficialAppOrInternalBrowser(url: String) {
        if (OfficialAppUtil.isOfficialTwitterAppInstalled(this)) {
            OfficialAppUtil.openOfficialTwitterApp(this, url)
        } else {
            startActivity(activityProvider.createInternalClassicBrowserIntent(this, url, url))
        }
        finish()
    }

    private fun showErrorDialog(e: TwitterException) {
        // Converts the exception to display text so the common dialog below can show it.
        showErrorDialog(TwitterExceptionToMessageConverter().convert(this, e).message)
    }

    /**
     * A null message falls back to the common failure string; the dialog cannot be cancelled, so
     * OK is its only way to close and it finishes the activity.
     */
    private fun showErrorDialog(message: CharSequence?) {
        val commonDialog = MyAlertDialog.Builder(this)
        commonDialog.setAppTitleWithIcon()
        val dialogMessage = message ?: getString(R.string.common_failed_message)
        commonDialog.setMessage(dialogMessage)
        logger.ee(dialogMessage.toString())
        commonDialog.setCancelable(false)
        commonDialog.setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
            finish()
        }
        commonDialog.show()
    }
}
