/*
 * Routes text shared from other apps either to a conversation view or to the compose screen. On
 * full editions, onCreate first looks for a long "tweet_id" extra or a status URL at the start of
 * EXTRA_TEXT; either one opens the conversation through showTweet and closes this activity.
 * Otherwise, for the listed editions, it shows an account picker. The chosen account's Intent gets
 * a BODY extra from setTextIntentToBody and is launched through composeActivityLauncher, whose
 * result callback closes this activity. Cancelling or any failure also closes it.
 */
package com.fennoria.android_main.ui

import android.content.Intent
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity

import com.fennoria.android_main.presenter.ShowPublishAccountSelectDialogPresenter
import com.fennoria.android_main.util.XWebIntentParser
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.Edition

import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkConfig

import org.koin.android.ext.android.inject

class IntentAccepterForText : AppCompatActivity() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val activityProvider: ActivityProvider by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * Read lazily, so the detector is queried only when onCreate first needs the edition.
     */
    private val edition: Edition by lazy {
        editionDetector.edition
    }

    private val logger = MyLogger("IntentAccepterForText")

    private val xWebIntentParser = XWebIntentParser()

    /**
     * Registered as a property initializer so it exists before the activity starts; any result
     * from the compose screen, whatever its code, closes this activity.
     */
    private val composeActivityLauncher = registerForActivityResult(StartActivityForResult()) {
        logger.dd { "finish" }
        finish()
    }

    @Suppress("DEPRECATION")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }

        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbarConfig)

        // A non-null state means the activity was recreated, and returning here keeps the routing
        // and dialog from running a second time.
        if (savedInstanceState != null) {
            logger.dd { "Activityの復帰なので処理不要" }
            return
        }

        // intent tweet_id が含まれていれば開く
        val extras = intent.extras
        if (extras != null) {
            // The Bundle indexing used to dump every extra is deprecated, which the suppression on
            // onCreate covers.
            if (TkConfig.debugMode) {
                for (key in extras.keySet()) {
                    logger.dd { "extras $key -> ${extras[key]}" }
                }
            }
            if (edition.isFull) {
                // -1 marks an absent extra, so an id of -1 can never be opened this way.
                val tweetId = extras.getLong("tweet_id", -1)
                if (tweetId != -1L) {
                    logger.dd { "extracted from tweet_id[$tweetId]" }
                    showTweet(tweetId)
                    // This activity only routes, so it closes once the conversation screen has
                    // been started.
                    finish()
                    return
                }
                // text に tweet_id が含まれていれば開く
                val text = extras.getCharSequence(EXTRA_TEXT)
                if (text != null) {
                    val extracted = StringUtil.extractMatchString("^https?://twitter.com/[^/]+/status/([0-9]+)", text.toString(), null)
                    if (extracted != null) {
                        logger.dd { "extracted from text[$extracted][$text]" }
                        showTweet(extracted.toLong())
                        finish()
                        return
                    }
                }
            }
        }

        // Reached when no id was found or the edition is not full; extras may still be null here.
        when (edition) {
            Edition.ついぺんリサーチ -> {
                // リサーチは未対応(Manifestに書いてないからここに来ないはず)
                logger.ee("リサーチは未対応(Manifestに書いてないからここに来ないはず)")
                finish()
            }

            Edition.FullFree,
            Edition.FullPremium,
            Edition.たいぺん,
            Edition.BluePane,
            Edition.ぞーぺんCMP,
            Edition.ぞーぺんAndroid,
            -> {
                // The dialog reports back through callbacks, so onCreate returns at once and this
                // activity stays open until onIntent or onCancel runs.
                ShowPublishAccountSelectDialogPresenter(this, logger).show(
                    accountIdDefault = AccountIdWIN.DEFAULT.orMainAccountIdWIN(),
                    onIntent = {
                        // アカウントが選ばれたので投稿画面へ
                        logger.ii("selected account: $it")
                        try {
                            // extras is the Bundle captured in onCreate; when it is null, no BODY
                            // is set and compose opens without text.
                            setTextIntentToBody(extras, it)
                            it.putExtra("INIT_CURSOR_START", 0)
                            it.putExtra("INIT_CURSOR_END", 0)
                            composeActivityLauncher.launch(it)
                        } catch (e: Exception) {
                            logger.ee(e)
                            finish()
                        }
                    },
                    onCancel = {
                        logger.ii("onDismiss")
                        finish()
                    }
                )
                // ダイアログ出すのみなのでここでは何もせずそのまま onCreate をぬける
            }
        }

        // この後はダイアログの戻り値のaction内で呼ばれるのでここでは何もしない

        logger.dd { "prepared..." }
    }

    private fun setTextIntentToBody(extras: Bundle?, intent: Intent) {
        val intentText: CharSequence? = extras?.getCharSequence(EXTRA_TEXT)
        if (intentText != null) {
            // X Web Intent のテキストか検査
            val xWebIntent = xWebIntentParser.parse(intentText.toString())
            // A null parse result means the text is not an X Web Intent, and control falls through
            // to the subject handling.
            if (xWebIntent != null) {
                // X Web Intent 検出
                val body = xWebIntentParser.buildPostBody(xWebIntent)
                logger.ii("X Web Intent detected. body=[${body}]")
                intent.putExtra("BODY", body)
                // Returning here means EXTRA_SUBJECT is ignored whenever a web intent is
                // recognised.
                return
            }
        }

        // X Web Intent でない
        val subject: CharSequence? = extras?.getCharSequence(EXTRA_SUBJECT)

        if (subject != null) {
            // SUBJECTがある場合、SUBJECT + " " + TEXT とする
            val subjectString = subject.toString()
            if (intentText != null) {
                intent.putExtra("BODY", subjectString + " " + intentText)
            } else {
                intent.putExtra("BODY", subjectString)
            }
        } else {
            if (intentText != null) {
                intent.putExtra("BODY", intentText)
            }
        }
    }

    /**
     * Opens the main activity on the conversation deck for the default account, with the id passed
     * as a decimal string. The caller closes this activity afterwards.
     */
    private fun showTweet(tweetId: Long) {
        val showTweetIntent: Intent = activityProvider.createMainActivityIntentForTwitter(
            this,
            DeckType.TW_CONVERSATION,
            AccountId.DEFAULT,
        )
        showTweetIntent.putExtra("TARGET_DATA", tweetId.toString())
        showTweetIntent.putExtra("SHOW_QUOTED_TWEETS_TAB", false)
        startActivity(showTweetIntent)
    }
}
