/*
 * Builds the menu shown when an antenna is tapped. It has a keyword summary, an entry that opens
 * the antenna, an edit entry that offers the antenna page in an external browser and, in debug
 * mode, a debug submenu that can dump the stored JSON record. The fragment f supplies the
 * activity, context, account, lifecycle scope and exception handling. showClickMenu is the public
 * entry point, and the private methods are reached only from its menu callbacks.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.core_fediverse.loadMkyServerInfoAsyncOrNull
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.repository.MkyAntennasRepository
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * アンテナをタップしたら表示する選択肢メニュー
 */
class ShowMkyAntennasClickMenuPresenter(
    private val f: MkyAntennasFragment
) {
    val logger = f.logger

    private fun showAntennaDebugMenu(antenna: misskey4j.entity.Antenna) {
        // If the fragment is detached and the activity is null, no dialog is shown.
        val activity = f.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()

        // These three debug rows have empty callbacks, so they only display values and tapping
        // them does nothing.
        dialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "id:${antenna.id.toCommaSeparatedStringIfLong}") {}
        dialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[${misskey4j.entity.Antenna::class.java}]") {}
        dialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "toString:[$antenna]") {}
        dialogBuilder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル)") {
            showJsonDump(antenna)
        }
        dialogBuilder.setPositiveButton(R.string.common_ok)
        dialogBuilder.show()
    }

    private fun showEditAntennaMenu(antenna: misskey4j.entity.Antenna) {
        val dialogBuilder = f.requireContext().createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setAppIcon()
        dialogBuilder.setTitle("アンテナはまだ編集できないよう")
        dialogBuilder.setPositiveButton(R.string.browser_open_browser_button) {
            // The server info lookup runs in a coroutine tied to the view lifecycle,
            // and the URL is built after it finishes, before the browser opens.
            f.viewLifecycleOwner.lifecycleScope.launch {
                val serverInfo =
                    loadMkyServerInfoAsyncOrNull(f.tabAccountIdWIN.instanceName, logger, false)
                val baseUrl = serverInfo?.uri ?: "https://${f.tabAccountIdWIN.instanceName.rawValue}"
                val url = "$baseUrl/my/antennas/${antenna.id}"
                logger.dd { "url=$url" }
                // The safe call means nothing opens when the fragment has no FennoRia activity by
                // the time the lookup finishes.
                f.fennoRiaActivity?.openExternalBrowser(url)
            }
        }
        dialogBuilder.setNegativeButton(R.string.common_cancel)
        dialogBuilder.show()
    }

    private fun showJsonDump(antenna: misskey4j.entity.Antenna) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            // requireContext runs inside the coroutine but before runCatching, so failures there
            // are not routed to handleException.
            val context = f.requireContext()
            // Failures while reading or parsing, such as malformed JSON or an element without
            // "id", go to handleException instead of escaping the coroutine.
            runCatching {
                val repository = MkyAntennasRepository(f.tabAccountIdWIN, logger)
                // A null result means no file is stored. The user gets a toast and no dump is
                // made.
                val jsonString = repository.loadJsonFromFile() as String?
                if (jsonString == null) {
                    Toast.makeText(context, "JSONファイルがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // 選択したアンテナを見つける
                val jsonArray = JSONArray(jsonString)
                // Each array element is read as a string and parsed again; the first one whose
                // "id" equals antenna.id is dumped as it was stored.
                val json = (0 until jsonArray.length())
                    .map { jsonArray.getString(it) }
                    .firstOrNull { JSONObject(it).getString("id") == antenna.id }
                if (json == null) {
                    Toast.makeText(context, "該当するアンテナがありません", Toast.LENGTH_SHORT).show()
                    // return@launch ends the coroutine here and skips the dump.
                    return@launch
                }
                // The dumped text is the matched element string itself, not a re-serialization of
                // the entity, and the antenna id is passed along with it.
                JsonDumpUtil.doDump(json, context, logger,
                    antenna.id,
                    false,
                    "",
                    "output_misskey.json"
                )
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
        }
    }

    fun showClickMenu(antenna: misskey4j.entity.Antenna) {
        logger.dd { "[${antenna.id}]" }
        // As in the debug menu, no menu appears once the fragment is detached.
        val activity = f.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle(antenna.name)

        // キーワードを表示
        run {
            val ssb = SpannableStringBuilder()
            run {
                val titleString = activity.getString(R.string.keywords)
                ssb.appendWith(titleString)
                ssb.appendWith(": ")
                val keywords = antenna.keywords
                // keywords is a list of lists: inner items are joined by spaces and groups by commas,
                // e.g. [[a, b], [c]] gives "a b, c".
                ssb.appendWith(keywords.joinToString(", ") { it.joinToString(" ") })
            }
            // The keyword row has an empty callback and serves only as a label.
            dialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), ssb) { }
        }
        dialogBuilder.addMenu(MenuIcon(TPIcons.antennasView), antenna.name) {
            // This throws if the fragment has no FennoRia activity when the entry is tapped.
            LaunchMkyMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showAntenna(antenna)
        }
        // The edit entry leads to a dialog whose only action opens the browser.
        dialogBuilder.addMenu(MenuIcon(TPIcons.editList), R.string.menu_list_edit) {
            showEditAntennaMenu(antenna)
        }
        // The debug entry is added only when TkConfig.debugMode is on.
        if (TkConfig.debugMode) {
            dialogBuilder.addMenuByAction(MenuActionType.Debug) {
                showAntennaDebugMenu(antenna)
            }
        }
        dialogBuilder.create().show()
    }
}
