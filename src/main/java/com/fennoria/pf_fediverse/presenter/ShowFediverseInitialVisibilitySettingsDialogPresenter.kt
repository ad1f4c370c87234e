/*
 * Builds a dialog that lists each Mastodon and Misskey account with its saved default post
 * visibility, and lets the user change that default through a per-service sub-menu. showDialog
 * launches showDialogIn on the fragment's view lifecycle scope. showDialogIn loads accounts behind
 * a progress dialog, reads the saved list from InitialVisibilityRepository, and adds one row per
 * account. A pick in a sub-menu is written by updateInitialVisibility, and its onDone callback
 * calls restart, which closes the list and opens it again so the rows show the new values. Every
 * launch reads f.viewLifecycleOwner, so the fragment's view must exist when these calls run.
 */
package com.fennoria.pf_fediverse.presenter

import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.CA
import com.fennoria.domain.TPIcons
import com.fennoria.shared_core.TPIcons2
import com.fennoria.android_core.repository.InitialVisibilityRepository
import com.fennoria.android_core.util.AndroidAccountLoader
import com.fennoria.android_core.util.DrawableUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MstVisibilityUtil
import com.fennoria.core_fediverse.SpecialInstanceType
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.core_fediverse.util.SharedMkyUtil
import com.fennoria.core_fediverse.util.SharedMstUtil
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.ui_core.appendWith
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent

