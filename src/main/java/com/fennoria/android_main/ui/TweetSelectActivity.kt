/*
 * Shows the shared `TweetSelectActivityStaticData.sStatusList` as a selectable timeline and
 * returns what the user chose to do with the selected rows. Tapping a row flips that item's
 * `selected` flag in place and refreshes the title count. Because the title, the OK menu and the
 * color-label step all read the same list, they always see the latest choices. Reply and favorite
 * return the selected ids to the caller through the result intent. Color labels are instead
 * written and saved here before finishing. `onCreate` reads the intent extras before building the
 * list, because the adapter config and the scroll restore depend on them.
 */
package com.fennoria.android_main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.getAddLikeIcon
import com.fennoria.android_core.util.favOrLike
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_main.R.id as ViewIds
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.auth_api.AccountProvider
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core_tw.TweetSelectActivityStaticData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.allOrderedColorBoxes
import com.fennoria.domain.getCustomBoxNameOrDefault
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import com.fennoria.ui_core.TweetSelectType
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.ui_core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.ui_core.ui.RecyclerViewUtil

import java.util.ArrayList

import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject

class TweetSelectActivity : AppCompatActivity() {
    /**
     * Application config and theme are applied before `super.onCreate` and `setContentView`, so
     * the layout is inflated with that theme already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)
        super.onCreate(savedInstanceState)
        setContentView(com.fennoria.android_main.R.layout.activity_tweet_select)

        val rootView = findViewById<View>(ViewIds.root)
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, rootView, Theme.currentTheme.isLightTheme)

        // extract parameters from intent
        intent.extras?.let {
            // Each missing key falls back to `-1`, `-1` or `false`, matching the field
            // initializers; with no extras at all the initializers stay in effect.
            mFirstVisiblePosition = it.getInt("FIRST_VISIBLE_POSITION", -1)
            mPositionY = it.getInt("POSITION_Y", -1)
            mShowFollowCount = it.getBoolean("SHOW_FOLLOW_COUNT", false)
        }

        // setup
        run {
            // Must run after the extras are read, since it uses `mShowFollowCount` and both scroll
            // fields.
            val statusList = findViewById<RecyclerView>(ViewIds.list)
            setupStatusList(statusList)
        }

        // OK does not finish directly; `showMenu` either finishes at once (empty selection) or
        // offers actions that finish.
        findViewById<Button>(ViewIds.ok_button).setOnClickListener {
            showMenu()
        }

        // Finishes without calling `setResult`, so the caller gets Android's default canceled
        // result.
        findViewById<Button>(ViewIds.cancel_button).setOnClickListener {
            finish()
        }

        // Called here so rows that were already selected in the shared list are counted from the
        // start.
        myUpdateTitle()
    }

    private var mShowFollowCount: Boolean = false

    /**
     * Builds the title from the chosen resource plus the live selection count, for example "base
     * [3]" when three items have `selected` set.
     */
    private fun myUpdateTitle() {
        val baseTitle = getString(SSUtil.chooseForX(R.string.title_activity_tweet_select, R.string.title_activity_post_select))
        val selectedCount = TweetSelectActivityStaticData.sStatusList.count { it.selected }
        supportActionBar?.title = "$baseTitle [$selectedCount]"
    }

    private fun setupStatusList(statusList: RecyclerView) {
        // create and set Adapter
        val config = TimelineAdapterConfig()

        config.myUserId = accountProvider.mainAccountId
        config.enableMute = true
        config.showSelection = true
        config.showFollowCount = mShowFollowCount
        // The adapter is given the shared static list itself, so flag changes made by
        // `toggleRowSelection` show up on rebind.
        val adapter = timelineAdapterProvider.createTimelineAdapter(
            this, null,
            AccountIdWIN.DEFAULT, TweetSelectActivityStaticData.sStatusList,
            config, MyLogger(""), Theme.currentTheme
        )

        RecyclerViewUtil.setupRecyclerView(statusList, this)
        statusList.adapter = adapter
        // The image getter and row listener are set on the same config object after the adapter
        // has been created from it.
        config.mImageGetter = EmojiImageGetterForRowAdapter(this, adapter)
        config.onRowClickListeners = TimelineAdapter.OnRowClickListeners({ _, position, _ ->
            toggleRowSelection(this, position)
        })

        // restore scroll position
        logger.d { scrollPositionInfo(this) }
        // With the `-1` defaults (no extras), these values are passed through unchanged; the log
        // line would read "scrollToPositionWithOffset[-1][-1]".
        RecyclerViewScrollInfoHelper()
            .scrollToPositionWithOffset(statusList, mFirstVisiblePosition, mPositionY)
    }

