/*
 * Shows a dialog that lists every loaded account with its follow relationship to a given screen
 * name, so the user can pick which account follows or unfollows it. show runs a coroutine on the
 * activity's lifecycle scope. While relationshipMap is empty, it fetches each account's friendship
 * with the target on the network context behind a progress dialog, then loads the rounded target
 * and account icons into the instance fields. It then builds one spannable menu row per account,
 * and a tapped row passes the wanted follow state, the target and the account to the caller's
 * callback.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.AccountId
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.AccountIconLoader
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TPImageUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.fixBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q.e_2
import twitter4j.Relationship

/**
 * follow / unfollow するアカウントを選択するダイアログを表示する
 */
@Suppress("MemberVisibilityCanBePrivate")
class ShowAccountRelationshipListPresenter(private val f: PagerFragmentImpl) {
    private val logger: MyLogger = f.logger
    /**
     * Set only during the loading pass; when it stays null, every row omits the target's icon and
     * screen name.
     */
    private var targetUserIconDrawable: Drawable? = null    // 操作対象ユーザーのアイコン
    private var accountDrawables: e_2<Drawable>? = null   // 各アカウントのアイコン

    // APIで取得したリレーション状態を保持するためのマップ( key = for account id )
    private val relationshipMap: MutableMap<AccountId, Relationship> = mutableMapOf()

    /**
     * Appends text rendered with the given relation icon, sized from origIconSize; textFontSize is
     * passed on as the float argument of drawable.
     */
    private fun appendRelationIcon(
            builder: SpannableStringBuilder,
            text: String,
            iconType: IconWithColor,
            origIconSize: Int,
            textFontSize: Double
    ) {
        builder.appendWith(text).drawable(iconType.toDrawableWithBounds(f.requireContext(), origIconSize), textFontSize.toFloat())
    }

