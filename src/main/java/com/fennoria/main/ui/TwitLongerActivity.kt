/*
 * Handles an incoming link by reading the URI from the launching intent. An http or https tl.gd
 * address is passed to the use-case provider's dialog. Any other URI shows a short toast and
 * finishes the activity. The dialog's first callback opens the URL in whatever app handles
 * ACTION_VIEW and then finishes, while the second callback only finishes.
 */
package com.fennoria.main.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.main_usecase_api.MainUseCaseProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import org.koin.android.ext.android.inject

class TwitLongerActivity : AppCompatActivity() {

    val mainUseCaseProvider: MainUseCaseProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        if (intent == null) {
            MyLog.e("intent is null")
            return
        }
        setup(intent.data)
    }

    private fun setup(uri: Uri?) {
        if (uri == null) {
            MyLog.e("data is null")
            return
        }

        val url = uri.toString()
        MyLog.d("TwitLongerActivity [$url]")

        val regexp = "https?://tl.gd/([^/]+)"
        val tlgdStr = StringUtil.extractMatchString(regexp, url, null)

        if (tlgdStr != null) {
            showTwitLongerStatus(url)
        } else {
            Toast.makeText(this, "not supported yet...", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showTwitLongerStatus(url: String) {
        mainUseCaseProvider.showTwitLongerUrlDialog(this, lifecycleScope, url, {
            try {
                MyLog.d("openExternalBrowser[$url]")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                // finish runs only if startActivity did not throw; otherwise the exception is
                // logged and the activity stays open.
                finish()
            } catch (e: Exception) {
                MyLog.e(e)
            }
        }, {
            finish()
        })
    }
}
