package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.InstanceName
import torvanix.api.entity.Instance

/**
 * インスタンス情報ダイアログの状態
 */
data class MstInstanceInfoDialogState(
    val instance: Instance,
    val instanceName: InstanceName,
)
