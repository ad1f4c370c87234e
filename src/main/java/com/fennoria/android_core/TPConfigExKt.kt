/*
 * Extends TPConfig with a load routine that applies the theme, loads TPConfig2, sizes the status
 * cache and runs one-time migrations for users upgrading from older revisions. load drives
 * everything. The migrations read the recorded last revision, where 0 means none was recorded and
 * is treated as a fresh install, and write corrected values to PrefUtil2 preferences. load then
 * compares the stored protocol preference with the service provider's current HTTP/2 flag and
 * rebuilds the shared OkHttpClient only when that flag changes. The private describe helpers only
 * build log text, which is passed lazily to logger.dd.
 */
package com.fennoria.android_core

import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.common.config.PrefUtil2
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.MainOkHttpClientProvider
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.config.load
import com.fennoria.core.theme.setBaseThemeAndThemeNameByThemeName
import com.fennoria.domain.Theme
import jp.quasatro.util.MyContext
import jp.quasatro.util.VersionInfo
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.saveBooleanValue
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.math.max

/**
 * Builds the log line that lists the rebuilt main client's protocols, joined with commas.
 */
private fun describeProtocols(okHttpClientProvider: MainOkHttpClientProvider): String {
    return "Protocols(Main): ${okHttpClientProvider.provideOkHttpClient.protocols.joinToString(",")}"
}

/**
 * Writes 38 under the key ToolbarHeight; the same literal is logged by
 * describeToolbarHeightUnsaved and assigned to BottomToolbarConfig in migrateTitleTabSpacing, so
 * all three must change together.
 */
private fun saveDefaultToolbarHeight(editor: PrefUtil2.Editor) {
    val defaultHeightPxValue = 38 // (dp)
    editor.putInt("ToolbarHeight", defaultHeightPxValue)
}

/* ------------------------------------------------------------------
 * migrateEnableXMode 用ログメッセージ
 * ------------------------------------------------------------------ */

private fun describeXModeDisabled(): String = "旧バージョンからのアップデートなので X モード無効"

private fun describeXModeEnabled(): String = "新規インストールなので X モード有効"

/* ------------------------------------------------------------------
 * migrateTitleTabSpacing 用ログメッセージ
 * ------------------------------------------------------------------ */

private fun describeTitleTabMigration(lastRevision: Int): String =
    "migrateTitleTabSpacing: 記録リビジョン[$lastRevision], TitleTabSpacingConfig[${TitleTabSpacingConfig.currentLevel}]"

private fun describeCompactSpacing(): String = "旧バージョンからのアップデートなので COMPACT に書き換え"

private fun describeDefaultTitleTabSpacing(): String = "新規インストールなのでデフォルト(STANDARD)のまま"

private fun describeToolbarHeightUnsaved(): String =
    "下部ツールバー高さ: 未保存 → ${38}dp を明示保存"

private fun describeLoaded(): String = "loaded"

private fun describeStart(): String = "start"

/**
 * Persists the current enableXMode value through the given editor; it is called only after the
 * migration has set that value to false.
 */
private fun saveEnableXMode(editor: PrefUtil2.Editor) {
    val enableXMode = TPConfig2.enableXMode
    saveBooleanValue(enableXMode, editor)
}

fun TPConfig.load(): Boolean {
    // Both dependencies are lazy Koin delegates, so they are resolved on first use at the status
    // cache step and at the edition check, not here; the service provider receives this config's
    // logger as a parameter.
    val serviceProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    val editionDetector: EditionDetector by inject()

    logger.dd { describeStart() }
    val context = MyContext.context
    val pref = PrefUtil2.getCurrent()

    Theme.currentTheme.setBaseThemeAndThemeNameByThemeName(ThemeConfig.currentDarkOrMainThemeName)

    // ロード実行
    TPConfig2.load(logger)

    // ステータスキャッシュの最大数はタイムライン用とそれ以外の保存件数の大きい方
    val statusCacheMaxSize = max(
        TPConfig2.saveRecordCountForTimeline.value,
        TPConfig2.saveRecordCountWithoutTimeline.value
    )
    // Example: 200 timeline records and 500 other records give a cache size of 500.
    serviceProvider.setStatusCacheMaxSize(statusCacheMaxSize)

    // Twitter 対応エディションのみ X モードの移行処理を行う
    if (editionDetector.edition.hasTwitterSupport) {
        // Editions without Twitter support skip this step entirely, so enableXMode keeps whatever
        // TPConfig2.load produced.
        migrateEnableXMode(pref)
    }

    // タイトルタブ間隔の移行
    migrateTitleTabSpacing(pref)

    // HTTP/2 優先設定の反映
    val initialProtocol = pref.getString("PreferProtocol20140417", "HTTP/2.0")
    // A missing key defaults to "HTTP/2.0", so fresh installs prefer HTTP/2; any other stored
    // string, such as "HTTP/1.1", turns the preference off.
    val preferHttp2 = ("HTTP/2.0" == initialProtocol)
    val preferHttp2Old = serviceProvider.preferHttp2
    serviceProvider.preferHttp2 = preferHttp2
    // Example: if the provider flag is true and the stored value is "HTTP/1.1", preferHttp2
    // becomes false and the client and image loader are rebuilt; equal values skip the rebuild.
    if (preferHttp2Old != preferHttp2) {
        // プロトコル設定が変わった場合は OkHttpClient を再構築する
        val okHttpClientProvider = context.asMainOkHttpClientProvider()
        okHttpClientProvider.rebuildOkHttpClientAndCoilLoader()

        logger.dd { describeProtocols(okHttpClientProvider) }
    }

    logger.dd { describeLoaded() }

    // Always returns true; nothing here catches failures from the steps above.
    return true
}