    /**
     * The dialog is built and shown asynchronously, so this returns before any row is chosen;
     * onClick runs only when the user taps a row.
     */
    fun show(screenName: ScreenName, onClick: (isFollowing: Boolean, target: ScreenName, forAccount: TPAccount) -> Unit) {
        val context = f.requireContext()
        // Without an attached activity there is no lifecycle scope to launch in, so nothing is
        // shown.
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        fennoRiaActivity.lifecycleScope.launch(Dispatchers.Main) {
            val (accounts, accountIdUserMap) = AccountLoader(logger).loadAsync()

            // アイコンを作成
            val accountIconWidth = IconSize(36).toPixel(context) // dpをpixelに変換
            // The target icon is 48dp and account icons 36dp, and their pixel ratio feeds the
            // baseline adjustment below.
            val bigIconWidthPixel = IconSize(48).toPixel(context) // dpをpixelに変換

            if (relationshipMap.isEmpty()) {
                val pd = ProgressDialogSupport()
                try {
                    // The counter starts at 0 of the account count and is advanced after each
                    // friendship lookup.
                    pd.show(context, "Loading...(0/${accounts.size})", false)
                    CoroutineUtil.withNetworkContext {
                        // 各アカウントと操作対象ユーザーのリレーションを取得する
                        for ((index, forAccount) in accounts.withIndex()) { // for account
                            val twitter = Twitter4JUtil.getTwitterInstance(forAccount.accountId)

                            // Each request goes through the profile rate-limit delegate under the
                            // "showFriendship" label; a failure propagates out of the loop, and
                            // the finally block still closes the progress dialog.
                            val friendship = f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit(
                                    null, "showFriendship") {
                                twitter.showFriendship(forAccount.screenName.rawValue, screenName.rawValue)
                            }
                            logger.dd("[${forAccount.screenName}] relationship => [$friendship]")
                            relationshipMap[forAccount.accountId] = friendship
                            // The progress dialog is a UI object, so its message is updated on the
                            // main dispatcher from inside the network context.
                            withContext(Dispatchers.Main) {
                                pd.setMessage("Loading...(${index + 1}/${accounts.size})")
                            }
                        }

                        // 操作対象ユーザーのアイコンを取得する
                        targetUserIconDrawable = AccountIconLoader(context, logger).loadTwitterAccountIconDrawableAsync(screenName.withTwitterInstance, bigIconWidthPixel)
                        // The loaded icon is replaced by its rounded form according to the
                        // useRoundedThumbnail setting; a null load stays null.
                        targetUserIconDrawable = targetUserIconDrawable?.let {
                            TPImageUtil.getRoundedDrawable(
                                    context, it, TPConfig.useRoundedThumbnail.value)
                        }
                        // Explicit bounds make the target icon render as a bigIconWidthPixel
                        // square inside the span.
                        targetUserIconDrawable?.setBounds(0, 0, bigIconWidthPixel, bigIconWidthPixel)

                        // 各アカウントのアイコン Drawableを用意する
                        accountDrawables = e_2()
                        val size = accountIdUserMap.p()
                        for (ix in 0 until size) {
                            val accountId = accountIdUserMap.k(ix)   // get account id
                            val account = accountIdUserMap.q(ix)

                            // An account whose icon fails to load is skipped, so its row later
                            // shows no leading icon and no leading screen name.
                            val iconDrawable = AccountIconLoader(context, logger).loadTwitterAccountIconDrawableAsync(
                                    account, bigIconWidthPixel, null) ?: continue
                            val roundedIconDrawable = TPImageUtil.getRoundedDrawable(
                                    context, iconDrawable, TPConfig.useRoundedThumbnail.value)
                            roundedIconDrawable.fixBounds()
                            accountDrawables!!.l(accountId, roundedIconDrawable)
                        }
                    }
                } finally {
                    pd.close()
                }
            }

            // ダイアログを表示する
            val builder = context.createIconAlertDialogBuilderFromIconProvider()
            builder.setTitle(context.getString(R.string.follow_or_unfollow) + " @" + screenName)
            builder.setIcon(TPIcons.accounts.toDrawable(context))

            // タブのユーザー名
            val tabAccount = accounts.firstOrNull { it.accountId == f.tabAccountId }
            val tabAccountScreenName = tabAccount?.screenName
            for (forAccount in accounts) {
                val relationship = relationshipMap[forAccount.accountId]
                // A missing relationship counts as not following and not followed, which selects
                // the " --- " arrow.
                val canFollow = relationship?.isSourceFollowingTarget ?: false  // false=[Follow可]、true=[Unfollow可]
                val targetFollows = relationship?.isSourceFollowedByTarget ?: false

                // "@screen_name --> @target_screen_name"のように表示するが、
                // @screen_nameと@target_screen_nameの部分にアカウントアイコンを表示する。
                // また、targetScreenNameのアカウントアイコンを右側に出しておく。

                // 2つの文字列に分けてから各個Spanにする
                //        | @screen_name | ---> | @target_screen_name |
                val builderResult = SpannableStringBuilder()

                // forAccount 側のアイコンを追加する
                val iconDrawable = accountDrawables!!.h(forAccount.accountId.valueAsLong)
                if (iconDrawable != null) {
                    builderResult.appendWith(" @${forAccount.screenName}").drawable(iconDrawable, 0f)
                }
                builderResult.append(" ")

                // アイコンサイズの比率からベースラインの位置を調整する
                val baseLineAlignDelta = 1.3125 + accountIconWidth.toDouble() / bigIconWidthPixel * -1.625

                // 矢印を追加する
                if (canFollow && targetFollows) {
                    // 相互フォロー
                    appendRelationIcon(builderResult, " <-> ", TPIcons.accountMutualFollow, accountIconWidth, baseLineAlignDelta)
                } else if (canFollow && !targetFollows) {
                    // フォロー中
                    appendRelationIcon(builderResult, " --> ", TPIcons.accountFollowing, accountIconWidth, baseLineAlignDelta)
                } else if (!canFollow && targetFollows) {
                    // 被フォロー中
                    appendRelationIcon(builderResult, " <-- ", TPIcons.accountFollowed, accountIconWidth, baseLineAlignDelta)
                } else if (!canFollow && !targetFollows) {
                    // フォロー関係なし
                    appendRelationIcon(builderResult, " --- ", TPIcons.accountNotMutualFollow, accountIconWidth, baseLineAlignDelta)
                }

                // 区切りのスペース
                builderResult.append(" ")

                // 操作対象側のアイコン
                if (targetUserIconDrawable != null) {
                    // The target's icon is the same Drawable object in every row.
                    builderResult.appendWith(" @$screenName").drawable(targetUserIconDrawable!!, 0f)
                }

                // アカウント名を上付き文字で追加する
                builderResult.appendWith("  @${forAccount.screenName}").superscript(1.0)

                // Example: when the account does not follow the target, isSourceFollowingTarget is
                // false, so isFollowing is passed as true, meaning the tap requests a follow; the
                // reverse requests an unfollow.
                val addMenuClickEvent = builder.addMenu(builderResult) {
                    val isFollowing = !relationship!!.isSourceFollowingTarget
                    onClick(isFollowing, screenName, forAccount)
                }
                // タブのアカウント文字色をオレンジにする
                if (forAccount.screenName == tabAccountScreenName) {
                    addMenuClickEvent.setLeftColorLabel(TPColor.COLOR_ORANGE)
                }
            }
            // The dialog has no confirm button, only cancel; choosing an account happens through
            // the row taps.
            builder.setPositiveButton(R.string.common_cancel)
            builder.show()
        }
    }
}
