/*
 * Lets one class stand in for many different no-argument callbacks, chosen by an integer fixed at
 * construction. invoke switches on that index. Indices 0 to 8 forward to a static supplyValue
 * method on a named class. Indices 9 to 15 build a fresh vs.o0_2 that pairs a string key with
 * seven per-locale file entries, 16 returns Poll.a(), and anything else goes to
 * ShowPlaybackSpeedDialogPresenter. Nothing is captured or cached, so every invoke call rebuilds
 * its result from literals.
 */
package com.fennoria.android_core.util;

import com.fennoria.android_main.usecase.AppTitleToolbarDelegate2;
import com.fennoria.shared_core.BottomToolbarConfig;
import com.fennoria.movieplayer.presenter.ShowPlaybackSpeedDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2$Screen$1;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel;

import java.util.Set;

import torvanix.api.entity.Poll;

// No-arg function whose body is selected by index.
public final class IndexedSupplier implements kq.a_2 {
    /**
     * The only state, final and set once in the constructor; invoke reads it to pick a branch.
     */
    public final int index;

    /**
     * There is no range check, so any int is accepted, and values without an explicit case end up
     * in the default branch.
     */
    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Every branch returns directly, so no case falls through into the next one.
        switch (this.index) {
            case 0:
                // Cases 0 to 8 use no captured value, unlike IndexedFunction, where the same index
                // numbers call supplyValueFor on a captured object. The result is whatever the
                // named class's static supplyValue returns.
                return MediaDownloadWorker.supplyValue();
            case 1:
                return AppTitleToolbarDelegate2.supplyValue();
            case 2:
                return BottomToolbarConfig.supplyValue();
            case 3:
                return BsTimelineViewModel.supplyValue();
            case 4:
                return MkyChannelLongClickMenuPresenterKt.supplyValue();
            case 5:
                return MkyProfileFragment2$Screen$1.supplyValue();
            case 6:
                return MkyTimelineScreenListenerImpl.supplyValue();
            case 7:
                return MkyNoteTapMenuPresenterKt.supplyValue();
            case 8:
                return NavigationDrawerProfileViewModel.supplyValue();
            // cases 9-15: string resources with per-locale file offset and size
            case 9:
                // Single-language entries get their locale set from g2.l_2.a with just a language
                // code, here "es", and the folder suffix in the path matches it (values-es).
                Set localesEs = g2.l_2.a("es");
                // Per the comment above, 93272L is this string's offset in the Spanish file and
                // 105L its size. The same string has other numbers in other locale files, such as
                // 120061L and 109L for Japanese, so numbers cannot be copied from one entry to
                // another.
                vs.c0_2 entryEs = new vs.c0_2(localesEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93272L, 105L);
                Set localesJa = g2.l_2.a("ja");
                vs.c0_2 entryJa = new vs.c0_2(localesJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 120061L, 109L);
                Set localesKo = g2.l_2.a("ko");
                vs.c0_2 entryKo = new vs.c0_2(localesKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90504L, 105L);
                // Region-qualified locales combine a language part, vs.r_2("zh"), and a region
                // part, vs.u_2("HK"), through wp.l_2.N, matching the rHK folder suffix. The zh-TW
                // entry below follows the same pattern with "TW".
                Set localesZhHK = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK = new vs.c0_2(localesZhHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80345L, 97L);
                Set localesZhTW = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW = new vs.c0_2(localesZhTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80803L, 97L);
                // Plain zh is its own entry alongside zh-HK and zh-TW, with its own file
                // (values-zh) and its own numbers.
                Set localesZh = g2.l_2.a("zh");
                vs.c0_2 entryZh = new vs.c0_2(localesZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80778L, 97L);
                // The unqualified values folder is paired with wp.u_2.a instead of a locale set
                // built from a language code, so this entry carries no language or region.
                vs.c0_2 entryRoot = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85578L, 89L);
                // Every string case lists its seven entries in the same order: es, ja, ko, zh-HK,
                // zh-TW, zh, then the unqualified one.
                Set entrySet = wp.l_2.N(new vs.c0_2[]{entryEs, entryJa, entryKo, entryZhHK, entryZhTW, entryZh, entryRoot});
                // The second argument is the resource key, written as "string:" followed by the
                // name. A new vs.o0_2 and new entry objects are made on every call, so two invokes
                // return distinct instances.
                return new vs.o0_2(entrySet, "string:emoji_palette_import_from_web_misskey");
            // Same construction as case 9, with only the numbers and the key changed. A new string
            // case needs all seven entries, each with numbers taken for its own file.
            case 10:
                Set localesEs2 = g2.l_2.a("es");
                vs.c0_2 entryEs2 = new vs.c0_2(localesEs2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117926L, 46L);
                Set localesJa2 = g2.l_2.a("ja");
                vs.c0_2 entryJa2 = new vs.c0_2(localesJa2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150504L, 54L);
                Set localesKo2 = g2.l_2.a("ko");
                vs.c0_2 entryKo2 = new vs.c0_2(localesKo2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115494L, 50L);
                Set localesZhHK2 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK2 = new vs.c0_2(localesZhHK2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102863L, 42L);
                Set localesZhTW2 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW2 = new vs.c0_2(localesZhTW2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103357L, 42L);
                Set localesZh2 = g2.l_2.a("zh");
                vs.c0_2 entryZh2 = new vs.c0_2(localesZh2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103145L, 42L);
                vs.c0_2 entryRoot2 = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109005L, 46L);
                Set entrySet2 = wp.l_2.N(new vs.c0_2[]{entryEs2, entryJa2, entryKo2, entryZhHK2, entryZhTW2, entryZh2, entryRoot2});
                return new vs.o0_2(entrySet2, "string:menu_remove_renote");
            // The Japanese size in this case, 76L, is larger than the 52L used by the other six
            // files, so sizes cannot be assumed equal across locales.
            case 11:
                Set localesEs3 = g2.l_2.a("es");
                vs.c0_2 entryEs3 = new vs.c0_2(localesEs3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138470L, 52L);
                Set localesJa3 = g2.l_2.a("ja");
                vs.c0_2 entryJa3 = new vs.c0_2(localesJa3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175792L, 76L);
                Set localesKo3 = g2.l_2.a("ko");
                vs.c0_2 entryKo3 = new vs.c0_2(localesKo3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136246L, 52L);
                Set localesZhHK3 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK3 = new vs.c0_2(localesZhHK3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121611L, 52L);
                Set localesZhTW3 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW3 = new vs.c0_2(localesZhTW3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122201L, 52L);
                Set localesZh3 = g2.l_2.a("zh");
                vs.c0_2 entryZh3 = new vs.c0_2(localesZh3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121791L, 52L);
                vs.c0_2 entryRoot3 = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127689L, 52L);
                Set entrySet3 = wp.l_2.N(new vs.c0_2[]{entryEs3, entryJa3, entryKo3, entryZhHK3, entryZhTW3, entryZh3, entryRoot3});
                return new vs.o0_2(entrySet3, "string:periodic_update_worker_start");
            // In this case zh-HK and plain zh both use 12218L and 34L, yet they still name
            // different files (values-zh-rHK and values-zh), so identical numbers do not make two
            // entries the same.
            case 12:
                Set localesEs4 = g2.l_2.a("es");
                vs.c0_2 entryEs4 = new vs.c0_2(localesEs4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13614L, 34L);
                Set localesJa4 = g2.l_2.a("ja");
                vs.c0_2 entryJa4 = new vs.c0_2(localesJa4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16861L, 50L);
                Set localesKo4 = g2.l_2.a("ko");
                vs.c0_2 entryKo4 = new vs.c0_2(localesKo4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13990L, 30L);
                Set localesZhHK4 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK4 = new vs.c0_2(localesZhHK4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12218L, 34L);
                Set localesZhTW4 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW4 = new vs.c0_2(localesZhTW4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12234L, 34L);
                Set localesZh4 = g2.l_2.a("zh");
                vs.c0_2 entryZh4 = new vs.c0_2(localesZh4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12218L, 34L);
                vs.c0_2 entryRoot4 = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13246L, 34L);
                Set entrySet4 = wp.l_2.N(new vs.c0_2[]{entryEs4, entryJa4, entryKo4, entryZhHK4, entryZhTW4, entryZh4, entryRoot4});
                return new vs.o0_2(entrySet4, "string:browser_top_button");
            // Worked example: the Korean entry reads 54L at 177035L in values-ko, while zh-HK
            // reads 50L at 156168L in values-zh-rHK.
            case 13:
                Set localesEs5 = g2.l_2.a("es");
                vs.c0_2 entryEs5 = new vs.c0_2(localesEs5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178571L, 54L);
                Set localesJa5 = g2.l_2.a("ja");
                vs.c0_2 entryJa5 = new vs.c0_2(localesJa5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223977L, 62L);
                Set localesKo5 = g2.l_2.a("ko");
                vs.c0_2 entryKo5 = new vs.c0_2(localesKo5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177035L, 54L);
                Set localesZhHK5 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK5 = new vs.c0_2(localesZhHK5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156168L, 50L);
                Set localesZhTW5 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW5 = new vs.c0_2(localesZhTW5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156818L, 50L);
                Set localesZh5 = g2.l_2.a("zh");
                vs.c0_2 entryZh5 = new vs.c0_2(localesZh5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156264L, 50L);
                // The unqualified file's numbers, 164294L and 54L, stand on their own; no entry's
                // numbers are derived from another's.
                vs.c0_2 entryRoot5 = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164294L, 54L);
                Set entrySet5 = wp.l_2.N(new vs.c0_2[]{entryEs5, entryJa5, entryKo5, entryZhHK5, entryZhTW5, entryZh5, entryRoot5});
                return new vs.o0_2(entrySet5, "string:title_activity_publish_for_message");
            // Sizes in this case fall into three groups: 67L for es and ko, 87L for ja, and 55L
            // for the three Chinese files. The unqualified file uses 59L.
            case 14:
                Set localesEs6 = g2.l_2.a("es");
                vs.c0_2 entryEs6 = new vs.c0_2(localesEs6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36260L, 67L);
                Set localesJa6 = g2.l_2.a("ja");
                vs.c0_2 entryJa6 = new vs.c0_2(localesJa6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 46417L, 87L);
                Set localesKo6 = g2.l_2.a("ko");
                vs.c0_2 entryKo6 = new vs.c0_2(localesKo6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36416L, 67L);
                Set localesZhHK6 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK6 = new vs.c0_2(localesZhHK6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31964L, 55L);
                Set localesZhTW6 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW6 = new vs.c0_2(localesZhTW6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32048L, 55L);
                Set localesZh6 = g2.l_2.a("zh");
                vs.c0_2 entryZh6 = new vs.c0_2(localesZh6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31814L, 55L);
                vs.c0_2 entryRoot6 = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33954L, 59L);
                Set entrySet6 = wp.l_2.N(new vs.c0_2[]{entryEs6, entryJa6, entryKo6, entryZhHK6, entryZhTW6, entryZh6, entryRoot6});
                return new vs.o0_2(entrySet6, "string:config_image_uploading_category");
            // Last of the string cases, and the only one where the zh-TW size, 79L, differs from
            // the zh-HK and plain zh size, 83L.
            case 15:
                Set localesEs7 = g2.l_2.a("es");
                vs.c0_2 entryEs7 = new vs.c0_2(localesEs7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70378L, 95L);
                Set localesJa7 = g2.l_2.a("ja");
                vs.c0_2 entryJa7 = new vs.c0_2(localesJa7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92100L, 99L);
                Set localesKo7 = g2.l_2.a("ko");
                vs.c0_2 entryKo7 = new vs.c0_2(localesKo7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68178L, 87L);
                Set localesZhHK7 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 entryZhHK7 = new vs.c0_2(localesZhHK7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60687L, 83L);
                Set localesZhTW7 = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 entryZhTW7 = new vs.c0_2(localesZhTW7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61069L, 79L);
                Set localesZh7 = g2.l_2.a("zh");
                vs.c0_2 entryZh7 = new vs.c0_2(localesZh7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61140L, 83L);
                vs.c0_2 entryRoot7 = new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64553L, 79L);
                Set entrySet7 = wp.l_2.N(new vs.c0_2[]{entryEs7, entryJa7, entryKo7, entryZhHK7, entryZhTW7, entryZh7, entryRoot7});
                return new vs.o0_2(entrySet7, "string:config_title_tab_spacing_height");
            // The last explicit index, so the valid explicit range is 0 to 16.
            case 16:
                // Case 16 calls Poll.a() from torvanix rather than a supplyValue method.
                return Poll.a();
            // Reached for every index outside 0 to 16, negative ones included, so a mistyped index
            // yields the playback-speed result and the switch itself raises no error.
            default:
                return ShowPlaybackSpeedDialogPresenter.supplyValue();
        }
    }
}
