/*
 * Produces one of fifteen values from a single invoke, picked by the caseIndex fixed at
 * construction. Six branches only forward to static methods elsewhere. Cases 5 to 11 each build a
 * vs.o0_2 from seven path entries and a string key, case 12 builds a one-entry drawable value, and
 * case 13 builds a w1.q_2. Nothing is cached, so every invoke allocates fresh sets and entries,
 * and callers that want one shared instance must keep the result.
 */
package com.fennoria.login_fediverse.mastodon;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.presenter.LanguageNameMapper;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_lists.repository.MstFileListsRepository;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import vs.g_2;
import vs.t_2;

public final class MastodonLoginResourceSupplier implements Function0 {
    /**
     * Fixed at construction, so a given instance always takes the same branch and returns the same
     * kind of value on each call.
     */
    public final int caseIndex;

    public MastodonLoginResourceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 4 only return the result of a static call in another class, so their
        // behaviour lives entirely there; this class adds no arguments or checks.
        switch (this.caseIndex) {
            case 0:
                return MastodonLoginOAuthContextRepository.provideInitialValue();
            case 1:
                return BsStatusLongClickMenuPresenterKt.doNothing();
            case 2:
                return MstFileListsRepository.loadJsonFromApiMessage();
            case 3:
                return CrossPostViewModel.ScreenListenerImpl.onDismissImagePreviewLabel();
            case 4:
                return MastodonPublishViewModel.downloadAndAttachEditMediaLabel();
            case 5: {
                // The es, ja and ko sets each come from g2.l_2.a with a single language code.
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                // The regional sets are built differently, by wp.l_2.N over two objects: a vs.r_2
                // holding "zh" and a vs.u_2 holding "HK" here or "TW" on the next line.
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                // Plain "zh" gets its own single-code set, separate from the two regional ones,
                // and is paired with the values-zh file rather than a regional one.
                Set zhQualifiers = g2.l_2.a("zh");
                // Seven entries in fixed order: es, ja, ko, zh-HK, zh-TW, zh, then wp.u_2.a with
                // the values directory that has no suffix. Each entry also carries two longs
                // specific to this key and file, and the whole set is wrapped with the key
                // string:keywords.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105690L, 28L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136271L, 36L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103426L, 28L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91659L, 28L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92121L, 28L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92072L, 28L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97788L, 28L)}), "string:keywords");
            }
            // Same qualifier sets and paths as case 5, with only the long pairs and the key
            // differing, so adding or removing a locale means repeating the change in every case
            // from 5 to 11.
            case 6: {
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = g2.l_2.a("zh");
                // Key string:menu_show_conversation; here es carries 121042 and 50 while ja
                // carries 153912 and 58, so the pairs differ per file even for one key.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 121042L, 50L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153912L, 58L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118586L, 38L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105675L, 38L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 106177L, 38L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105907L, 38L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111809L, 46L)}), "string:menu_show_conversation");
            }
            // This branch and cases 8 to 11 repeat the seven paths verbatim, so a renamed strings
            // file has to be renamed in each of them.
            case 7: {
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149005L, 157L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188005L, 185L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146897L, 173L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130490L, 117L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131052L, 117L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130626L, 117L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137170L, 125L)}), "string:publish_quote_failed_fallback");
            }
            // Case 8 pairs string:some_settings_applied_after_restarted with the same seven files;
            // in every string case the qualifier sets are freshly allocated and never shared with
            // other branches or calls.
            case 8: {
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166572L, 145L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210490L, 125L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165136L, 153L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145977L, 117L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146603L, 117L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146073L, 117L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153171L, 133L)}), "string:some_settings_applied_after_restarted");
            }
            // Case 9 is keyed string:color_picker_hex_input_title; as in each string case, the
            // wp.u_2.a entry is the last element of the array given to wp.l_2.N.
            case 9: {
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21759L, 72L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26782L, 68L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22443L, 64L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19403L, 60L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19455L, 60L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19419L, 60L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20659L, 60L)}), "string:color_picker_hex_input_title");
            }
            // The key ends in escaped non-ASCII characters; they are part of the string handed to
            // vs.o0_2, so editing the escapes changes the key itself.
            case 10: {
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50515L, 178L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 66729L, 294L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49763L, 150L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43853L, 134L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44415L, 134L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44141L, 134L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47150L, 130L)}), "string:config_save_record_count_for_timeline_summary_\u305e\u30fc\u307a\u3093");
            }
            // Case 11 repeats the layout for string:config_use_official_app_for_tweet_operation;
            // unlike cases 5 to 10, its zh-HK and zh-TW entries carry 111 as the second long while
            // plain zh carries 103.
            case 11: {
                Set esQualifiers = g2.l_2.a("es");
                Set jaQualifiers = g2.l_2.a("ja");
                Set koQualifiers = g2.l_2.a("ko");
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 75806L, 103L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 99200L, 119L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 73130L, 103L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 65171L, 111L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 65565L, 111L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65616L, 103L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 69333L, 103L)}), "string:config_use_official_app_for_tweet_operation");
            }
            case 12: {
                // Case 12 uses a single entry qualified by wp.u_2.a, with a drawable XML path from
                // a different resource directory and -1 for both longs, a pair no string entry
                // uses.
                wp.u_2 rootLocale = wp.u_2.a;
                // The lone entry is passed through ga0.f to obtain the Set that the constructor
                // below receives.
                Set items = ga0.f(new vs.c0_2(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_swipe_down_24.xml", -1L, -1L));
                // Wrapped in vs.g_2 rather than vs.o0_2, and keyed with drawable: instead of
                // string:.
                return new g_2(items, "drawable:baseline_swipe_down_24");
            }
            case 13: {
                // Case 13 builds a w1.q_2 around a new LanguageNameMapper created with argument 4.
                w1.q_2 result = new w1.q_2(new LanguageNameMapper(4));
                Object entries = w1.g_2.e;
                // h is derived from the new object's own d after construction, so it reflects
                // whatever d holds at that moment; the object is returned with h already set.
                result.h = w1.g_2.a_2.d(result.d);
                return result;
            }
            default:
                // caseIndex 14 and every other unmatched value, including negatives, land here.
                return MenuActionType2.getPaletteOptionIcon();
        }
    }
}
