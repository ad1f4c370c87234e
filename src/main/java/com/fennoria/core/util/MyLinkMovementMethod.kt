/*
 * Turns touches on a TextView's text into link actions. Each DOWN or UP is mapped from view
 * coordinates to a character offset, and the ClickableSpan at that offset is found; DOWN
 * highlights the span and UP activates it. URL taps in a FennoRiaInterface host go through
 * handleUrl, which tries the injected ServiceFunctionProvider, then the current PagerFragment,
 * then an external browser, and stops at the first step that reports the link handled. One
 * instance is shared through the companion and set on TextViews as their movement method.
 */
package com.fennoria.core.util

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.shared_api.ServiceFunctionProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Tapping a URLSpan while hosted in a FennoRiaInterface activity sends the URL to the app's own
 * handling instead of the span's default onClick; other spans and hosts keep LinkMovementMethod
 * behaviour.
 */
class MyLinkMovementMethod : LinkMovementMethod(), KoinComponent {

    companion object {
        /**
         * Created on the first read of instance and reused after that, so every TextView using it
         * shares one object and one injected provider.
         */
        private var sInstance: MyLinkMovementMethod? = null
        val instance: MovementMethod
            get() {
                if (sInstance == null)
                    sInstance = MyLinkMovementMethod()
                return sInstance!!
            }
    }

    /**
     * Resolved from Koin on first access, which is the first URL handled in a FennoRiaInterface
     * host.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(MyLogger(""))
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Only DOWN and UP are handled here; MOVE, CANCEL and all other actions go straight to
        // LinkMovementMethod.
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            -> {
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Moves from view coordinates into layout coordinates by removing padding and
                // adding scroll. For example, x 50 with totalPaddingLeft 10 and scrollX 0 gives
                // 40.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                // Where spans overlap at this offset, only links[0] is used below.
                val links = buffer.getSpans(off, off, ClickableSpan::class.java)

                if (links.isNotEmpty()) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        // UrlSpan ならTwitPaneに渡す
                        val firstLink = links[0]
                        if (firstLink is URLSpan) {
                            val context = widget.context

                            val url = firstLink.url
                            val linkTextSpannable = buffer.subSequence(
                                buffer.getSpanStart(firstLink),
                                buffer.getSpanEnd(firstLink)
                            )
                            val linkTextStr = linkTextSpannable.toString()
                            val isFennoRia = context is FennoRiaInterface
                            MyLog.dd(": UP of UrlSpan: url[$url], text[$linkTextStr], FennoRia?[$isFennoRia]")

                            // Outside a FennoRiaInterface context the URLSpan falls through to its
                            // own onClick below.
                            if (isFennoRia) {
                                // FennoRia へ通知
                                val tpi = context as FennoRiaInterface
                                handleUrl(tpi, url, linkTextStr)

                                return true
                            }
                        }
                        // Reached for any ClickableSpan that is not a URLSpan, and for a URLSpan
                        // outside a FennoRiaInterface host.
                        links[0].onClick(widget)
                    } else if (event.action == MotionEvent.ACTION_DOWN) {
                        // DOWN only selects the link's range to highlight it; the action waits for
                        // UP.
                        Selection.setSelection(
                            buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0])
                        )
                    }
                    return true
                } else {
                    // Clears a highlight left by an earlier DOWN when the touch is not on a link.
                    Selection.removeSelection(buffer)
                    return super.onTouchEvent(widget, buffer, event)
                }
            }
            else -> return super.onTouchEvent(widget, buffer, event)
        }
    }

    private fun handleUrl(tpi: FennoRiaInterface, url: String, text: String) {
        tpi.logger.dd { "url[$url], text[$text]" }

        if (serviceFunctionProvider.handleUrl(tpi, url, text)) {
            return
        }

        // PagerFragment があればそっちに渡す
        val fragment = tpi.getCurrentFragmentAs(Fragment::class.java)
        if (fragment is PagerFragment) {
            fragment.pagerFragmentViewModel.logger.dd { "delegate to PagerFragment: url[$url], text[$text]" }
            if (fragment.handleTextViewLink(url, text)) {
                return
            }
        }

        // 外部ブラウザで開く
        tpi.openExternalBrowser(url)
    }
}
