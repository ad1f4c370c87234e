/*
 * Drives the editable row of up to seven bottom shortcut buttons. showTapMenuConfigMenu highlights
 * the tapped slot and opens a dialog whose add, remove, move and change entries write to
 * tapMenuButtonConfigRepository. Add and change open a second dialog that lists the enabled
 * actions and any Twicca plugins from mResolveInfoList. Picking one goes through
 * saveTapMenuFunction, which persists TPConfig2 and redraws. Every mutation, and cancelling either
 * dialog, ends in setupBottomShortcutButtons, which re-renders all slots and resets their
 * backgrounds.
 */
package com.fennoria.pf_core.presenter

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.ImageButton
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.android_core.util.TwiccaUtil
import com.fennoria.core.TapMenuButtonConfigRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.R
import com.fennoria.ui_core.domain.ButtonIconDescription

class ClickMenuBottomShortcutButtonPresenterDelegate(
        private val f: PagerFragmentImpl,
        private val layout: View,
        val tapMenuButtonConfigRepository: TapMenuButtonConfigRepository,
        private val isEnableFunction: (action: TapMenuShortcutButtonAction?) -> Boolean,
        private val setupBottomShortcutButton: (index: Int, activity: Context?, action: TapMenuShortcutButtonAction, button: ImageButton) -> Unit,
        private val resolveIconDescription: (TapMenuShortcutButtonAction) -> ButtonIconDescription
) {
    private val logger = f.logger
    /**
     * Slot i on screen shows functions[i]. The limit of 7 used elsewhere matches the size of this
     * array.
     */
    val buttonIds = intArrayOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7)
    /**
     * Plugin activities offered in the change menu. When it is null or empty, no plugin entries
     * are added.
     */
    var mResolveInfoList: List<ResolveInfo>? = null

    /**
     * Read from the repository on each access, so it reflects changes made since the last dialog.
     */
    private val tapMenuAssignedButtonCount: Int
        get() = tapMenuButtonConfigRepository.getTapMenuAssignedButtonCount()

    /**
     * The new action goes to the slot just after the assigned ones. For example, with 3 assigned
     * it is stored at index 3. The early return keeps that index inside buttonIds.
     */
    private fun addFunction() {
        val tapMenuAssignedButtonCount = tapMenuAssignedButtonCount
        if (tapMenuAssignedButtonCount >= 7) {
            return
        }
        showChangeFunctionMenu(tapMenuAssignedButtonCount, false)
    }

    private fun moveFunction(index: Int, toLeft: Boolean) {
        tapMenuButtonConfigRepository.moveFunction(index, toLeft)
        setupBottomShortcutButtons()
    }

    private fun removeFunction(index: Int) {
        tapMenuButtonConfigRepository.removeFunction(index)
        setupBottomShortcutButtons()
    }

    /**
     * The package name is stored only for a plugin pick. Any other action writes null there, so a
     * slot that used to hold a plugin does not keep its stale package. The config is saved before
     * the buttons are redrawn.
     */
    private fun saveTapMenuFunction(index: Int, action: TapMenuShortcutButtonAction, resolveInfo: ResolveInfo? = null) {
        logger.dd { "set $index -> ${action.name}" }
        tapMenuButtonConfigRepository.functions[index] = action
        resolveInfo?.let {
            tapMenuButtonConfigRepository.twiccaPluginPackageNames[index] = resolveInfo.activityInfo.applicationInfo.packageName
        } ?: run {
            tapMenuButtonConfigRepository.twiccaPluginPackageNames[index] = null
        }
        TPConfig2.save()
        setupBottomShortcutButtons()
    }

    private fun showChangeFunctionMenu(index: Int, changeFunction: Boolean) {
        // Does nothing when the fragment has no activity.
        val activity = f.activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(if (changeFunction) com.fennoria.public_resource.R.string.config_tap_menu_change_function else com.fennoria.public_resource.R.string.config_tap_menu_add)
            // Skips actions that are disabled or whose icon has neither a drawable nor a resource
            // id. A ready drawable wins over a resource id.
            fun ifEnableThenMenu(action: TapMenuShortcutButtonAction) {
                if (isEnableFunction(action)) {
                    val iconDescription = resolveIconDescription(action)
                    if (iconDescription.icon.drawable != null) {
                        addMenu(MenuIcon(iconDescription.icon.drawable), iconDescription.description) {
                            saveTapMenuFunction(index, action)
                        }
                    } else if (iconDescription.icon.drawableResourceId != null) {
                        // The resource is resized to IconSize.DEFAULT_DIP before it is used as a
                        // menu icon.
                        addMenu(MenuIcon(TPImageUtil.getResizedDrawable(activity, iconDescription.icon.drawableResourceId!!, IconSize.DEFAULT_DIP)), iconDescription.description) {
                            saveTapMenuFunction(index, action)
                        }
                    }
                }
            }
            // The order of these calls is the order of the entries in the dialog.
            ifEnableThenMenu(TapMenuShortcutButtonAction.REPLY)
            ifEnableThenMenu(TapMenuShortcutButtonAction.RETWEET)
            ifEnableThenMenu(TapMenuShortcutButtonAction.QUOTE)
            ifEnableThenMenu(TapMenuShortcutButtonAction.FAVORITE)
            ifEnableThenMenu(TapMenuShortcutButtonAction.EMOJI_REACTION)
            ifEnableThenMenu(TapMenuShortcutButtonAction.BOOKMARK)
            ifEnableThenMenu(TapMenuShortcutButtonAction.CONVERSATION)
            ifEnableThenMenu(TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS)
            ifEnableThenMenu(TapMenuShortcutButtonAction.OPEN_BROWSER)
            ifEnableThenMenu(TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP)
            ifEnableThenMenu(TapMenuShortcutButtonAction.SHARE_TWEET)
            ifEnableThenMenu(TapMenuShortcutButtonAction.COPY)
            ifEnableThenMenu(TapMenuShortcutButtonAction.TRANSLATE)

            // Twicca Plugin
            if (f.mainActivityViewModel.edition.hasTwitterSupport) {
                val pm = activity.packageManager
                if (mResolveInfoList != null && mResolveInfoList!!.isNotEmpty()) {
                    for (resolveInfo in mResolveInfoList!!) {
                        addMenu(MenuIcon(TwiccaUtil.getTwiccaPluginIconDrawable(activity, pm, resolveInfo)), resolveInfo.loadLabel(pm).toString()) {
                            saveTapMenuFunction(index, TapMenuShortcutButtonAction.TWICCA_PLUGIN, resolveInfo)
                        }
                    }
                }
            }
            // Redrawing on cancel also clears the gray highlight left by
            // setFunctionButtonActionTarget.
            setOnCancelListener {
                setupBottomShortcutButtons()
            }
            create().show()
        }
    }

    /**
     * Grays only the slot at startIndex, and only when it is not GONE. A value of -1 highlights
     * nothing. Other slots are not touched here; setupBottomShortcutButtons restores them.
     */
    fun setFunctionButtonActionTarget(startIndex: Int) {
        if (startIndex != -1) {
            // 選択ボタンを更新する
            for (i in buttonIds.indices) {
                layout.findViewById<View>(buttonIds[i]).run {
                    if (visibility != View.GONE) {
                        if (i == startIndex) {
                            setBackgroundColor(TPColor.COLOR_GRAY.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * A NONE slot is hidden. A disabled action is drawn as BLANK, so the slot keeps its place in
     * the row. Otherwise the button is set up with its own action.
     */
    fun setupBottomShortcutButtons() {
        val activity = f.activity
        for (i in buttonIds.indices) {
            val action = tapMenuButtonConfigRepository.functions[i]
            logger.dd { "[$i] ${action?.name}" }
            val button = layout.findViewById<ImageButton>(buttonIds[i])
            if (action === TapMenuShortcutButtonAction.NONE) {
                button.visibility = View.GONE
            } else {
                button.visibility = View.VISIBLE
                if (!isEnableFunction(action)) {
                    setupBottomShortcutButton(i, activity, TapMenuShortcutButtonAction.BLANK, button)
                } else {
                    setupBottomShortcutButton(i, activity, action!!, button)
                }
            }
            // Runs for every slot, hidden or not, and replaces any highlight color with the normal
            // background.
            button.setBackgroundResource(com.fennoria.common.R.drawable.toolbar_button_bg)
        }
    }

    /**
     * The entries depend on how many slots are assigned. Add needs fewer than 7; remove and move
     * need at least 2. With one button only add and change appear, so the last button cannot be
     * removed. Change is always offered.
     */
    fun showTapMenuConfigMenu(index: Int) {
        val activity = f.activity ?: return

        setFunctionButtonActionTarget(index)

        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(com.fennoria.public_resource.R.string.config_tap_menu_title)
            val tapMenuAssignedButtonCount = tapMenuAssignedButtonCount
            if (tapMenuAssignedButtonCount < 7) {
                addMenu(MenuIcon(TPIcons.addButton), com.fennoria.public_resource.R.string.config_tap_menu_add) {
                    addFunction()
                }
            }
            if (tapMenuAssignedButtonCount >= 2) {
                addMenu(MenuIcon(TPIcons.delete), com.fennoria.public_resource.R.string.config_tap_menu_remove) {
                    removeFunction(index)
                }
                addMenu(MenuIcon(TPIcons.moveButtonToLeft), com.fennoria.public_resource.R.string.config_tap_menu_move_to_left) {
                    moveFunction(index, true)
                }
                addMenu(MenuIcon(TPIcons.moveButtonToRight), com.fennoria.public_resource.R.string.config_tap_menu_move_to_right) {
                    moveFunction(index, false)
                }
            }
            addMenu(MenuIcon(TPIcons.changeListName), com.fennoria.public_resource.R.string.config_tap_menu_change_function) {
                showChangeFunctionMenu(index, true)
            }

            setOnCancelListener {
                setupBottomShortcutButtons()
            }
            create().show()
        }
    }
}
