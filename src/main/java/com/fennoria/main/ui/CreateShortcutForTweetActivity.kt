/*
 * Answers a launcher's create-shortcut request by returning, as its result, an install-shortcut
 * intent whose target is IntentAccepterForText, then finishes at once without showing anything.
 * The shortcut's label depends on the edition.
 */
package com.fennoria.main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fennoria.domain.EditionType
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

class CreateShortcutForTweetActivity : Activity() {
    private val editionDetector: EditionDetector by inject()

    /**
     * Lazy so the detector is read once, on first use inside onCreate.
     */
    private val edition: EditionType by lazy { editionDetector.editionType }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyLog.dd("start")
        // An explicit class name makes the shortcut open IntentAccepterForText directly.
        val shortcutIntent = Intent("com.fennoria.main.ui.IntentAccepterForText.VIEW")
        shortcutIntent.setClassName(this.packageName, "com.fennoria.main.ui.IntentAccepterForText")
        val createShortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        createShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        // If edition.isぞーぺん() is true, the label is the Mastodon publish title; otherwise the
        // tweet-shortcut title.
        if (edition.isぞーぺん()) {
            createShortcutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.mastodon_publish_activity_title))
        } else {
            createShortcutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.title_activity_create_shortcut_for_tweet))
        }
        createShortcutIntent.putExtra(
                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, com.fennoria.shared_core.R.drawable.ic_launcher)
        )
        // setResult を行うと、ショートカットが作成される
        // finish() でこの Activity インスタンスが終了される
        setResult(RESULT_OK, createShortcutIntent)
        finish()
        // finish() only schedules teardown, so this log still runs.
        MyLog.dd("done")
    }
}
