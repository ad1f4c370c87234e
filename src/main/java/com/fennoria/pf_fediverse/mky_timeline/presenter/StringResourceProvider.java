/*
 * Supplies zero-argument values keyed by lambdaId. Ids 0 to 3 forward to static label and message
 * providers in other modules. Ids 4 to 10 each build a localized string resource as an o0_2 over
 * seven c0_2 entries, id 11 builds a g_2 drawable resource with one root entry, and any other id
 * returns MenuActionType2.getMuteConfigIcon(). Cases 4 to 10 differ only in their integer pairs
 * and resource key. Nothing is cached, so every invoke allocates new locale sets, entries and
 * resource objects.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import wp.l_2;

public final class StringResourceProvider implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;

    /**
     * Any int is accepted; ids outside 0 to 11 are not rejected but fall through to the default
     * branch.
     */
    public StringResourceProvider(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // Function0
    public final Object invoke() {
        switch (lambdaId) {
            case 0:
                // Ids 0 to 3 do no work of their own and return whatever the called static method
                // returns.
                return MkyEmojiReactionMenuPresenter2Kt.getStartEmojiPickerLabel();
            case 1:
                return SearchAroundTootsRepository2.timelineSearchStartMessage();
            case 2:
                return PublishSequenceDialogKt.previewDialogCompletedThirdNoOp();
            case 3:
                return MastodonPublishViewModel.onAttachMediaClickLabel();
            // Builds the string:hide_retweet_done_mastodon resource; the same seven-entry pattern
            // repeats unchanged in shape through case 10.
            case 4: {
                // LocaleSets.ofLanguage supplies the language-only sets, so es, ja and ko each get
                // one entry keyed by language alone.
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                // Unlike es, ja and ko, the HK and TW sets come from l_2.N, built from two parts:
                // zh and the region code. They are paired with the values-zh-rHK and values-zh-rTW
                // paths, and the TW line repeats this with TW.
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                // Plain zh is built with ofLanguage like the other languages and paired with the
                // values-zh path, separate from the two regional entries.
                Set zhLocales = LocaleSets.ofLanguage("zh");
                // The static wp.u_2.a is cast to Set and used for the last entry, which points at
                // the unqualified values folder.
                wp.u_2 rootLocale = wp.u_2.a;
                // Entries run Spanish, Japanese, Korean, zh-HK, zh-TW, zh, then root. Each pairs a
                // set with a strings.commonMain.cvr path and two integers specific to that file
                // and string; here es carries 103604 and 66 while root carries 95288 and 62. The
                // key string:hide_retweet_done_mastodon goes beside the entry set into o0_2.
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103604, 66), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133247, 78), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101316, 70), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89765, 62), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90227, 62), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90178, 62), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95288, 62)}), "string:hide_retweet_done_mastodon");
            }
            // Same seven-entry layout for string:menu_tweet_config; only the integer pairs change,
            // for example ja uses 157849 and 41 and root uses 114910 and 33.
            case 5: {
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set zhLocales = LocaleSets.ofLanguage("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124675, 37), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157849, 41), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122055, 33), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108828, 33), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109370, 33), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109056, 33), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114910, 33)}), "string:menu_tweet_config");
            }
            // Same layout for string:publish_image_max_count_error_misskey; here the second
            // integers vary by file, from 85 in the Chinese and root entries up to 113 for ja and
            // 117 for ko.
            case 6: {
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set zhLocales = LocaleSets.ofLanguage("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145381, 89), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184065, 113), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143257, 117), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127618, 85), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128180, 85), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127754, 85), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134078, 85)}), "string:publish_image_max_count_error_misskey");
            }
            // Same layout for string:show_debug_log; root's second integer is 42, while the three
            // Chinese entries share 46 and ja and ko share 54.
            case 7: {
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set zhLocales = LocaleSets.ofLanguage("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164547, 66), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208033, 54), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162987, 54), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144132, 46), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144754, 46), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144228, 46), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151330, 42)}), "string:show_debug_log");
            }
            // Same layout for string:users_mentioned; every entry uses 55 as its second integer
            // except ja, which uses 47.
            case 8: {
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set zhLocales = LocaleSets.ofLanguage("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187127, 55), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234264, 47), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185703, 55), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163588, 55), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164343, 55), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163769, 55), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172466, 55)}), "string:users_mentioned");
            }
            // Same layout for string:config_post_category_ui_without_cross_post; es and ja both
            // carry 94 as their second integer, the other five carry 78.
            case 9: {
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set zhLocales = LocaleSets.ofLanguage("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47714, 94), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 62588, 94), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47110, 78), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41492, 78), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42046, 78), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41788, 78), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44717, 78)}), "string:config_post_category_ui_without_cross_post");
            }
            // Same layout for string:could_not_authenticate_you_re_authorize_confirm_message; ja's
            // second integer is 579, while every other entry uses 383.
            case 10: {
                Set esLocales = LocaleSets.ofLanguage("es");
                Set jaLocales = LocaleSets.ofLanguage("ja");
                Set koLocales = LocaleSets.ofLanguage("ko");
                Set zhHkLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                Set zhTwLocales = l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                Set zhLocales = LocaleSets.ofLanguage("zh");
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(l_2.N(new c0_2[]{new c0_2((Set) esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80437, 383), new c0_2((Set) jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105306, 579), new c0_2((Set) koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77553, 383), new c0_2(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69410, 383), new c0_2(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69860, 383), new c0_2((Set) zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69847, 383), new c0_2((Set) rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74015, 383)}), "string:could_not_authenticate_you_re_authorize_confirm_message");
            }
            // Drawable resources get a single entry: the root set with the baseline_loop_24.xml
            // path and -1 for both integers. It is wrapped by ga0.f and labeled
            // drawable:baseline_loop_24 inside a g_2 rather than an o0_2.
            case 11: {
                wp.u_2 rootLocale = wp.u_2.a;
                return new g_2(ga0.f(new c0_2(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_loop_24.xml", -1, -1)), "drawable:baseline_loop_24");
            }
            // Every id other than 0 to 11, negatives included, returns
            // MenuActionType2.getMuteConfigIcon().
            default:
                return MenuActionType2.getMuteConfigIcon();
        }
    }
}
