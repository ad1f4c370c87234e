package jp.quasatro.util

import android.webkit.WebView

object TkWebViewUtil {

    /**
     * Resumes the web view's pages while its window has the focus and pauses them otherwise.
     */
    fun updateWebViewResumeState(webView: WebView, hasFocus: Boolean) {
        if (hasFocus) webView.onResume() else webView.onPause()
    }
}
