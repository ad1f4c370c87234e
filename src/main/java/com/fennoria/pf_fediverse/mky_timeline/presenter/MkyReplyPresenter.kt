/*
 * Opens the Misskey publish screen as a reply to a note, using the renoted note when the status is
 * a renote. The reply body, cursor and visibility are prepared here. The target note is stored in
 * a shared cache first, then the activity is launched through the fragment's reply launcher, and
 * the fragment's selection mode is cancelled.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Intent
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_core.PagerFragmentImpl

class MkyReplyPresenter(private val f: PagerFragmentImpl) {

    /**
     * 全員に返信
     */
    fun replyAll(status: jw.v_2?, loginAccount: mw.b_2?) {
        // If either argument is null, nothing is cached or launched.
        if (status == null || loginAccount == null) {
            return
        }

        // Renote の場合は元のノートを取得する
        val noteOrRenotedNote = status.getRenotedNoteOrNote()

        // 自分宛の場合はさらに追加しない
        val tabAccountIdWIN = f.tabAccountIdWIN
        // The mention prefix is left out when loginAccount.f() matches the tab's raw account id.
        // Otherwise the body becomes "@" + screen name with host + a space.
        var addBody = if (loginAccount.f() == tabAccountIdWIN.accountId.rawValue) {
            ""
        } else {
            "@" + loginAccount.getScreenNameWithHost() + " "
        }

        // Cursor start and end both equal the body length, so the caret sits after the prefix with
        // nothing selected. For example, a 6-char prefix gives 6/6, and an empty body gives 0/0.
        val addBodyLength = addBody.length

        // 返信対象に設定
        FediverseDBCache2.sMkyNoteCache.put(noteOrRenotedNote.b(), noteOrRenotedNote)

        // ツイート画面
        val intent: Intent = f.activityProvider.createMisskeyPublishActivityIntent(
            f.activity,
            f.tabAccountIdWIN
        )

        // 常に設定する(毎回空文字でクリアして)
        intent.putExtra("BODY", addBody)
        // The same b() value used as the cache key above is sent as the reply id.
        intent.putExtra(
            "IN_REPLY_TO_STATUS_ID",
            noteOrRenotedNote.b()
        )
        intent.putExtra("VISIBILITY", noteOrRenotedNote.e())
        intent.putExtra("INIT_CURSOR_START", addBodyLength)
        intent.putExtra("INIT_CURSOR_END", addBody.length)

        // ツイート画面起動
        f.tweetReplyLauncher.launch(intent)

        // 選択モード終了
        f.doCancelTask()
    }

}
