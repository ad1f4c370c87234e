package com.fennoria.core.api

import com.fennoria.domain.Edition
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.toEdition

interface EditionDetector {
    /**
     * 実行版と購入済み不可プランの取得
     */
    fun getEditionWithPlan(force: Boolean): EditionWithPlan

    /**
     * 実行版（プラットフォーム＋購入済みプランがある場合はその状態）の取得
     */
    fun getEdition(): Edition {
        // Uses the cached result; call getEditionWithPlan(true) directly to force a fresh check.
        return getEditionWithPlan(false).toEdition()
    }
}
