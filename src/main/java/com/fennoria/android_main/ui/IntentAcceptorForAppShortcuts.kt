/*
 * Handles app-shortcut deep links. onCreate reads the intent's data URI and, for three exact URI
 * strings, opens the compose screen for one of two services or opens search. It then always
 * finishes, including for unknown URIs, missing data or exceptions. Search goes through a service
 * launcher from the injected provider, which is handed both result launchers registered here.
 */
package com.fennoria.android_main.ui

import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity

import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class IntentAcceptorForAppShortcuts : AppCompatActivity() {
    private val logger = MyLogger("")

    /**
     * Resolved lazily on first use in doSearch, with this activity's logger passed as the
     * injection parameter.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    // Twitter: 検索起動用のランチャ
    private val timelineLauncher = registerForActivityResult(StartActivityForResult()) { /* ignore */ }
    /**
     * Both launchers are registered at construction, as the result API requires before the
     * activity starts; their results are ignored.
     */
    private val replyActivityLauncher = registerForActivityResult(StartActivityForResult()) { /* ignore */ }

    private fun doNewToot() {
        val intent = asMainActivityProvider()
            .activityProvider
            .createMastodonPublishActivityIntent(this, AccountIdWIN.DEFAULT)
        startActivity(intent)
    }

    private fun doNewTweet() {
        val intent = asMainActivityProvider().activityProvider.createTwitterPublishActivityIntent(
            this,
            AccountId.DEFAULT,
        )
        startActivity(intent)
    }

    private fun doSearch() {
        val launcher = serviceFunctionProvider.getServiceActivityLauncher(
            this,
            serviceType = ServiceType.Twitter,
            accountIdWin = AccountIdWIN.DEFAULT,
            logger,
            timelineLauncher,
            replyActivityLauncher
        )
        // The provider may return no launcher, in which case nothing is shown; search opens with
        // an empty query.
        launcher?.showSearch("", null)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.ii("start")

        try {
            val uri = intent.data
            if (uri == null) {
                MyLog.e("no data")
                finish()
                return
            }
            val uriString = uri.toString()
            logger.ii("uri[$uri]")
            when (uriString) {
                "fennoria://tweet" -> doNewTweet()
                "fennoria://toot" -> doNewToot()
                "fennoria://search" -> doSearch()
            }
            // Finishes right after starting the target, so this activity never stays visible.
            finish()
        } catch (e: Exception) {
            MyLog.e(e)
            finish()
        }
    }
}
