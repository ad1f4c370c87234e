/*
 * Binds list rows from the renderer's item list and routes taps to the callbacks configured on the
 * renderer. onCreateViewHolder makes this adapter the click and long-click listener for the row
 * and the thumbnail, and adds a separate lambda on the add-to-tab icon. onBindViewHolder hands the
 * drawing of each row to renderer.render. Every handler finds the adapter position through
 * RendererDelegate, using the RecyclerView kept between attach and detach, and ignores negative
 * positions. It then picks the callback by view id. The renderer owns the item list, so the item
 * count and every lookup follow whatever it holds at that moment.
 */
package com.fennoria.pf_mst_lists_fragment_impl.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_mst_lists_fragment_impl.R
import com.fennoria.pf_mst_lists_fragment_impl.databinding.ListRowMstListsBinding
import com.fennoria.shared_core.util.FontUtil

import java.util.LinkedList

import jp.quasatro.util.MyLogger
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater

class MstListsAdapterImpl(
    private val renderer: MstListsRenderer,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, View.OnLongClickListener {
    private val logger: MyLogger = renderer.logger

    /**
     * Set only while attached, because getItemPosition needs it to map a view to a position. It is
     * cleared on detach so the reference does not outlive the attachment.
     */
    private var mRecyclerView: RecyclerView? = null

    /**
     * The current item count is passed so that RendererDelegate can check the position against the
     * list size. Callers treat a negative result as meaning there is no usable row.
     */
    private fun getItemPosition(view: View): Int {
        return RendererDelegate.getItemPosition(view, mRecyclerView, renderer.items.size, logger)
    }

    override fun getItemCount() = renderer.items.size

    val items: LinkedList<ListData>
        get() = renderer.items

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder !is MstListsAdapterViewHolder) {
            return
        }
        val listData = renderer.items[position]

        renderer.render(holder, position, listData)
    }

    override fun onClick(v: View) {
        val position = getItemPosition(v)
        if (position < 0) {
            return
        }
        logger.dd("onClick[$position]")
        val listData = renderer.items[position]

        // A null listeners object, a null callback or a view with any other id makes the click do
        // nothing. The virtual row and the row root share the same onClick callback.
        renderer.config.onRowClickListeners?.let { listeners ->
            when (v.id) {
                R.id.virtual_row -> listeners.onClick?.invoke(listData, position, v)
                R.id.list_row_root -> listeners.onClick?.invoke(listData, position, v)
                R.id.thumb_image -> listeners.onClickThumbnail?.invoke(listData, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MstListsAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListRowMstListsBinding.inflate(layoutInflater, parent, false)
        val root = binding.root

        val holder = MstListsAdapterViewHolder(binding)

        binding.virtualRow.setOnClickListener(this)
        binding.virtualRow.setOnLongClickListener(this)
        holder.binding.thumbImage.setOnClickListener(this)
        holder.binding.thumbImage.setOnLongClickListener(this)
        // The position comes from the row root rather than the icon. The cast throws unless the
        // icon's tag holds a Boolean at the time of the tap.
        holder.binding.addToTabImageView.setOnClickListener {
            val position = getItemPosition(root)
            if (position < 0) {
                return@setOnClickListener
            }
            val isChecked = holder.binding.addToTabImageView.tag as Boolean

            logger.dd("onCheckedChange[$position][$isChecked]")
            val listData = renderer.items[position]
            // The listener decides whether the change goes ahead. The row is rebound through
            // notifyItemChanged only if the listener calls the supplied lambda, and the icon is
            // then redrawn from the renderer's data.
            renderer.config.onRowClickListeners?.onCheckedChangingListener?.invoke(
                listData,
                position,
                isChecked,
            ) {
                logger.ii("do check")
                notifyItemChanged(position)
            }
        }

        // line spacing and typeface for the row's text views
        arrayOf(
            holder.binding.nameLineText,
            holder.binding.bodyText,
            holder.binding.memberCountLineText,
        ).forEach { textView ->
            textView.fixTextViewFallbackLineSpacingOnAndroid9OrLater()
            FontUtil.setAppTypeface(textView)
        }

        val bodyText = holder.binding.bodyText
        RendererDelegate.setBodyTextLineSpacing(bodyText)

        // selectable item background
        binding.virtualRow.setBackgroundResource(holder.selectableItemBackgroundId)

        // Lets code that holds only the root view get its holder back.
        root.tag = holder

        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        mRecyclerView = null
    }

    override fun onLongClick(v: View): Boolean {
        val position = getItemPosition(v)
        if (position < 0) {
            return false
        }
        val listData = renderer.items[position]

        // Stays null when no listener or callback matches. The method then returns false, so the
        // long click is not consumed.
        var rc: Boolean? = null
        renderer.config.onRowClickListeners?.let { listeners ->
            when (v.id) {
                R.id.virtual_row -> rc = listeners.onLongClick?.invoke(listData, position, v)
                R.id.list_row_root -> rc = listeners.onLongClick?.invoke(listData, position, v)
                R.id.thumb_image -> rc = listeners.onLongClickThumbnail?.invoke(listData, position)
            }
        }
        return rc ?: false
    }
}
