package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.InstanceName
import misskey4j.entity.Note

/**
 * Copy選択ダイアログ表示に必要な状態フィールド（プレゼンター状態）
 */
data class MkyCopySelectionDialogState(val note: Note, val instanceName: InstanceName)
