/*
 * Supplies one of many values on demand, chosen by the kind given to the constructor. Kinds 0 to 4
 * make static calls elsewhere in the app. Kinds 5 to 11 each build a new vs.o0_2 from a
 * seven-element array and a string key. Any other kind returns a Handler bound to the main Looper.
 * Each invoke builds or fetches its value again, since nothing here caches a result.
 */
package com.fennoria.core_fediverse;

import android.os.Handler;
import android.os.Looper;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel;

import vs.r_2;
import vs.t_2;

/**
 * The kind is the only state, so instances with the same kind behave alike. The supplied value
 * comes back as Object.
 */
public final class DeferredProvider implements kq.a_2 {
    /**
     * Fixed at construction and read only by invoke to pick the case.
     */
    public final int kind;

    public DeferredProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 through 11 map to fixed cases. For example, kind 12 or kind -1 falls through to
        // the default and yields a Handler for the main thread.
        switch (this.kind) {
            case 0: {
                // Each of kinds 0 to 4 is a single static call with no arguments, so the result
                // depends only on that method.
                return MastodonDateParser.createDateFormat();
            }
            case 1: {
                return BsTimelineViewModel.getLikedUsersDialogPresenter2();
            }
            case 2: {
                return MkyProfileFragment2.getProfileEditHint();
            }
            case 3: {
                return MkyTimelineScreenListenerImpl.userIconLabel();
            }
            case 4: {
                return MastodonFragmentViewModel.createMastodonListInfo();
            }
            // Cases 5-11: string resources with the offset and size of the entry in each locale's resource file
            case 5: {
                // Builds a new vs.o0_2 each time from the key string:error_dialog_title and seven
                // vs.c0_2 entries, one per strings.commonMain.cvr file: es, ja, ko, zh-rHK,
                // zh-rTW, zh, and the base values folder last. Single-language entries take
                // g2.l_2.a with a language code. The two regional Chinese entries take an
                // r_2("zh") and vs.u_2 region pair, and the base entry takes wp.u_2.a.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95191L, 46L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122472L, 66L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92587L, 46L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82096L, 46L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82558L, 46L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82513L, 46L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87357L, 46L)}), "string:error_dialog_title");
            }
            case 6: {
                // Same layout as kind 5 with the key string:menu_remove_favorite_like. Only the
                // key and the two numbers per entry differ; for example, es has 117809 and 57 here
                // against 95191 and 46 in kind 5.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117809L, 57L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150367L, 73L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115365L, 69L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102754L, 49L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103248L, 49L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103036L, 49L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108900L, 45L)}), "string:menu_remove_favorite_like");
            }
            case 7: {
                // The zh-rHK, zh-rTW and zh entries share the values-zh prefix but name separate
                // files, each with its own numbers, such as 121383, 121973 and 121563 here.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138242L, 77L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175508L, 89L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136018L, 77L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121383L, 77L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121973L, 77L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121563L, 77L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127461L, 77L)}), "string:periodic_update_worker_replies_retrieving");
            }
            case 8: {
                // In this case the zh-rHK and zh entries carry the same pair, 12145 and 34, yet
                // still name different files, so each entry is read from its own path.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13541L, 38L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16780L, 34L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13921L, 34L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12145L, 34L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12161L, 34L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12145L, 34L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13177L, 34L)}), "string:browser_share_menu");
            }
            case 9: {
                // The pairs differ per file even within one key; here the base values entry has a
                // second number of 75, while the es and ko entries have 79.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 183197L, 79L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 229047L, 87L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181797L, 79L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 160082L, 67L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160817L, 67L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 160263L, 67L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 168537L, 75L)}), "string:fennoria_onboarding_page4_title");
            }
            case 10: {
                // The base values entry here has a smaller second number, 33, than every localized
                // entry, each of which has 45 or 53.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38385L, 45L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49646L, 53L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38349L, 45L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33713L, 45L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33797L, 45L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33563L, 45L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35759L, 33L)}), "string:config_locale");
            }
            case 11: {
                // This is the last string case, so kind 12 and above, and every negative kind,
                // reach the default below.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70574L, 72L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92296L, 80L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68362L, 68L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60867L, 68L), new vs.c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61245L, 64L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61320L, 68L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64733L, 64L)}), "string:config_title_tab_spacing");
            }
            default: {
                // The default builds a new Handler on the main Looper on each invoke. Two calls
                // therefore give two distinct Handler objects that post to the same thread.
                Looper mainLooper = Looper.getMainLooper();
                return new Handler(mainLooper);
            }
        }
    }
}
