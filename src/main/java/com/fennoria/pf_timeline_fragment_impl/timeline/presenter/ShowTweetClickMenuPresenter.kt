/*
 * Builds and shows the action menu dialog for one tweet. show() inflates the dialog layout and
 * works out ownership, retweet and edit state from the Status, its User and the tab account. It
 * then adds entries to an IconAlertDialogBuilder in the order that the private add* helpers and
 * inline blocks run. Each entry's click hands off to a presenter or use case. The shortcut-button
 * presenter gets the same inflated view and flags before the dialog is created, and a coroutine
 * started during show() appends plugin entries afterwards and refreshes the dialog held in
 * mDialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.size.Scale
import com.fennoria.core.AppCache
import com.fennoria.core.presenter.OpenOfficialAppPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenNameUser
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation.InlineTranslationPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.BrowserUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.QuoteUnofficialRTUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ReportSpamTweetUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SearchAroundTweetsUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SelectCopyContentUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShareTweetUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShowConversationUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.TwiccaTweetPluginUseCase
import com.fennoria.pf_timeline_fragment_impl.util.addColorLabelItem
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.TwiccaUtil
import com.fennoria.shared_core.util.retweetedStatusOrStatus
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.SplitTimeLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.User
import x2.b_2
import java.util.Collections

/**
 * One instance serves one fragment. ownerType changes which entries show() offers, and the
 * instance keeps the last created dialog in mDialog so the plugin loader can refresh it later.
 */
