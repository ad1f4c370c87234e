/*
 * An Android activity that lets the user mark posts in the list held by
 * TweetSelectActivityStaticData.sStatusList and then act on the marked ones. onCreate reads a
 * scroll position and a follow-count flag from the intent extras, builds a selectable timeline
 * adapter over that shared list, and wires OK to an action menu and Cancel to finish. Tapping a
 * row flips its selected flag and refreshes the count in the title. Reply and favorite return the
 * selected ids and an action code to the caller. Setting a color label writes the colors for the
 * selected posts' authors and saves them here, then returns only the action code.
 */
package com.fennoria.main.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.auth_api.AccountProvider
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.TweetSelectType
import com.fennoria.core.domain.MenuActionType
import com.fennoria.core.domain.addMenuByAction
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core_tw.TweetSelectActivityStaticData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.R
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.public_resource.R as PR
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import com.fennoria.shared_core.repository.ColorLabelRepository
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider

import jp.quasatro.util.MyLogger

import org.koin.android.ext.android.inject

class TweetSelectActivity : AppCompatActivity() {
    private var mShowFollowCount = false
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    private val accountProvider: AccountProvider by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * Both scroll values stay -1 when the extras lack these keys, and are passed unchanged to the
     * scroll helper in setupStatusList.
     */
    private var mPositionY = -1
    private var mFirstVisiblePosition = -1

    private val logger = MyLogger("")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and theme are applied before super.onCreate so that the theme is in place when
        // the window and the layout are created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tweet_select)

        intent.extras?.let { bundle ->
            mFirstVisiblePosition = bundle.getInt("FIRST_VISIBLE_POSITION", -1)
            mPositionY = bundle.getInt("POSITION_Y", -1)
            mShowFollowCount = bundle.getBoolean("SHOW_FOLLOW_COUNT", false)
        }

        setupStatusList(findViewById(R.id.list))

        findViewById<Button>(R.id.ok_button).setOnClickListener {
            showMenu()
        }

        findViewById<Button>(R.id.cancel_button).setOnClickListener {
            finish()
        }