    /**
     * The first entry clears the label, and one entry follows per box in `allOrderedColorBoxes`
     * order. Each entry ends in `setColorLabel`, which saves and finishes the activity.
     */
    private fun showColorLabelSettings() {
        val builder = createIconAlertDialogBuilderFromIconProvider(this)
        builder.addMenu(
            MenuIcon(TPIcons.colorSampleIcon, TPColor.COLOR_TRANSPARENT),
            R.string.menu_cancel_color_label_short
        ) { clearColorLabel(this) }
        val pref = PrefUtil2.getCurrent()
        for (colorBox in ColorLabel.allOrderedColorBoxes) {
            val colorName = getCustomBoxNameOrDefault(colorBox, this, pref)
            builder.addMenu(
                MenuIcon(TPIcons.colorSampleIcon, colorBox.color),
                colorName
            ) { setColorLabelFromBox(this, colorBox) }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Collects the ids of selected items in list order; if items with ids 10 and 20 are selected,
     * `ids` becomes [10, 20].
     */
    private fun showMenu() {
        val ids: LongArray
        run {
            val idList = TweetSelectActivityStaticData.sStatusList
                .filter { it.selected }.map { it.id }
            // An empty selection returns `RESULT_OK` with no data intent, so the caller receives
            // no `ACTION` or id list.
            if (idList.isEmpty()) {
                // 選択が0件の場合は選択メニューを出さずに戻る
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            ids = LongArray(idList.size)
            for (i in idList.indices) {
                ids[i] = idList[i].toLong()
            }
        }
        val builder = createIconAlertDialogBuilderFromIconProvider(this)
        // Reply and favorite are offered only in the full edition; the color-label entry is added
        // in every edition.
        if (editionDetector.edition.isFull) {
            builder.addMenuByAction(MenuActionType.Reply) { replySelectedStatuses(ids, this) }
            builder.addMenu(MenuIcon(FavLikeSelector.getAddLikeIcon()), FavLikeSelector.favOrLike(R.string.menu_create_favorite_favorite_tw)) { favoriteSelectedStatuses(ids, this) }
        }

        builder.addMenu(MenuIcon(TPIcons.setColorLabel), R.string.menu_set_color_label_dots) { openColorLabelSettings(this) }
        if (builder.getMenuSize() == 0) {
            logger.d { noItemsMessage }
            return
        }
        val dialog = builder.create()
        dialog.show()
    }

    private var mFirstVisiblePosition: Int = -1
    private var mPositionY: Int = -1

    private val sharedUtilProvider by inject<SharedUtilProvider>()
    private val timelineAdapterProvider by inject<TimelineAdapterProvider>()
    private val accountProvider by inject<AccountProvider>()
    private val editionDetector by inject<EditionDetector>()
    private val logger = MyLogger("")

    // 行選択/未選択の切り替え
    private fun toggleRowSelection(
        activity: TweetSelectActivity,
        position: Int
    ) {
        // Finds the list through the activity's view id; if no adapter is attached, it logs and
        // returns without changing any selection.
        val listView: RecyclerView = activity.findViewById(ViewIds.list)
        val adapter = listView.adapter as TimelineAdapter?
        if (adapter == null) {
            activity.logger.e("mAdapter is null")
            return
        }

        // `position` indexes the adapter's items, which are the shared list's objects. Flipping
        // `selected` here is what the title, the menu and `setColorLabel` later read; the title is
        // then refreshed and every row is rebound.
        val item = adapter.getItems()[position] as ListData
        item.selected = !item.selected
        activity.myUpdateTitle()
        adapter.notifyDataSetChanged()
    }

    // 色ラベルクリア
    private fun clearColorLabel(activity: TweetSelectActivity) {
        activity.setColorLabel(null)
    }

    // 色ラベル選択
    private fun setColorLabelFromBox(activity: TweetSelectActivity, colorBox: ColorBox) {
        activity.setColorLabel(colorBox.colorBoxId)
    }

    // 返信
    private fun replySelectedStatuses(ids: LongArray, activity: TweetSelectActivity) {
        val data = Intent()
        data.putExtra("SELECTED_ID_LIST", ids)
        data.putExtra("ACTION", TweetSelectType.ACTION_REPLY.rawValue)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    // お気に入りに入れる
    private fun favoriteSelectedStatuses(ids: LongArray, activity: TweetSelectActivity) {
        val data = Intent()
        data.putExtra("SELECTED_ID_LIST", ids)
        data.putExtra("ACTION", TweetSelectType.ACTION_FAVORITE.rawValue)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    // 色ラベル設定画面表示
    private fun openColorLabelSettings(activity: TweetSelectActivity) {
        activity.showColorLabelSettings()
    }

    // 色ラベル設定
    private fun setColorLabel(colorBoxId: ColorBoxId?) {
        // Only selected `TW_STATUS` items count, and each contributes its status's user id. Items
        // whose status or user is null are dropped by `mapNotNull`. A user who appears in several
        // selected rows is listed repeatedly and simply gets the same value again.
        val userIds = ArrayList<Long>()
        userIds.addAll(TweetSelectActivityStaticData.sStatusList.filter { it.selected }
            .filter { it.type == ListData.Type.TW_STATUS }
            .map { it.castAs(TwStatusListData::class).status?.user }
            .mapNotNull { it?.id })
        for (userId in userIds) {
            // A null box id means "clear", as passed by `clearColorLabel`.
            if (colorBoxId == null) {
                ColorLabel.removeUserColor(InstanceName.twitter, userId.toString())
            } else {
                ColorLabel.setUserColor(InstanceName.twitter, userId.toString(), colorBoxId)
            }
        }
        // Saving runs once after all users are updated, not once per user.
        run {
            val colorLabelRepository =
                com.fennoria.core.repository.ColorLabelRepository(logger)
            colorLabelRepository.saveUsers()
        }

        // 色ラベルを更新したことを返す
        val data = Intent()
        // Unlike reply and favorite, no id list is attached, because the labels were already
        // applied here.
        data.putExtra("ACTION", TweetSelectType.ACTION_SET_COLOR_LABELS.rawValue)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun scrollPositionInfo(activity: TweetSelectActivity) =
        "scrollToPositionWithOffset[${activity.mFirstVisiblePosition}][${activity.mPositionY}]"
}

/**
 * Top-level and private, so it is visible only within this file.
 */
private val noItemsMessage = "showListItemClickMenu: no items"
