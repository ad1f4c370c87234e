/*
 * Holds the optional row callbacks and HTML image getter that are handed to the list adapter.
 */
package com.fennoria.pf_mst_lists_fragment_impl.adapter

import android.text.Html
import android.view.View

import com.fennoria.db_api.listdata.ListData

class MstListsAdapterConfig {
    var onRowClickListeners: OnRowClickListeners? = null
    var mImageGetter: Html.ImageGetter? = null

    /**
     * For onCheckedChangingListener, the final argument is a lambda from the adapter; invoking it
     * rebinds the changed row.
     */
    data class OnRowClickListeners(
        val onClick: ((ListData, Int, View) -> Unit)? = null,
        val onLongClick: ((ListData, Int, View) -> Boolean)? = null,
        val onClickThumbnail: ((ListData, Int) -> Unit)? = null,
        val onLongClickThumbnail: ((ListData, Int) -> Boolean)? = null,
        val onCheckedChangingListener: ((ListData, Int, Boolean, () -> Unit) -> Unit)? = null,
    )
}