class ShowFediverseInitialVisibilitySettingsDialogPresenter(
    private val f: Fragment
):KoinComponent {

    private val logger = MyLogger("")

    /**
     * A null dialog is allowed, and then only the reopen happens. Posting to the main looper runs
     * showDialog as a later message, after the current click handler has returned, instead of
     * opening a new dialog from inside the old one's callback.
     */
    fun restart(dialog: IconAlertDialog?) {
        dialog?.dismiss()

        Handler(Looper.getMainLooper()).post {
            showDialog()
        }
    }

    /**
     * If the fragment has no activity, this returns before showing anything.
     */
    private suspend fun showDialogIn() {
        // ダイアログ表示
        val activity = f.activity ?: return
        val resources = activity.resources
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.config_initial_visibility)

        // アカウント一覧取得
        val (accounts, userMap) = ProgressDialogSupport().use { ps ->
            ps.show(activity, "Loading...", false)
            AndroidAccountLoader(logger, activity).loadAsync(null, ServiceType.all)
        }

        // When nothing has been saved yet, this is null, and every row falls back to Public with
        // local-only off.
        val saved = InitialVisibilityRepository.instance.load()

        val mastodonIcon = DrawableUtil.loadMastodonDrawable(resources, CA.ACCOUNT_LIST_ICON_SIZE_DIP.value)
        val misskeyIcon = DrawableUtil.loadMisskeyDrawable(resources, CA.ACCOUNT_LIST_ICON_SIZE_DIP.value)

        // This stays null until the last line assigns the shown dialog. The click lambdas capture
        // the variable rather than its value, so by the time a user can tap, restart receives the
        // real dialog.
        var dialog: IconAlertDialog? = null

        accounts.forEach { account ->

            val accountIdWin = account.accountIdWIN

            // Entries are matched on accountIdWIN, and only the first match is used if the list
            // holds duplicates.
            val item = saved?.firstOrNull { it.accountIdWIN == accountIdWin }
            val userWrap = userMap[account.accountId.rawValue]

            // Only Misskey and Mastodon accounts get a row. Any other service type is skipped.
            when (account.serviceType) {
                ServiceType.Misskey -> {
                    // With no saved entry, the row shows Public.
                    val visibility = MkyVisibilityType.fromValue(item?.initialVisibility ?: MkyVisibilityType.Public.rawValue)
                    val visibilityIcon = Misskey4jUtil.getVisibilityIcon(visibility)
                    val localOnly = item?.initialVisibilityLocalOnly ?: false

                    val text = SpannableStringBuilder()
                    text.appendWith(" @" + account.screenNameWIN.toAcct)
                    // The local-only note is added on a second line in smaller text only when the
                    // saved flag is on.
                    if (localOnly) {
                        text.appendWith("\n  (" + f.getString(R.string.local_only) + ")")
                            .relativeSize(0.7f)
                    }

                    // An account with an avatar gets the avatar, with the Misskey mark overlaid at
                    // 0.45 scale. Without an avatar, the row shows the plain Misskey icon.
                    val icon = userWrap?.avatarUrl
                        ?.let { MenuIcon(it, TPConfig2.useRoundedThumbnail.value, CA.ACCOUNT_LIST_ICON_SIZE_DIP)
                            .subIcon(
                                misskeyIcon,
                                0.45f,
                                TPColor.COLOR_WHITE_SUBICON_BG.value
                            )
                        } ?: MenuIcon(misskeyIcon)
                    // Tapping the row and tapping its right-hand visibility icon both open the
                    // same select menu, and both reopen this list when done.
                    builder.addMenu(icon, text) {
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            showMisskeyInitialVisibilitySelectMenu(account, item) {
                                restart(dialog)
                            }
                        }
                    }.setRightIcon(IconWithColor(visibilityIcon, TPColor.ICON_DEFAULT_COLOR)) {
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            showMisskeyInitialVisibilitySelectMenu(account, item) {
                                restart(dialog)
                            }
                        }
                    }
                }
                ServiceType.Mastodon -> {
                    val visibility = Status.Visibility.fromString(item?.initialVisibility ?: Status.Visibility.Public.value)
                    val visibilityIcon = MstVisibilityUtil.getVisibilityIcon(visibility)

                    val text = SpannableStringBuilder()
                    text.appendWith(" @" + account.screenNameWIN.toAcct)

                    val icon = userWrap?.avatarUrl
                        ?.let { MenuIcon(it, TPConfig2.useRoundedThumbnail.value, CA.ACCOUNT_LIST_ICON_SIZE_DIP)
                            .subIcon(mastodonIcon, 0.45f, TPColor.COLOR_WHITE_SUBICON_BG.value)
                        } ?: MenuIcon(mastodonIcon)
                    builder.addMenu(icon, text) {
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            showMastodonInitialVisibilitySelectMenu(account, item) {
                                restart(dialog)
                            }
                        }
                    }.setRightIcon(IconWithColor(visibilityIcon, TPColor.ICON_DEFAULT_COLOR)) {
                        // 選択ダイアログ表示
                        f.viewLifecycleOwner.lifecycleScope.launch {
                            showMastodonInitialVisibilitySelectMenu(account, item) {
                                restart(dialog)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        builder.setPositiveButton(R.string.common_ok) {
            dialog?.dismiss()
        }
        // Auto close is turned off, so the OK handler has to dismiss the dialog itself.
        builder.setAutoCloseDialog(false)
        dialog = builder.create().show()
    }

    /**
     * Offers the Mastodon visibilities that the account's instance supports and saves the one the
     * user taps, always with local-only off.
     */
    suspend fun showMastodonInitialVisibilitySelectMenu(
        account: TPAccount,
        item: InitialVisibilityRepository.InitialVisibility?,
        onDone: () -> Unit
    ) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@" + account.screenNameWIN.toAcct)

        val repo = MstInstanceInfoRepository(logger, account.instanceName)
        // The instance info is loaded first, so the checker can hide server-specific visibilities
        // that this server does not support.
        val checker = MstInstanceCompatChecker(logger, repo.loadAsync(false))

        MstVisibilityUtil.visibilityExResources.forEach { resources ->
            // 実装制限を考慮して、設定できるものだけ表示する
            if (resources.visibility == Status.Visibility.PublicUnlisted && !checker.isVisibilityKmybluePublicUnlistedAvailable()) {
                logger.ii("PublicUnlisted (ローカル公開) は kmy.blue のみ")
                return@forEach
            }
            if (resources.visibility == Status.Visibility.Personal && !checker.isVisibilityPersonalAvailable()) {
                logger.ii("Personal は fedibird のみ")
                return@forEach
            }

            // Only the saved choice is highlighted blue. When there is no saved entry, no row is
            // highlighted, even though the list row shows Public.
            val color =
                if (item?.initialVisibility == resources.visibility.value) {
                    TPColor.COLOR_BLUE
                } else {
                    TPColor.ICON_DEFAULT_COLOR
                }
            val text = SpannableStringBuilder()
            // The server-specific visibilities are prefixed with their instance mark and a space
            // before the label.
            when (resources.visibility) {
                Status.Visibility.Personal -> {
                    SharedMstUtil.appendInstanceMark(text, SpecialInstanceType.Fedibird, activity)
                    text.append(" ")
                }
                Status.Visibility.PublicUnlisted -> {
                    SharedMstUtil.appendInstanceMark(text, SpecialInstanceType.KmyBlue, activity)
                    text.append(" ")
                }
                else -> {}
            }
            text.append(f.getString(resources.textId))

            builder.addMenu(MenuIcon(resources.iconId, color), text) {
                updateInitialVisibility(account, resources.visibility.value, false)
                onDone()
            }
        }

        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Shows the Misskey visibilities, a divider row, and a local-only toggle, and saves whichever
     * one the user taps.
     */
    fun showMisskeyInitialVisibilitySelectMenu(
        account: TPAccount,
        item: InitialVisibilityRepository.InitialVisibility?,
        onDone: () -> Unit
    ) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@" + account.screenNameWIN.toAcct)
        Misskey4jUtil.visibilityResources.forEach { resources ->
            val color = if (item?.initialVisibility == resources.visibility.rawValue) {
                TPColor.COLOR_BLUE
            } else {
                TPColor.ICON_DEFAULT_COLOR
            }
            val text = SpannableStringBuilder()
            text.append(f.getString(resources.textId))
            builder.addMenu(MenuIcon(resources.iconId, color), text) {
                // Changing the visibility keeps the account's current local-only flag, or off if
                // nothing is saved.
                updateInitialVisibility(account, resources.visibility.rawValue, item?.initialVisibilityLocalOnly ?: false)
                onDone()
            }
        }

        val text = SpannableStringBuilder()
        // This divider is 30 dashes in smaller text. Its row has a transparent icon and does
        // nothing when tapped.
        text.appendWith("-".repeat(30))
            .relativeSize(0.7f)
        builder.addMenu(MenuIcon(TPIcons.transparent), text) {
            // do nothing
        }

        // The toggle reflects the saved flag. ON shows a check icon, and OFF shows a transparent
        // icon.
        val localOnly = item?.initialVisibilityLocalOnly ?: false
        val text2 = SpannableStringBuilder()
            .apply {
                val localOnlyIcon = TPIcons2.localOnlyOnIcon(activity)
                appendWith(" ").drawable(localOnlyIcon)
            }
            .append(f.getString(R.string.local_only))
        if (localOnly) {
            text2.append("=ON")
        } else {
            text2.append("=OFF")
        }
        builder.addMenu(
            MenuIcon(
                if (localOnly) {
                    TPIcons.checkIcon
                } else {
                    TPIcons.transparent.icon
                },
                if (localOnly) {
                    TPColor.ICON_DEFAULT_COLOR
                } else {
                    TPIcons.transparent.color
                }
            ),
            text2
        ) {
            // Turning local-only off saves at once. Turning it on saves only after the confirm
            // dialog's callback runs. Both paths keep the saved visibility, or use Public when
            // nothing is saved.
            if (localOnly) {
                updateInitialVisibility(account, item?.initialVisibility ?: MkyVisibilityType.Public.rawValue, false)
                onDone()
            } else {
                SharedMkyUtil.showLocalOnlyConfirmDialog(activity) {
                    updateInitialVisibility(account, item?.initialVisibility ?: MkyVisibilityType.Public.rawValue, true)
                    onDone()
                }
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Upserts one account's setting and saves the whole list. The loaded list is copied into a
     * mutable ArrayList, and a null load starts from empty. The first entry whose accountIdWIN
     * matches is replaced in place, and otherwise a new entry is appended. For example, saved [A]
     * updated for B becomes [A, B], and updated for A becomes [A'].
     */
    private fun updateInitialVisibility(
        account: TPAccount,
        visibility: String,
        localOnly: Boolean
    ) {
        val list = ArrayList(InitialVisibilityRepository.instance.load() ?: listOf())
        val index = list.indexOfFirst {
            it.accountIdWIN == account.accountIdWIN
        }
        if (index != -1) {
            list[index] = InitialVisibilityRepository.InitialVisibility(account.accountIdWIN, visibility, localOnly)
        } else {
            list.add(InitialVisibilityRepository.InitialVisibility(account.accountIdWIN, visibility, localOnly))
        }
        InitialVisibilityRepository.instance.save(list)
    }

    /**
     * This is the entry point. It is also what restart posts, so every reopen reloads the accounts
     * and the saved settings from scratch.
     */
    fun showDialog() {
        f.viewLifecycleOwner.lifecycleScope.launch {
            showDialogIn()
        }
    }
}
