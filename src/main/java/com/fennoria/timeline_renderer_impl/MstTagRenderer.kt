/*
 * Renders a hashtag entry as a timeline row: the tag name goes into the body text as "#name", the
 * left colour indicator is painted for the parent's instance, and every status-specific view of
 * the shared view holder is hidden. render is the entry point; it unwraps the tag from the list
 * data and passes it through renderForTag to renderTag, which read the theme, delegate and account
 * data held by the parent TimelineRenderer.
 */
package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.view.View
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstTagListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import torvanix.api.entity.Tag
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstTagRenderer internal constructor(
    private val parentRenderer: TimelineRenderer
) : KoinComponent {
    private val mFragment: PagerFragment? = parentRenderer.mFragment
    private val rendererDelegate: RendererDelegate = parentRenderer.rendererDelegate
    private val accountProvider: AccountProvider by inject()

    /**
     * Resolved once, on first access: the instance of the account bound to the pager tab when a
     * fragment is present, otherwise the main account's instance.
     */
    internal val instanceName: InstanceName by lazy {
        if (mFragment != null) mFragment.pagerFragmentViewModel.tabAccountInstanceName else accountProvider.mainAccountInstanceName
    }

    private fun renderForTag(holder: TimelineAdapterViewHolder, tag: Tag) {
        // The holder also carries retweet, reply, vote and media views used by status rows, so
        // each one a tag does not use is set GONE to keep it from showing whatever the holder
        // displayed before.
        renderTag(tag, holder)

        // retweet
        holder.retweetIcon.visibility = View.GONE
        holder.retweetUserIcon.visibility = View.GONE
        // Clearing the tag drops any value a previous row attached to this icon.
        holder.retweetUserIcon.tag = null
        holder.retweetFollowCountLineText.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun renderTag(tag: Tag, holder: TimelineAdapterViewHolder) {
        val instanceName = parentRenderer.mAccountIdWIN.instanceName

        // 左端の色
        val color = holder.leftLabelColorIndicator
        rendererDelegate.renderLeftLabelColorIndicator(instanceName, -1, color)

        holder.thumbImage.visibility = View.GONE

        // Reply アイコン
        holder.replyUserIcon.tag = null
        holder.replyUserIcon.visibility = View.GONE
        holder.pinnedTweetLineText.visibility = View.GONE

        // タイトル行
        holder.nameLineText.visibility = View.GONE
        holder.followersBar.visibility = View.GONE
        holder.dateText.visibility = View.GONE

        // 本文
        val texts = holder.bodyText
        texts.visibility = View.VISIBLE
        texts.textSize = FontSize.listTitleSize
        texts.setTextColor(parentRenderer.theme.bodyTextColor.value)
        val n = tag.name
        // For a tag named news the body reads "#news".
        texts.text = "#$n"

        // 投票アンケート
        holder.voteAreaBorder.visibility = View.GONE
        holder.voteText.visibility = View.GONE

        // お気に入りソース行
        holder.favoriteSourceLineText.visibility = View.GONE

        // CW（Content Warning、警告エリア）
        holder.spoilerFlexbox.visibility = View.GONE
        holder.spoilerText.visibility = View.GONE
        holder.spoilerButton.visibility = View.GONE

        texts.visibility = View.VISIBLE

        // image area
        hidePhotoArea(holder)

        // link image-text area
        showLinkImageTextArea(holder, false)

        // Passing false gives the row without a quote area, as for statuses that have no quote.
        showQuoteArea(holder, false)
    }

    fun render(position: Int, holder: TimelineAdapterViewHolder, data: ListData): Boolean {
        // data must be an MstTagListData; any other ListData makes this cast throw
        // ClassCastException. The result is true on every call that returns.
        val tag = (data as MstTagListData).tag
        renderForTag(holder, tag)
        return true
    }


}
