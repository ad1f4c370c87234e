/*
 * Dispatches app-shortcut URIs to the matching screen and then closes itself. The data URI is
 * compared as a whole string against three fixed values. Search opens the Twitter main screen's
 * search through a presenter, while toot and tweet start the Mastodon or Twitter compose screen
 * for the default account.
 */
package com.fennoria.main.ui

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.asMainActivityProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class IntentAcceptorForAppShortcuts : AppCompatActivity() {
    /**
     * The result is ignored; the launcher exists because the search presenter takes one, and it is
     * passed for both of the presenter's launcher parameters.
     */
    private val timelineLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 特にやることはなし
    }

    private val logger = MyLogger("")

    private fun doNewToot() {
        val intent = asMainActivityProvider().activityProvider.createMastodonPublishActivityIntent(
            this,
            AccountIdWIN.DEFAULT
        )
        startActivity(intent)
    }

    private fun doNewTweet() {
        val intent = asMainActivityProvider().activityProvider.createTwitterPublishActivityIntent(
            this,
            AccountId.DEFAULT
        )
        startActivity(intent)
    }

    private fun doSearch() {
        LaunchTwMainActivityPresenter(
            this,
            AccountId.DEFAULT,
            logger,
            timelineLauncher,
            timelineLauncher
        ).showSearch("", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyLog.dd("start")

        try {
            val intent = intent
            val uri = intent.data
            if (uri == null) {
                MyLog.e("no data")
                finish()
                return
            }

            val uriString = uri.toString()
            MyLog.dd("uri[$uri]")
            // Any other URI, including one with an added path or query, matches no branch, and the
            // activity just finishes.
            when (uriString) {
                "fennoria://search" -> doSearch()       // NON-NLS
                "fennoria://toot" -> doNewToot()        // NON-NLS
                "fennoria://tweet" -> doNewTweet()      // NON-NLS
            }

            // Finishing right after starting the target leaves only the opened screen.
            finish()

        } catch (e: Exception) {
            MyLog.e(e)
            finish()
        }
    }
}