        myUpdateTitle()
    }

    private fun myUpdateTitle() {
        // The title shows the count of selected entries, for example 3 of 10 selected gives
        // "<title> [3]"; a null list leaves the count at 0.
        var title = getString(SSUtil.chooseForX(PR.string.title_activity_tweet_select, PR.string.title_activity_post_select))

        val statusList = TweetSelectActivityStaticData.sStatusList
        var counter = 0
        statusList?.filter { it.selected }?.forEach {
            counter++
        }

        title = "$title [$counter]"
        supportActionBar?.title = title
    }

    private fun setColorLabel(selectedColorBoxId: ColorBoxId?) {
        // Only TW_STATUS rows count, and rows whose status or user is null are dropped. If several
        // selected posts share an author, that user id appears more than once and gets the same
        // call each time.
        val userIdList = TweetSelectActivityStaticData.sStatusList
                .filter { it.selected && it.type == ListData.Type.TW_STATUS }
                .map { it.castAs(StatusListData::class.java).status?.user?.id }
                .mapNotNull { it }
                .toList()
        // A null id means the user chose the no-color entry, so the colors are removed rather than
        // set.
        if (selectedColorBoxId != null) {
            for (userId in userIdList) {
                // 選択された色をセットする
                ColorLabel.setUserColor(InstanceName.twitter, userId.toString(), selectedColorBoxId)
            }
        } else {
            for (userId in userIdList) {
                // 色なしを選択されたので色を削除する
                ColorLabel.removeUserColor(InstanceName.twitter, userId.toString())
            }
        }

        // 変更をファイルへ保存する
        ColorLabelRepository(logger).saveUsers()

        // The result carries only the action code and no id list, because the colors have already
        // been written and saved above.
        val data = Intent()

        // アクション種別をセットする
        data.putExtra("ACTION", TweetSelectType.ACTION_SET_COLOR_LABELS.rawValue)

        setResult(RESULT_OK, data)

        finish()
    }

    private fun setupStatusList(listView: RecyclerView) {
        // showSelection and enableMute are set on this config, and the row click handler and image
        // getter are added to the same object after the adapter exists, since the image getter
        // needs the adapter.
        val config = TimelineAdapterConfig().apply {
            myUserId = accountProvider.getMainAccountId()
            enableMute = true
            showSelection = true
            showFollowCount = mShowFollowCount
        }
        val adapter = timelineAdapterProvider.createTimelineAdapter(
            context = this,
            pagerFragment = null,
            accountIdWIN = AccountIdWIN.DEFAULT,
            statusList = TweetSelectActivityStaticData.sStatusList,
            config = config,
            logger = MyLogger(""),
            theme = Theme.currentTheme,
        )
        RecyclerViewUtil.setupRecyclerView(listView, this)
        listView.adapter = adapter

        config.mImageGetter = EmojiImageGetterForRowAdapter(this, adapter)
        // The handler reads the adapter back from the view and logs and returns if it is missing.
        // It then flips the tapped item's selected flag, updates the title count and redraws every
        // row.
        config.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
            onClick = { _, position, _ ->
                val timelineAdapter = findViewById<RecyclerView>(R.id.list).adapter as TimelineAdapter?
                if (timelineAdapter == null) {
                    logger.e("mAdapter is null")
                    return@OnRowClickListeners
                }

                val data = timelineAdapter.items[position]
                data.selected = !data.selected
                myUpdateTitle()

                timelineAdapter.notifyDataSetChanged()
                Unit
            }
        )

        // スクロール位置を復帰する
        logger.d { "scrollToPositionWithOffset[$mFirstVisiblePosition][$mPositionY]" }
        // Restores the scroll position handed in through the extras, or passes -1 values when none
        // were given.
        RecyclerViewScrollInfoHelper().scrollToPositionWithOffset(listView, mFirstVisiblePosition, mPositionY)
    }

    private fun showColorLabelSettings() {
        val menuDialogBuilder = createIconAlertDialogBuilderFromIconProvider(this)

        val colorOff = TPColor.COLOR_TRANSPARENT
        // The first entry, with a transparent sample, clears the label by passing null to
        // setColorLabel.
        menuDialogBuilder.addMenu(MenuIcon(TPIcons.colorSampleIcon, colorOff), PR.string.menu_cancel_color_label_short) {
            this.setColorLabel(null)
        }

        val prefUtil = PrefUtil.getSharedPreferences()
        val colorBoxList: List<ColorBox> = ColorLabel.getAllOrderedColorBoxes()
        // Adds one entry per color box, in the order returned by getAllOrderedColorBoxes, each
        // showing its color and the name from getBoxName.
        for (colorBox in colorBoxList) {
            val label = colorBox.getBoxName(this, prefUtil)
            menuDialogBuilder.addMenu(MenuIcon(TPIcons.colorSampleIcon, colorBox.color), label) {
                this.setColorLabel(colorBox.colorBoxId)
            }
        }

        menuDialogBuilder.create().show()
    }

    private fun showMenu() {
        val selectedIdList = TweetSelectActivityStaticData.sStatusList
                .filter { it.selected }
                .map { it.id }
                .toList()
        // With nothing selected the activity finishes with RESULT_OK and no extras, so the caller
        // receives no ACTION code.
        if (selectedIdList.isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }

        // The ids are copied into a LongArray so they can go into the Intent as a single extra.
        val selectedIdArray = LongArray(selectedIdList.size)
        for (i in selectedIdArray.indices) {
            selectedIdArray[i] = selectedIdList[i].toLong()
        }

        val menuDialogBuilder = createIconAlertDialogBuilderFromIconProvider(this)
        // Reply and favorite are offered only in the full edition, and the color label entry is
        // added in every edition.
        if (editionDetector.getEditionType().isFull()) {
            menuDialogBuilder.addMenuByAction(MenuActionType.Reply) {
                run {
                    val data = Intent()
                    data.putExtra("SELECTED_ID_LIST", selectedIdArray)
                    data.putExtra("ACTION", TweetSelectType.ACTION_REPLY.rawValue)
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
            // Inside FavLikeSelector.run, this is the selector, which supplies the like icon and
            // the fav or like wording. setResult and finish still go to the activity.
            FavLikeSelector.run {
                menuDialogBuilder.addMenu(
                    MenuIcon(this.addLikeIcon),
                    this.favOrLike(PR.string.menu_create_favorite_favorite_tw)
                ) {
                    run {
                        val data = Intent()
                        data.putExtra("SELECTED_ID_LIST", selectedIdArray)
                        data.putExtra("ACTION", TweetSelectType.ACTION_FAVORITE.rawValue)
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
        menuDialogBuilder.addMenu(MenuIcon(TPIcons.setColorLabel), PR.string.menu_set_color_label_dots) {
            this.showColorLabelSettings()
        }

        // When the builder has no entries the method logs this and returns without showing a
        // dialog.
        if (menuDialogBuilder.getMenuSize() == 0) {
            logger.d { "showListItemClickMenu: no items" }
            return
        }

        menuDialogBuilder.create().show()
    }
}
