/*
 * Takes the readable text of a status and hands it to the translate use case's
 * translateWithConfirm, using the fragment's activity and Google translate launcher from
 * withFragment.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.pf_core.TimelineViewModel
import torvanix.api.entity.Status

class MstTranslationPresenter(private val viewModel: TimelineViewModel) {
    fun translateStatusWithConfirm(status: Status) {
        // Extracted before withFragment, so the lambda captures only the finished text.
        val text = status.getHumanReadableContent()
        viewModel.withFragment { f ->
            TranslateUseCase(f.requireActivity(), f.googleTranslateLauncher).translateWithConfirm(text)
        }
    }
}