/**
 * 記録リビジョンから新規インストールか旧バージョンからのアップデートかを判別し、 X モードを設定します。
 *
 * - 記録リビジョンなし → 新規インストールとして何もしない
 * - 記録リビジョンが r147700 未満 → 旧バージョンからのアップデートとして X モード無効に変更・保存
 */
private fun TPConfig.migrateEnableXMode(pref: PrefUtil2) {
    // Loads the stored flag into TPConfig2.enableXMode first, so the start log and an upgrade that
    // changes nothing both see the saved value.
    loadBooleanValue(TPConfig2.enableXMode, pref)
    val currentVersionCode = VersionInfo.getVersionInfo()?.code ?: 0
    // Both migrations read this value independently and neither updates it, so their thresholds
    // are compared against the same revision.
    val lastRevision = TPConfig2.getLastRevision(0)

    logger.dd {
        "start: 記録リビジョン[$lastRevision], 現在のリビジョン[$currentVersionCode]" +
            ", enableXMode[${TPConfig2.enableXMode.value}]"
    }

    if (lastRevision == 0) {
        // 新規インストールと判断
        logger.dd { describeXModeEnabled() }
        return
    }

    // Example: a recorded revision of 147000 disables X mode, while 150000 leaves the loaded value
    // untouched.
    if (lastRevision < 147700) {
        logger.dd { describeXModeDisabled() }
        // 旧バージョンからのアップデートと判断。XMode 無効として保存
        TPConfig2.enableXMode.defaultValue = false
        TPConfig2.enableXMode.value = false
        pref.edit { saveEnableXMode(it) }
    }
}

/**
 * タイトルタブ間隔と下部ツールバー高さの移行処理
 *
 * - 新規インストール (記録リビジョンなし): 何もしない
 * - r158200 未満からのアップデート: COMPACT を保存し、
 *   ToolbarHeight が未保存なら 38dp を明示保存する
 */
private fun TPConfig.migrateTitleTabSpacing(pref: PrefUtil2) {
    val lastRevision = TPConfig2.getLastRevision(0)
    logger.dd { describeTitleTabMigration(lastRevision) }

    if (lastRevision == 0) {
        // 新規インストール
        logger.dd { describeDefaultTitleTabSpacing() }
        return
    }

    // Example: a recorded revision of 150000 gets COMPACT, while 160000 and later keep the saved
    // spacing.
    if (lastRevision < 158200) {
        // 既存ユーザーは COMPACT にする
        logger.dd { describeCompactSpacing() }
        TitleTabSpacingConfig.save(pref, TitleTabSpacingConfig.SpacingLevel.COMPACT)

        // 既存ユーザーの下部ツールバー高さを明示保存（未保存の場合のみ）
        val currentToolbarHeight = pref.getInt("ToolbarHeight", -1)
        if (currentToolbarHeight == -1) {
            val defaultHeightPxValue = 38
            logger.dd { describeToolbarHeightUnsaved() }
            pref.edit { saveDefaultToolbarHeight(it) }
            // Keeps the in-memory toolbar height in step with the value just saved; the early
            // return only skips the log line for an already-saved height.
            BottomToolbarConfig.height = defaultHeightPxValue
            return
        }
        logger.dd { "下部ツールバー高さ: 保存済み(${currentToolbarHeight}dp) → 変更なし" }
    }
}
