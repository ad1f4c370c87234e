/*
 * Builds a settings dialog that lists each loaded Mastodon and Misskey account with its saved
 * default post visibility, and opens a per-service picker when a row is tapped. Saved values live
 * in InitialVisibilityRepository as a list of records keyed by accountIdWIN; the main dialog, both
 * pickers and updateInitialVisibility each load that list fresh rather than sharing an in-memory
 * copy. A pick saves the whole list, then restart dismisses the main dialog and posts showDialog
 * again, so the rebuilt rows show the new value. Every entry point starts from showDialog, which
 * needs the fragment's view to exist because it uses the view lifecycle scope.
 */
package com.fennoria.config_impl.ui

import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R as CommonR
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.SpecialInstanceType
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.core_fediverse.util.SharedMkyUtil
import com.fennoria.core_fediverse.util.SharedMstUtil
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.TPIcons2
import com.fennoria.shared_core.repository.AbstractCacheFileRepository
import com.fennoria.shared_core.repository.InitialVisibilityRepository
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.DrawableUtil
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.Instance
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent

/**
 * Holds only the fragment; every dialog gets its activity, strings and coroutine scope from it.
 */
class ShowFediverseInitialVisibilitySettingsDialogPresenter(private val f: Fragment) : KoinComponent {
    private val logger = MyLogger("")

    /**
     * Runs the builder in the view lifecycle scope, so the work is cancelled when the fragment's
     * view is destroyed; reading viewLifecycleOwner before the view exists throws.
     */
    fun showDialog() {
        f.viewLifecycleOwner.lifecycleScope.launch {
            showDialogIn()
        }
    }

