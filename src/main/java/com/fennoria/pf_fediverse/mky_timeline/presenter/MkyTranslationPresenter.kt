/*
 * Translates a note's human-readable text behind a confirmation step, building a fresh
 * TranslateUseCase from the held fragment's activity and translate launcher on every call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.pf_core.PagerFragmentImpl
import misskey4j.entity.Note

/**
 * Misskey ノート本文の翻訳処理を担当するプレゼンター
 *
 * プレゼンターが [PagerFragmentImpl] を依存関係として保持し、
 * UseCase を必要に応じて内部で構築する。
 */
internal class MkyTranslationPresenter(
    private val f: PagerFragmentImpl,
) {

    /**
     * 翻訳する（確認ダイアログ付き）
     *
     * f.requireActivity() から自動構築した TranslateUseCase を呼び出す
     */
    fun translateStatusWithConfirm(status: Note) {
        val originalText = status.getHumanReadableContent()
        // requireActivity throws if the fragment is not attached, so this must only be called
        // while the fragment is attached.
        TranslateUseCase(f.requireActivity(), f.googleTranslateLauncher).translateWithConfirm(originalText)
    }
}
