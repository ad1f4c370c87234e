/*
 * Holds one row's view binding and switches the row between a full status row and a blank spacer
 * row. Both show methods toggle the same eight status views together and set the dummy spacer to
 * the opposite visibility. Because of this, each call fully sets the row's mode no matter which
 * mode the recycled holder had before.
 */
package com.fennoria.pf_mst_lists_fragment_impl.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.pf_mst_lists_fragment_impl.databinding.ListRowMstListsBinding
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.timeline_renderer_api.BackgroundHolder

class MstListsAdapterViewHolder(
    val binding: ListRowMstListsBinding
) : RecyclerView.ViewHolder(binding.root) {

    val backgroundHolder: BackgroundHolder = BackgroundHolder()
    val selectableItemBackgroundId: Int

    init {
        // Resolved once per holder from the row's context. onCreateViewHolder applies it as the
        // virtual row's background.
        selectableItemBackgroundId = SharedResourceUtil.getSelectableItemBackgroundResourceId(binding.root.context!!)
    }

    private fun showStatusArea(show: Boolean) {
        binding.leftLabelColorIndicator.visibility = if (show) View.VISIBLE else View.GONE
        binding.thumbImage.visibility = if (show) View.VISIBLE else View.GONE
        binding.nameLineText.visibility = if (show) View.VISIBLE else View.GONE
        binding.bodyText.visibility = if (show) View.VISIBLE else View.GONE
        binding.memberCountLineText.visibility = if (show) View.VISIBLE else View.GONE
        binding.addToTabImageView.visibility = if (show) View.VISIBLE else View.GONE
        binding.statusAreaLeftTopSpace.visibility = if (show) View.VISIBLE else View.GONE
        binding.statusAreaLeftBottomSpace.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showAsDummySpacerMode() {
        showStatusArea(false)
        binding.dummySpacer.visibility = View.VISIBLE
    }

    fun showAsStatusMode() {
        showStatusArea(true)
        binding.dummySpacer.visibility = View.GONE
    }
}
