/*
 * Turns the set of tap actions into menu entries and display names for each app edition. A fixed
 * table, built lazily, holds one row per TapExAction, with four label resources and an optional
 * colored icon. buildTapExMenuItems walks the table in order and drops actions that TapExUtil
 * reports as unavailable for the given edition. It labels each remaining action for that edition
 * and marks the currently chosen one. getActionDisplayName reads the same table and falls back to
 * generic strings for actions it lacks. The table also reads the edition detected through Koin, so
 * Koin must be started before either method first runs.
 */
package com.fennoria.config_impl.compose.resources

import androidx.compose.runtime.Composable
import resources.Res.string as AppProviders2
import resources.trafficStats
import resources.usecaseProvider
import resources.retweetTextFull
import resources.retweetTextZo
import resources.configProvider
import resources.retweetTextTaittsuu
import resources.quoteTextFull
import resources.pagesProvider
import resources.serviceZ
import resources.serviceA0
import resources.accountRelationship
import resources.bookmarkProvider
import resources.bookmarkTextBlue
import resources.themeScope
import resources.presenterScope
import resources.pageRepositoryScope
import resources.timelineFactory
import resources.presenterRegistryScope
import resources.accountScope
import resources.searchTextFull
import resources.shareProvider
import resources.adProvider
import resources.accountRepo
import resources.timelineRepo
import resources.timelineScope
import resources.selectedMark
import resources.common_none
import resources.invalidActionText
import resources.common_unknown
import resources.Res.string as PaneProviders
import resources.Res.string as ProviderRegistry3
import resources.Res.string as ServiceRegistry
import resources.Res.string as ServiceRegistry2
import resources.Res.string as ServiceRegistry3
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.Edition
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.TapExAction
import com.fennoria.domain.withColor
import com.fennoria.ui_core.util.TapExUtil
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent so that the inject delegate below can resolve EditionDetector from the
 * running Koin container.
 */
object TapExMenuItemBuilder : KoinComponent {
    /**
     * One row of the table. chooseTextForEdition picks among the four text fields by edition. A
     * null icon yields a menu item without an icon.
     */
    data class TapExItem2(
        val textForついぺん: StringResource,
        val textForぞーぺん: StringResource,
        val textForBluePane: StringResource,
        val textForたいぺん: StringResource,
        val action: TapExAction,
        val icon: DrawableResourceWithColor?,
    )

