/*
 * Returns one of fifteen results, chosen by an index fixed at construction. Cases 0 to 5 and the
 * default forward to no-argument static methods in other classes. Cases 6 to 12 each build a
 * localized string resource from a list of per-locale files, and case 13 builds a drawable
 * resource. Nothing is cached, so every invoke call repeats the call or allocates a new resource
 * object.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_bsky.Bsky4JUtil2;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import qualifiers.LocaleSets;
import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.u_2;

// Several no-argument lambda bodies share this class; the index picks which one runs.
public final class SwitchSupplier implements kq.a_2 {
    /**
     * Fixed for the instance's whole life, so one instance always runs the same branch; values
     * outside 0 to 13, negatives included, fall to the default branch.
     */
    public final int $switch_field;

    /**
     * No range check is made, so an out-of-range index is accepted here and only shows itself
     * later as the default result when invoke runs.
     */
    public SwitchSupplier(int index) {
        this.$switch_field = index;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 5 return whatever their static method returns, so the runtime type of the
        // result depends on the branch and callers must not assume one type.
        switch (this.$switch_field) {
            case 0:
                // Reads from ClassicBrowserActivity itself, the outer class whose nested
                // MyWebChromeClient supplies the three file chooser messages in the sibling
                // suppliers.
                return ClassicBrowserActivity.fileChooserTagMessage();
            case 1:
                return Bsky4JUtil2.getLabelerFailureContinueMessage();
            case 2:
                return BsChatViewModel.createSendingState$lambda$5();
            case 3:
                return MstProfileEditViewModel.fallbackEmojiLabel$lambda$17();
            case 4:
                return CrossPostViewModel.ScreenListenerImpl.onStartSubscriptionLabel$lambda$1();
            case 5:
                return TabEditViewModel.notifyDeckUpdatedMessage$lambda$12();
            // Cases 6 to 12 share one shape: an o0_2 built from seven c0_2 entries plus a key
            // prefixed with string:. Each entry pairs a locale qualifier with the compiled strings
            // file for that locale and two numbers that differ per file and per key; they are
            // passed through as written.
            case 6:
                // Entry order is es, ja, ko, zh with region HK, zh with region TW, plain zh, and
                // last the unqualified values file under wp.u_2.a. The region-qualified zh entries
                // come before the plain zh one. Each case repeats the full list, so changing a
                // path or qualifier means editing all seven cases.
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101789, 41), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131052, 49), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99321, 41), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88050, 41), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88512, 41), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88471, 41), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93593, 41)), "string:force_relogin");
            // Same qualifiers and paths as case 6; only the paired numbers and the key differ.
            case 7:
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125772, 47), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159330, 71), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123188, 51), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109869, 43), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110415, 43), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110097, 43), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115939, 43)), "string:menu_user_show_list");
            case 8:
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148466, 74), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187514, 50), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146370, 58), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130083, 50), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130645, 50), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130219, 50), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136715, 58)), "string:publish_post_confirm_title");
            case 9:
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166166, 66), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210016, 86), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164698, 82), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145619, 62), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146245, 62), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145715, 62), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152829, 58)), "string:showcase_tweet_summary");
            // The key here is string:color_name_skyblue. Its entries follow the same locale order
            // as the other string cases.
            case 10:
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21388, 42), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26375, 50), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22072, 38), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19060, 38), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19112, 38), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19076, 38), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20320, 38)), "string:color_name_skyblue");
            case 11:
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44769, 55), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58771, 63), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44353, 51), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38775, 51), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39337, 51), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39107, 51), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42088, 51)), "string:config_notification_ringtone_silent");
            // Last of the string cases. Like the others, it allocates a new list and seven entries
            // on each call instead of reusing a shared instance.
            case 12:
                return new o0_2(wp.l_2.N(new c0_2(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 82662, 74), new c0_2(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107667, 70), new c0_2(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 79766, 74), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71335, 58), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71785, 58), new c0_2(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71776, 58), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75864, 54)), "string:cross_post_guide_title");
            // The one resource case that builds a g_2 rather than an o0_2.
            case 13:
                // Uses a single entry wrapped by ga0.f, under the same wp.u_2.a qualifier the
                // string cases use for their default file. It points at a drawable XML file
                // instead of a strings file, passes both numbers as -1L, and uses a drawable: key
                // whose name matches the file name.
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_remove_24.xml", -1L, -1L)), "drawable:baseline_remove_24");
            // Reached for index 14 and for any other value not listed above.
            default:
                return MenuActionType2.getRepostedIcon();
        }
    }
}
