/*
 * Shows a list of hashtag rows and spacer rows taken from a shared LinkedList. onBindViewHolder
 * sets the text, padding and visibility for each row by its data type. It then hands divider and
 * background styling to a RendererDelegate that is built on first use. onCreateViewHolder inflates
 * each row and attaches click and long-click handlers to its inner virtualRow. Those handlers pass
 * the holder's adapter position to AdapterView-style listeners, with a null parent and an id of 0.
 */
package com.fennoria.pf_mst_trend_fragment_impl

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstTagListData
import com.fennoria.domain.BottomToolbar
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.pf_mst_trend_fragment_impl.databinding.ListRowMstTrendBinding
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.timeline_renderer_api.BackgroundHolder

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import java.util.LinkedList

class MstTrendAdapter(private val mActivity: Activity, private val items: LinkedList<ListData>, logger: MyLogger, private val theme: Theme, private val onItemClickListener: AdapterView.OnItemClickListener, private val onItemLongClickListener: AdapterView.OnItemLongClickListener) : RecyclerView.Adapter<MstTrendAdapter.ViewHolder>() {
    class ViewHolder(binding: ListRowMstTrendBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameText: TextView = binding.nameText
        val tweetCountText: TextView = binding.tweetCountText
        val divider: View = binding.myListDivider
        val backgroundHolder = BackgroundHolder()
    }

    /**
     * Resolved once from the activity's theme and reused as the virtualRow background of every row
     * this adapter creates.
     */
    private val mBackgroundId: Int = SharedUtil.getSelectableItemBackgroundResourceId(mActivity)

    /**
     * Lazy, so the delegate is built on the first bind rather than when the adapter is
     * constructed.
     */
    private val mRendererDelegate by lazy {
        RendererDelegate(mActivity, logger, theme)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the same list the adapter reads from, not a copy, so any change made through it
     * shows up in later binds.
     */
    fun getItems(): LinkedList<ListData> {
        return items
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val data = items[i]
        val fontSize = FontSize
        // Padding is two thirds of the title font size after dp-to-pixel conversion, using integer
        // division; for example, 24 px becomes 24 * 2 / 3 = 16 px.
        val basePaddingPx = (TkUtil.dipToPixel(mActivity, fontSize.listTitleSize.toInt()) * 2 / 3)

        // Only MST_TAG and DUMMY_SPACER rows are styled here, so a recycled holder bound to any
        // other type keeps its previous text and padding.
        if (data.type == ListData.Type.MST_TAG) {
            val forecast = holder.nameText
            forecast.textSize = fontSize.listTitleSize
            forecast.setTextColor(theme.titleTextColor.value)
            forecast.gravity = Gravity.FILL
            forecast.setPadding(basePaddingPx, basePaddingPx, basePaddingPx, basePaddingPx)
            forecast.text = "#" + (data as MstTagListData).tag.name
            FontUtil.setAppTypeface(forecast)
            holder.tweetCountText.visibility = View.GONE // ついーと件数
        } else if (data.type == ListData.Type.DUMMY_SPACER) {
            val dummySpacerData = data as DummySpacerListData
            // Bottom padding is the toolbar height plus 2 dp, converted to pixels, scaled by
            // heightRatio and truncated; for example, 100 px at a ratio of 0.5 gives 50 px.
            val bottomSpace =
                (TkUtil.dipToPixel(
                    mActivity.resources,
                    BottomToolbar.height + 2
                ) *
                        dummySpacerData.heightRatio).toInt()
            val forecast = holder.nameText
            forecast.setPadding(basePaddingPx, basePaddingPx, basePaddingPx, bottomSpace)
            forecast.text = ""
            holder.tweetCountText.visibility = View.GONE // ついーと件数
        }
        // The delegate receives the position and the whole list along with the row's data.
        mRendererDelegate.prepareDivider(holder.divider, holder.backgroundHolder, i, data, items)

        holder.itemView.setPadding(0, 2, 0, 2)
        mRendererDelegate.prepareBackgroundForCustomBG(holder.itemView, holder.backgroundHolder, data, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create view and style
        val binding =
            ListRowMstTrendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val v = binding.root // must do after binding.inflate
        val viewHolder = ViewHolder(binding)
        // The position is read when the click happens, so it reflects where the row is now rather
        // than where it was when created.
        binding.virtualRow.setOnClickListener { v2 ->
            onItemClickListener.onItemClick(
                null,
                v2,
                viewHolder.absoluteAdapterPosition,
                0
            )
        }
        binding.virtualRow.setOnLongClickListener { v2 ->
            onItemLongClickListener.onItemLongClick(
                null,
                v2,
                viewHolder.absoluteAdapterPosition,
                0
            )
        }
        binding.virtualRow.setBackgroundResource(mBackgroundId)
        // Storing the holder in the root view's tag lets code that only has the view get the
        // holder back.
        v.tag = viewHolder
        return viewHolder
    }
}
