/*
 * Builds and shows a dialog of actions for one tapped user, adding each entry only when its
 * condition holds: whether the user object is present, whether the tab's account already follows
 * that user, and whether the app is the search edition. Each entry's handler hands the work to
 * another presenter or use case, or starts the main activity with a search deck, and most handlers
 * then close the current dialog. Follow state comes from the repository of the tab's account, not
 * from any other account. Entries appear on screen in the order they are added, and the dialog is
 * shown only after all of them are added.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.core.AppCache
import com.fennoria.domain.DeckType
import com.fennoria.domain.ScreenNameUser
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ComposeMessageUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ComposeTweetOrTootUseCase
import com.fennoria.core.presenter.OpenOfficialAppPresenter
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.TwitterUrlUtil

/**
 * Holds only the fragment; every handler builds its own presenter or use case from it when the
 * entry is tapped.
 */
class ShowUserSubMenuPresenter(val f: PagerFragmentImpl) {
    /**
     * Read once at construction, so a dialog built later by the same presenter does not pick up a
     * changed flag.
     */
    private val isSearchEdition = f.mainActivityViewModel.isSearchEdition

    fun showUserSubMenu(snu: ScreenNameUser) {
        // If the fragment is not attached to an activity, no dialog is built and nothing happens.
        val activity = f.activity ?: return
        val dialog = activity.createIconAlertDialogBuilderFromIconProvider()
        dialog.setTitle("@" + snu.screenName)

        // Both follow checks below use this repository, so the follow and unfollow entries exclude
        // each other. Neither appears when snu.user is null.
        val accountRepository = AppCache.getFollowFollowerIdsRepository(f.tabAccountId) // タブのアカウントで判定する

        // Follow/Unfollow
        // (フォローしていない場合のみフォローボタンを表示)
        val user = snu.user
        // Follow is offered only when the user object is known and not followed.
        if (user != null && !accountRepository.isFollowing(user.id)) { // user があり、かつフォローしていない場合
            dialog.addMenu(R.string.follow_confirm_title, TPIcons.follow) {
                FollowUnfollowPresenter(f).showFollowOrUnfollowConfirmDialog(true, snu.screenName)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // DM
        if (!isSearchEdition) {
            dialog.addMenu(R.string.menu_user_send_message, TPIcons.dm) {
                ComposeMessageUseCase(f).sendMessage(snu.screenName, snu.userId)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // Reply
        if (!isSearchEdition) {
            dialog.addMenu(R.string.menu_user_reply_to, TPIcons.reply) {
                ComposeTweetOrTootUseCase(f).replyTweet(snu.screenName,
                        f.tweetReplyLauncher)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // タイムライン
        dialog.addMenu(R.string.menu_user_show_timeline, TPIcons.profile) {
            ShowUserTimelinePresenter(f).showUserTimeline(snu)
            f.safeCloseCurrentDialog() // 表示状態なら閉じる
        }

        // 画像付きタイムライン
        if (!isSearchEdition) {
            dialog.addMenu(R.string.menu_show_image_timeline, TPIcons.picture) {
                ShowUserTimelinePresenter(f).showUserTimelineMediaOnly(snu)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        if (!isSearchEdition) {
            // Favorite
            dialog.addMenu(FavLikeSelector.favOrLike(R.string.menu_user_show_favorite_favorite), FavLikeSelector.viewLikeIcon) {
                ShowUserTimelinePresenter(f).showUserFavorites(snu)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        if (!isSearchEdition) {
            // リスト
            dialog.addMenu(R.string.menu_user_show_list, TPIcons.listsView) {
                ShowUserTimelinePresenter(f).showUserLists(snu)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // リストに追加/削除
        if (snu.user != null) {
            dialog.addMenu(R.string.menu_add_list, TPIcons.addToList) {
                ListMemberPresenter(f).addListMember(snu.user)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // 公式アプリで開く
        dialog.addMenu(R.string.menu_open_with_official_app, TPIcons.twitter) {
            // Unlike the other entries, this handler does not close the current dialog.
            val url = TwitterUrlUtil.createTwitterUserUrl(snu.screenName.rawValue)
            OpenOfficialAppPresenter(f.requireActivity(), f.logger).openTwitterAppWithConfirm(url)
        }

        // レプリプライ検索
        dialog.addMenu(R.string.menu_user_reply_search, TPIcons.search) {
            // For a screen name of alice, this gives "@alice", passed as TARGET_DATA to a new main
            // activity opened on a SEARCH deck for the tab's account.
            val targetData = "@" + snu.screenName // 「@SCREEN_NAME」
            val intent = f.activityProvider.createMainActivityIntent(activity, DeckType.SEARCH, f.tabAccountId)
                .apply { putExtra("TARGET_DATA", targetData) }
            f.startActivity(intent)
            f.safeCloseCurrentDialog() // 表示状態なら閉じる
        }

        // 自分との会話検索
        dialog.addMenu(R.string.menu_user_conversation_with_me_search, TPIcons.search) {
            // The tab account's own screen name may be null here.
            val myScreenName = f.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName // 自分のアカウント名
            val yourScreenName = snu.screenName // 相手のアカウント名
            // Tapping this entry on your own name does nothing, and the dialog stays open.
            if (myScreenName != yourScreenName) { // 自分自身の場合はなにもしない
                // For me = alice and the other user = bob, this gives "(to:bob from:alice) OR
                // (to:alice from:bob)", which matches messages in either direction.
                val targetData = "(to:$yourScreenName from:$myScreenName) OR (to:$myScreenName from:$yourScreenName)"
                val intent = f.activityProvider.createMainActivityIntent(activity, DeckType.SEARCH, f.tabAccountId)
                    .apply { putExtra("TARGET_DATA", targetData) }
                f.startActivity(intent)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        if (!isSearchEdition) {
            // ユーザーの引用ツイート
            dialog.addMenu(R.string.menu_user_show_quoted_tweets, TPIcons.viewQuoteTweet) {
                ShowUserTimelinePresenter(f).showUserQuotedTweets(snu)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // フォロー中の場合のみフォロー解除ボタンを表示
        val followedUser = snu.user
        // Mirrors the follow check above, so only one of the two entries can appear.
        if (followedUser != null && accountRepository.isFollowing(followedUser.id)) { // user があり、かつフォローしている場合
            dialog.addMenu(R.string.unfollow_confirm_title, TPIcons.unfollow) {
                FollowUnfollowPresenter(f).showFollowOrUnfollowConfirmDialog(false, snu.screenName)
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // Mute
        dialog.addMenu(R.string.menu_user_mute, TPIcons.mute) {
            MuteUserPresenter(f).confirmUserMute(snu.screenName)
            f.safeCloseCurrentDialog() // 表示状態なら閉じる
        }

        // Block
        val blockTarget = snu.user
        // Copying the user into a local non-null value lets the lambdas below use it without
        // another null check.
        if (blockTarget != null) {
            dialog.addMenu(R.string.menu_user_block, TPIcons.block) {
                // The callback runs the fragment's after-block step only when the host fragment is
                // a TimelineFragment. Other fragments do nothing extra.
                BlockUserPresenter(f).confirmBlockUser(blockTarget) {
                    if (f is TimelineFragment) {
                        f.onAfterBlockUser(blockTarget)
                    }
                }
                f.safeCloseCurrentDialog() // 表示状態なら閉じる
            }
        }

        // The dialog is built and shown only after every entry has been added.
        dialog.create().show()
    }
}
