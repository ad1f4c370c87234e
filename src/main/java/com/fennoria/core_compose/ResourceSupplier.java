/*
 * Supplies values on demand from a fixed case number, with no captured object. Kinds 0 to 6
 * forward to zero-argument static helpers elsewhere; kind 7 builds a string-array resource
 * descriptor and the remaining kinds build single-string descriptors. Each descriptor pairs a key
 * with seven per-locale entries, every entry naming a compiled strings file under composeResources
 * and two numbers tied to that file and key. A new descriptor and a new entry list are built on
 * each invoke call, and nothing here caches the result.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.usecase.AutoLoadFediverseFollowRelationUseCase;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartView;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_trend.MstTrendFragment;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.l_2;

import vs.r_2;

// Shared no-argument supplier; kind selects the lambda body or the string resource to build.
public final class ResourceSupplier implements kq.a_2 {
    /**
     * The only state; a value outside 0 to 13 falls to the default branch.
     */
    public final int kind;

    /**
     * Only the kind is stored, so the result depends on the kind alone plus whatever the called
     * helpers read.
     */
    public ResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch falls through to the next.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 6 return whatever the named helper returns, with no casting or
                // wrapping here.
                return ProgressDialogKt.getNoopAction();
            case 1:
                return AutoLoadFediverseFollowRelationUseCase.getAlreadyLoadedMessage$lambda$1();
            case 2:
                return NetworkWaterfallChartView.initLabel$lambda$0();
            case 3:
                return PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.formatMessage$lambda$8();
            case 4:
                return MstTootTapMenuPresenterKt.boostAction_delegate$lambda$7();
            case 5:
                return MstTrendFragment.epuiData_delegate$lambda$0();
            case 6:
                // From kind 7 on, each branch constructs its result inline instead of calling a
                // helper.
                return MisskeyPublishViewModel.async$lambda$19();
            case 7:
                // Kind 7 alone yields vs.i0_2 under a "string-array:" key; kinds 8 and up yield
                // vs.o0_2 under "string:" keys. Every branch lists its entries in one fixed order:
                // es, ja, ko, zh with HK, zh with TW, plain zh, then the file in the unsuffixed
                // values directory whose qualifier is wp.u_2.a. The region-qualified zh entries
                // always precede plain zh, and the unqualified file always comes last.
                return new vs.i0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 1098L, 779L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 1342L, 1175L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 1126L, 1163L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 1058L, 1015L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 1058L, 1011L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 1058L, 1015L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 1018L, 667L)}), "string-array:config_search_lang_entries");
            case 8:
                // Single-language entries wrap their code with l_2.a, while the two region entries
                // pass an r_2 for "zh" and a vs.u_2 for the region code through wp.l_2.N; the same
                // two zh-region shapes recur unchanged in every branch.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111475L, 35L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142869L, 75L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109059L, 35L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96940L, 35L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97414L, 35L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97345L, 35L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103166L, 35L)}), "string:menu_about_research");
            case 9:
                // The file paths repeat from branch to branch and only the key and the two numbers
                // change; for instance the es entry here carries 131321 and 43, while the es entry
                // for kind 8 carries 111475 and 35.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131321L, 43L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166631L, 75L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128793L, 43L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114846L, 43L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115412L, 43L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115038L, 43L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120936L, 43L)}), "string:no_messages_yet");
            case 10:
                // Numbers differ per locale even for one key: here es carries 153839 and 62 but ja
                // carries 193407 and 54, so an entry cannot be copied from one locale line to
                // another.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153839L, 62L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193407L, 54L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151907L, 62L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134484L, 54L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135038L, 54L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134620L, 54L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141400L, 62L)}), "string:quote_approval_policy_public_short");
            case 11:
                // Here the HK, TW and plain zh entries share the second number 29 yet differ in
                // the first, 152393, 153039 and 152489, so each file keeps its own pair.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174420L, 37L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219122L, 33L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172856L, 33L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152393L, 29L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153039L, 29L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152489L, 29L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160419L, 33L)}), "string:theme_default");
            case 12:
                // Each branch lists its own seven entries rather than sharing a table, so a locale
                // added to one branch is not seen by the others.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 26288L, 79L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 32331L, 75L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26728L, 63L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 23044L, 59L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 23104L, 59L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22894L, 59L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 24376L, 63L)}), "string:config_backup_settings_category");
            case 13:
                // The default entry here carries 54278 and 63, while ko, with the same second
                // number in kind 12, carries 55 in this branch.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58863L, 67L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 77785L, 67L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57315L, 55L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50672L, 51L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51278L, 51L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51121L, 51L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54278L, 63L)}), "string:config_show_mushroom_button");
            default:
                // Catches every kind not matched above, including 14 and higher and any negative
                // value, so an out-of-range kind quietly yields this confirm-message resource
                // rather than failing.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90912L, 77L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117337L, 117L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88136L, 109L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78225L, 73L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78679L, 73L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78658L, 73L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83378L, 73L)}), "string:destroy_from_list_confirm_message");
        }
    }
}
