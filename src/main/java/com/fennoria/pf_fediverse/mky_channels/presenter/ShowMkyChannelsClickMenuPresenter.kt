/*
 * Builds the tap menu for one channel in the channel list. The menu can open the channel, add it
 * as a home tab and, in debug mode, open a nested debug dialog. The debug dialog can write the
 * channel's raw JSON out: it reads the JSON array saved by MkyChannelsRepository, picks the
 * element whose "id" equals the channel id, and hands that text to JsonDumpUtil. Every entry point
 * reads the fragment's activity or context when it runs, and the dialog-building methods quietly
 * do nothing when the fragment has no activity.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.repository.MkyChannelsRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import misskey4j.entity.Channel
import jp.quasatro.util.TkConfig
import jp.quasatro.util.getToCommaSeparatedStringIfLong
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps only the fragment, and reads the activity, context and view models from it at call time,
 * so each dialog reflects the fragment's current attachment.
 */
class ShowMkyChannelsClickMenuPresenter(private val fragment: MkyChannelsFragment) {
    private val logger = fragment.logger

    fun showClickMenu(channel: Channel) {
        logger.dd { "[${channel.id}]" }

        // A detached fragment has no activity, so the menu is simply not shown.
        val activity = fragment.activity ?: return
        val alertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setTitle(channel.name)
        alertDialogBuilder.addMenu(
            MenuIcon(TPIcons.channelsView),
            channel.name,
        ) {
            // The click runs after the dialog was shown, so this assumes the fragment is still
            // attached to a FennoRia activity.
            LaunchMkyMainActivityPresenter(
                fragment.fennoRiaActivity!!,
                fragment.tabAccountIdWIN,
            )
                .showChannel(channel)
        }

        alertDialogBuilder.addMenu(
            MenuIcon(TPIcons.addToHomeTab),
            R.string.menu_add_page_to_home,
        ) {
            // Unlike the open-channel item, this one is null-safe: if the activity is gone when
            // the item is clicked, nothing happens.
            val fennoRiaActivity = fragment.fennoRiaActivity
            fennoRiaActivity?.apply {
                mainUseCaseProvider2.getAddHomeTabUseCase(viewModel).addMkyChannelToHome(
                    channel.id,
                    channel.name,
                    AccountIdWIN.DEFAULT,
                    viewModel.currentTabAccountIdWIN
                )
                // Runs only when the activity is present, and only after the add call has
                // returned.
                fragment.viewModel.updatePinnedChannels()
            }
        }

        // The debug item is added only while TkConfig.debugMode is set.
        if (TkConfig.debugMode) {
            alertDialogBuilder.addMenuByAction(MenuActionType.Debug) {
                showChannelDebugMenu(channel)
            }
        }

        alertDialogBuilder.create().show()
    }

    private fun showChannelDebugMenu(channel: Channel) {
        val activity = fragment.activity ?: return

        val alertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        // These info items have empty click handlers and exist only to display values.
        alertDialogBuilder.addMenu(
            MenuIcon(TPIcons.debugInfo),
            "id:" + channel.id.getToCommaSeparatedStringIfLong()
        ) { }
        alertDialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[" + channel.javaClass + "]") { }
        alertDialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "toString:[$channel]") { }
        alertDialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "Color:[" + channel.color + "]") { }
        alertDialogBuilder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル)") {
            showJsonDump(channel)
        }

        alertDialogBuilder.setPositiveButton(R.string.common_ok)
        alertDialogBuilder.show()
    }

    private fun showJsonDump(channel: Channel) {
        // Uses the view's lifecycle scope, so the work is cancelled once the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val context = fragment.requireContext()
            try {
                val repository = MkyChannelsRepository(fragment.tabAccountIdWIN, logger)
                // The safe cast treats both a null result and any non-String result as "no file"
                // and shows a toast.
                val jsonString = repository.loadJsonFromFile() as? String
                if (jsonString == null) {
                    Toast.makeText(context, "JSONファイルがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // Each element is read with getString and then parsed again as an object, so the
                // array may hold either JSON objects or strings of object JSON.
                val jsonArray = JSONArray(jsonString)
                var targetJsonString: String? = null
                // This is a linear scan, and the first element with a matching id wins, so later
                // duplicates are ignored. An element without an "id" key throws a JSONException,
                // which the catch below handles.
                for (i in 0 until jsonArray.length()) {
                    val one = jsonArray.getString(i)
                    val jsonObject = JSONObject(one)
                    val id = jsonObject.getString("id")
                    if (id == channel.id) {
                        targetJsonString = one
                        break
                    }
                }
                if (targetJsonString == null) {
                    Toast.makeText(context, "該当するチャンネルがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                JsonDumpUtil.doDump(
                    targetJsonString,
                    context,
                    logger,
                    channel.id,
                    false,
                    "",
                    "output_misskey.json",
                )
            } catch (e: Throwable) {
                fragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
