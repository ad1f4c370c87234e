/*
 * Asks the home screen to pin a shortcut that opens IntentAccepterForText, then finishes at once
 * without showing any UI. Unlike the cross-post shortcut, it has no flavor gate. The shortcut
 * label depends on the detected edition and, for full editions, on TPConfig2.enableXMode. The
 * result is RESULT_OK once the pin request has been issued, and RESULT_CANCELED when pinning is
 * unsupported or any exception is thrown.
 */
package com.fennoria.android_main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Edition
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

class CreateShortcutForTweetActivity : Activity() {

    private val editionDetector: EditionDetector by inject()
    /**
     * Lazy, so the edition is read only when the label is built inside onCreate.
     */
    private val edition: Edition by lazy { editionDetector.edition }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyLog.dd("start")

        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                    val clsTweet = arrayOf(Intent("com.fennoria.android_main.ui.IntentAccepterForText.VIEW"))
                    clsTweet[0].setClassName(packageName, "com.fennoria.android_main.ui.IntentAccepterForText")

                    // A full edition with X mode on gets the mastodon title, and with X mode off
                    // gets the tweet-shortcut title. Every non-full edition gets the mastodon
                    // title.
                    val label = if (edition.isFull) {
                        if (TPConfig2.enableXMode.value) {
                            getString(R.string.mastodon_publish_activity_title)
                        } else {
                            getString(R.string.title_activity_create_shortcut_for_tweet)
                        }
                    } else {
                        getString(R.string.mastodon_publish_activity_title)
                    }

                    // This id differs from "cross_post_shortcut", so the two pinned shortcuts stay
                    // separate.
                    val shortcutBuilder = ShortcutInfoCompat.Builder(this, "tweet_shortcut")
                    shortcutBuilder.setShortLabel(label)
                    shortcutBuilder.setLongLabel(label)
                    shortcutBuilder.setIcon(
                        IconCompat.createWithResource(
                            resources,
                            packageName,
                            com.fennoria.android_core.R.drawable.ic_app_icon
                        )
                    )
                    shortcutBuilder.setIntents(clsTweet)
                    // No callback is passed, so success below means only that the request was
                    // sent.
                    ShortcutManagerCompat.requestPinShortcut(this, shortcutBuilder.build(), null)

                setResult(RESULT_OK)
            } else {
                MyLog.dd("ショートカット作成がサポートされていません")
                setResult(RESULT_CANCELED)
            }
        } catch (e: Exception) {
            MyLog.w("ショートカット作成中にエラーが発生しました", e)
            setResult(RESULT_CANCELED)
        }

        // Called on every path, including after a caught exception.
        finish()

        MyLog.dd("done")
    }
}
