/*
 * Returns, on demand, either the result of one of five no-argument static calls or a newly built
 * string-resource description, picked by caseId. Cases 0 to 4 forward straight to those calls.
 * Cases 5 to 10 and the default each build an o0_2 from a "string:..." key and a list, made by
 * wp.l_2.N, of seven c0_2 entries, one per translation folder. Nothing is cached, so every
 * invoke() allocates the entry list and its locale objects again. The only state is the final
 * caseId, set once in the constructor.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import kotlin.jvm.functions.Function0;
import locale.LocaleSets;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;

public final class SwitchSupplier2 implements Function0 {
    // Selects which supplier body invoke() runs
    public final int caseId;

    /**
     * Takes any int without a range check, so a mistyped id yields the default resource instead of
     * failing.
     */
    public SwitchSupplier2(int caseId) {
        this.caseId = caseId;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.caseId) {
            // Cases 0 to 4 need no arguments and return whatever the named static method returns,
            // unchanged.
            case 0:
                return MstMuteChecker.getOwnTweetMessageBt();
            case 1:
                return BsTimelineScreenListenerImpl.clickSearchConfigButtonLabel();
            case 2:
                return MkyTimelineScreenListenerImpl.textLinkLabel();
            case 3:
                return MediaPicker.copyVideoFailedMessage();
            case 4:
                return MainActivityViewModelImpl.saveLogMessage();
            // From here on every branch returns a new o0_2 with the same shape: the seven-entry
            // list first, the resource key last.
            case 5:
                // Each c0_2 pairs a locale qualifier with a strings.commonMain.cvr path under
                // composeResources and two long constants. The es, ja, ko and zh entries use
                // LocaleSets.forLanguage, zh-HK and zh-TW use a two-element t_2 array of r_2("zh")
                // and a vs.u_2 built from "HK" or "TW", and the unqualified values folder uses
                // wp.u_2.a. Entries run es, ja, ko, zh-HK, zh-TW, plain zh, then the unqualified
                // folder, so region-qualified Chinese comes before language-only Chinese and the
                // unqualified entry comes last.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 10263L, 339L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 12586L, 367L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 10483L, 331L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 9299L, 255L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 9307L, 263L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 9299L, 259L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10243L, 295L)}), "string:bluesky_oauth_login_description");
            case 6:
                // Uses the same seven paths in the same order as case 5; only the key and the two
                // long constants per entry change, because those constants belong to one key in
                // one folder.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116676L, 50L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148662L, 54L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114172L, 50L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101677L, 50L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102167L, 50L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101959L, 50L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107843L, 46L)}), "string:menu_open_tab_list");
            case 7:
                // Here every entry's second constant is 32, while the first still differs per
                // folder; both constants are set separately for each folder even when they happen
                // to match.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137325L, 32L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174303L, 32L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135101L, 32L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120470L, 32L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121060L, 32L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120650L, 32L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126556L, 32L)}), "string:pane_name_search");
            case 8:
                // Adding a translation folder would require one more c0_2 in every resource case,
                // each with its own path and constants for that key.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154366L, 33L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 194026L, 37L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152422L, 33L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135019L, 37L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135573L, 37L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135155L, 37L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141979L, 29L)}), "string:reload_button");
            case 9:
                // As in the other resource cases, the key string is passed verbatim, including its
                // "string:" prefix.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178964L, 51L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224390L, 43L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177392L, 47L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156485L, 39L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157135L, 39L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156581L, 39L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164627L, 35L)}), "string:title_edit_post");
            case 10:
                // Key "string:config_font_size"; as in every resource branch, the zh-HK and zh-TW
                // arrays are rebuilt on each call rather than shared.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34849L, 52L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 44310L, 52L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 35009L, 44L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30717L, 40L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30793L, 40L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30567L, 40L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32667L, 36L)}), "string:config_font_size");
            // Catches caseId 11 and any other value outside 0 to 10, negative ones included, e.g.
            // -1.
            default:
                // Returns the entry for "string:config_theme_selection_dialog_title", so every
                // unmatched id yields this one resource.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68549L, 67L), new c0_2(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89695L, 63L), new c0_2(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66417L, 63L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58934L, 59L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59324L, 59L), new c0_2(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59403L, 59L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62808L, 59L)}), "string:config_theme_selection_dialog_title");
        }
    }
}
