/*
 * Turns a tap action chosen for a timeline tweet into the presenter or use case that carries it
 * out, and reports whether the tap was consumed. doAction first checks that the action is
 * available for the app's edition type, then dispatches through a single when over TapExAction.
 * Each branch builds a fresh presenter or use case around the fragment. The two statuses play
 * different roles: data decides the retweet state and is passed to unretweet, like, unlike and
 * search, while status feeds the reply, retweet, share, conversation, copy, translate and open-app
 * actions.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.widget.Toast
import com.fennoria.core.presenter.OpenOfficialAppPresenter
import com.fennoria.core.util.TapExUtil
import com.fennoria.domain.TapExAction
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation.InlineTranslationPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.LikePresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ReplyPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.RetweetPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ShowUserTimelinePresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.QuoteUnofficialRTUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SearchAroundTweetsUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SelectCopyContentUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShareTweetUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShowConversationUseCase
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import twitter4j.User

/**
 * The user may be null; the retweet branches then do nothing but still report the tap as handled,
 * while the profile, timeline and other branches pass the null on.
 */
class TwitterActionTapExDispatcher(
    private val fragment: TimelineFragment,
    private val data: twitter4j.Status,
    private val status: twitter4j.Status,
    private val user: User?
) {
    private val logger: MyLogger = fragment.logger
    /**
     * Returns false only when the action is unavailable or is NONE; every other branch returns
     * true, even when it ends up doing nothing.
     */
    fun doAction(actionId: TapExAction): Boolean {
        logger.dd("actionId[$actionId]")

        val activity = fragment.activity
        val tabAccountId = fragment.tabAccountId
        // Computed from data and the tab account before the availability check, but only the RT
        // branch reads it.
        val retweetedByMe = Twitter4JUtil.isRetweetedByMe(data, tabAccountId)

        // The check runs before the when, so even INVALID is rejected with false when the edition
        // does not allow it.
        if (!TapExUtil.isAvailable(actionId, fragment.mainActivityViewModel.editionType)) {
            logger.dd("使用不可なので処理なし")
            return false
        }

        when (actionId) {
            // Unlike NONE, INVALID consumes the tap and only logs a warning.
            TapExAction.INVALID -> {
                // 機能無効
                logger.w("nothing(invalid)")
                return true
            }
            TapExAction.NONE -> {
                return false // not handled
            }
            TapExAction.REPLY -> {
                ReplyPresenter(fragment).replyAll(status, user)
                return true
            }
            TapExAction.RT -> {
                // With a null user, neither a retweet nor a toast happens, yet the tap still
                // counts as handled.
                if (user != null) {
                    if (!user.isProtected) {
                        // 鍵つき以外のユーザのツイートにのみRT（タップしていればRT・RT済みならUnRTの確認ダイアログ）
                        if (!retweetedByMe) {
                            // 他人のツイートをRTする
                            RetweetPresenter(fragment).retweetWithConfirmDialogIfNeeded(status)
                        } else {
                            // RT済みツイートをUnRTする
                            RetweetPresenter(fragment).unretweetWithConfirmDialog(data)
                        }
                    } else {
                        // 鍵付きアラート
                        Toast.makeText(activity, R.string.cannot_retweet_protected_user_tweet, Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            TapExAction.UNOFFICIAL_RT -> {
                if (user != null) {
                    if (!user.isProtected) {
                        QuoteUnofficialRTUseCase(fragment).quoteTweetOrUnofficialRetweet(status, user)
                    } else {
                        // 鍵付きアラート
                        Toast.makeText(activity, R.string.cannot_retweet_protected_user_tweet, Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            TapExAction.CREATE_FAVORITE -> {
                // Whether the tweet is already liked is read from status, but the like or unlike
                // is applied to data.
                if (!status.isFavorited) {
                    // いいね
                    LikePresenter(fragment).likeWithConfirmDialogIfNeeded(data)
                } else {
                    // アンいいね
                    LikePresenter(fragment).unlikeWithConfirmDialogIfNeeded(data)
                }
                return true
            }
            TapExAction.SHOW_PROFILE -> {
                // The second argument is true here and false for SHOW_TIMELINE; otherwise both
                // branches make the same call.
                ShowUserTimelinePresenter(fragment).showUserTimeline(user, true)
                return true
            }
            TapExAction.SHOW_TIMELINE -> {
                ShowUserTimelinePresenter(fragment).showUserTimeline(user, false)
                return true
            }
            TapExAction.SET_COLOR_LABEL -> {
                // If the activity is not a FennoRia activity, the tap is dropped but still counts
                // as handled.
                val fennoRiaActivity = fragment.fennoRiaActivity ?: return true
                fennoRiaActivity.mainUseCaseProvider.showColorLabelSettingDialog(fennoRiaActivity, user)
                return true
            }
            TapExAction.SHARE_TWEET -> {
                ShareTweetUseCase(fragment).share(status)
                return true
            }
            TapExAction.SHOW_CONVERSATION -> {
                ShowConversationUseCase(fragment).showConversation(status, false)
                return true
            }
            TapExAction.SEARCH_AROUND_TWEETS -> {
                // Two separate use-case instances are used: the first builds the search target
                // from data and user, and the second starts the search with it.
                val msg = SearchAroundTweetsUseCase(fragment).gatherAroundSearchTarget(data, user)
                SearchAroundTweetsUseCase(fragment).startSearch(msg)
                return true
            }
            TapExAction.OPEN_OFFICIAL_TWITTER_APP -> {
                // This shadows the activity read earlier. Fragment.requireActivity throws when the
                // fragment is not attached.
                val activity = fragment.requireActivity()
                OpenOfficialAppPresenter(activity, fragment.logger).openTwitterAppWithConfirm(status)
                return true
            }
            TapExAction.COPY -> {
                SelectCopyContentUseCase(fragment).selectCopyContent(status, user)
                return true
            }
            TapExAction.TRANSLATE -> {
                InlineTranslationPresenter(fragment).translateStatusOrAppTranslationWithConfirm(status)
                return true
            }
        }
    }
}
