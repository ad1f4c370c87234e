/*
 * Lets the user choose one of an account's Misskey antennas and appends it to the activity's deck
 * as an antenna pane. showAntennasSelectMenuForAccount reuses a per-account cache when it has an
 * entry. Otherwise it loads the antennas in the activity's lifecycle scope and caches only a
 * non-empty result. An empty load shows a toast and leaves the cache untouched, so the next call
 * tries again. The flow matches the Mastodon list presenter, but antennas keep their loaded order.
 */
package com.fennoria.tab_edit.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.tab_edit.usecase.LoadMkyAntennasUseCase
import jp.quasatro.util.MyLogger
import jp.quasatro.util.fixBounds
import kotlinx.coroutines.launch
import misskey4j.entity.Antenna

class AddMisskeyAntennaPresenter(private val activity: TabEditActivity) {

    /**
     * Filled only with non-empty lists, and nothing here removes or refreshes an entry.
     */
    private var mLastLoadedAntennaMap = HashMap<AccountIdWIN, List<Antenna>>()

    private val logger: MyLogger = activity.logger

    private fun showAntennasSelectAndAddMenu(antennaList: List<Antenna>, accountIdWIN: AccountIdWIN) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(com.fennoria.public_resource.R.string.add_antenna_tab)
        }

        antennaList.forEach { antenna ->
            val title = antenna.name
            // A new icon drawable is built and its bounds fixed for each menu entry, so no entry
            // shares a drawable with another.
            val drawable = TPIcons.antennasView.toDrawableWithBounds(activity)
            drawable.fixBounds()
            builder.addMenu(MenuIcon(drawable), title) {
                val paneInfo = PaneInfoImpl(PaneType.MKY_ANTENNA).also {
                    it.param.antennaId = antenna.id
                    it.param.antennaName = antenna.name
                    // Unlike list panes, every antenna pane is given an account id, including
                    // panes for the main account.
                    it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
                // The deck is changed in place and then assigned back to mDeck to publish the
                // added pane.
                activity.mDeck.value?.add(paneInfo)
                activity.dumpDeck("antenna added")
                activity.mDeck.value = activity.mDeck.value
            }
        }
        builder.create().show()
    }

    fun showAntennasSelectMenuForAccount(accountIdWIN: AccountIdWIN) {
        val accountListCache = mLastLoadedAntennaMap[accountIdWIN]
        if (accountListCache != null) {
            showAntennasSelectAndAddMenu(accountListCache, accountIdWIN)
        } else {
            // The load runs in lifecycleScope, so the menu or toast appears only after it returns.
            activity.lifecycleScope.launch {
                val list = LoadMkyAntennasUseCase().getAsync(activity, accountIdWIN, logger)
                if (list.isEmpty()) {
                    Toast.makeText(activity, com.fennoria.public_resource.R.string.no_antennas, Toast.LENGTH_SHORT).show()
                } else {
                    mLastLoadedAntennaMap[accountIdWIN] = list
                    showAntennasSelectAndAddMenu(list, accountIdWIN)
                }
            }
        }
    }
}
