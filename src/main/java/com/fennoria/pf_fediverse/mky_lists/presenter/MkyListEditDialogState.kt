package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.CmpTabContentViewModel

/**
 * リスト編集ダイアログの状態
 */
data class MkyListEditDialogState(
    val listId: String?,
    val viewModel: CmpTabContentViewModel,
    val accountIdWIN: AccountIdWIN,
)
