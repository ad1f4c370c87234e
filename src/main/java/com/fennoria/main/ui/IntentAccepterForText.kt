/*
 * Handles text shared or sent to the app. On Full editions it first looks for a tweet id, either
 * in a tweet_id long extra or as a status URL at the start of EXTRA_TEXT, and opens that
 * conversation in the main screen instead of composing. Otherwise, for supported editions, an
 * account selection presenter builds a publish intent for the chosen account. setTextIntentToBody
 * copies the shared subject and text into that intent before it is started. The activity finishes
 * when the dialog is dismissed, or right after a tweet is shown.
 */
package com.fennoria.main.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.EditionType
import com.fennoria.main.presenter.ShowAccountSelectDialogForPublishPresenter
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkConfig
import org.koin.android.ext.android.inject

class IntentAccepterForText : AppCompatActivity() {

    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val activityProvider: ActivityProvider by inject()
    private val editionDetector: EditionDetector by inject()

    private val editionType by lazy { editionDetector.getEditionType() }

    private val logger = MyLogger("IntentAccepterForText")

    /**
     * Opens a conversation deck under the default account, passing the id as a string in
     * TARGET_DATA with the quoted-tweets tab turned off.
     */
    private fun showTweet(tweetId: Long) {
        val intent = activityProvider.createMainActivityIntentForTwitter(
            this,
            DeckType.TW_CONVERSATION,
            AccountId.DEFAULT
        )
        intent.putExtra("TARGET_DATA", tweetId.toString())
        intent.putExtra("SHOW_QUOTED_TWEETS_TAB", false)
        startActivity(intent)    // MainActivityを開く
    }

    /**
     * BODY follows the same rule as the photo accepter: subject, a space and the text; or either
     * one alone; or nothing when both are missing. A null bundle also leaves BODY unset.
     */
    private fun setTextIntentToBody(extras: Bundle?, newIntent: Intent) {
        val text = extras?.getCharSequence(Intent.EXTRA_TEXT)
        val subject = extras?.getCharSequence(Intent.EXTRA_SUBJECT)
        if (subject != null) {
            if (text != null) {
                newIntent.putExtra("BODY", subject.toString() + " " + text)
            } else {
                newIntent.putExtra("BODY", subject.toString())
            }
        } else {
            if (text != null) {
                newIntent.putExtra("BODY", text)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd { "start" }

        // Applied before any early return, so a recreated activity also gets the theme.
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbarConfig)

        if (savedInstanceState != null) {
            // 回転などでのアクティビティ再生成ではここに来る
            // その場合はインテントの再取得は不要で、起動直後に見るだけで十分
            logger.dd { "Activityの復帰なので処理不要" }
            return
        }

        val intent = intent

        val extras = intent.extras
        if (extras != null) {
            // Every extra is dumped only in debug mode, and each value is logged through string
            // interpolation.
            if (TkConfig.debugMode) {
                for (key in extras.keySet()) {
                    logger.dd { "extras $key -> ${extras[key]}" }
                }
            }
            if (editionType.isFull()) {
                // fulleditionだけ使える

                // -1 は常に無効な値
                val tweetId = extras.getLong("tweet_id", -1).takeIf { it != -1L }
                // A tweet id takes priority over composing. The tweet is shown and the activity
                // finishes without reaching the edition check or the dialog.
                if (tweetId != null) {
                    logger.dd { "extracted from tweet_id[$tweetId]" }
                    showTweet(tweetId)
                    finish()
                    return
                }

                // EXTRA_TEXT 中の URL からツイートIDを抽出
                val text = extras.getCharSequence(Intent.EXTRA_TEXT)
                if (text != null) {
                    val pattern = "^https?://twitter.com/[^/]+/status/([0-9]+)"
                    val matchString = StringUtil.extractMatchString(pattern, text.toString(), null)
                    if (matchString != null) {
                        logger.dd { "extracted from text[" + matchString + "][" + text + "]" }
                        showTweet(matchString.toLong())  // matchString中の数字はOverflowしないと仮定する
                        finish()
                        return
                    }
                }
            }
        }

        // Reached whenever no tweet id was used, including every non-Full edition.
        when (editionType) {
            EditionType.たいぺん,
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle,
            EditionType.ぞーぺん -> {
            }
            EditionType.Light -> {
                // こっちは未対応
                logger.ee("Light" + "は" + "未対応" + "(Manifestに書いてないからここに来ないはず)") // NON-NLS
                finish()
                return
            }
            EditionType.ついぺんリサーチ -> {
                // リサーチは未対応
                logger.ee("リサーチ" + "は" + "未対応" + "(Manifestに書いてないからここに来ないはず)") // NON-NLS
                finish()
                return
            }
        }

        // The presenter starts from AccountIdWIN.DEFAULT resolved through orMainAccountIdWIN. It
        // hands back a publish intent for the account the user picks.
        val presenter = ShowAccountSelectDialogForPublishPresenter(this, logger, editionType)

        presenter.show(
            AccountIdWIN.DEFAULT.orMainAccountIdWIN(),
            onCreateNewIntent = { newIntent ->
                logger.ii("selected account: $newIntent")

                try {

                    // extras is the bundle captured in onCreate, so the body comes from the
                    // original share even though this runs later in a callback.
                    setTextIntentToBody(extras, newIntent)

                    // カーソルの初期位置
                    newIntent.putExtra("INIT_CURSOR_START", 0)
                    newIntent.putExtra("INIT_CURSOR_END", 0)

                    startActivity(newIntent)

                } catch (e: Exception) {
                    // A failure here is only logged; finishing is left to onDismiss.
                    logger.ee(e)
                }
            },
            onDismiss = {
                logger.ii("onDismiss")
                finish()
            }
        )
    }
}
