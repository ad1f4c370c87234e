/*
 * Renders the seven shortcut buttons at the bottom of a tweet's tap menu from the per-slot
 * functions and plugin package names stored in TPConfig, and lets the user reconfigure them with a
 * long press. setRenderingData must run before any rendering, because every method reads the
 * layout and tweet from the lateinit mRenderingData. setupBottomShortcutButtons draws each slot
 * through setupBottomShortcutButton, and replaceTwiccaPluginButton later redraws only the plugin
 * slots once the plugin list has loaded. A long press opens a dialog that can replay the tap,
 * retweet or like with a chosen account, or open the config menus. The add, remove, move and
 * change actions edit the TPConfig arrays, save them and then redraw every button.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.ImageButton
import com.fennoria.core.presenter.OpenOfficialAppPresenter
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation.InlineTranslationPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.BrowserUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SearchAroundTweetsUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SelectCopyContentUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShareTweetUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShowConversationUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.TwiccaTweetPluginUseCase
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.TPConfig.TapMenuUtil
import com.fennoria.shared_core.util.AccountIconLoader
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.TwiccaUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.User

class TweetClickMenuBottomShortcutButtonPresenter(private val f: TimelineFragment) {
    /**
     * Tweet and layout captured for one menu instance. `data` drives like/unlike, unretweet, the
     * search-around target and the retweeted-by-me recheck, while `status` drives conversation,
     * retweet, share, copy, browser, translate, reply and plugin launches.
     */
    data class RenderingData(
        val layout: View,
        val data: Status,
        val status: Status,
        val user: User?,
        val isRetweetable: Boolean,
        val isRetweetedByMe: Boolean
    )

    private val logger: MyLogger = f.logger

    /**
     * Slot i of these views pairs with TPConfig.tapMenuButtonFunctions[i] and
     * tapMenuButtonTwiccaPluginPackageNames[i]. The literal 7 in the config menu and in
     * addFunction matches this count.
     */
    private val buttonIds = intArrayOf(
        R.id.button1,
        R.id.button2,
        R.id.button3,
        R.id.button4,
        R.id.button5,
        R.id.button6,
        R.id.button7
    )

    /**
     * Must be set through setRenderingData before any render or dialog method runs, otherwise the
     * first read throws UninitializedPropertyAccessException.
     */
    private lateinit var mRenderingData: RenderingData
    /**
     * Null means the plugin list has not been delivered yet, which is different from an empty
     * list. Plugin slots are hidden in the null state and shown with the invalid-plugin icon when
     * a loaded list lacks their package.
     */
    private var mResolveInfoList: List<ResolveInfo>? = null

    /**
     * Only stores the data. The caller still has to call setupBottomShortcutButtons to draw
     * anything.
     */
    fun setRenderingData(renderingData: RenderingData) {
        mRenderingData = renderingData
    }

    /**
     * ツイートメニューのショートカットボタンのセットアップ
     */
    fun setupBottomShortcutButtons() {
        // May be null when the fragment is detached. In that case setupBottomShortcutButton
        // returns early for every slot, but visibility and background are still set here.
        val context = f.activity

        // 設定にあわせてボタンを設定する
        for (buttonIndex in buttonIds.indices) {
            // A null entry fails the NONE check below, and isEnableFunction(null) returns false,
            // so it becomes BLANK. That is why the later `!!` cannot throw.
            val tapMenuShortcutButtonAction = TPConfig.tapMenuButtonFunctions[buttonIndex]

            logger.dd("[$buttonIndex] ${tapMenuShortcutButtonAction?.name}")

            val buttonView = mRenderingData.layout.findViewById<View>(buttonIds[buttonIndex])
            // NONE marks an unassigned slot and removes it from the layout. BLANK keeps its space
            // but shows an empty image.
            if (tapMenuShortcutButtonAction === TapMenuShortcutButtonAction.NONE) {
                buttonView.visibility = View.GONE
            } else {
                // 無効な機能は空ボタンにする
                buttonView.visibility = View.VISIBLE
                var positiveButtonAction = tapMenuShortcutButtonAction
                // A function the current edition does not support is drawn as BLANK rather than
                // hidden, so the other buttons keep their positions.
                if (!isEnableFunction(tapMenuShortcutButtonAction)) {
                    positiveButtonAction = TapMenuShortcutButtonAction.BLANK
                }
                setupBottomShortcutButton(buttonIndex, context, positiveButtonAction!!, buttonView as ImageButton)
            }
            // Runs for every slot on every render, which also clears the gray highlight that
            // setFunctionButtonActionTarget applies while a long-press dialog is open.
            buttonView.setBackgroundResource(R.drawable.toolbar_button_bg)
        }
    }

    /**
     * ボトムメニューのボタンを機能にあわせて設定する
     */
    private fun setupBottomShortcutButton(
        buttonIndex: Int,
        context: Context?,
        tapMenuFunction: TapMenuShortcutButtonAction,
        imageButton: ImageButton
    ) {
        // Without a context the method returns before touching the button, so the button keeps its
        // earlier image and listeners and no long-press listener is attached.
        context ?: return

        // Read from the current rendering data on each call, so a redraw after setRenderingData
        // picks up the new tweet. The click lambdas capture these values.
        val data = mRenderingData.data
        val status = mRenderingData.status
        val user = mRenderingData.user
        val isRetweetable = mRenderingData.isRetweetable
        val isRetweetedByMe = mRenderingData.isRetweetedByMe

        // Each branch sets the icon, the accessibility text and usually a click listener that
        // performs the action and then closes the tap menu. After the when, any path that does not
        // return early also gets a long-press listener that opens showButtonLongTapMenu and
        // consumes the event.
        when (tapMenuFunction) {
            TapMenuShortcutButtonAction.CONVERSATION -> {
                // スレッド表示ボタン設定
                imageButton.setImageDrawable(TPIcons.conversation.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.menu_show_conversation)
                imageButton.setOnClickListener { _ ->
                    ShowConversationUseCase(f).showConversation(status, false)
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                // その辺検索ボタン設定
                imageButton.setImageDrawable(TPIcons.searchAroundTweets.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.menu_search_around_tweets)
                imageButton.setOnClickListener { _ ->
                    val target = SearchAroundTweetsUseCase(f).gatherAroundSearchTarget(data, user)
                    SearchAroundTweetsUseCase(f).startSearch(target)
                    f.safeCloseCurrentDialog()
                }
            }
            // 通常ボタン
            TapMenuShortcutButtonAction.RETWEET -> {
                // RT/取り消しボタン設定
                if (isRetweetable) {
                    // rt設定
                    imageButton.contentDescription = f.getString(R.string.menu_rt)
                    imageButton.setImageDrawable(TPIcons.retweet.toDrawable(context))
                    imageButton.setOnClickListener { _ ->
                        RetweetPresenter(f).retweetWithConfirmDialogIfNeeded(status)
                        f.safeCloseCurrentDialog()
                    }
                } else {
                    // Not retweetable but retweeted by me means the button offers undo. Neither
                    // case leaves a gray retweet icon.
                    if (isRetweetedByMe) {
                        // rt取り消し設定
                        imageButton.contentDescription = f.getString(R.string.menu_remove_rt)
                        imageButton.setImageDrawable(TPIcons.deleteRetweet.toDrawable(context))
                        imageButton.setOnClickListener { _ ->
                            RetweetPresenter(f).unretweetWithConfirmDialog(data)
                            f.safeCloseCurrentDialog()
                        }
                    } else {
                        // rt（無効）設定
                        imageButton.contentDescription = f.getString(R.string.menu_rt)
                        // This disabled state sets no click listener in this branch.
                        imageButton.setImageDrawable(TPIcons.deleteRetweet.withColor(TPColor.COLOR_GRAY).toDrawable(context))
                    }
                }
            }
            TapMenuShortcutButtonAction.FAVORITE -> {
                // お気に入り・いいね
                val favLikeSelector = FavLikeSelector

                // The icon and action are chosen from status.isFavorited, but like and unlike are
                // sent for `data`. FavLikeSelector supplies both the icon and the favorite-or-like
                // wording.
                if (!status.isFavorited) {
                    // お気に入りボタン設定
                    imageButton.setImageDrawable(favLikeSelector.getAddLikeIcon().toDrawable(context))
                    imageButton.contentDescription = f.getString(
                        favLikeSelector.favOrLike(R.string.menu_create_favorite_favorite)
                    )
                    imageButton.setOnClickListener { _ ->
                        LikePresenter(f).likeWithConfirmDialogIfNeeded(data)
                        f.safeCloseCurrentDialog()
                    }
                } else {
                    // お気に入り解除ボタン設定
                    imageButton.setImageDrawable(favLikeSelector.getRemoveLikeIcon().toDrawable(context))
                    imageButton.contentDescription = f.getString(
                        favLikeSelector.favOrLike(R.string.menu_remove_favorite_favorite)
                    )
                    imageButton.setOnClickListener { _ ->
                        LikePresenter(f).unlikeWithConfirmDialogIfNeeded(data)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                // 他アプリ共有ボタン設定
                imageButton.setImageDrawable(TPIcons.shareWithOtherApps.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.menu_share_tweet)
                imageButton.setOnClickListener { _ ->
                    ShareTweetUseCase(f).share(status)
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.COPY -> {
                // コピーボタン設定
                imageButton.setImageDrawable(TPIcons.copy.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.menu_copy)
                imageButton.setOnClickListener { _ ->
                    SelectCopyContentUseCase(f).selectCopyContent(status, user)
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                imageButton.setImageDrawable(TPIcons.shareWithBrowser.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.browser_open_browser_button)
                imageButton.setOnClickListener { _ ->
                    BrowserUseCase(f).openStatusByBrowser(status)
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.TRANSLATE -> {
                // 翻訳ボタン設定
                imageButton.setImageResource(R.drawable.ic_g_translate_4285f4_36dp)
                imageButton.contentDescription = f.getString(R.string.menu_translate)
                imageButton.setOnClickListener { _ ->
                    InlineTranslationPresenter(f).translateStatusOrAppTranslationWithConfirm(status)
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.REPLY -> {
                // 全員に返信ボタン設定
                imageButton.setImageDrawable(TPIcons.reply.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.menu_reply)
                imageButton.setOnClickListener { _ ->
                    ReplyPresenter(f).replyAll(status, user)
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_TWITTER_APP -> {
                // 公式アプリで開くボタン設定
                imageButton.setImageDrawable(TPIcons.twitter.toDrawable(context))
                imageButton.contentDescription = f.getString(R.string.menu_open_with_official_app)
                imageButton.setOnClickListener { _ ->
                    OpenOfficialAppPresenter(f.requireActivity(), f.logger).openTwitterAppWithConfirm(status)
                    f.safeCloseCurrentDialog()
                }
            }
            // A plugin slot has three outcomes. With a matching ResolveInfo it shows the plugin's
            // icon and label. With a loaded list that lacks the package it shows the
            // invalid-plugin icon. With no list yet it is INVISIBLE but keeps its space.
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> {
                // 保存されたパッケージ名に対応するResolveInfoがあればプラグインボタンとして表示する
                // ロード後なのになければプラグイン削除済みとみなす
                val packageName = TPConfig.tapMenuButtonTwiccaPluginPackageNames[buttonIndex]
                // Stays false in both the not-found and not-loaded cases, and the check after the
                // let relies on that to set the not-found description in both.
                var setupOk = false

                // Matching is by application package name only, so the first ResolveInfo from a
                // package with several activities is used.
                mResolveInfoList?.let { resolveInfoList ->
                    for (resolveInfo in resolveInfoList) {
                        if (resolveInfo.activityInfo.applicationInfo.packageName == packageName) {
                            // A detached fragment returns from the whole method here, so the
                            // long-press listener below is skipped for this slot.
                            val activity = f.activity ?: return
                            val packageManager = activity.packageManager
                            val icon = TwiccaUtil.getTwiccaPluginIconDrawable(activity, packageManager, resolveInfo)
                            imageButton.visibility = View.VISIBLE
                            imageButton.setImageDrawable(icon)
                            imageButton.contentDescription = resolveInfo.loadLabel(packageManager).toString()
                            imageButton.setOnClickListener {
                                TwiccaTweetPluginUseCase(f).showTwiccaPlugin(resolveInfo, user, status)
                                f.safeCloseCurrentDialog()
                            }
                            setupOk = true
                            break
                        }
                    }

                    if (!setupOk) {
                        logger.dd(buttonIndex.toString() + ": ロード後なのになかったのでプラグイン削除済みとみなす[" + packageName + "]")
                        imageButton.visibility = View.VISIBLE
                        imageButton.setImageDrawable(TPIcons.invalidPlugin.toDrawable(context))
                    }
                } ?: run {
                    // Covers only the case where the list is still null, meaning it has not been
                    // delivered.
                    logger.dd(buttonIndex.toString() + ": ロード中またはprotectedなので非表示にする[" + packageName + "]")
                    imageButton.visibility = View.INVISIBLE
                }

                // Runs both when the plugin is missing and when the list is not loaded. It
                // replaces any description left from an earlier render.
                if (!setupOk) {
                    imageButton.contentDescription = f.getString(R.string.twicca_plugin_not_found)
                }
            }
            TapMenuShortcutButtonAction.NONE -> {
                imageButton.setImageResource(R.drawable.blank_image)
                imageButton.contentDescription = ""
                imageButton.setOnClickListener { _ ->
                    f.safeCloseCurrentDialog()
                }
            }
            TapMenuShortcutButtonAction.BLANK -> {
                imageButton.setImageResource(R.drawable.blank_image)
                imageButton.contentDescription = ""
                imageButton.setOnClickListener { _ ->
                    f.safeCloseCurrentDialog()
                }
            }
            else -> {}
        }

        // ロングタップでタップメニュー関連のメニューを出す
        imageButton.setOnLongClickListener { _ ->
            showButtonLongTapMenu(imageButton, buttonIndex, tapMenuFunction)
            // 処理済みを設定
            true
        }
    }

    /**
     * ボタンのロングタップメニューを表示する
     *
     * @param imageButton  ボタン
     * @param buttonIndex  ボタンのインデックス（0～6）
     * @param action  そのボタンに割り当てられているアクション
     */
    private fun showButtonLongTapMenu(imageButton: ImageButton, buttonIndex: Int, action: TapMenuShortcutButtonAction) {
        // Runs from the long-press listener. `action` is the function the button was drawn with,
        // so a slot disabled to BLANK arrives here as BLANK.
        logger.dd("[$buttonIndex] ${action.name}")
        val activity = f.activity ?: return
        val renderingData = mRenderingData

        // Grays the pressed button while the dialog is shown. Cancelling the dialog or saving a
        // change triggers setupBottomShortcutButtons, which resets the background.
        setFunctionButtonActionTarget(buttonIndex)

        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        // In the search edition, plain retweet and like get no per-account list, only the config
        // entry.
        val isSearchEdition = f.mainActivityViewModel.isSearchEdition

        // RT/お気に入りをアカウントを選んで実行するメニューを出すか
        var showAccountMenu = true

        // Only an available retweet or an unliked tweet leaves showAccountMenu true. Every other
        // case adds at most one item that replays the button's own click, using the description
        // and drawable the render step gave it.
        when (action) {
            TapMenuShortcutButtonAction.RETWEET -> {
                if (renderingData.isRetweetable) {
                    // rt設定
                    if (isSearchEdition) {
                        showAccountMenu = false
                    }
                } else {
                    logger.dd("RT無効")
                    val tabAccountId = f.tabAccountId
                    // Recomputed from `data` for the tab's account instead of reusing
                    // renderingData.isRetweetedByMe. Only when this is true is an undo item
                    // offered.
                    val isRetweetedByMe = Twitter4JUtil.isRetweetedByMe(renderingData.data, tabAccountId)
                    if (isRetweetedByMe) {
                        // rt取り消し設定
                        val textId = imageButton.contentDescription.toString()
                        val iconDrawable = imageButton.drawable
                        builder.addMenu(textId, iconDrawable) {
                            // ボタンを押す動作に置き換え
                            imageButton.performClick()
                            f.safeCloseCurrentDialog()
                        }
                    }
                    showAccountMenu = false
                }
            }
            TapMenuShortcutButtonAction.FAVORITE -> {
                // The same rule as retweet. An already-liked tweet gets a single item replaying
                // the unlike click, and no account list.
                if (!renderingData.status.isFavorited) {
                    if (isSearchEdition) {
                        showAccountMenu = false
                    }
                } else {
                    val textId = imageButton.contentDescription.toString()
                    val iconDrawable = imageButton.drawable
                    builder.addMenu(textId, iconDrawable) {
                        // ボタンを押す動作に置き換え
                        imageButton.performClick()
                        f.safeCloseCurrentDialog()
                    }
                    showAccountMenu = false
                }
            }
            // Empty slots get only the config entry.
            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.BLANK -> {
                showAccountMenu = false
            }
            else -> {
                // Also covers TRANSLATE and TWICCA_PLUGIN. A plugin slot still in the loading
                // state shows the not-found text with whatever drawable the button currently
                // holds.
                val textId = imageButton.contentDescription.toString()
                val iconDrawable = imageButton.drawable
                builder.addMenu(textId, iconDrawable) {
                    // ボタンを押す動作に置き換え
                    imageButton.performClick()
                    f.safeCloseCurrentDialog()
                }
                showAccountMenu = false
            }
        }

        // 非同期で読み込んだアカウントアイコンを反映する対象のダイアログ
        var menuDialog: IconAlertDialog? = null

        // When this list is shown, no item has been added before it, so account i sits at menu
        // index i. The icon update in the coroutine depends on that order.
        if (showAccountMenu) {
            // アカウントごとのメニューをつける
            val accountList = f.accountRepository.getAccounts()
            // One entry per account, in repository order. The config entry added later sits after
            // all of them.
            for (account in accountList) {
                val title = "@" + account.screenName
                // The button's own drawable is a placeholder until the coroutine below swaps in
                // that account's avatar.
                val imageDrawable = imageButton.drawable
                builder.addMenu(title, imageDrawable) {
                    // 指定アカウントでRT/お気に入り
                    when (action) {
                        TapMenuShortcutButtonAction.RETWEET ->
                            // RT
                            RetweetPresenter(f).startRetweet(renderingData.status, account)

                        TapMenuShortcutButtonAction.FAVORITE ->
                            // お気に入り
                            LikePresenter(f).startLike(renderingData.status, account)

                        else -> return@addMenu
                    }

                    // ボタンを復元（タップによる変更を取り消し）
                    setupBottomShortcutButtons()
                }
            }
            // アイコンOKになるまで非同期で遅延実行する
            val accounts = accountList
            // Launched before the dialog is created, but it runs on the fragment's coroutine
            // context, so menuDialog is normally assigned by the time icons arrive. If it is still
            // null, the icon updates are skipped.
            f.launch(f.coroutineContext) {
                logger.dd("アカウントのDrawable一覧 取得開始(遅延)")
                // An empty account list aborts the coroutine with this exception, leaving the
                // placeholder icons in place.
                if (accounts.isEmpty()) {
                    throw IllegalStateException("アカウント一覧がありません")
                }
                // Created empty. It is shown only if the loader invokes its callback, and the show
                // is posted to Main because this callback runs on the IO dispatcher.
                val progDiag = ProgressDialogSupport()
                val kvMap = withContext(Dispatchers.IO) {
                    val accountIconLoader = AccountIconLoader(activity, logger)
                    val kvMap =
                        accountIconLoader.loadTwitterAccountIconDrawablesWithRoundedAsync(accounts, IconSize.DEFAULT_DIP) {
                            // The null check guards against queuing a second show once the dialog
                            // exists.
                            if (progDiag.mDialog == null) {
                                launch(Dispatchers.Main) {
                                    progDiag.show(activity, "Loading...")
                                }
                            }
                        }
                    kvMap
                }
                // Closed once withContext has returned, which waits for the queued show above, so
                // the dialog never outlives the load even when no icon needed fetching.
                progDiag.close()
                logger.dd("アカウントのDrawable一覧 取得完了(" + kvMap.size() + "/" + accounts.size + ")")
                // The loop walks account positions, which match menu indices as noted above, and
                // looks up each avatar by the account id's long value.
                val size = accounts.size
                for (i in 0 until size) {
                    menuDialog?.changeMenuItemIcon(i, kvMap[accounts[i].accountId.valueAsLong])
                }
            }

            // タイトルを設定
            builder.setTitle(imageButton.contentDescription.toString())
        }

        // 設定（最後の方にする）
        builder.addMenu(
            R.string.config_tap_menu_title,
            TPIcons.config
        ) { showTapMenuConfigMenu(buttonIndex) }

        // キャンセル時はボタンを再設定する
        builder.setOnCancelListener { setupBottomShortcutButtons() }

        val dialog = builder.create()
        // Stored so the coroutine started above can update this dialog's menu icons after loading
        // finishes.
        menuDialog = dialog
        dialog.show()
    }

    /**
     * `replace` only picks the dialog title. In both modes the choice is written to slot
     * tapMenuFunctionIndex by saveTapMenuFunction.
     */
    private fun showChangeFunctionMenu(tapMenuFunctionIndex: Int, replace: Boolean) {
        val activity = f.activity ?: return

        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(
            if (replace) {
                R.string.config_tap_menu_change_function // 変更/入れ替え
            } else {
                R.string.config_tap_menu_add // 追加
            }
        )

        // A local row type pairing a label, an icon and the function it saves.
        data class Item(
            val textId: Int,
            val iconWithColor: IconWithColor,
            val action: TapMenuShortcutButtonAction
        )

        // 選択可能な機能の一覧
        val items = arrayOf(
            Item(R.string.menu_reply, TPIcons.reply, TapMenuShortcutButtonAction.REPLY),
            Item(R.string.menu_rt, TPIcons.retweet, TapMenuShortcutButtonAction.RETWEET),
            Item(FavLikeSelector.favOrLike(R.string.menu_create_favorite_favorite), FavLikeSelector.getAddLikeIcon(), TapMenuShortcutButtonAction.FAVORITE),
            Item(R.string.menu_show_conversation, TPIcons.conversation, TapMenuShortcutButtonAction.CONVERSATION),
            Item(R.string.menu_search_around_tweets, TPIcons.searchAroundTweets, TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS),
            Item(R.string.browser_open_browser_button, TPIcons.shareWithBrowser, TapMenuShortcutButtonAction.OPEN_BROWSER),
            Item(R.string.menu_open_with_official_app, TPIcons.twitter, TapMenuShortcutButtonAction.OPEN_OFFICIAL_TWITTER_APP),
            Item(R.string.menu_share_tweet, TPIcons.shareWithOtherApps, TapMenuShortcutButtonAction.SHARE_TWEET),
            Item(R.string.menu_copy, TPIcons.copy, TapMenuShortcutButtonAction.COPY)
        )
        // Entries are filtered by isEnableFunction, so the search edition lists only the functions
        // it supports.
        for (item in items) {
            if (isEnableFunction(item.action)) {
                builder.addMenu(item.textId, item.iconWithColor) {
                    saveTapMenuFunction(tapMenuFunctionIndex, item.action)
                }
            }
        }

        // Translate is added outside the filtered list with a fixed resource icon, so it appears
        // in both editions.
        builder.addMenu(R.string.menu_translate, R.drawable.ic_g_translate_4285f4_36dp) {
            saveTapMenuFunction(tapMenuFunctionIndex, TapMenuShortcutButtonAction.TRANSLATE)
        }

        // Twicca プラグインの一覧を追加する
        val packageManager = activity.packageManager
        // Plugin entries come from the loaded list without an isEnableFunction check. Each one
        // saves TWICCA_PLUGIN together with its own package name. If the list is null or empty,
        // none are added.
        mResolveInfoList?.let { resolveInfoList ->
            if (resolveInfoList.isNotEmpty()) {
                for (resolveInfo in resolveInfoList) {
                    val icon = TwiccaUtil.getTwiccaPluginIconDrawable(activity, packageManager, resolveInfo)
                    builder.addMenu(resolveInfo.loadLabel(packageManager).toString(), icon) {
                        saveTapMenuFunction(tapMenuFunctionIndex, TapMenuShortcutButtonAction.TWICCA_PLUGIN, resolveInfo)
                    }
                }
            }
        }

        // キャンセル時はボタンを再設定する
        builder.setOnCancelListener { setupBottomShortcutButtons() }

        val menuDialog = builder.create()
        menuDialog.show()
    }

    /**
     * タップメニューの設定メニューを表示する
     */
    private fun showTapMenuConfigMenu(buttonIndex: Int) {
        // Reached from the config entry of the long-press dialog for the same button index.
        val activity = f.activity ?: return

        // 対象ボタンを色を付ける
        setFunctionButtonActionTarget(buttonIndex)

        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(R.string.config_tap_menu_title)
        // The number of leading slots in use, capped at 7 to match buttonIds. For example, with 7
        // in use the add entry is missing, and with 1 in use remove and both moves are missing.
        val assignedCount = TapMenuUtil.assignedCount
        // Adding appends after the last assigned slot, so it is offered only while a free slot
        // remains.
        if (assignedCount < 7) {
            builder.addMenu(R.string.config_tap_menu_add, TPIcons.addButton) {
                // 追加処理
                addFunction()
            }
        }
        // Removing or moving needs at least two functions. The helpers check the same limit again.
        if (assignedCount >= 2) {
            builder.addMenu(R.string.config_tap_menu_remove, TPIcons.delete) {
                // 削除処理
                removeFunction(buttonIndex)
            }
            builder.addMenu(R.string.config_tap_menu_move_to_left, TPIcons.moveButtonToLeft) {
                // 左に移動
                moveFunction(buttonIndex, true)
            }
            builder.addMenu(R.string.config_tap_menu_move_to_right, TPIcons.moveButtonToRight) {
                // 右に移動
                moveFunction(buttonIndex, false)
            }
        }
        // Always offered, because replacing a function does not change the count.
        builder.addMenu(R.string.config_tap_menu_change_function, TPIcons.changeListName) {
            showChangeFunctionMenu(buttonIndex, true)
        }

        // キャンセル時はボタンを再設定する
        builder.setOnCancelListener { setupBottomShortcutButtons() }

        val menuDialog = builder.create()
        menuDialog.show()
    }

    /**
     * The -1 guard skips highlighting. Only a visible or invisible target is grayed, never a GONE
     * one.
     */
    private fun setFunctionButtonActionTarget(targetButtonIndex: Int) {
        if (targetButtonIndex == -1) return
        for (buttonIndex in buttonIds.indices) {
            val buttonView = mRenderingData.layout.findViewById<View>(buttonIds[buttonIndex])
            if (buttonView.visibility != View.GONE) {
                if (buttonIndex == targetButtonIndex) {
                    buttonView.setBackgroundColor(TPColor.COLOR_GRAY.value)
                    continue
                }
            }
        }
    }

    /**
     * The new function goes into slot assignedCount, the first slot after the assigned ones. For
     * example, with 3 assigned it fills the fourth button. This relies on assigned slots staying
     * contiguous from 0, which removeFunction keeps by shifting.
     */
    private fun addFunction() {
        val assignedCount = TapMenuUtil.assignedCount
        if (assignedCount >= 7) return
        showChangeFunctionMenu(assignedCount, false)
    }

    /**
     * Decides whether a function can run in the current edition. Null is never enabled.
     * setupBottomShortcutButtons turns disabled slots into BLANK, and the change menu hides
     * disabled entries.
     */
    private fun isEnableFunction(tapMenuFunction: TapMenuShortcutButtonAction?): Boolean {
        tapMenuFunction ?: return false

        // Outside the search edition, everything except NONE is enabled, including BLANK, INVALID
        // and TWICCA_PLUGIN.
        when (f.mainActivityViewModel.isSearchEdition) {
            false -> {
                // TL版では全機能対応
                return tapMenuFunction != TapMenuShortcutButtonAction.NONE
            }
            true -> {
                // 検索版では一部対応外
                return when (tapMenuFunction) {
                    // The when is an expression with no else, so it names every constant. A new
                    // TapMenuShortcutButtonAction value will not compile until it is added here.
                    TapMenuShortcutButtonAction.CONVERSATION -> true
                    TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> true
                    TapMenuShortcutButtonAction.RETWEET -> true
                    TapMenuShortcutButtonAction.FAVORITE -> true
                    TapMenuShortcutButtonAction.SHARE_TWEET -> true
                    TapMenuShortcutButtonAction.COPY -> true
                    TapMenuShortcutButtonAction.OPEN_BROWSER -> true
                    TapMenuShortcutButtonAction.TRANSLATE -> true

                    TapMenuShortcutButtonAction.REPLY -> true
                    TapMenuShortcutButtonAction.OPEN_OFFICIAL_TWITTER_APP -> true

                    TapMenuShortcutButtonAction.TWICCA_PLUGIN -> false
                    TapMenuShortcutButtonAction.NONE -> false
                    TapMenuShortcutButtonAction.BLANK -> false
                    TapMenuShortcutButtonAction.INVALID -> false
                }
            }
        }
    }

    /**
     * Moves the function at the given slot one step left or right within the assigned range. At an
     * edge it swaps with the opposite end instead of rotating every slot.
     */
    private fun moveFunction(tapMenuFunctionIndex: Int, left: Boolean) {
        val assignedCount = TapMenuUtil.assignedCount
        // Re-checks the limit the config menu already enforced, since a single function cannot be
        // moved.
        if (assignedCount <= 1) return

        // With 4 assigned, a left move from slot 2 swaps slots 1 and 2, and a left move from slot
        // 0 swaps slots 0 and 3.
        if (left) {
            if (tapMenuFunctionIndex != 0) {
                swapFunctionButton(tapMenuFunctionIndex - 1, tapMenuFunctionIndex)
            } else {
                swapFunctionButton(0, assignedCount - 1)
            }
        } else {
            val lastButtonIndex = assignedCount - 1
            if (tapMenuFunctionIndex != lastButtonIndex) {
                swapFunctionButton(tapMenuFunctionIndex, tapMenuFunctionIndex + 1)
            } else {
                // A right move from the last slot swaps it with slot 0. With 4 assigned, slot 3
                // and slot 0 trade places.
                swapFunctionButton(0, lastButtonIndex)
            }
        }
        // Writes the reordered arrays to storage and then redraws, which also clears the gray
        // highlight.
        TPConfig(f.logger).save() // 保存
        setupBottomShortcutButtons()
    }

    /**
     * Swaps both parallel arrays at the same indices so a plugin's package name stays with its
     * TWICCA_PLUGIN entry.
     */
    private fun swapFunctionButton(index1: Int, index2: Int) {
        // ボタンを入れ替え
        val tmp = TPConfig.tapMenuButtonFunctions[index1]
        val twiccaPluginIdString = TPConfig.tapMenuButtonTwiccaPluginPackageNames[index1]
        TPConfig.tapMenuButtonFunctions[index1] = TPConfig.tapMenuButtonFunctions[index2]
        TPConfig.tapMenuButtonTwiccaPluginPackageNames[index1] = TPConfig.tapMenuButtonTwiccaPluginPackageNames[index2]
        TPConfig.tapMenuButtonFunctions[index2] = tmp
        TPConfig.tapMenuButtonTwiccaPluginPackageNames[index2] = twiccaPluginIdString
    }

    /**
     * Closes the gap by shifting later slots left, then clears the old last slot. With 4 assigned,
     * removing slot 1 moves 2 to 1 and 3 to 2, and slot 3 becomes NONE.
     */
    private fun removeFunction(removeIndex: Int) {
        val assignedCount = TapMenuUtil.assignedCount
        // The last remaining function cannot be removed.
        if (assignedCount <= 1) return

        val lastButtonIndex = assignedCount - 1
        // When the removed slot is already the last one, nothing shifts and only the clearing
        // below runs.
        if (removeIndex != lastButtonIndex) {
            for (i in removeIndex until lastButtonIndex) {
                TPConfig.tapMenuButtonFunctions[i] = TPConfig.tapMenuButtonFunctions[i + 1]
                TPConfig.tapMenuButtonTwiccaPluginPackageNames[i] = TPConfig.tapMenuButtonTwiccaPluginPackageNames[i + 1]
            }
        }
        // Setting NONE with a null package marks the slot as free, and setupBottomShortcutButtons
        // then hides it with GONE.
        TPConfig.tapMenuButtonFunctions[lastButtonIndex] = TapMenuShortcutButtonAction.NONE
        TPConfig.tapMenuButtonTwiccaPluginPackageNames[lastButtonIndex] = null

        // 保存
        TPConfig(f.logger).save()
        setupBottomShortcutButtons()
    }

    /**
     * Writes one slot, saves the whole config and redraws all buttons. The dialog's choice
     * therefore shows immediately.
     */
    private fun saveTapMenuFunction(
        buttonIndex: Int,
        newFunction: TapMenuShortcutButtonAction,
        resolveInfo: ResolveInfo? = null
    ) {
        logger.dd("set $buttonIndex -> ${newFunction.name}")
        TPConfig.tapMenuButtonFunctions[buttonIndex] = newFunction

        // Only plugin choices carry a ResolveInfo. Every other function writes null, which clears
        // a package name left over from an earlier plugin in this slot.
        var twiccaPluginId: String? = null
        if (resolveInfo != null) {
            twiccaPluginId = resolveInfo.activityInfo.applicationInfo.packageName
        }
        TPConfig.tapMenuButtonTwiccaPluginPackageNames[buttonIndex] = twiccaPluginId
        // 保存
        TPConfig(f.logger).save()
        // The redraw also removes the highlight set while the dialogs were open.
        setupBottomShortcutButtons()
    }

    /**
     * TwiccaプラグインのResolveInfo一覧を保持して、プラグインのボタンを設定し直す
     */
    fun replaceTwiccaPluginButton(resolveInfoList: List<ResolveInfo>) {
        // Once stored, the list stays for later renders and for the change menu. An empty list
        // counts as loaded, so plugin slots then show the invalid-plugin icon.
        mResolveInfoList = resolveInfoList

        val context = f.activity

        // 設定にあわせてボタンを設定する
        for (buttonIndex in buttonIds.indices) {
            val tapMenuShortcutButtonAction = TPConfig.tapMenuButtonFunctions[buttonIndex]
            // Only plugin slots depend on the list, so other buttons keep their current setup.
            if (tapMenuShortcutButtonAction !== TapMenuShortcutButtonAction.TWICCA_PLUGIN) continue

            val buttonView = mRenderingData.layout.findViewById<View>(buttonIds[buttonIndex])
            // The stored function is passed straight through, without the isEnableFunction check
            // that setupBottomShortcutButtons applies.
            setupBottomShortcutButton(buttonIndex, context, tapMenuShortcutButtonAction, buttonView as ImageButton)
        }
    }
}