    /**
     * Built once, on first access by either public method, and the list order is the menu order.
     * Each row's choices are fixed at that moment, including SSUtil2.chooseForX, the
     * FavLikeSelector result (with serviceZ as fallback when it returns null) and the
     * edition-based icon. Building the list reads edition, which triggers the injection.
     */
    private val tapExItems by lazy {
        listOf(
            TapExItem2(ServiceRegistry2.trafficStats, ServiceRegistry2.trafficStats, ServiceRegistry2.trafficStats, ServiceRegistry2.trafficStats, TapExAction.NONE, TPIcons2.Close.icon),
            TapExItem2(ServiceRegistry2.usecaseProvider, ServiceRegistry2.usecaseProvider, ServiceRegistry2.usecaseProvider, ServiceRegistry2.usecaseProvider, TapExAction.REPLY, TPIcons2.BsReply.withColor(FuncColor.action)),
            TapExItem2(ServiceRegistry2.retweetTextFull, ServiceRegistry.retweetTextZo, ServiceRegistry2.configProvider, ServiceRegistry2.retweetTextTaittsuu, TapExAction.RETWEET, TPIcons2.BsReposted.withColor(FuncColor.action)),
            TapExItem2(SSUtil2.chooseForX(ServiceRegistry2.quoteTextFull, ServiceRegistry2.pagesProvider), ServiceRegistry2.pagesProvider, ServiceRegistry2.pagesProvider, ServiceRegistry2.pagesProvider, TapExAction.UNOFFICIAL_RT, TPIcons2.Quote.withColor(FuncColor.action)),
            TapExItem2(FavLikeSelector.favOrLike(ServiceRegistry.serviceZ) ?: ServiceRegistry.serviceZ, ServiceRegistry.serviceZ, ServiceRegistry.serviceA0, ServiceRegistry.serviceZ, TapExAction.CREATE_FAVORITE, TPIcons2.Star.withColor(FuncColor.action)),
            TapExItem2(ServiceRegistry2.accountRelationship, ServiceRegistry2.accountRelationship, ServiceRegistry2.accountRelationship, ServiceRegistry2.accountRelationship, TapExAction.ADD_EMOJI_REACTION, TPIcons2.Emoji.withColor(FuncColor.action)),
            TapExItem2(ServiceRegistry.bookmarkProvider, ServiceRegistry.bookmarkProvider, ServiceRegistry.bookmarkTextBlue, ServiceRegistry.bookmarkProvider, TapExAction.ADD_BOOKMARK, TPIcons2.Bookmark.withColor(FuncColor.action)),

            TapExItem2(ServiceRegistry3.themeScope, ServiceRegistry3.themeScope, ServiceRegistry3.themeScope, ServiceRegistry3.themeScope, TapExAction.SHOW_PROFILE, TPIcons2.AccountCircle.withColor(FuncColor.view)),
            TapExItem2(ServiceRegistry3.presenterScope, ServiceRegistry3.presenterScope, ServiceRegistry3.presenterScope, ServiceRegistry3.presenterScope, TapExAction.SHOW_TIMELINE, TPIcons2.Home.withColor(FuncColor.view)),
            TapExItem2(ServiceRegistry3.pageRepositoryScope, ServiceRegistry3.pageRepositoryScope, ServiceRegistry3.pageRepositoryScope, ServiceRegistry3.pageRepositoryScope, TapExAction.SET_COLOR_LABEL, TPIcons2.Label.withColor(FuncColor.config)),
            TapExItem2(SSUtil2.chooseForX(ServiceRegistry3.timelineFactory, ServiceRegistry3.presenterRegistryScope), ServiceRegistry3.presenterRegistryScope, ServiceRegistry3.presenterRegistryScope, ServiceRegistry3.presenterRegistryScope, TapExAction.SHARE_TWEET, TPIcons2.Share.withColor(FuncColor.share)),
            TapExItem2(ServiceRegistry3.accountScope, ServiceRegistry3.accountScope, ServiceRegistry3.accountScope, ServiceRegistry3.accountScope, TapExAction.SHOW_CONVERSATION, TPIcons2.Forum.withColor(FuncColor.view)),
            TapExItem2(SSUtil2.chooseForX(ServiceRegistry2.searchTextFull, ServiceRegistry2.shareProvider), ServiceRegistry2.shareProvider, ServiceRegistry2.shareProvider, ServiceRegistry2.shareProvider,
                TapExAction.SEARCH_AROUND_TWEETS, TPIcons2.SearchAroundPosts.withColor(FuncColor.view)
            ),
            TapExItem2(ServiceRegistry2.adProvider, ServiceRegistry2.adProvider, ServiceRegistry2.adProvider, ServiceRegistry2.adProvider,
                TapExAction.OPEN_OFFICIAL_APP, when (edition) {
                    // The icon follows the detected edition, not the edition argument of
                    // buildTapExMenuItems. This when is used as a value, so it must be exhaustive,
                    // and adding an Edition constant requires a branch here.
                    Edition.FullFree, Edition.FullPremium, Edition.ついぺんリサーチ -> TPIcons2.XBrands.icon
                    Edition.ぞーぺんCMP, Edition.ぞーぺんAndroid -> TPIcons2.BlueskyLogo.icon
                    Edition.BluePane -> TPIcons2.BlueskyLogo.icon
                    Edition.たいぺん -> TPIcons2.TaittsuuLogo.icon
                }
            ),
            TapExItem2(ProviderRegistry3.accountRepo, ProviderRegistry3.accountRepo, ProviderRegistry3.accountRepo, ProviderRegistry3.accountRepo, TapExAction.OPEN_BROWSER, TPIcons2.Browser.withColor(FuncColor.share)),
            TapExItem2(ProviderRegistry3.timelineRepo, ProviderRegistry3.timelineRepo, ProviderRegistry3.timelineRepo, ProviderRegistry3.timelineRepo, TapExAction.COPY, TPIcons2.Copy.withColor(FuncColor.config)),
            TapExItem2(ServiceRegistry3.timelineScope, ServiceRegistry3.timelineScope, ServiceRegistry3.timelineScope, ServiceRegistry3.timelineScope, TapExAction.TRANSLATE, TPIcons2.Translate.withColor(FuncColor.config)),
        )
    }

