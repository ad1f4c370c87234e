/*
 * Returns, on each invoke, a value chosen by the selector fixed at construction. Cases 0 to 4
 * forward to no-argument static helpers, cases 5 to 11 build a string resource descriptor, case 12
 * builds a drawable descriptor, and everything else returns MenuActionType2.getQuoteIcon(). Each
 * string case assembles seven entries for es, ja, ko, zh-HK, zh-TW, zh and an unqualified root.
 * All seven point into the same seven strings.commonMain.cvr files, and the cases differ only in
 * their numbers and the key string. Cases 5 to 12 construct new objects on every call, and the
 * instance keeps no state besides the selector.
 */
package com.fennoria.core.util;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitleKt;
import com.fennoria.pf_core.AutoPagerDelegate;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.l_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/**
 * One Function0 class carries fourteen bodies, thirteen explicit cases plus the default; callers
 * choose a body by the int they pass to the constructor, so that int has to match the intended
 * result.
 */
public final class ResourceDescriptorSupplier implements Function0 {
    /**
     * Never changed after construction; 0 to 12 select a case, and any other int, negative ones
     * included, falls through to the default branch.
     */
    public final int selector;

    public ResourceDescriptorSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Cases 5-11 build a string resource from per-locale entries (file, offset, length).
        switch (this.selector) {
            // Cases 0 to 4 take no input from this object and return whatever the named static
            // helper returns.
            case 0:
                return FollowerWidthRateCalculator.calculate();
            case 1:
                return FennoRiaDialogWithAccountTitleKt.emptyClickAction();
            case 2:
                return AutoPagerDelegate.foundPagerMessage();
            case 3:
                return CrossPostViewModel.initLogLabel();
            case 4:
                return MastodonPublishViewModel.getAttachImageFromFolderMessage();
            case 5: {
                // The es qualifier set is built by passing a single language code to l_2.a; the
                // zh-HK and zh-TW sets below need two elements and go through wp.l_2.N instead.
                Set esSet = l_2.a("es");
                // Entry arguments run qualifier set, file path, then the two numbers the case
                // comment names offset and length; read that way, this es entry covers positions
                // 101556 through 101657 of the es file.
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101556L, 102L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130727L, 142L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99060L, 126L);
                // The t_2 array mixes an r_2 built from zh with a u_2 built from HK, so this set
                // carries both a language code and a region code, unlike the single-code sets.
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87825L, 90L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88287L, 90L);
                // Plain zh is a third, separate entry with its own file and numbers (88246 and 90
                // here), alongside the two regional variants at 87825 and 88287.
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88246L, 90L);
                // Seven slots hold the six localized entries plus the root, and each slot is
                // filled before the array is passed on; adding or removing a locale means changing
                // this size and the indices together.
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                // The root entry passes the shared wp.u_2.a value where the others pass a
                // qualifier set, and its path is the unsuffixed values directory.
                wp.u_2 rootLocale = wp.u_2.a;
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93368L, 94L);
                // All seven entries are combined by wp.l_2.N and paired with the key below; within
                // a case, the key is the one value not repeated per locale.
                Set allLocales = wp.l_2.N(files);
                // A caller receives a new o0_2 each time; because no field caches it, repeated
                // invoke calls on one instance yield distinct objects built from equal inputs.
                return new o0_2(allLocales, "string:following_hashtags_description");
            }
            // Same layout as case 5 with only the numbers and the key changed; lengths here vary
            // by locale, from 61 for the root to 77 for ko, so every entry keeps its own length.
            case 6: {
                Set esSet = l_2.a("es");
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124773L, 69L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157983L, 73L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122145L, 77L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108946L, 73L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109488L, 73L);
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109174L, 73L);
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                wp.u_2 rootLocale = wp.u_2.a;
                // The root length here, 61, is the smallest in this case, so the root entry need
                // not match any localized length.
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115020L, 61L);
                Set allLocales = wp.l_2.N(files);
                return new o0_2(allLocales, "string:menu_unicode_emoji_picker");
            }
            // Case 7 uses length 42 for every entry except ja at 50 and ko at 46, so one shared
            // length would not fit even though most entries agree.
            case 7: {
                Set esSet = l_2.a("es");
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146932L, 42L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185940L, 50L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144852L, 46L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128901L, 42L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129463L, 42L);
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129037L, 42L);
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                wp.u_2 rootLocale = wp.u_2.a;
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135429L, 42L);
                Set allLocales = wp.l_2.N(files);
                return new o0_2(allLocales, "string:publish_note_title");
            }
            // Case 8 gives the three zh entries length 60, while es and ko use 80 and ja uses 88;
            // the root entry, at 148440, has length 64.
            case 8: {
                Set esSet = l_2.a("es");
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161351L, 80L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204171L, 88L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159871L, 80L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141364L, 60L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141966L, 60L);
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141468L, 60L);
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                wp.u_2 rootLocale = wp.u_2.a;
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148440L, 64L);
                Set allLocales = wp.l_2.N(files);
                return new o0_2(allLocales, "string:search_input_text_prompt");
            }
            // Case 9 has the longest entries: 142 everywhere except ja at 194, so the zh-HK entry
            // starting at 164029 ends at 164170.
            case 9: {
                Set esSet = l_2.a("es");
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187644L, 142L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234825L, 194L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186244L, 142L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164029L, 142L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164784L, 142L);
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164210L, 142L);
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                wp.u_2 rootLocale = wp.u_2.a;
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172935L, 142L);
                Set allLocales = wp.l_2.N(files);
                return new o0_2(allLocales, "string:video_upload_limit_error_file_size");
            }
            // Case numbers do not follow positions in the files: case 10's es offset 44675 is far
            // below case 5's 101556, so each case's numbers must be read on their own.
            case 10: {
                Set esSet = l_2.a("es");
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44675L, 57L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58681L, 53L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44267L, 49L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38685L, 53L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39247L, 53L);
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39017L, 53L);
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                wp.u_2 rootLocale = wp.u_2.a;
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42002L, 49L);
                Set allLocales = wp.l_2.N(files);
                return new o0_2(allLocales, "string:config_notification_led_color");
            }
            // The three zh paths are different files, so close values such as 70345 for zh-TW and
            // 70336 for zh are not interchangeable between entries.
            case 11: {
                Set esSet = l_2.a("es");
                c0_2 esFile = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80930L, 69L);
                Set jaSet = l_2.a("ja");
                c0_2 jaFile = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106023L, 89L);
                Set koSet = l_2.a("ko");
                c0_2 koFile = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78070L, 57L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkFile = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69895L, 53L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwFile = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70345L, 53L);
                Set zhSet = l_2.a("zh");
                c0_2 zhFile = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70336L, 53L);
                c0_2[] files = new c0_2[7];
                files[0] = esFile;
                files[1] = jaFile;
                files[2] = koFile;
                files[3] = zhHkFile;
                files[4] = zhTwFile;
                files[5] = zhFile;
                wp.u_2 rootLocale = wp.u_2.a;
                // The root offset 74504 falls between ko's 78070 and zh-HK's 69895, which again
                // shows that positions are set per file.
                files[6] = new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74504L, 53L);
                Set allLocales = wp.l_2.N(files);
                return new o0_2(allLocales, "string:created_favorite_message_favorite");
            }
            case 12: {
                // Drawable with a single entry and no locale variants.
                wp.u_2 rootLocale = wp.u_2.a;
                // Unlike the string cases, both numbers are -1, the single entry goes through
                // ga0.f rather than wp.l_2.N, and the result is a vs.g_2 instead of an o0_2.
                Set rootSet = ga0.f(new c0_2(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_menu_48.xml", -1L, -1L));
                return new vs.g_2(rootSet, "drawable:baseline_menu_48");
            }
            // Selector 13 and any value outside 0 to 12 reach this branch, so an unexpected
            // selector returns the quote icon rather than failing.
            default:
                return MenuActionType2.getQuoteIcon();
        }
    }
}
