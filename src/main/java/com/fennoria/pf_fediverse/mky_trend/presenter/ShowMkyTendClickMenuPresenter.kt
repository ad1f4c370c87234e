/*
 * Builds and shows the tap menu for one trend entry of an MkyTrendFragment, offering search,
 * composing a post, copying, and in debug mode a debug submenu. Every action first reads
 * fragment.activity and silently returns when the fragment has no activity. The JSON dump path
 * loads the repository's saved JSON file inside the view lifecycle scope, picks the entry whose
 * "tag" matches the trend, and hands it to JsonDumpUtil, sending any failure to the pager view
 * model.
 */
package com.fennoria.pf_fediverse.mky_trend.presenter

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.repository.MkyTrendRepository
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import misskey4j.entity.Trend
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ShowMkyTendClickMenuPresenter(private val fragment: MkyTrendFragment) {

    private val logger = fragment.logger

    private fun doCopyTrendKeyword(text: String) {
        val activity = fragment.activity ?: return
        TkUtil.setTextToClipboard(activity, text)
        Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
    }

    private fun doStartTweetTrendKeyword(text: String) {
        val activity = fragment.activity ?: return
        val intent = fragment.activityProvider.createMastodonPublishActivityIntent(activity, fragment.tabAccountIdWIN)
        // The body is a space followed by the keyword, e.g. " #kotlin", and both cursor extras are
        // set to 0.
        intent.putExtra("BODY", " $text")
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)
        fragment.startActivity(intent)
    }

    private fun showDebugMenu(trend: Trend) {
        val activity = fragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // The first two entries have empty handlers; they only display the trend's runtime class
        // and its toString text.
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[${trend.javaClass}]") {
        }
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "toString:[$trend]") {
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル)") {
            showJsonDump(trend)
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    private fun showJsonDump(trend: Trend) {
        val fragment = fragment
        // Running in the view lifecycle scope ties the work to the fragment's view, and a
        // requireContext failure lands in the catch below.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val context = fragment.requireContext()
            try {
                val mtRepository = MkyTrendRepository(fragment.tabAccountIdWIN, logger)
                val jsonString = mtRepository.loadJsonFromFile()
                if (jsonString == null) {
                    Toast.makeText(context, "JSONファイルがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }

                // Each array element is read as a string and parsed again as an object, so a
                // malformed entry or one without "tag" throws and is reported through
                // handleException.
                val jsonArray = JSONArray(jsonString)
                var targetJsonString: String? = null
                for (index in 0 until jsonArray.length()) {
                    val item = jsonArray.getString(index)
                    val jsonStatus = JSONObject(item)
                    // The first entry whose "tag" equals trend.tag wins; a null trend.tag never
                    // matches, because getString returns a string.
                    if (jsonStatus.getString("tag") == trend.tag) {
                        targetJsonString = item
                        break
                    }
                }
                if (targetJsonString == null) {
                    Toast.makeText(context, "該当するトレンドがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // A null tag is passed as an empty string; the dump is written under the name
                // "output_misskey.json".
                JsonDumpUtil.doDump(targetJsonString, context, logger, trend.tag ?: "", false, "", "output_misskey.json")
            } catch (t: Throwable) {
                fragment.pagerFragmentViewModel.handleException(t)
            }
        }
    }

    /**
     * Shows the menu titled with the hashtag keyword; for tag "kotlin" the keyword is "#kotlin",
     * and the same text is the search query, the post body and the copied text, while a null tag
     * yields "#null".
     */
    fun showClickMenu(trend: Trend) {
        logger.dd { "[${trend.tag}]" }
        val activity = fragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        val keyword = "#${trend.tag}"
        builder.setTitle(keyword)
        builder.addMenu(MenuIcon(TPIcons.search), keyword) {
            // The non-null assertion throws if fennoRiaActivity is null when this entry is tapped.
            LaunchMkyMainActivityPresenter(fragment.fennoRiaActivity!!, fragment.tabAccountIdWIN).showSearch(keyword, null)
        }
        builder.addMenu(MenuIcon(TPIcons.newTweet), R.string.hashtag_menu_tweet_misskey) {
            doStartTweetTrendKeyword(keyword)
        }
        builder.addMenuByAction(MenuActionType.CopyContent) {
            doCopyTrendKeyword(keyword)
        }
        // The debug entry is only added while TkConfig.debugMode is on.
        if (TkConfig.debugMode) {
            builder.addMenuByAction(MenuActionType.Debug) {
                showDebugMenu(trend)
            }
        }
        builder.create().show()
    }
}
