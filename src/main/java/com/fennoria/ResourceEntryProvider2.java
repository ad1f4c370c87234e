/*
 * Supplies values on demand through one Function0 whose invoke() switches on an integer fixed at
 * construction. Cases 3 to 9 each build a fresh string-resource descriptor that pairs a key such
 * as "string:show_ad_on_top" with that key's locale-specific ResourceItem entries. Case 10 builds
 * a drawable descriptor instead, and the remaining cases hand off to static methods on other
 * classes. The class holds no mutable state, so a given instance always takes the same branch on
 * every call.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfilesResponse;
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoDescribeRepoResponse;

/**
 * A single class stands in for many separate suppliers, and the branch each instance uses is
 * decided only by classId.
 */
public final class ResourceEntryProvider2 implements Function0 {
    // Selects which value invoke() supplies
    public final int classId;

    /**
     * Any int is accepted without a range check; values outside 0 to 12 all end in the default
     * branch of invoke().
     */
    public ResourceEntryProvider2(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // Every case returns directly, so no case falls through into the next one.
        switch (this.classId) {
            case 0:
                // Cases 0 to 2 delegate to static methods on other classes, and whatever those
                // return is passed back as is.
                return FennoRia.chromeCustomTabsSetupMessage();
            case 1:
                return BottomToolbarPresenter.newPostOrReplyMessage();
            case 2:
                return MastodonPublishViewModel.linkToOtherPostLabel();
            case 3:
                // Each call allocates a new descriptor and a new seven-entry ResourceItem array
                // for es, ja, ko, zh-HK, zh-TW, zh and the unqualified default values folder. All
                // entries point into strings.commonMain.cvr files of one resource module. Each
                // entry carries its own number pair, taken by ResourceItem as offset and size, for
                // example 103453 and 33 for the Spanish entry of this key.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103453, 33), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133048, 45), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101153, 33), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89618, 33), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90080, 33), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90031, 33), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95141, 33)}), "string:hide_reposts_fold");
            case 4:
                // Same seven-locale layout as the previous case, with only the key and the numbers
                // changed. Each number pair belongs to the path beside it, so entries cannot be
                // reordered without moving their numbers along with them.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124436, 57), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157634, 53), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121848, 57), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108621, 53), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109155, 57), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108849, 53), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114711, 53)}), "string:menu_start_userstream");
            case 5:
                // Sizes are per locale rather than per key: here the zh-HK, zh-TW and zh entries
                // use 55 while the other four use 63.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145081, 63), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183769, 63), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142961, 63), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127374, 55), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127936, 55), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127510, 55), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133806, 63)}), "string:publish_image_description_label");
            case 6:
                // Only two entries are listed for this key, Japanese and the unqualified default,
                // with no es, ko or zh entries as the neighbouring cases have.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207768, 50), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151149, 34)}), "string:show_ad_on_top");
            case 7:
                // This onboarding key has sizes from 119 to 143 depending on locale, and its
                // default entry is at offset 176961 with size 127.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 192022, 143), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 240027, 119), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190642, 135), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167939, 123), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168694, 123), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 168120, 123), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176961, 127)}), "string:tortafen_onboarding_page4_item1");
            case 8:
                // Sizes vary widely by locale here, from 138 for the zh variants up to 330 for ja,
                // while es, ko and the default all use 142.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47155, 142), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61781, 330), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46571, 142), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40961, 138), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41519, 138), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41257, 138), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44178, 142)}), "string:config_photo_thumbnail_layout_new_official_app");
            case 9:
                // The zh-HK and zh-TW entries build their qualifiers from a LanguageQualifier plus
                // a RegionQualifier, which keeps them as entries distinct from the plain zh one.
                return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80215, 46), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105096, 46), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77343, 38), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69220, 42), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69662, 50), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69657, 42), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73817, 38)}), "string:copy_option_handle");
            case 10:
                // Unlike the string cases, this builds a drawable descriptor with a single entry
                // for an XML file in a different resource module. It passes -1 for both numeric
                // arguments instead of an offset and size pair.
                return new vs.g_2(ga0.f(new ResourceItem(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_live_tv_24.xml", -1L, -1L)), "drawable:baseline_live_tv_24");
            case 11:
                // Cases 11 and 12 delegate to static a() methods on response entity classes from
                // the kbsky library.
                return ActorGetProfilesResponse.a();
            case 12:
                return RepoDescribeRepoResponse.a();
            default:
                // Reached for classId 13 and above and for any negative value, so an unknown id
                // yields this value rather than an error.
                return MenuActionType2.getMuteRemoveIcon();
        }
    }
}