class ShowTweetClickMenuPresenter(
    internal val fragment: TimelineFragment,
    private val ownerType: OwnerType
) {
    /**
     * Where the menu is opened from. EditedTweetsDialog limits retweet and like entries to the
     * first tweet of an edit chain and hides the edit-history entry.
     */
    enum class OwnerType { TimelineFragment, EditedTweetsDialog }

    /**
     * Assigned only near the end of show(). The plugin coroutine launched earlier in show() reads
     * it after its IO block, so this assignment must stay in show() for that coroutine's
     * notifyDataSetChanged() to find an initialized dialog.
     */
    private lateinit var mDialog: IconAlertDialog

    /**
     * Created once per presenter and reused across show() calls. It receives fresh renderingData
     * each time before its buttons are set up.
     */
    private val mBottomShortcutButtonPresenter = TweetClickMenuBottomShortcutButtonPresenter(fragment)

    internal val logger = fragment.logger

    @SuppressLint("InflateParams")
    fun show(statusToShow: twitter4j.Status, status: twitter4j.Status, user: twitter4j.User?) {
        // Records named split points through the method for timing. The labels only mark progress
        // and do not change the menu.
        val splitTimeLogger = SplitTimeLogger()
        // Without the fragment's activity no dialog can be built, so the whole menu is skipped.
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return
        // An empty string is used for a missing user. prepareTitleArea returns early on a null
        // user, so in that case this value only reaches addReplyMenu.
        val screenName = if (user == null) "" else user.screenName
        val searchEdition = fragment.mainActivityViewModel.isSearchEdition()
        val builder = fennoRiaActivity.createIconAlertDialogBuilderFromIconProvider()

        splitTimeLogger.add("before inflate")

        val inflater: LayoutInflater = fennoRiaActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with a null parent because it becomes the dialog's custom view through
        // builder.setView below. The same view is later handed to the bottom shortcut button
        // presenter.
        val viewItem: View = inflater.inflate(R.layout.dialog_timeline_click_menu, null)
        splitTimeLogger.add("inflated")

        // タイトル行をクリックしたらユーザのタイムラインを表示する & ユーザアイコンを設定する
        prepareTitleArea(user, screenName, viewItem)

        val paneInfo = fragment.paneInfo

        val tabAccountId = fragment.tabAccountId

        var ownActivity = false

        if (user != null) {
            // Any failure while comparing with the tab's account id is treated as "not my tweet",
            // which hides deletion and the activity menu.
            ownActivity = try {
                user.id == tabAccountId.valueAsLong
            } catch (e: Exception) {
                logger.e(e)
                false
            }
        }

        // For EditedTweetsDialog, only the first id in the edit list counts as the owner tweet.
        // With no editControl the comparison is null against an id and yields false, which hides
        // the retweet and like entries. Example: editTweetIds [10, 12] with status.id 12 gives
        // false.
        val isOwnerTimeline = when (ownerType) {
            OwnerType.TimelineFragment -> true
            OwnerType.EditedTweetsDialog -> {
                (status.editControl?.editTweetIds?.get(0) == status.id)
            }
        }

        // Two or more accounts add account-picker right icons to the retweet and like entries.
        val accountCount = fragment.accountRepository.getAccountCount()

        // Computed once and shared. It hides retweeting, can split the reply entry, adds the
        // remove-retweet entry and is passed to the shortcut buttons.
        val retweetedByMe = Twitter4JUtil.isRetweetedByMe(statusToShow, tabAccountId)
        addReplyMenu(builder, statusToShow, status, user, fennoRiaActivity, screenName, retweetedByMe)

        // Retweeting is disabled by any one of these: a missing user, an existing own retweet, a
        // protected author, or a non-first tweet in the edit dialog. The same flag feeds the
        // shortcut buttons.
        val canRetweet =
            user != null && !retweetedByMe && !user.isProtected && isOwnerTimeline
        addRetweetMenu(builder, statusToShow, status, user, ownActivity, retweetedByMe, accountCount, canRetweet)

        if (isOwnerTimeline) {
            addFavoriteMenu(builder, statusToShow, status, accountCount)
        }

        if (!searchEdition) {
            // search-editionのときはブックマーク系の処理を行わない
            addBookmarkMenu(builder, statusToShow, accountCount, paneInfo)
        }

        if (ownActivity) {
            addTweetActivityMenu(builder, status)
        }

        // 会話を表示 or 会話を検索
        builder.addMenu(
            if (status.inReplyToStatusId > 0)
                R.string.menu_show_conversation
            else
                R.string.menu_search_conversation,
            TPIcons.conversation
        ) {
            // Passes status rather than statusToShow. The label says "show" when inReplyToStatusId
            // is positive and "search" otherwise, for example 0 for a tweet that is not a reply.
            ShowConversationUseCase(fragment).showConversation(status, false)
        }

        addSearchAroundTweetMenu(builder, statusToShow, user, paneInfo)

        // Cached counts for this status id take precedence over the counts carried by the Status
        // objects. When the cache has no entry, the fallbacks below apply.
        val tweetComplementaryData = AppCache.sTweetComplementaryDataCache.get(status.id)
        // Example: a cached retweetCount of 0 with statusToShow.retweetCount 5 gives 0, so the
        // entry is hidden because the cached value wins even when it is zero.
        if ((tweetComplementaryData?.retweetCount ?: statusToShow.retweetCount) >= 1) {
            builder.addMenu(R.string.menu_show_rt_users, TPIcons.viewRetweet) {
                RetweetPresenter(fragment).showRtUsers(status)
            }
        }

        // The quote count comes only from the cache. Without a cache entry the count is 0 and the
        // quoted-tweets entry is not added.
        val quoteCount = tweetComplementaryData?.quoteCount ?: 0
        val isSpecialAccount = fragment.accountProvider.mainAccountId.isQuasatroOrFennoRiaAccount()
        val fennoRiaEdition = fennoRiaActivity.fennoRiaEdition
        // Quoted tweets are shown for any edition except FreeNoSubscription, or when the main
        // account passes isQuasatroOrFennoRiaAccount.
        val accessibleQuotedTweets = (fennoRiaEdition != FennoRiaEdition.FreeNoSubscription || isSpecialAccount)

        if (quoteCount >= 1 && accessibleQuotedTweets) {
            builder.addMenu(R.string.menu_show_quoted_tweets, TPIcons.viewQuoteTweet) {
                RetweetPresenter(fragment).showQuotedTweets(status)
            }
        }

        // Same precedence as retweets, but the fallback reads favoriteCount from status rather
        // than statusToShow.
        if ((tweetComplementaryData?.likeCount ?: status.favoriteCount) >= 1) {
            builder.addMenu(FavLikeSelector.favOrLike(R.string.menu_show_favorite_users_favorite), FavLikeSelector.viewLikeIcon) {
                ShowLikedUsersPresenter(fragment).showLikedUsers(status)
            }
        }

        if (ownerType != OwnerType.EditedTweetsDialog) {
            // 編集履歴を表示
            val editTweetIds = status.editControl?.editTweetIds
            // Needs at least two edit ids (an edit beyond the first version) and an initialTweetId
            // other than -1. The label appends the id count, such as "(3)" for three versions.
            if (editTweetIds != null && editTweetIds.size >= 2 && status.initialTweetId != -1L) {
                builder.addMenu(
                    fennoRiaActivity.getString(R.string.edited_tweet) + "(" + editTweetIds.size + ")",
                    TPIcons.editedTweet
                ) { ShowEditedTweetsDialogPresenter(fragment).showEditedTweetsDialog(status) }
            }
        }

        splitTimeLogger.add("before addUserItems")
        // ユーザー関連
        val delegate = ClickMenuDelegate(fragment)
        delegate.addUserItems(builder, user, status, statusToShow)
        splitTimeLogger.add("after addUserItems")

        // リストからメンバーを削除
        if (paneInfo.type == PaneType.TW_LIST_MEMBER ||
                (paneInfo.type == PaneType.TW_LIST && !statusToShow.isRetweet)) {
            // 他人のリストを除外する(screenNameはリストオーナーのもの)
            val screenNameInPaneParam = paneInfo.param.screenName
            // A null screen name in the pane parameters is accepted as the user's own list.
            // Otherwise the list owner must equal the tab account's screen name; if that lookup
            // yields null, the comparison is false and no entry is added.
            if (screenNameInPaneParam == null || screenNameInPaneParam == fragment.pagerFragmentViewModel.getTabAccountScreenNameWIN()?.screenName) {
                builder.addMenu(R.string.menu_delete_user_from_list, TPIcons.delete) {
                    ListMemberPresenter(fragment).confirmRemoveListMember(user)
                }
            }
        }

        // On the block-list pane, the unblock callback passes its result to the fragment through
        // onAfterDestroyBlockUser.
        if (paneInfo.type == PaneType.TW_BLOCKS) {
            builder.addMenu(R.string.menu_delete_from_block_list, TPIcons.block) {
                BlockUserPresenter(fragment).confirmUnblockUser(user) {
                    fragment.onAfterDestroyBlockUser(it)
                }
            }
        }

        delegate.addURLMediaItems(builder, status)

        delegate.addHashtagItems(builder, status)

        // ツイートデザイン関連
        for (urlEntity in status.urlEntities) {
            val expandedURL = urlEntity.expandedURL
            // A plain prefix check on the expanded URL. Every matching entity adds its own import
            // entry, so a tweet with two such links shows two identical entries.
            if (expandedURL.startsWith("http://app-home.example/d/")) {
                builder.addMenu(R.string.menu_import_design, TPIcons.importDesign) {
                    fennoRiaActivity.mainUseCaseProvider.showImportDesignConfirmDialog(
                        fennoRiaActivity,
                        status
                    )
                }
            }
        }

        // 自分のツイートを削除
        if (ownActivity) {
            builder.addMenu(R.string.menu_remove_tweet, TPIcons.delete) {
                DeleteTweetPresenter(fragment).deleteTweet(status)
            }
        }

        // ツイートをブラウザで開く
        builder.addMenu(
            R.string.browser_open_browser_button,
            TPIcons.shareWithBrowser
        ) { BrowserUseCase(fragment).openStatusByBrowser(status) }

        // 公式アプリで開く
        builder.addMenu(R.string.menu_open_with_official_app, TPIcons.twitter) {
            // The activity is resolved with requireActivity() at click time instead of using the
            // one captured above. That call throws if the fragment is no longer attached then.
            OpenOfficialAppPresenter(
                fragment.requireActivity(),
                fragment.logger
            ).openTwitterAppWithConfirm(status)
        }
        // カラーラベル
        if (user != null) {
            // Only offered when there is a user, since the color label is attached to that user.
            builder.addColorLabelItem(
                fennoRiaActivity,
                fennoRiaActivity.mainUseCaseProvider,
                user
            )
        }

        // ツイートを共有
        builder.addMenu(
            R.string.menu_share_tweet,
            TPIcons.shareWithOtherApps
        ) { ShareTweetUseCase(fragment).share(status) }

        // テキストのみ選択してコピー
        builder.addMenu(R.string.menu_copy, TPIcons.copy) {
            SelectCopyContentUseCase(fragment).selectCopyContent(status, user)
        }

        // ツイートを翻訳
        builder.addMenu(
            R.string.menu_translate,
            R.drawable.ic_g_translate_4285f4_36dp
        ) {
            InlineTranslationPresenter(fragment).translateStatusOrAppTranslationWithConfirm(status)
        }

        // twicca プラグインメニュー
        if (!searchEdition) {
            // Returns at once and appends plugin entries later. Those entries are therefore added
            // after every entry added synchronously in this method, including block.
            prepareTwiccaPluginMenu(builder, status, user, fennoRiaActivity)
        }

        // スパム報告
        if (!searchEdition) {
            if (user != null) {
                builder.addMenu(R.string.menu_report_as_spam, TPIcons.spam) {
                    ReportSpamTweetUseCase(fragment).confirmReportSpam(user) {
                        // スパム通報が完了したので該当するツイートを削除する
                        logger.ii("ツイートのスパム通報が完了したので該当するツイートを削除する")
                        // Launched in the fragment's lifecycle scope, so the work is cancelled
                        // with the lifecycle. The repository write and database save run on
                        // Dispatchers.Default, and the list update then resumes on the scope's
                        // main dispatcher.
                        fragment.lifecycleScope.launch {
                            withContext(Dispatchers.Default) {
                                AppCache.getBlocksTweetIdsRepository(fragment.tabAccountId).apply {
                                    // Records statusToShow.id, the displayed row. The same id is
                                    // deleted from the list below, so blocking and removal stay in
                                    // step.
                                    add(statusToShow.id)
                                    save()
                                }
                                fragment.viewModel.saveToDatabaseForDeleteAction(
                                    statusToShow.id,
                                    RowType.STATUS
                                )
                            }
                            fragment.viewModel.deleteStatus(
                                statusToShow.id,
                                ListData.Type.TW_STATUS
                            )
                            fragment.viewModel.notifyListDataChanged()
                        }
                    }
                }
            }
        }

        // ツイートをブロック
        builder.addMenu(R.string.menu_block_this_tweet, TPIcons.block) {
            // The confirmation dialog runs first. blockTweet then stores the id of status but
            // removes the row of statusToShow.
            confirmBlock { blockTweet(status, statusToShow) }
        }

        // setup dialog and show
        builder.setView(viewItem)
        splitTimeLogger.add("after setAdapter")

        // Assigned before setupBottomShortcutButtons() is called. canRetweet and retweetedByMe are
        // the same values used for the menu entries above, so buttons and entries agree.
        mBottomShortcutButtonPresenter.renderingData = TweetClickMenuBottomShortcutButtonPresenter.RenderingData(
            viewItem,
            statusToShow,
            status,
            user,
            canRetweet,
            retweetedByMe
        )
        mBottomShortcutButtonPresenter.setupBottomShortcutButtons()
        splitTimeLogger.add("after setup shortcut buttons")

        // Set after the plugin coroutine was launched; that coroutine refreshes this dialog once
        // it has added plugin entries.
        mDialog = builder.create()
        mDialog.show()

        splitTimeLogger.add("after show")

        // Registers the dialog with the fragment. The entries that call safeCloseCurrentDialog()
        // go through the fragment rather than through mDialog.
        fragment.setCurrentDialog(mDialog)
    }

    /**
     * Skipped for a missing or protected user. Otherwise it launches on the fragment's coroutine
     * context, waits 300 ms, and on Dispatchers.IO queries activities that handle the show-tweet
     * intent action, sorted by display name with one icon each. If the fragment is still alive, it
     * appends one menu entry per app, refreshes mDialog and hands the list to the shortcut
     * buttons.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun prepareTwiccaPluginMenu(builder: IconAlertDialogBuilder, status: twitter4j.Status, user: twitter4j.User?, activity: Activity) {
        if (user != null) {
            if (!user.isProtected) {
                // twicca 対応アプリを非同期で取得する
                fragment.launch(fragment.coroutineContext) {
                    logger.dd("twicca 対応アプリイコン取得")

                    // 0.3秒待ってから取得する
                    val (drawables, resInfoList) = withContext(Dispatchers.IO) {
                        // The 300 ms wait runs on the IO dispatcher, so it does not block the
                        // thread that builds and shows the dialog.
                        delay(300)

                        logger.dd("twicca 対応アプリ取得開始")
                        val packageManager = activity.packageManager
                        val intent = Intent("jp.r246.twicca.ACTION_SHOW_TWEET")
                        val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (resolveInfoList.isNotEmpty()) {
                            // Sorting happens before the icons are built, so drawables[i] always
                            // belongs to resInfoList[i]. The later loop relies on that index
                            // pairing.
                            Collections.sort(
                                resolveInfoList,
                                ResolveInfo.DisplayNameComparator(packageManager)
                            )
                            val drawablesTemp = Array(resolveInfoList.size) { index ->
                                val resolveInfo = resolveInfoList[index]
                                TwiccaUtil.getTwiccaPluginIconDrawable(activity, packageManager, resolveInfo)
                            }
                            Pair(drawablesTemp, resolveInfoList)
                        } else {
                            // An empty result gives two empty collections. The loop below then
                            // adds nothing, but notifyDataSetChanged and replaceTwiccaPluginButton
                            // still run.
                            Pair(arrayOf<Drawable>(), listOf<ResolveInfo>())
                        }
                    }

                    logger.dd("twicca 対応アプリイコン取得完了(" + drawables.size + ", " + resInfoList.size + ")")

                    // "プラグイン XXXXXX を開く"メニューを追加する
                    if (!fragment.pagerFragmentViewModel.isFragmentAlive()) {
                        // すでに Activity / Fragment が破棄されている場合はなにもしない
                        // - 本処理は非同期処理のためすでに Activity / Fragment が破棄されている場合がある
                        return@launch
                    }

                    // Each entry's click captures its own ResolveInfo, plus the user and status
                    // given to this method.
                    val packageManager = activity.packageManager
                    for (i in resInfoList.indices) {
                        val resInfo = resInfoList[i]
                        builder.addMenu(resInfo.loadLabel(packageManager).toString(), drawables[i]) {
                            TwiccaTweetPluginUseCase(fragment).showTwiccaPlugin(resInfo, user, status)
                        }
                    }
                    // The dialog was already created and shown when these entries were added to
                    // the builder, so it is told to refresh its items.
                    mDialog.notifyDataSetChanged()

                    mBottomShortcutButtonPresenter.replaceTwiccaPluginButton(resInfoList)
                }
            }
        }
    }

    /**
     * Shows an OK/Cancel confirmation. doBlock runs only on OK; Cancel has no listener.
     */
    private fun confirmBlock(doBlock: () -> Unit) {
        MyAlertDialog.Builder(fragment.activity)
            .setMessage(R.string.block_tweet_confirm_message)
            .setPositiveButton(R.string.common_ok) { _, _ -> doBlock() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * On Dispatchers.Default, stores blockTargetTweet's id in the tab account's blocked-tweet
     * repository and saves the delete action to the database. Back in the lifecycle scope, it
     * removes the row for statusToShow's id and notifies the list. The two ids can differ, since
     * show() passes status and statusToShow.
     */
    internal fun blockTweet(blockTargetTweet: twitter4j.Status, statusToShow: twitter4j.Status) {
        logger.ii("ツイートのブロック開始")
        fragment.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                AppCache.getBlocksTweetIdsRepository(fragment.tabAccountId).apply {
                    add(blockTargetTweet.id)
                    save()
                }
                fragment.viewModel.saveToDatabaseForDeleteAction(blockTargetTweet.id, RowType.STATUS)
            }
            fragment.viewModel.deleteStatus(statusToShow.id, ListData.Type.TW_STATUS)
            fragment.viewModel.notifyListDataChanged()
        }
    }

    /**
     * Second-level dialog opened from the quote entry's right icon. When status is a retweet, the
     * retweeted tweet is quoted. A null user returns after the title and icon are set, so no
     * dialog appears.
     */
    private fun showUnofficialRetweetMenu(status: twitter4j.Status, user: twitter4j.User?) {
        val activity = fragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.menu_quote_tweet)
        builder.setIcon(TPIcons.retweet.toDrawable(activity))
        val statusToQuote = status.retweetedStatusOrStatus
        user ?: return
        builder.addMenu(R.string.menu_tweet_with_comment, TPIcons.replyQuoteTweet) {
            QuoteUnofficialRTUseCase(fragment).quoteTweet(statusToQuote, user)
        }
        builder.addMenu(R.string.menu_unofficial_retweet, TPIcons.unofficialRetweet) {
            QuoteUnofficialRTUseCase(fragment).unofficialRetweet(statusToQuote, user)
        }
        builder.create().show()
    }

    /**
     * With a null user, nothing is set on the title or icon. Otherwise the title reads "@" plus
     * screenName, and title and icon share one listener that opens that user's timeline and then
     * closes the current dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun prepareTitleArea(user: twitter4j.User?, screenName: String, dialogLayout: View) {
        // タイトル行をクリックしたらユーザのタイムラインを表示する
        user ?: return
        val titleTextView = dialogLayout.findViewById<View>(R.id.title) as TextView
        titleTextView.text = "@$screenName"
        val openUserTimelineClickListener = View.OnClickListener {
            ShowUserTimelinePresenter(fragment).showUserTimeline(ScreenNameUser(user))
            fragment.safeCloseCurrentDialog()
        }
        titleTextView.setOnClickListener(openUserTimelineClickListener)

        // ユーザアイコンを選択してタイムライン表示
        val iconView = dialogLayout.findViewById<View>(R.id.userIcon) as ImageView
        iconView.setOnClickListener(openUserTimelineClickListener)
        // Not focusable, though it still takes clicks through the listener set above.
        iconView.isFocusable = false

        // ユーザアイコンを設定する
        val url = ProfileImage.getUrlByQualitySetting(user)
        iconView.load(url) {
            // IconSize(48) is converted to pixels for the current context. The image is requested
            // at that square size and scaled to fit it.
            val sizePx = IconSize(48).toPixel(fragment.requireContext())
            size(sizePx, sizePx)
            scale(Scale.FIT)
            if (TPConfig.useRoundedThumbnail.value) transformations(b_2())
        }
    }

    /**
     * Called from show() only when the tweet's user id equals the tab account id.
     */
    private fun addTweetActivityMenu(builder: IconAlertDialogBuilder, status: twitter4j.Status) {
        // ツイートのアクティビティを表示
        builder.addMenu(
            R.string.show_tweet_activity,
            TPIcons.tweetActivity
        ) { ShowTweetActivityPresenter(fragment).show(status) }
    }

    /**
     * Skipped when statusToShow has no user, and on a user-tweet pane unless the row is a retweet.
     * With exactly one gathered user, the entry searches directly. With any other count, the main
     * tap calls startSearch and the list right icon calls searchAroundTweets, and both close the
     * current dialog.
     */
    private fun addSearchAroundTweetMenu(
        builder: IconAlertDialogBuilder,
        statusToShow: twitter4j.Status,
        user: twitter4j.User?,
        paneInfo: PaneInfo
    ) {
        // 周辺ツイート検索（ツイートのユーザーがnullの場合は非表示）
        if (statusToShow.user != null) {
            // ユーザーのツイートタブの場合はリツイートのみ対象とする
            if (paneInfo.type != PaneType.TW_USER_TWEET || statusToShow.isRetweet) {
                val searchAroundTweetsUseCase = SearchAroundTweetsUseCase(fragment)
                val aroundSearchTarget = searchAroundTweetsUseCase.gatherAroundSearchTarget(statusToShow, user)
                if (aroundSearchTarget.users.size == 1) {
                    builder.addMenu(
                        R.string.menu_search_around_tweets,
                        TPIcons.searchAroundTweets
                    ) {
                        // Creates a fresh use case at click time. The instance above only gathers
                        // the target while the menu is built.
                        SearchAroundTweetsUseCase(fragment).searchAroundTweets(aroundSearchTarget)
                    }
                } else {
                    builder.addMenu(
                        R.string.menu_search_around_tweets,
                        TPIcons.searchAroundTweets
                    ) {
                        searchAroundTweetsUseCase.startSearch(aroundSearchTarget)
                        fragment.safeCloseCurrentDialog()
                    }.setRightIcon(TPIcons.listIcon) {
                        searchAroundTweetsUseCase.searchAroundTweets(aroundSearchTarget)
                        fragment.safeCloseCurrentDialog()
                    }
                }
            }
        }
    }

    /**
     * Offers removal on the bookmark pane and addition on every other pane. Both close the current
     * dialog after calling the presenter.
     */
    private fun addBookmarkMenu(
        builder: IconAlertDialogBuilder,
        status: twitter4j.Status,
        accountCount: Int,
        paneInfo: PaneInfo
    ) {
        if (paneInfo.type != PaneType.TW_BOOKMARK) {
            builder.addMenu(R.string.menu_add_bookmark, TPIcons.addBookmark) {
                BookmarkPresenter(fragment).bookmarkWithConfirmDialogIfNeeded(status)
                fragment.safeCloseCurrentDialog()
            }
        } else {
            builder.addMenu(R.string.menu_delete_bookmark, TPIcons.deleteBookmark) {
                BookmarkPresenter(fragment).unbookmarkWithConfirmDialogIfNeeded(status)
                fragment.safeCloseCurrentDialog()
            }
        }
    }

    /**
     * In the search edition, the entry always offers liking regardless of status.isFavorited, and
     * has no account picker. Otherwise the favorited flag of status chooses like or unlike, while
     * the action targets statusToShow. With two or more accounts, a right icon opens the account
     * list for status.
     */
    private fun addFavoriteMenu(
        builder: IconAlertDialogBuilder,
        statusToShow: twitter4j.Status,
        status: twitter4j.Status,
        accountCount: Int
    ) {
        // ふぁぼ/いいね
        if (fragment.mainActivityViewModel.isSearchEdition()) {
            builder.addMenu(FavLikeSelector.favOrLike(R.string.menu_create_favorite_favorite), FavLikeSelector.addLikeIcon) {
                LikePresenter(fragment).likeWithConfirmDialogIfNeeded(statusToShow)
                fragment.safeCloseCurrentDialog()
            }
        } else {
            val likeMenu = if (!status.isFavorited) {
                // 未ふぁぼ
                builder.addMenu(FavLikeSelector.favOrLike(R.string.menu_create_favorite_favorite), FavLikeSelector.addLikeIcon) {
                    LikePresenter(fragment).likeWithConfirmDialogIfNeeded(statusToShow)
                    fragment.safeCloseCurrentDialog()
                }
            } else {
                // ふぁぼ済
                builder.addMenu(FavLikeSelector.favOrLike(R.string.menu_remove_favorite_favorite), FavLikeSelector.removeLikeIcon) {
                    LikePresenter(fragment).unlikeWithConfirmDialogIfNeeded(statusToShow)
                    fragment.safeCloseCurrentDialog()
                }
            }
            if (accountCount >= 2) {
                // ふぁぼアカウント選択
                likeMenu.setRightIcon(TPIcons.listIcon) {
                    LikePresenter(fragment).showAccountListAndLike(status)
                    fragment.safeCloseCurrentDialog()
                }
            }
        }
    }

    private fun addReplyMenu(
        builder: IconAlertDialogBuilder,
        statusToShow: twitter4j.Status,
        status: twitter4j.Status,
        user: twitter4j.User?,
        activity: Activity?,
        screenName: String,
        retweetedByMe: Boolean
    ) {
        // Without an activity, no reply entry is added at all.
        activity ?: return

        // 返信
        if (statusToShow.isRetweet && !retweetedByMe && !fragment.mainActivityViewModel.isSearchEdition()) {
            // リツイートの場合は返信対象を選択する
            val retweetedUser = statusToShow.user
            if (retweetedUser != null && screenName != retweetedUser.screenName) {
                builder.addMenu(
                    fragment.getString(R.string.menu_reply) + "(@" + screenName + ")",
                    TPIcons.reply
                ) {
                    ReplyPresenter(fragment).replyAll(status, user)
                }
                builder.addMenu(
                    fragment.getString(R.string.menu_reply) + "(@" + retweetedUser.screenName + ")",
                    TPIcons.reply
                ) {
                    ReplyPresenter(fragment).replyToRetweetUser(statusToShow)
                }
                return
            }
        }

        builder.addMenu(
            R.string.menu_reply,
            TPIcons.reply
        ) { ReplyPresenter(fragment).replyAll(status, user) }
    }

    /**
     * Retweet entries need a user and canRetweet. The search edition gets a plain entry.
     * Otherwise, two or more accounts add an account-list right icon and close the dialog on tap,
     * while one account gets an entry that leaves it open. Quoting needs a non-search edition and
     * either an unprotected author or the tab account's own tweet. Remove-retweet depends only on
     * retweetedByMe, so it appears even with a null user.
     */
    private fun addRetweetMenu(
        builder: IconAlertDialogBuilder,
        statusToShow: twitter4j.Status,
        status: twitter4j.Status,
        user: twitter4j.User?,
        ownActivity: Boolean,
        retweetedByMe: Boolean,
        accountCount: Int,
        canRetweet: Boolean
    ) {
        // RT
        val searchEdition = fragment.mainActivityViewModel.isSearchEdition()
        if (user != null) {
            if (canRetweet) {
                // RT
                if (searchEdition) {
                    // search-editionの場合はシンプルな処理のみ提供
                    builder.addMenu(R.string.menu_rt, TPIcons.retweet) {
                        RetweetPresenter(fragment).retweetWithConfirmDialogIfNeeded(status)
                    }
                } else {
                    if (accountCount >= 2) {
                        // RTアカウント選択
                        builder.addMenu(R.string.menu_rt, TPIcons.retweet) {
                            RetweetPresenter(fragment).retweetWithConfirmDialogIfNeeded(status)
                            fragment.safeCloseCurrentDialog()
                        }.setRightIcon(TPIcons.listIcon) {
                            RetweetPresenter(fragment).showAccountListAndRetweet(status)
                            fragment.safeCloseCurrentDialog()
                        }
                    } else {
                        // RT
                        builder.addMenu(R.string.menu_rt, TPIcons.retweet) {
                            RetweetPresenter(fragment).retweetWithConfirmDialogIfNeeded(status)
                        }
                    }
                }
            }
            if (!searchEdition && (!user.isProtected || ownActivity)) {
                // 非鍵垢 or 自分のツイートの場合のみ(search_editionでは無効)
                // 引用RTボタン
                builder.addMenu(R.string.menu_quote_tweet, TPIcons.retweet) {
                    // The main tap quotes directly. The right icon opens showUnofficialRetweetMenu
                    // to choose between quoting with a comment and an unofficial retweet.
                    QuoteUnofficialRTUseCase(fragment).quoteTweetOrUnofficialRetweet(status, user)
                    fragment.safeCloseCurrentDialog()
                }.setRightIcon(TPIcons.listIcon) {
                    showUnofficialRetweetMenu(status, user)
                    fragment.safeCloseCurrentDialog()
                }
            }
        }

        // ボタン「RT削除」
        if (retweetedByMe) {
            // リツイート済
            builder.addMenu(R.string.menu_remove_rt, TPIcons.deleteRetweet) {
                // Acts on statusToShow, the status that isRetweetedByMe was checked against.
                RetweetPresenter(fragment).unretweetWithConfirmDialog(statusToShow)
            }
        }
    }
}
