/*
 * Handles a broadcast that carries a URI in its data by putting that URI on the system clipboard
 * and showing a short confirmation toast.
 */
package com.fennoria.android_main

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import jp.quasatro.util.MyLog

/**
 * ブラウザで「リンクをコピー」した後の通知を受け取り、URLをクリップボードにコピーする
 */
class IntentReceiverForCopyLinkFromChromeCustomTabs : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val uri = intent.data
        MyLog.dd("uri[$uri], intent[$intent]")

        // With no data URI the intent is only logged: nothing is copied and no toast appears.
        uri?.let {
            // 結果はクリップボードに保存しておく
            val cm = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The URI's string form also serves as the clip label.
            cm.setPrimaryClip(ClipData.newUri(null, uri.toString(), uri))

            Toast.makeText(context, com.fennoria.public_resource.R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
        }
    }
}
