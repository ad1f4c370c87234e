/*
 * Takes the URI from the launching intent, classifies it with TwitterIntentDispatcher, and routes
 * each result kind to a handler for the default account. Each handler does one of three things: it
 * opens the compose screen, runs a v1 API call behind a progress dialog, or opens a main-app
 * screen through LaunchTwMainActivityPresenter. The activity shows nothing of its own. Handlers
 * end with finish(), either directly or from an error dialog's OK button. The network handlers run
 * in lifecycleScope on the Main dispatcher, so their finish() comes only after the API call
 * returns.
 */
package com.fennoria.android_main.ui

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.favOrLike
import com.fennoria.android_main.twitter_intent_accepter.Result
import com.fennoria.android_main.twitter_intent_accepter.TwitterIntentDispatcher
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.core_tw.util.OfficialAppUtil
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.TwCoroutineRunnerWithProgressDialog
import com.fennoria.core_tw.util.TwitterExceptionToMessageConverter
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.public_resource.R
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.ui_core.util.CoroutineUtil
import java.util.regex.Pattern
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.UrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import twitter4j.TwitterException

class IntentAccepterForTwitter : AppCompatActivity() {
    private val activityProvider: ActivityProvider by inject()
    private val logger = MyLogger("")
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started; its result callback is empty, and it is passed to the
     * presenter for both of its launcher parameters.
     */
    private val timelineLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copying the property into a local val lets the null check smart-cast it for the lines
        // below.
        val intent = intent
        if (intent == null) {
            showErrorDialog("intent is null")
            return
        }
        val data = intent.data
        if (data == null) {
            showErrorDialog("data is null")
            return
        }
        // Handlers that read query parameters get the raw URI, while the others get fields already
        // parsed by the dispatcher; Share reuses the tweet-compose path.
        when (val result = TwitterIntentDispatcher().dispatch(data)) {
            is Result.Failure -> showErrorDialog(result.message)
            is Result.Tweet -> handleTweet(data)
            is Result.Retweet -> handleRetweet(data)
            is Result.Like -> handleLike(data)
            is Result.User -> handleUser(data)
            is Result.Share -> handleTweet(data)
            is Result.Search -> handleSearch(result.query)
            is Result.Status -> handleStatus(result.screenName, result.statusId)
            is Result.List -> handleList(result.screenName, result.listSlug)
            is Result.UserTimeline -> showTwitterUserTimelineByScreenName(result.screenName)
            is Result.OtherTwitterUrl -> showOfficialAppOrInternalBrowser(data.toString())
        }
        // Runs as soon as dispatch returns, so the coroutine-based handlers may still be working
        // when this is logged.
        logger.ii("done")
    }

    private fun handleLike(uri: Uri) {
        logger.dd { "start[$uri]" }
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val params = UrlUtil.getParamsFromUrl(uri.toString())
                // If decoding gives null, !! throws NullPointerException, and a non-numeric id
                // throws NumberFormatException; both reach the generic Exception catch below and
                // show the error dialog.
                val tweetId = StringUtil.urlDecode(params["tweet_id"])!!.toLong()

                val runner = TwCoroutineRunnerWithProgressDialog(this@IntentAccepterForTwitter, logger)
                // The toast is shown only when the runner returns a non-null status; finish()
                // below runs either way.
                runner.runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                    TPTwitterAPIGate(logger).call("v1.createFavorite") {
                        twitter.v1.createFavorite(tweetId)
                    }
                }?.also {
                    Toast.makeText(
                        this@IntentAccepterForTwitter,
                        FavLikeSelector.favOrLike(R.string.created_favorite_message_favorite),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                logger.dd { "end" }
                finish() // submit activity close
            } catch (e: TwitterException) {
                logger.ww("caught")
                logger.ee(e)
                // A 403 is read as "already favorited": the message is shown and the activity
                // closes at once, while other Twitter errors wait for the dialog's OK before
                // finishing.
                if (e.statusCode == 403) {
                    // duplicate favorite
                    ShowExceptionMessagePresenter.showErrorMessage(
                        this@IntentAccepterForTwitter,
                        getString(FavLikeSelector.favOrLike(R.string.cannot_favorite_duplicate_status_favorite)),
                        false,
                        null
                    )
                    finish()
                } else {
                    showErrorDialog(e)
                }
            } catch (e: Exception) {
                logger.e(e)
                showErrorDialog(e.message)
            }
        }
    }

    private fun handleList(screenName: ScreenName, slug: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val runner = TwCoroutineRunnerWithProgressDialog(this@IntentAccepterForTwitter, logger)
                // The call returns the list object; its id and name go to the presenter together
                // with the owner's screen name.
                val user = runner.runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                    TPTwitterAPIGate(logger).call("v1.showUserList") {
                        twitter.v1.showUserList(screenName.rawValue, slug)
                    }
                }
                if (user != null) {
                    val presenter = LaunchTwMainActivityPresenter(
                        this@IntentAccepterForTwitter,
                        AccountId.DEFAULT,
                        logger,
                        timelineLauncher,
                        timelineLauncher,
                    )
                    presenter.showUserList(user.id, user.name, screenName.rawValue)
                }
            } catch (e: Exception) {
                logger.e(e)
                Toast.makeText(this@IntentAccepterForTwitter, e.message, Toast.LENGTH_SHORT).show()
            }
            // Reached after both success and failure; a toast shown in the catch stays visible
            // after the activity closes.
            finish()
        }
    }

    private fun handleRetweet(uri: Uri) {
        lifecycleScope.launch(Dispatchers.Main) {
            val context = this@IntentAccepterForTwitter
            try {
                val params = UrlUtil.getParamsFromUrl(uri.toString())
                val tweetId = StringUtil.urlDecode(params["tweet_id"])!!.toLong()

                // The inner catch stores the exception and makes the block return null instead of
                // rethrowing, so success and failure are both decided from status below.
                var twException: TwitterException? = null
                val runner = TwCoroutineRunnerWithProgressDialog(context, logger)
                val status = runner.runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                    try {
                        // リツイート
                        return@runWithTwitterInstance TPTwitterAPIGate(logger).call("v1.retweetStatus") {
                            twitter.v1.retweetStatus(tweetId)
                        }
                    } catch (e: TwitterException) {
                        logger.ww("caught")
                        logger.ee(e)
                        twException = e
                    }
                    return@runWithTwitterInstance null
                }
                if (status == null) {
                    // A 403 means the tweet was already retweeted. Any other null result,
                    // including one where no exception was stored and twException is still null,
                    // goes to the common error helper.
                    if (twException?.statusCode == 403) {
                        // duplicate retweet
                        ShowExceptionMessagePresenter.showErrorMessage(
                            context,
                            context.getString(R.string.cannot_retweet_duplicate_status),
                            false,
                            null
                        )
                    } else {
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(
                            context,
                            twException,
                            null
                        )
                    }
                } else {
                    Toast.makeText(
                        context,
                        R.string.retweeted_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                logger.e(e)
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    private fun handleTweet(uri: Uri) {
        // parse intent uri
        try {
            val params = UrlUtil.getParamsFromUrl(uri.toString())
            val optUrl = StringUtil.urlDecode(params["url"])
            val optInReplyTo = StringUtil.urlDecode(params["in_reply_to"])
            val optHashTags = StringUtil.urlDecode(params["hashtags"])
            val optText = StringUtil.urlDecode(params["text"]) ?: ""
            val optVia = StringUtil.urlDecode(params["via"])

            // Pieces are appended in a fixed order. For example, text "hi", url "u", hashtags
            // "a,b" and via "me" give "hi u #a #b via @me"; with no text the body starts with a
            // space, as in " u".
            var text = optText
            if (optUrl != null) {
                text += " $optUrl"
            }
            if (optHashTags != null) {
                if (optHashTags.contains(",")) {
                    // カンマがあればカンマ区切りHashtag として処理する
                    val hashTags: Array<String> = optHashTags.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    hashTags.forEach {
                        text += " #$it"
                    }
                } else {
                    text += " #$optHashTags"
                }
            }
            if (optVia != null) {
                text += " via @$optVia"
            }

            val intent = activityProvider.createTwitterPublishActivityIntent(this@IntentAccepterForTwitter, AccountId.DEFAULT)
            if (optInReplyTo != null) {
                try {
                    // A non-numeric in_reply_to is only logged; the compose screen still opens,
                    // just without a reply target.
                    intent.putExtra("IN_REPLY_TO_STATUS_ID", optInReplyTo.toLong())
                } catch (e: Exception) {
                    logger.e(e)
                }
            }
            intent.putExtra("BODY", text)
            // Start and end both at 0 put the caret at the very start of the prefilled body.
            intent.putExtra("INIT_CURSOR_START", 0)
            intent.putExtra("INIT_CURSOR_END", 0)

            startActivity(intent)
        } catch (e: Exception) {
            logger.e(e)
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    private fun handleUser(uri: Uri) {
        try {
            val params = UrlUtil.getParamsFromUrl(uri.toString())
            val screenNameStr = StringUtil.urlDecode(params["screen_name"])
            logger.dd { "screenName[$screenNameStr]" }
            // screen_name takes priority over user_id; the early return avoids the finish() at the
            // end because the called method finishes the activity itself.
            if (!screenNameStr.isNullOrEmpty()) {
                val screenName = ScreenName(screenNameStr)
                showTwitterUserTimelineByScreenName(screenName)
                return
            }

            val userIdStr = StringUtil.urlDecode(params["user_id"])
            logger.dd { "userId[$userIdStr]" }
            // Only all-digit ids are accepted, so "12a" or an empty string falls through to the
            // invalid-params toast and then finish().
            if (userIdStr != null && Pattern.compile("^[0-9]+$").matcher(userIdStr).matches()) {
                val userId = userIdStr.toLong()
                // This resolves the id asynchronously and finishes on its own path, so the method
                // returns without calling finish() here.
                showTwitterUserTimelineByUserId(userId)
                return
            }
            Toast.makeText(this, "invalid params [$uri]", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            logger.e(e)
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    private fun handleSearch(query: String) {
        try {
            val presenter = LaunchTwMainActivityPresenter(
                this,
                AccountId.DEFAULT,
                logger,
                timelineLauncher,
                timelineLauncher,
            )
            presenter.showSearch(query, null)
        } catch (e: Exception) {
            // A failure here is only logged; the activity closes without telling the user.
            logger.e(e)
        }
        finish()
    }

    private fun handleStatus(screenName: ScreenName?, statusId: String) {
        logger.dd { "screenName[$screenName], statusId[$statusId]" }
        // Only the leading digits are kept, so "12345?s=20" becomes 12345. A value with no leading
        // digits gives null, and the activity closes without opening anything. The screen name is
        // used only in the log line above.
        val statusIdLong = StringUtil.extractMatchString("^([0-9]+)", statusId, null)?.toLong()
        if (statusIdLong != null) {
            val presenter = LaunchTwMainActivityPresenter(
                this,
                AccountId.DEFAULT,
                logger,
                timelineLauncher,
                timelineLauncher,
            )
            presenter.showStatus(statusIdLong)
        }
        finish()
    }

    private fun showErrorDialog(e: TwitterException) {
        // When the converter yields no message, null is passed on and the generic failure text is
        // used instead.
        val message = TwitterExceptionToMessageConverter().convert(this, e)?.message
        showErrorDialog(message)
    }

    private fun showErrorDialog(message: CharSequence?) {
        MyAlertDialog.Builder(this).apply {
            setAppTitleWithIcon()
            val text = message ?: getString(R.string.common_failed_message)
            setMessage(text)
            logger.ee(text.toString())
            // With the dialog not cancelable, the OK button is the only way to dismiss it, and OK
            // always finishes the activity.
            setCancelable(false)
            setPositiveButton(R.string.common_ok) { _, _ -> finish() }
            show()
        }
    }

    private fun showOfficialAppOrInternalBrowser(uri: String) {
        // When the official app is not installed, the URL opens in the internal browser, passed as
        // both of that intent's URL arguments.
        if (OfficialAppUtil.isOfficialTwitterAppInstalled(this)) {
            OfficialAppUtil.openOfficialTwitterApp(this, uri)
        } else {
            val intent = activityProvider.createInternalClassicBrowserIntent(this, uri, uri)
            startActivity(intent)
        }
        finish()
    }

    private fun showTwitterUserTimelineByScreenName(screenName: ScreenName) {
        // Reached both directly from dispatch and after an id has been resolved to a screen name;
        // it opens the timeline and closes this activity right away.
        val presenter = LaunchTwMainActivityPresenter(
            this@IntentAccepterForTwitter,
            AccountId.DEFAULT,
            logger,
            timelineLauncher,
            timelineLauncher,
        )
        presenter.showUserTimelineIn(screenName, false)
        finish()
    }

    private fun showTwitterUserTimelineByUserId(userId: Long) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val runner = TwCoroutineRunnerWithProgressDialog(this@IntentAccepterForTwitter, logger)
                // The user is fetched only to learn the screen name, because the timeline is
                // opened by screen name.
                val user = runner.runWithTwitterInstance(AccountId.DEFAULT, "Loading...", true) { twitter ->
                    TPTwitterAPIGate(logger).call("v1.showUser") {
                        twitter.v1.showUser(userId)
                    }
                }
                if (user != null) {
                    logger.dd { "screenName[${user.screenName}]" }
                    showTwitterUserTimelineByScreenName(ScreenName(user.screenName))
                }
                // Also runs when the runner returns null, so a lookup that gives no user closes
                // the activity without any message.
                finish()
            } catch (e: TwitterException) {
                logger.ww("caught")
                logger.ee(e)
                // Twitter errors show the converted message, and the activity closes once OK is
                // pressed.
                showErrorDialog(e)
            }
        }
    }
}
