/*
 * Asks the user in a dialog, titled with the hashtag, to confirm muting it. OK launches
 * MuteHashtagUseCase2 in the fragment's lifecycleScope, and updateAllTabs is called right after
 * that launch without waiting for the coroutine to finish.
 */
package com.fennoria.pf_core

import androidx.lifecycle.lifecycleScope
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch

class MuteHashtagUseCase(private val fragment: PagerFragmentImpl) {

    fun confirmHashtagMute(hashtag: String) {
        MyAlertDialog.Builder(fragment.activity).apply {
            setTitle(hashtag)
            setMessage(R.string.mute_hashtag_confirm_message)
            setPositiveButton(R.string.common_ok) { _, _ ->
                doHashtagMute(hashtag)
            }
            setNegativeButton(R.string.common_cancel)
            show()
        }
    }

    private fun doHashtagMute(hashtag: String) {
        fragment.lifecycleScope.launch {
            MuteHashtagUseCase2().doHashtagMute(hashtag)
        }
        fragment.pagerFragmentViewModel.updateAllTabs()
    }
}
