/*
 * A text label row with an optional user id, string resources and a Mastodon search flag. Its key
 * is the label text instead of the shared DataId(-1), so labels with equal text share a key.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

import resources.Res
import resources.common_ok

import androidx.annotation.StringRes

import org.jetbrains.compose.resources.StringResource

class SimpleLabelListData(
    val label: String,
    val userId: Long = 0,
    @StringRes
    val resId: Int = -1,
    val stringResource: StringResource = Res.string.common_ok,
    val mastodonSearchCategory: Boolean = false,
) : ListData(ListData.Type.SIMPLE_LABEL, DataId(-1)) {
    override fun getKey(): String {
        return label
    }
}
