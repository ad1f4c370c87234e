/*
 * Receives photos and text shared from other apps, lets the user pick an account, and forwards the
 * shared content to that service's compose screen. onCreate first stops on unsupported editions.
 * ServiceAccountSelector then supplies an account through a callback. startComposeActivity builds
 * the service-specific publish intent, copies body text and image URIs into it, and starts it
 * through composeActivityLauncher. The activity stays open while the compose screen runs, and
 * finishes when that screen returns, when no account is chosen, or when building the intent
 * throws.
 */
package com.fennoria.main.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.core.presenter.ServiceAccountSelector
import com.fennoria.domain.EditionType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.android_shared_api.ActivityProvider
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

class IntentAccepterForPhoto : AppCompatActivity() {

    private val activityProvider: ActivityProvider by inject()

    private val editionDetector: EditionDetector by inject()

    /**
     * Evaluated once, on first access in onCreate; later reads reuse the same edition value.
     */
    private val edition by lazy { editionDetector.getEditionType() }

    /**
     * Registered as a field so the launcher exists before the activity starts, as the Activity
     * Result API requires.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private val composeActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 結果に関わらず閉じる
        MyLog.dd("finish")
        finish()
    }

    @Suppress("RedundantNullableReturnType")
    private fun startComposeActivity(account: TPAccount) {
        // Yields one publish intent for each ServiceType; Twitter is keyed by accountId, while the
        // other four services are keyed by accountIdWIN.
        val newIntent: Intent? = when (account.serviceType) {
            ServiceType.Twitter -> {
                activityProvider.createTwitterPublishActivityIntent(this, account.accountId)
            }
            ServiceType.Mastodon -> {
                activityProvider.createMastodonPublishActivityIntent(this, account.accountIdWIN)
            }
            ServiceType.Misskey -> {
                activityProvider.createMisskeyPublishActivityIntent(this, account.accountIdWIN)
            }
            ServiceType.Taittsuu -> {
                activityProvider.createTaittsuuPublishActivityIntent(this, account.accountIdWIN)
            }
            ServiceType.Bluesky -> {
                activityProvider.createBlueskyPublishActivityIntent(this, account.accountIdWIN)
            }
        }

        // 他アプリからの共有を受け入れる
        try {
            val action: String? = intent.action
            val data: Uri? = intent.data
            val dataString: String? = intent.dataString
            MyLog.ii("action[$action], data[$data][$dataString]")

            // BODY is built as subject and text joined by one space, subject alone, or text alone;
            // for example, subject "Hi" and text "link" give BODY "Hi link". With neither present,
            // BODY is left unset.
            val extras = intent.extras
            if (extras != null) {
                val text = extras.getCharSequence(Intent.EXTRA_TEXT)
                val subject = extras.getCharSequence(Intent.EXTRA_SUBJECT)
                if (subject != null) {
                    if (text != null) {
                        newIntent!!.putExtra("BODY", subject.toString() + " " + text)
                    } else {
                        newIntent!!.putExtra("BODY", subject.toString())
                    }
                } else if (text != null) {
                    newIntent!!.putExtra("BODY", text)
                }

                // The action decides how EXTRA_STREAM is read: as one Uri under URI for SEND, or
                // as a list under URI_LIST for SEND_MULTIPLE.
                if (Intent.ACTION_SEND == action && extras.containsKey(Intent.EXTRA_STREAM)) {
                    // 画像単体
                    newIntent!!.putExtra("URI", intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
                }
                if (Intent.ACTION_SEND_MULTIPLE == action && extras.containsKey(Intent.EXTRA_STREAM)) {
                    // 画像複数
                    newIntent!!.putParcelableArrayListExtra(
                        "URI_LIST",
                        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                    )  // NON-NLS
                }
            } else {
                // extras のない VIEW インテントはデータの URI を渡す
                if (Intent.ACTION_VIEW == action && intent.data != null) {
                    newIntent!!.putExtra("URI", intent.data)
                }
            }

            // カーソルの初期位置
            newIntent!!.putExtra("INIT_CURSOR_START", 0)
            newIntent.putExtra("INIT_CURSOR_END", 0)

            // Launching through the result launcher rather than startActivity lets its callback
            // finish this activity once the compose screen closes.
            composeActivityLauncher.launch(newIntent!!)
        } catch (e: Exception) {
            // Any exception while reading extras or filling the intent ends here, including a null
            // intent reaching a !! operator, so the compose screen is never opened.
            MyLog.e(e)
            MyLog.dd("finish")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyLog.dd("start")

        // Only the five listed editions continue; the other two finish and return before any
        // account selection.
        when (edition) {
            EditionType.たいぺん,
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle,
            EditionType.ぞーぺん -> {
            }
            EditionType.Light -> {
                // こっちは未対応
                MyLog.ee("Light" + "は" + "未対応" + "(Manifestに書いてないからここに来ないはず)") // NON-NLS
                finish()
                return
            }
            EditionType.ついぺんリサーチ -> {
                // リサーチは未対応
                MyLog.ee("リサーチ" + "は" + "未対応" + "(Manifestに書いてないからここに来ないはず)") // NON-NLS
                finish()
                return
            }
        }

        val selector = ServiceAccountSelector(this)

        // The callback receives null when no account is chosen, and that only closes this
        // activity.
        selector.selectAccountServiceTypeOrShowSelectDialog { account ->
            // 選択された
            if (account == null) {
                finish()
                return@selectAccountServiceTypeOrShowSelectDialog
            }
            startComposeActivity(account)
        }
    }
}
