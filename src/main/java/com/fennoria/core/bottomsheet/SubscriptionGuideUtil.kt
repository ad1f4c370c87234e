/*
 * Builds the styled text of the subscription benefits list by appending entries to a
 * SpannableStringBuilder the caller supplies. Each entry is a title line, then a message line
 * styled gray at 0.8 size through the chained calls. appendSpacer puts a short gap between
 * entries. Which entries appear depends on the edition the application reports.
 */
package com.fennoria.core.bottomsheet

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.core.R
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.AppBaseInterface
import com.fennoria.shared_core.util.appendWith

object SubscriptionGuideUtil {
    /**
     * A newline drawn at 0.3 relative size, so it adds a gap shorter than a full blank line.
     */
    fun appendSpacer(ssb: SpannableStringBuilder) {
        ssb.appendWith("\n")
            .relativeSize(0.3f)
    }

    fun appendSubsPrivileges1(context: Context, ssb: SpannableStringBuilder) {
        // The application context must implement AppBaseInterface or this cast throws. The free
        // and premium checks are independent: both groups are appended if both report true, and
        // nothing is appended if neither does.
        if ((context.applicationContext as AppBaseInterface).isFreeEdition()) {
            // サブスク特典一覧＞広告なし（無料版のみ）
            ssb.appendWith(context.getString(R.string.subs_guide_item_no_ads))
            ssb.append("\n")
            ssb.appendWith(context.getString(R.string.subs_guide_item_no_ads_message))
                .foregroundColor(TPColor.COLOR_GRAY)
                .relativeSize(.8F)
            ssb.append("\n")
            appendSpacer(ssb)

            // サブスク特典一覧＞プロバイダ追加（無料版のみ）／利用アカウント数制限（無料版のみ）
            ssb.appendWith(context.getString(R.string.subs_guide_item_free_more_accounts))
            ssb.append("\n")
            ssb.appendWith(context.getString(R.string.subs_guide_item_free_more_accounts_message))
                .foregroundColor(TPColor.COLOR_GRAY)
                .relativeSize(.8F)
            ssb.append("\n")
            appendSpacer(ssb)
        }

        if ((context.applicationContext as AppBaseInterface).isPremiumEdition()) {
            // サブスク特典一覧＞プロバイダ追加＋アカウント追加（プレミアム版のみ）
            ssb.appendWith(context.getString(R.string.subs_guide_item_premium_more_accounts))
            ssb.append("\n")
            ssb.appendWith(context.getString(R.string.subs_guide_item_premium_more_accounts_message))
                .foregroundColor(TPColor.COLOR_GRAY)
                .relativeSize(.8F)
            ssb.append("\n")
            appendSpacer(ssb)
        }
    }


    fun appendSubsPrivileges2(context: Context, ssb: SpannableStringBuilder) {
        // サブスク特典一覧＞いいね順ソート
        ssb.appendWith(context.getString(R.string.subs_guide_item_liked_order_likes))
        ssb.append("\n")
        ssb.appendWith(context.getString(R.string.subs_guide_item_liked_order_likes_message))
            .foregroundColor(TPColor.COLOR_GRAY)
            .relativeSize(.8F)
        ssb.append("\n")

        // Here the spacer comes before the entry rather than after it, so the list ends on a
        // message line whether or not this free-only entry is added.
        if ((context.applicationContext as AppBaseInterface).isFreeEdition()) {
            // サブスク特典一覧＞引用リツイートの表示（無料版のみ）
            appendSpacer(ssb)
            ssb.appendWith(context.getString(R.string.subs_guide_item_view_quoted_tweets))
            ssb.append("\n")
            ssb.appendWith(context.getString(R.string.subs_guide_item_view_quoted_tweets_message))
                .foregroundColor(TPColor.COLOR_GRAY)
                .relativeSize(.8F)
            ssb.append("\n")
        }
    }
}