    private suspend fun showDialogIn() {
        // A detached fragment has no activity, so nothing is shown.
        val activity = f.activity ?: return
        val res = activity.resources
        val dialogBuilder: IconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        dialogBuilder.setTitle(R.string.config_initial_visibility)

        val accountLoader = AccountLoader(logger, activity)

        // Loads accounts of every service type together with a user cache keyed by the raw account
        // id; only Mastodon and Misskey accounts get a row, because the when below skips every
        // other type.
        val (tpAccounts, userCache) = accountLoader.loadAsync(null, ServiceType.all)

        // 既存設定を取得
        val list: List<InitialVisibilityRepository.InitialVisibility>? = InitialVisibilityRepository.instance.load()

        val iconSize = C.ACCOUNT_LIST_ICON_SIZE_DIP

        val mastodonDrawable = DrawableUtil.loadMastodonDrawable(res, iconSize.value)
        val misskeyDrawable = DrawableUtil.loadMisskeyDrawable(res, iconSize.value)
        // Declared before the loop so the row lambdas capture the variable rather than its current
        // null value; it is assigned only after show(), so by the time a row is tapped restart
        // receives the shown dialog.
        var dialog: IconAlertDialog? = null
        for (tpAccount in tpAccounts) {
            // An account with no saved record gets null here and falls back to Public below.
            val initialVisibility = list?.firstOrNull { it.accountIdWIN == tpAccount.accountIdWIN }
            // A missing cache entry leaves user null, which selects the plain service icon for the
            // row.
            val user = userCache[tpAccount.accountId.rawValue]

            when (tpAccount.serviceType) {
                ServiceType.Mastodon -> {
                    // With no saved record this is Public's string value, so fromString yields
                    // Public and the row shows the Public icon.
                    val visibilityString = initialVisibility?.initialVisibility
                        ?: Status.Visibility.Public.value

                    val mastodonVisibilityType = Status.Visibility.fromString(visibilityString)
                    val visibilityIcon = TorvanixUtil.getVisibilityIcon(mastodonVisibilityType)

                    // リスト表示
                    val entrySpSb = SpannableStringBuilder().apply { appendWith(" @" + tpAccount.screenNameWIN.toAcct) }
                    // With an avatar, the row shows it with the Mastodon logo as a badge at 0.45
                    // of its size; without one, the logo alone.
                    val arrowIcon = user?.avatarUrl?.let { avatarUrlSmall ->
                        MenuIcon(avatarUrlSmall, TPConfig.useRoundedThumbnail.value, iconSize)
                            .subIcon(mastodonDrawable, 0.45f, TPColor.COLOR_WHITE_SUBICON_BG.value)
                    } ?: MenuIcon(mastodonDrawable)

                    // The same action is attached to the row and to its right icon, so tapping
                    // either opens the picker; it launches a coroutine because the Mastodon picker
                    // suspends while loading instance info.
                    val menuAction: () -> Unit = {
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            showMastodonInitialVisibilitySelectMenu(tpAccount, initialVisibility) {
                                restart(dialog)
                            }
                        }
                    }
                    dialogBuilder.addMenu(arrowIcon, entrySpSb, menuAction)
                        .setRightIcon(IconWithColor(visibilityIcon, TPColor.ICON_DEFAULT_COLOR), menuAction)
                }

                ServiceType.Misskey -> {
                    val visibilityString = initialVisibility?.initialVisibility
                        ?: MkyVisibilityType.Public.rawValue
                    val initialVisibilityType = MkyVisibilityType.fromValue(visibilityString)
                    val visibilityIcon = Misskey4jUtil.getVisibilityIcon(initialVisibilityType)

                    // False both when the record says so and when there is no record.
                    val localOnly = initialVisibility?.initialVisibilityLocalOnly == true

                    // リスト表示
                    val entrySpSb = SpannableStringBuilder().apply { appendWith(" @" + tpAccount.screenNameWIN.toAcct) }
                    // Local-only accounts get a second, smaller line under the account name.
                    if (localOnly) {
                        entrySpSb.appendWith("\n  (" + f.getString(R.string.local_only) + ")")
                            .relativeSize(0.7f)
                    }

                    val arrowIcon = user?.avatarUrl?.let { avatarUrlSmall ->
                        MenuIcon(avatarUrlSmall, TPConfig.useRoundedThumbnail.value, iconSize)
                            .subIcon(misskeyDrawable, 0.45f, TPColor.COLOR_WHITE_SUBICON_BG.value)
                    } ?: MenuIcon(misskeyDrawable)

                    val menuAction: () -> Unit = {
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            showMisskeyInitialVisibilitySelectMenu(tpAccount, initialVisibility) {
                                restart(dialog)
                            }
                        }
                    }
                    dialogBuilder.addMenu(arrowIcon, entrySpSb, menuAction).setRightIcon(
                        IconWithColor(visibilityIcon, TPColor.ICON_DEFAULT_COLOR),
                        menuAction
                    )
                }
                else -> {}
            }
        }
        // The OK button dismisses through the captured variable.
        dialogBuilder.setPositiveButton(CommonR.string.common_ok) { dialog?.dismiss() }
        dialogBuilder.setAutoCloseDialog(false)
        // Only after this assignment can the OK button and the row actions reach the dialog.
        dialog = dialogBuilder.create().show()
    }

    /**
     * Dismisses the current dialog and queues showDialog as a later main-thread message instead of
     * calling it inline; the new dialog reloads accounts and saved values from scratch.
     */
    internal fun restart(dialog: IconAlertDialog?) {
        dialog?.dismiss()
        // 表示しなおし
        Handler(Looper.getMainLooper()).post {
            showDialog()
        }
    }

    /**
     * Lists the Mastodon visibility options, hiding the two that only some servers support, as
     * reported by a checker built from cached instance info.
     */
    internal suspend fun showMastodonInitialVisibilitySelectMenu(
        tpAccount: TPAccount,
        initialVisibility: InitialVisibilityRepository.InitialVisibility?,
        onSelected: () -> Unit,
    ) {
        val activity = f.activity ?: return

        val menuBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        menuBuilder.setTitle("@" + tpAccount.screenNameWIN.toAcct)

        // Instance 情報
        val instanceInfoRepository: AbstractCacheFileRepository<Instance> =
            MstInstanceInfoRepository(logger, tpAccount.instanceName)
        // Passing false to loadAsync lets it return a cached Instance; the result may be null and
        // is handed to the checker as-is.
        val instance: Instance? = instanceInfoRepository.loadAsync(false)
        val instanceChecker = MstInstanceCompatChecker(logger, instance)

        // 初期可視性メニュー
        TorvanixUtil.getVisibilityExResources().forEach { visibilityEx ->
            // インスタンススペックを確認して非対応なものはメニューを表示しない

            // ローカル公開 (PublicUnlisted) ... kmy.blue のみ
            if (visibilityEx.visibility == Status.Visibility.PublicUnlisted &&
                !instanceChecker.isVisibilityKmybluePublicUnlistedAvailable()
            ) {
                logger.ii("PublicUnlisted (ローカル公開) は kmy.blue のみ")
                return@forEach
            }

            // Personal ... fedibird のみ
            if (visibilityEx.visibility == Status.Visibility.Personal &&
                !instanceChecker.isVisibilityPersonalAvailable()
            ) {
                logger.ii("Personal は fedibird のみ")
                return@forEach
            }

            // The highlight compares stored strings; with no saved record nothing is blue, even
            // though the main list shows Public for that account.
            val circleIconColor =
                if (initialVisibility?.initialVisibility == visibilityEx.visibility.value) {
                    TPColor.COLOR_BLUE
                } else {
                    TPColor.ICON_DEFAULT_COLOR
                }

            val noteSpan = SpannableStringBuilder()
            // Options limited to particular servers get that server's mark and a space in front of
            // their label.
            when (visibilityEx.visibility) {
                Status.Visibility.PublicUnlisted -> {
                    SharedMstUtil.appendInstanceMark(
                        noteSpan,
                        SpecialInstanceType.KmyBlue,
                        activity
                    )
                    noteSpan.append(" ")
                }
                Status.Visibility.Personal -> {
                    SharedMstUtil.appendInstanceMark(
                        noteSpan,
                        SpecialInstanceType.Fedibird,
                        activity
                    )
                    noteSpan.append(" ")
                }
                else -> {}
            }
            noteSpan.append(f.getString(visibilityEx.textId))

            // Mastodon has no local-only setting, so the flag is always saved as false before the
            // main dialog restarts.
            menuBuilder.addMenu(MenuIcon(visibilityEx.iconId, circleIconColor), noteSpan) {
                updateInitialVisibility(tpAccount, visibilityEx.visibility.value, false)
                onSelected()
            }
        }

        menuBuilder.setNegativeButton(CommonR.string.common_cancel, null)
        menuBuilder.show()
    }

    /**
     * Unlike the Mastodon picker, this one does not suspend and does not check the instance: it
     * lists every Misskey visibility, then a separator and a local-only toggle.
     */
    internal fun showMisskeyInitialVisibilitySelectMenu(
        tpAccount: TPAccount,
        initialVisibility: InitialVisibilityRepository.InitialVisibility?,
        onSelected: () -> Unit,
    ) {
        val activity = f.activity ?: return

        val menuBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        menuBuilder.setTitle("@" + tpAccount.screenNameWIN.toAcct)

        // 初期可視性メニュー
        Misskey4jUtil.getVisibilityResources().forEach { visibilityEx ->
            val circleIconColor =
                if (initialVisibility?.initialVisibility == visibilityEx.visibility.rawValue) {
                    TPColor.COLOR_BLUE
                } else {
                    TPColor.ICON_DEFAULT_COLOR
                }

            val noteSpan = SpannableStringBuilder()
            noteSpan.append(f.getString(visibilityEx.textId))

            // Picking a visibility keeps the saved local-only flag: a saved (Home, true) record
            // becomes (Followers, true) when Followers is picked.
            menuBuilder.addMenu(MenuIcon(visibilityEx.iconId, circleIconColor), noteSpan) {
                updateInitialVisibility(
                    tpAccount,
                    visibilityEx.visibility.rawValue,
                    initialVisibility?.initialVisibilityLocalOnly == true
                )
                onSelected()
            }
        }

        // 区切り線
        val separator = SpannableStringBuilder()
        // The separator is a row of 30 dashes at 0.7 size whose click action does nothing.
        separator.appendWith("-".repeat(30)).relativeSize(0.7f)
        menuBuilder.addMenu(MenuIcon(TPIcons.transparent), separator) {}

        // ローカルのみ
        val spSb = SpannableStringBuilder()
        // The label ends with "=ON" or "=OFF" to show the current flag.
        val isLocalOnlyOn = initialVisibility?.initialVisibilityLocalOnly == true
        spSb.appendWith(" ").drawable(TPIcons2.localOnlyOnIcon(activity))
        spSb.append(f.getString(R.string.local_only))
        if (isLocalOnlyOn) {
            spSb.append("=ON")
        } else {
            spSb.append("=OFF")
        }
        // When the flag is on, a check icon in the default color marks the row; when it is off, a
        // transparent icon keeps the row aligned.
        menuBuilder.addMenu(
            MenuIcon(
                if (isLocalOnlyOn) {
                    TPIcons.checkIcon
                } else {
                    TPIcons.transparent.icon
                },
                if (isLocalOnlyOn) {
                    TPColor.ICON_DEFAULT_COLOR
                } else {
                    TPIcons.transparent.color
                }
            ),
            spSb
        ) {
            // Turning the flag off saves at once and keeps the visibility, or Public if none was
            // saved; turning it on saves and restarts only from the confirmation dialog's
            // callback.
            if (isLocalOnlyOn) {
                // ローカルのみをOFFにする
                updateInitialVisibility(
                    tpAccount,
                    initialVisibility?.initialVisibility ?: MkyVisibilityType.Public.rawValue,
                    false
                )
                onSelected()
            } else {
                // ONにする場合のみ確認を出す
                SharedMkyUtil.showLocalOnlyConfirmDialog(activity) {
                    // ローカルのみをONにする
                    updateInitialVisibility(
                        tpAccount,
                        initialVisibility?.initialVisibility ?: MkyVisibilityType.Public.rawValue,
                        true
                    )
                    onSelected()
                }
            }
        }

        menuBuilder.setNegativeButton(CommonR.string.common_cancel, null)
        menuBuilder.show()
    }

    /**
     * Reads the stored list, or an empty one when load returns null, and replaces the first record
     * whose accountIdWIN matches or appends a new one; for stored [A, B], updating B replaces
     * index 1, while updating C appends at index 2. The whole list is then saved back.
     */
    private fun updateInitialVisibility(
        tpAccount: TPAccount,
        visibility: String,
        initialVisibilityLocalOnly: Boolean,
    ) {
        // 前の設定内容を取得
        val newList = InitialVisibilityRepository.instance.load()?.toMutableList() ?: mutableListOf()

        // 対象accountを取得
        val targetIndex = newList.indexOfFirst { it.accountIdWIN == tpAccount.accountIdWIN }

        // 設定を更新する
        if (targetIndex != -1) {
            // 既存設定有り
            newList[targetIndex] =
                InitialVisibilityRepository.InitialVisibility(
                    tpAccount.accountIdWIN,
                    visibility,
                    initialVisibilityLocalOnly
                )
        } else {
            // まだ未登録
            newList.add(
                InitialVisibilityRepository.InitialVisibility(
                    tpAccount.accountIdWIN,
                    visibility,
                    initialVisibilityLocalOnly
                )
            )
        }

        // 保存
        InitialVisibilityRepository.instance.save(newList)
    }
}
