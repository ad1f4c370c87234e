package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

import app.di2.AppProviders

import vp.d_2

import vs.o0_2

class SimpleLabelListData(
    val label: String,
    val userId: Long = 0,
    @property:d_2
    val resId: Int = -1,
    val stringResource: o0_2 = AppProviders.bskyListEditProvider.value,
    val mastodonSearchCategory: Boolean = false,
) : ListData(ListData.Type.SIMPLE_LABEL, DataId(-1)) {
    /**
     * Label text is the key because every label shares DataId(-1).
     */
    override fun getKey(): String {
        return label
    }
}
