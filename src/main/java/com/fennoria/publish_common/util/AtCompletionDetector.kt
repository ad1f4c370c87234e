/*
 * Watches successive text-field contents and fires a callback when a single "@" has just been
 * typed, so that an account list can be shown. Each call compares the new text with the previous
 * text, which is held in lastText, to find the inserted chunk. A trigger is then allowed only if
 * at least three seconds have passed since the last one. With the config flag off, only lastText
 * is updated.
 */
package com.fennoria.publish_common.util

import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.MyLogger
import kotlin.time.Clock

class AtCompletionDetector(private val logger: MyLogger) {
    /**
     * Starts empty, so a first text of exactly "@" counts as an added "@"; lastKickTime 0 lets the
     * first detection through.
     */
    private var lastText: String = ""
    private var lastKickTime = 0L

    // 末尾から一致する文字列を返す
    private fun String.commonSuffixWith(other: String): String {
        // Compares characters from the end, for example "abc" and "xbc" give "bc".
        val min = minOf(length, other.length)
        var i = 0
        while (i < min && this[length - 1 - i] == other[other.length - 1 - i]) {
            i++
        }
        return substring(length - i)
    }

    private fun detectAddedText(prevText: String, text: String): String? {
        if (text.length > prevText.length) {
            // 増えている
            if (text.startsWith(prevText)) {
                // 前の文字列部分を無視
                return text.substring(prevText.length)

            } else {
                // 前の文字列部分の終わりが見つからない場合、前後の共通文字列を無視（但し連続する）
                val commonSuffix = prevText.commonSuffixWith(text)
                // With prev "hello world" and text "hello @world", the common suffix is "world" (5
                // characters), so begin=12-5-1=6 and end=7, which gives "@".
                val begin = text.length - commonSuffix.length - (text.length - prevText.length)
                val end = text.length - commonSuffix.length
                if (begin >= 0 && end <= text.length && begin < end) {
                    return text.substring(begin, end)
                }
            }
        }
        // Null when the text shrank or kept its length, so deletions and replacements never
        // trigger.
        return null
    }

    fun onTextChanged(text: String, onDetected: () -> Unit) {
        if (!TPConfig2.useScreenNameCompletion.value) {
            // スクリーン名補完機能OFFなら、いつも通りに終わる
            lastText = text
            return
        }

        if (lastText != text) {
            // テキストが変化したので @ の有無チェック
            val addedText = detectAddedText(lastText, text)
            // lastText is updated before the timing check, so a suppressed "@" is not detected
            // again on the next call.
            lastText = text

            // Only a single inserted "@" matches; pasting "@abc" gives "@abc" and does not
            // trigger.
            if (addedText == "@") {
                // 「@」を検出したのでアカウント一覧を表示する

                val detectallowTime = 3 * 1000L // タイミング(ms)
                val now = Clock.System.now().toEpochMilliseconds()
                val d = now - lastKickTime
                // A suppressed "@" does not move lastKickTime, so the 3000 ms window counts from
                // the last real trigger.
                if (d < detectallowTime) {
                    logger.dd { "@補完: 前回起動時から3秒以内なので起動しない [${now - lastKickTime}ms]" }
                    return

                } else {
                    logger.dd { "@補完: @を検出しました。ダイアログを表示します" }
                    lastKickTime = now
                    onDetected()
                    return
                }
            }
        }
    }
}
