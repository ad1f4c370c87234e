/*
 * Asks the user to confirm muting a hashtag. On OK, the hashtag is added to the mute list, the
 * configuration is saved and all tabs are refreshed.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.TPConfig
import jp.quasatro.ui.MyAlertDialog

class MuteHashtagUseCase(private val fragment: PagerFragmentImpl) {
    ///////////////////////////////////////////////////////
    // ハッシュタグ単位でミュート
    fun confirmHashtagMute(hashtag: String) {
        // ミュート確認ダイアログ
        MyAlertDialog.Builder(fragment.activity)
                .setTitle(hashtag)
                .setMessage(R.string.mute_hashtag_confirm_message)
                .setPositiveButton(R.string.common_ok) { _, _ -> doHashtagMute(hashtag) }
                .setNegativeButton(R.string.common_cancel)
                .show()
    }

    private fun doHashtagMute(hashtag: String) {
        // ハッシュタグをミュートリストに追加
        MuteConfig.append(MuteType.Word, hashtag)
        TPConfig(fragment.logger).save()
        // When the activity reference is null, the save has already happened and only the refresh
        // is skipped.
        fragment.fennoRiaActivity?.updateAllTabs()
    }
}
