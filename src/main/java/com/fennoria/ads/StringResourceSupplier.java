/*
 * Supplies a value on demand through Function0, with the behavior fixed by the selector given at
 * construction. Selectors 0 to 4 return whatever a static method in another class returns, so
 * their result types differ. Every other selector builds a new o0_2 from a string key and a set of
 * seven ResourceItem entries. These cover the es, ja, ko, zh-HK, zh-TW and zh strings files plus
 * the unsuffixed values/ file. Nothing is cached, so each invoke call allocates fresh qualifier
 * sets, entries and result objects.
 */
package com.fennoria.ads;

import com.fennoria.android_main.presenter.ShowPublishAccountSelectDialogPresenter;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import qualifiers.LocaleSets;
import wp.l_2;
import wp.u_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import vs.o0_2;

/**
 * Holds nothing but the selector, so what an instance returns depends only on that int, and two
 * instances built with the same selector behave alike.
 */
public final class StringResourceSupplier implements Function0 {
    /**
     * Read on every invoke and never changed after construction. Any int is accepted, and values
     * outside 0 to 11, including negatives such as -1, fall through to the draft_remove default
     * rather than failing.
     */
    public final int selector;

    public StringResourceSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Cases 5 and above build a string resource from its entries in each locale's compiled resource file
        switch (this.selector) {
            // Cases 0 to 4 take no input and hand back the target method's result unchanged. A
            // caller has to know which kind of object its selector yields, because invoke only
            // promises Object.
            case 0:
                return PublishAdMobRectangleAdDelegate$createPublishBannerView$1.describeAdClicked();
            case 1:
                return ShowPublishAccountSelectDialogPresenter.getNoPublishableAccountMessage();
            case 2:
                return MkyListLongClickMenuPresenterKt.noOpDeleteAction();
            case 3:
                return MstTimelineViewModel.createInitialValue();
            case 4:
                return MisskeyPublishViewModel.UiState.attachedMediaListSerializer();
            // Every resource case lists its entries in the same order: es, ja, ko, zh-HK, zh-TW,
            // zh, then the default. Each entry carries its own pair of integers next to its path.
            // The pairs are not guaranteed unique, because here the zh-TW and zh entries both use
            // 4093, 42 while the other five differ.
            case 5: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4301, 42);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5621, 66);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4677, 42);
                // The Hong Kong and Taiwan entries combine a LanguageQualifier("zh") with a
                // RegionQualifier, and that pairing is what sets their files apart from the plain
                // zh entry, which is built from LocaleSets.of("zh") alone.
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4097, 42);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4093, 42);
                Set zhQualifiers = LocaleSets.of("zh");
                // The zh and default entries are built inline inside the l_2.N call instead of in
                // locals. The default entry's path has no locale suffix and it takes u_2.a as its
                // qualifiers, making it the one entry not tied to es, ja, ko or zh.
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4093, 42), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4690, 38));
                // The key string is passed alongside all seven entries, so every locale's file is
                // reached under the single name string:add_search_page_finish.
                return new o0_2(items, "string:add_search_page_finish");
            }
            // Same seven-entry layout as case 5, this time for menu_add_note_to_clip. Only the
            // integer pairs and the key change, so adding another locale means adding an entry to
            // every resource case, not just one of them.
            case 6: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112108, 45);
                Set jaQualifiers = LocaleSets.of("ja");
                // The ja entry's second integer here is 53 while the other six entries use 45, so
                // that value is set per file, not per string.
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143674, 53);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109700, 45);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97541, 45);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98015, 45);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97946, 45), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103747, 45));
                return new o0_2(items, "string:menu_add_note_to_clip");
            }
            // Builds not_support_messages, where the ja entry again stands out: 100 against the 80
            // shared by the other six files. Copying one entry's pair onto another file would
            // therefore not preserve the case's values.
            case 7: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 132023, 80);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167629, 100);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129563, 80);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115488, 80);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 116062, 80);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115672, 80), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121546, 80));
                return new o0_2(items, "string:not_support_messages");
            }
            // Builds removed_boost_message. The ja pair (196683, 73) differs from the 41 used by
            // the six other entries, matching the pattern of earlier cases.
            case 8: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156063, 41);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196683, 73);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154423, 41);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136596, 41);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137158, 41);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136716, 41), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143532, 41));
                return new o0_2(items, "string:removed_boost_message");
            }
            // Builds theme_preview_post_attach_2_images. Unlike earlier cases, the second integers
            // vary across several files: ja 146, ko 98 and the default 98, while es, zh-HK, zh-TW
            // and zh all use 94.
            case 9: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175308, 94);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 220190, 146);
                Set koQualifiers = LocaleSets.of("ko");
                // The ko entry's second integer (98) differs from es's 94 here, so even the two
                // entries built from single-language qualifiers do not share it in this case.
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173756, 98);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 153189, 94);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153835, 94);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153285, 94), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 161239, 98));
                return new o0_2(items, "string:theme_preview_post_attach_2_images");
            }
            // Builds config_color_label_list_title. Every file gets a different first integer, for
            // example 28784 for es and 26712 for the default, so each entry has to be edited with
            // its own path in view.
            case 10: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28784, 73);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35555, 69);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 29168, 65);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                // The zh-HK, zh-TW and zh entries in this case share a second integer of 61, while
                // es, ja and ko use 73, 69 and 65.
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25344, 61);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25396, 61);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 25194, 61), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26712, 61));
                return new o0_2(items, "string:config_color_label_list_title");
            }
            // Builds config_show_notification_button, following the identical construction
            // sequence. Only the integer pairs and the key separate it from its neighbors.
            case 11: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59975, 75);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 79249, 75);
                Set koQualifiers = LocaleSets.of("ko");
                // The ko entry's second integer (71) differs from the 75 used by es and ja and the
                // 63 used by the three zh files and the default.
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 58275, 71);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51688, 63);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 52294, 63);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 52137, 63), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 55286, 63));
                return new o0_2(items, "string:config_show_notification_button");
            }
            // Reached by any selector not matched above, such as 12, 100 or -1, so it is the
            // fallback as well as the draft_remove supplier. Renumbering or inserting cases
            // changes which selectors land here.
            default: {
                Set esQualifiers = LocaleSets.of("es");
                ResourceItem esItem = new ResourceItem(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92009, 32);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceItem jaItem = new ResourceItem(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 118674, 28);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceItem koItem = new ResourceItem(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89233, 28);
                Set hkQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceItem hkItem = new ResourceItem(hkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79158, 28);
                Set twQualifiers = l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceItem twItem = new ResourceItem(twQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79616, 28);
                Set zhQualifiers = LocaleSets.of("zh");
                Set<ResourceItem> items = l_2.N(esItem, jaItem, koItem, hkItem, twItem, new ResourceItem(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79591, 28), new ResourceItem(u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84387, 28));
                // Returns the o0_2 keyed string:draft_remove. Its entries include the ja file at
                // (118674, 28) and the default at (84387, 28), both built fresh for this call.
                return new o0_2(items, "string:draft_remove");
            }
        }
    }
}
