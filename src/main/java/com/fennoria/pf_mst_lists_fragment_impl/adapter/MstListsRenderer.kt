/*
 * Fills one row of a list screen from a ListData item. render draws the divider, switches the
 * holder's layout by item type, fills the content and then applies the row background. List
 * entries get a styled title line, a line showing the replies policy, and a pin icon that shows
 * whether the deck already holds a pane for that list under the current account. Spacer rows are
 * filled by the shared RendererDelegate, which also receives the whole items list when drawing
 * dividers.
 */
package com.fennoria.pf_mst_lists_fragment_impl.adapter

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.FennoRiaInterface
import com.fennoria.core.ui.adapter.RendererDelegate
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstListListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.pf_mst_lists_fragment_impl.R
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.shared_core.util.appendWith
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import torvanix.api.entity.MstList
import torvanix.api.entity.MstListRepliesPolicy
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstListsRenderer(
    private val mActivity: ComponentActivity,
    private val mFragment: PagerFragment?,
    val items: LinkedList<ListData>,
    val config: MstListsAdapterConfig,
    val logger: MyLogger,
    private val theme: Theme,
) : KoinComponent {

    /**
     * Koin's inject() resolves the helper on first access, not at construction.
     */
    private val emojiHelper: EmojiHelper by inject()

    private val lifecycleOwner by lazy {
        mFragment?.viewLifecycleOwner ?: (mActivity as LifecycleOwner)
    }

    /**
     * Created on first use and then shared by every row this renderer draws.
     */
    private val mRendererDelegate by lazy { RendererDelegate(mActivity, logger, theme) }

    private fun prepareNameLineText(
        list: MstList,
        holder: MstListsAdapterViewHolder,
    ) {
        val nameLineText = SpannableStringBuilder()
        // The title gets a trailing space, an absolute size of listTitleSize and the theme title
        // color.
        nameLineText.appendWith(list.title + " ")
            .absoluteSize(mActivity, FontSize.listTitleSize)
            .foregroundColor(theme.titleTextColor)

        // Runs after the styling, so any emoji replacement works on the finished builder.
        CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(nameLineText, emojiHelper, config.mImageGetter)

        holder.binding.nameLineText.textSize = FontSize.listDateSize
        holder.binding.nameLineText.text = nameLineText
    }

    // リスト描画
    private fun prepareViewForList(
        list: MstList,
        holder: MstListsAdapterViewHolder,
    ) {
        // Side Color Indicator
        mRendererDelegate.renderLeftLabelColorIndicator(
            InstanceName.twitter,
            -1L,
            holder.binding.leftLabelColorIndicator
        )

        // avatar
        holder.binding.thumbImage.visibility = View.INVISIBLE

        prepareNameLineText(list, holder)

        // 1行目は非表示
        holder.binding.bodyText.visibility = View.GONE

        // 2行目(リプライ表示ポリシー)
        val memberCountLineText = SpannableStringBuilder()
        // Produces "label: policy". For example, the Followed policy gives the show-replies
        // string, a colon and the followed string, sized and colored like a date line.
        memberCountLineText.appendWith(
            "" + mActivity.getString(R.string.mst_list_show_replies) + ": " +
                when (MstListRepliesPolicy.fromString(list.repliesPolicyValue)) {
                    MstListRepliesPolicy.Followed -> mActivity.getString(R.string.mst_list_replies_policy_followed)
                    MstListRepliesPolicy.List -> mActivity.getString(R.string.mst_list_replies_policy_list)
                    MstListRepliesPolicy.None -> mActivity.getString(R.string.mst_list_replies_policy_none)
                }
        )
            .absoluteSize(mActivity, FontSize.listDateSize)
            .foregroundColor(theme.dateTextColor)

        // テキスト設定
        holder.binding.memberCountLineText.textSize = FontSize.listDateSize
        holder.binding.memberCountLineText.text = memberCountLineText

        // アイコン設定
        holder.binding.addToTabImageView.also { view ->
            if (mActivity is FennoRiaInterface) {
                // The view model is only reachable when the activity implements FennoRiaInterface.
                // Otherwise the pin icon is hidden below.
                val viewModel: MainActivityViewModelImpl = mActivity.viewModel

                // 「タブ」への追加状態の設定
                val listPaneExists = viewModel.deckValue.any { paneInfo ->
                    paneInfo.type == PaneType.MST_LIST &&
                        paneInfo.param.listId == list.id &&
                        paneInfo.accountIdWIN == viewModel.currentPaneAccountIdWIN
                }

                // A pane counts as existing only if its type is MST_LIST, its list id matches and
                // its account is the current pane account. The same list under another account
                // leaves the pin blank. The tag keeps that Boolean on the view.
                view.tag = listPaneExists
                // A filled pin marks an existing pane and a blank pin marks a missing one. Each
                // has a light-theme and a dark-theme drawable.
                if (listPaneExists) {
                    view.setImageResource(
                        if (theme.isLightTheme) {
                            R.drawable.ic_push_pin_black
                        } else {
                            R.drawable.ic_push_pin_blue2
                        }
                    )
                } else {
                    view.setImageResource(
                        if (theme.isLightTheme) {
                            R.drawable.ic_push_pin_blank_black
                        } else {
                            R.drawable.ic_push_pin_blank_white
                        }
                    )
                }
                // Visibility is set on both branches so a reused holder never keeps the previous
                // row's state.
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(holder: MstListsAdapterViewHolder, position: Int, data: ListData) {
        // 区切り線
        mRendererDelegate.prepareDivider(
            holder.binding.myListDivider,
            holder.backgroundHolder,
            position,
            data,
            items
        )

        // 行の表示モード切替
        when (data.type) {
            // Every type other than MST_LIST, including DUMMY_SPACER, uses the spacer layout.
            ListData.Type.MST_LIST -> holder.showAsStatusMode()
            else -> holder.showAsDummySpacerMode()
        }

        when (data.type) {
            ListData.Type.MST_LIST -> {
                // The cast holds because the type check guarantees an MstListListData here.
                prepareViewForList((data as MstListListData).list, holder)
            }
            // Spacer rows are drawn by the delegate. Other types get no content, only the divider
            // and background.
            ListData.Type.DUMMY_SPACER -> {
                mRendererDelegate.renderDummySpacer(holder.binding.dummySpacer, data as DummySpacerListData)
            }
            else -> {
            }
        }

        // 行背景
        mRendererDelegate.prepareBackgroundForCustomBG(
            holder.itemView,
            holder.backgroundHolder,
            data,
            false,
            theme.bgGradDiffLevel
        )
    }
}