    /**
     * Composable because stringResource must be called from composition. For example, with edition
     * BluePane and action RETWEET, the retweet row's title is the configProvider string plus the
     * selected mark, and its icon is orange.
     */
    @Composable
    fun buildTapExMenuItems(
        edition: Edition,
        action: TapExAction,
        onSelect: (TapExAction) -> Unit,
    ): List<MenuItem> {
        //
        // TapExAction定義変更時メモ
        //
        // 要変更ポイント
        //   - このファイル内：TapExAction毎の表示文字列定義
        //
        val menuItems = arrayListOf<MenuItem>()
        // Resolved once, before the loop, and appended only to the selected entry's title.
        val selectedText = stringResource(PaneProviders.selectedMark)
        tapExItems.forEach { item ->
            if (TapExUtil.isAvailable(item.action, edition)) {
                // Resolves the label for the edition passed in, which may differ from the cached
                // edition used for the official-app icon.
                val title = stringResource(chooseTextForEdition(item, edition))
                val isSelected = (action == item.action)
                // Color precedence: selected gives orange; otherwise the row's color, or
                // ICON_DEFAULT_COLOR when that color is null. Each click reports the row's own
                // action, not the current one.
                menuItems.add(MenuItem(
                    icon = item.icon?.run { IconResOrUrl.IconRes.from(drawableResource, if (isSelected) TPColor.COLOR_ORANGE else color ?: TPColor.ICON_DEFAULT_COLOR) },
                    text = title + (if (isSelected) selectedText else ""),
                    onClick = { onSelect(item.action) }
                ))
            }
        }
        // A fresh list on every call, so callers may keep or change it.
        return menuItems
    }

    /**
     * Resolved lazily through Koin; SYNCHRONIZED lets only one thread perform the first lookup.
     */
    val editionDetector by inject<EditionDetector>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Queried once and cached, so later changes in the detector's result are not seen by this
     * object.
     */
    val edition by lazy { editionDetector.getEdition() }

    /**
     * Exhaustive over Edition: the three full editions share one text, and both ぞーぺん variants
     * share another. A new Edition constant will not compile until it is added here.
     */
    private fun chooseTextForEdition(item: TapExItem2, edition: Edition): StringResource {
        return when (edition) {
            Edition.FullFree, Edition.FullPremium, Edition.ついぺんリサーチ -> item.textForついぺん
            Edition.ぞーぺんCMP -> item.textForぞーぺん
            Edition.ぞーぺんAndroid -> item.textForぞーぺん
            Edition.BluePane -> item.textForBluePane
            Edition.たいぺん -> item.textForたいぺん
        }
    }

    /**
     * Not Composable; it returns the resource for the caller to resolve. The lookup ignores
     * availability, so it names actions that buildTapExMenuItems would hide. Each action appears
     * once in the table, so firstOrNull finds its only row.
     */
    fun getActionDisplayName(action: TapExAction, edition: Edition): StringResource {
        val item = tapExItems.firstOrNull { it.action == action }
        item?.let {
            val result = chooseTextForEdition(it, edition)
            return result
        }
        // 該当アクション名無し
        return when (action) {
            TapExAction.NONE -> AppProviders2.common_none
            // Actions without a row fall through here: INVALID gets its own text, and any other
            // action gets the unknown text.
            TapExAction.INVALID -> AppProviders2.invalidActionText
            else -> AppProviders2.common_unknown
        }
    }
}
