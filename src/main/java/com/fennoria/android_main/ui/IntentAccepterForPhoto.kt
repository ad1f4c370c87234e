/*
 * Accepts share and view intents from other apps and forwards their text and image URIs to a
 * post-composing activity. It first asks ServiceAccountSelector for an account, which may show a
 * selection dialog. It then builds the publish intent matching that account's service type and
 * copies the shared text into BODY and the image URIs into URI or URI_LIST. The compose activity
 * is started for result, and this activity finishes when it returns. It also finishes without
 * composing on a null account, on any exception while copying, or on the research edition.
 */
package com.fennoria.android_main.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.ui_core.presenter.ServiceAccountSelector
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

class IntentAccepterForPhoto : AppCompatActivity() {

    private val activityProvider: ActivityProvider by inject()
    private val editionDetector: EditionDetector by inject()

    // Edition の種類
    private val edition by lazy { editionDetector.getEdition() }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; the result itself is ignored, and any return closes this
     * activity.
     */
    private val composeActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        MyLog.dd("finish")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyLog.dd("start")

        // Every edition other than the research one takes the same account-selection path.
        when (edition) {
            Edition.ついぺんリサーチ -> {
                MyLog.ee("リサーチは未対応(Manifestに書いてないからここに来ないはず)")
                finish()
            }
            Edition.たいぺん,
            Edition.FullFree,
            Edition.FullPremium,
            Edition.BluePane,
            Edition.ぞーぺんCMP,
            Edition.ぞーぺんAndroid -> {
                // The callback gets null when no account is chosen, which closes the activity
                // without composing.
                ServiceAccountSelector(this).selectAccountServiceTypeOrShowSelectDialog { account ->
                    if (account == null) {
                        finish()
                    } else {
                        startComposeActivity(account)
                    }
                }
            }
        }
    }

    private fun startComposeActivity(
        account: TPAccount
    ) {
        // Twitter intents take the plain accountId, while every other service takes accountIdWIN,
        // the id combined with its instance.
        val intent = when (account.serviceType) {
            ServiceType.Twitter ->
                activityProvider.createTwitterPublishActivityIntent(this, account.accountId)
            ServiceType.Mastodon ->
                activityProvider.createMastodonPublishActivityIntent(this, account.accountIdWIN)
            ServiceType.Misskey ->
                activityProvider.createMisskeyPublishActivityIntent(this, account.accountIdWIN)
            ServiceType.Taittsuu ->
                activityProvider.createTaittsuuPublishActivityIntent(this, account.accountIdWIN)
            ServiceType.Bluesky ->
                activityProvider.createBlueskyPublishActivityIntent(this, account.accountIdWIN)
        }

        try {
            // The local `intent` declared above shadows Activity.intent, so the received intent is
            // read through this.intent, and every later `intent.putExtra` writes to the outgoing
            // publish intent.
            val receivedIntent = this.intent
            val action = receivedIntent.action
            val intentUri = receivedIntent.data
            MyLog.ii("action[$action], data[$intentUri][${receivedIntent.dataString}]")
            val getBundle = receivedIntent.extras
            if (getBundle != null) {
                // テキスト復元
                val intentText = getBundle.getCharSequence(Intent.EXTRA_TEXT)
                val intentSubject = getBundle.getCharSequence(Intent.EXTRA_SUBJECT)
                // Subject and text are joined with a space, so subject "A" and text "B" give BODY
                // "A B"; with only a subject, BODY is the subject; with only text, BODY is the
                // text as a CharSequence.
                if (intentSubject != null) {
                    if (intentText != null) {
                        intent.putExtra(
                            "BODY",
                            "$intentSubject $intentText"
                        )
                    } else {
                        intent.putExtra("BODY", "$intentSubject")
                    }
                } else if (intentText != null) {
                    intent.putExtra("BODY", intentText)
                }

                // 添付画像復元
                if (Intent.ACTION_SEND == action &&
                    getBundle.containsKey(Intent.EXTRA_STREAM)
                ) {
                    // Get resource path from intent  (単一画像)
                    val uri = receivedIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    // The single URI is copied even if it reads as null.
                    intent.putExtra("URI", uri)
                }

                // ACTION_SEND_MULTIPLE uses the list extra instead, so a multi-image share fills
                // URI_LIST and never URI.
                if (Intent.ACTION_SEND_MULTIPLE == action &&
                    getBundle.containsKey(Intent.EXTRA_STREAM)
                ) {
                    // Get resource path from intent  (複数画像)
                    val list =
                        receivedIntent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                    intent.putParcelableArrayListExtra("URI_LIST", list)
                }

                // extras がない場合は data の URI を復元
            } else if (Intent.ACTION_VIEW == action) {
                // Only reached when the received intent has no extras at all; a view intent then
                // supplies its image as the data URI.
                if (receivedIntent.data != null) {
                    val uri = receivedIntent.data
                    intent.putExtra("URI", uri)
                }
            }
            // Start and end cursor positions are both 0.
            intent.putExtra(
                "INIT_CURSOR_START",
                0
            )
            intent.putExtra(
                "INIT_CURSOR_END",
                0
            )
            // Started for result so that composeActivityLauncher's callback closes this activity
            // once composing ends.
            composeActivityLauncher.launch(intent)
        } catch (e: Exception) {
            // Any failure while reading or copying extras logs the exception and closes the
            // activity before the compose activity is launched.
            MyLog.e(e)
            MyLog.dd("finish")
            finish()
        }
    }
}
