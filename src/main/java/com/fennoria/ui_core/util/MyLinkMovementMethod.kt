/*
 * Maps taps on a TextView to the ClickableSpan under the finger. ACTION_DOWN selects the span's
 * range and ACTION_UP fires it; other actions and taps off a link go to LinkMovementMethod. On
 * ACTION_UP, a URLSpan inside a FennoRiaInterface context is passed to handleUrl, which tries
 * three steps in order and stops at the first that reports it handled: the Koin-provided service,
 * then the current PagerFragment, then the external browser. One shared instance is exposed
 * through the companion object.
 */
package com.fennoria.ui_core.util

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Handles link taps itself so that URLSpan links can be routed inside the app when the view's
 * context is a FennoRiaInterface.
 */
class MyLinkMovementMethod : LinkMovementMethod(), KoinComponent {
    /**
     * The provider is resolved through Koin on first use, with a MyLogger built from an empty tag
     * as its parameter.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(MyLogger("")) }

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN
        ) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates; for example touch x 120, left padding 16 and scrollX 0 give layout x
            // 104.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range returns every clickable span covering the tapped offset; only
            // the first is used.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    val link = links[0]
                    // URLSpan用の独自処理を追加する
                    if (link is URLSpan) {
                        // タップされたテキストを取得
                        val textView = widget
                        val context = textView.context
                        val url = link.url
                        val start = buffer.getSpanStart(link)
                        val end = buffer.getSpanEnd(link)
                        val text = buffer.subSequence(start, end).toString()

                        // TPi 用処理の場合は内部でハンドリングする
                        val isTpi = context is FennoRiaInterface
                        MyLog.dd(": UP of UrlSpan: url[$url], text[$text], FennoRia?[$isTpi]")
                        // For a URLSpan in a FennoRiaInterface context the span's own onClick is
                        // skipped and the URL goes through handleUrl.
                        if (isTpi) {
                            handleUrl(context as FennoRiaInterface, url, text)
                            return true
                        }
                    }
                    links[0].onClick(widget)
                } else {
                    // On press, the span's range is selected to show feedback before the release
                    // fires it.
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0])
                    )
                }
                return true
            } else {
                // A touch that lands off any link clears the selection, then falls through to the
                // default handling.
                Selection.removeSelection(buffer)
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Each delegate returns true once it has consumed the URL; a false result passes the URL to
     * the next step.
     */
    private fun handleUrl(
        tpi: FennoRiaInterface,
        url: String,
        text: String
    ) {
        tpi.logger.dd { "url[$url], text[$text]" }

        // Koin から取得したプロバイダで処理する
        if (serviceFunctionProvider.handleUrl(tpi, url, text)) {
            // 処理済み
            return
        }

        // ページャがある場合はそちらにも渡す
        val currentFragment = tpi.getCurrentFragmentAs(Fragment::class.java)
        if (currentFragment is PagerFragment) {
            currentFragment.pagerFragmentViewModel.logger.dd {
                "delegate to PagerFragment: url[$url], text[$text]"
            }
            // If the pager fragment does not consume the link, control falls through to opening
            // the URL in an external browser.
            if (currentFragment.handleTextViewLink(url, text)) {
                // 処理済み
                return
            }
        }

        // ふつうに外部ブラウザで開く
        tpi.openExternalBrowser(url)
    }

    companion object {
        private var sInstance: MyLinkMovementMethod? = null

        /**
         * Created on the first access and then reused, so every TextView given this instance
         * shares one injected provider.
         */
        val instance: MovementMethod
            get() {
                if (sInstance == null) {
                    sInstance = MyLinkMovementMethod()
                }
                return sInstance!!
            }
    }
}
