/*
 * Fetches the TwitLonger post behind a tl.gd link and shows it in a dialog, or runs the
 * external-browser action when there is no post. start runs in the given coroutine scope and shows
 * a progress dialog while a background block pulls the post id from the URL and sends a GET
 * request through the app's OkHttp client. A null result sends control to
 * mOpenExternalBrowserAction. Otherwise showTwitLongerResponse builds an AlertDialog whose buttons
 * and cancel path each end in one of the two callbacks.
 */
package com.fennoria.main_usecase_impl.usecase

import android.app.AlertDialog
import android.content.Context
import com.fennoria.core.util.TwitLongerUtil
import com.fennoria.main_usecase_impl.R
import com.fennoria.shared_core.asMainOkHttpClientProvider
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.StringUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class ShowTwitLongerUrlDialogUseCase(
    private val mContext: Context,
    private val lifecycleScope: CoroutineScope,
    private val mUrl: String?,
    private val mOpenExternalBrowserAction: () -> Unit,
    private val mOnFinishAction: () -> Unit
) {
    private fun showTwitLongerResponse(twitLongerResponse: TwitLongerUtil.TwitLongerResponse) {
        // コンテントサマリとメッセージ表示
        val builder = AlertDialog.Builder(mContext)
        // The title is the poster's screen name with an @ in front, and the message is the post
        // content, a blank line, then the post time.
        builder.setTitle("@" + twitLongerResponse.screenName)
        builder.setMessage(
            twitLongerResponse.content +
                "\n\n" +
                twitLongerResponse.postTime
        )
        // OK and cancelling the dialog (back key or outside tap) both call mOnFinishAction, so the
        // caller is told the dialog is done either way; only the negative button opens the
        // browser.
        builder.setPositiveButton(R.string.common_ok) { _, _ -> // OK
            mOnFinishAction()
        }
        builder.setNegativeButton(R.string.browser_open_browser_button) { _, _ ->
            // ブラウザで開く
            mOpenExternalBrowserAction()
        }
        builder.setOnCancelListener { mOnFinishAction() }
        builder.create().show()
    }

    fun start() {
        lifecycleScope.launch {

            val twitLongerResponse = CoroutineUtil.progressDialog(mContext, "Loading...") {
                withContext(Dispatchers.Default) {
                    // Takes the first capture group, the path segment after tl.gd/; when this is
                    // null the whole block returns null and start falls back to the browser
                    // action.
                    val id = StringUtil.extractMatchString("https?://tl.gd/([^/]+)", mUrl, null)
                        ?: return@withContext null

                    val okHttpClient = mContext.asMainOkHttpClientProvider().provideOkHttpClient
                    val request: Request = Request.Builder()
                        .url("https://api.twitlonger.com/2/posts/$id")
                        .get()
                        .addHeader("X-API-KEY", "YOUR_TWITLONGER_API_KEY")
                        .build()
                    val call = okHttpClient.newCall(request)
                    TwitLongerUtil.getTwitLongerRequest(call)
                }
            }
            // Null here covers both a URL that yields no id and a null result from
            // TwitLongerUtil.getTwitLongerRequest.
            if (twitLongerResponse == null) {
                mOpenExternalBrowserAction()
            } else {
                showTwitLongerResponse(twitLongerResponse)
            }
        }
    }
}
