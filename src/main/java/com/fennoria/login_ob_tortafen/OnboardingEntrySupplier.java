/*
 * Returns one of fifteen values from a single no-argument Function0, chosen by variant. Variants 0
 * to 5 forward to static no-argument methods in onboarding, profile, timeline and publishing code.
 * Variants 6 to 12 each build a new o0_2 from seven c0_2 entries and a "string:" name, variant 13
 * returns ActorDefsProfileView.a(), and any other value returns GraphList.a(). Apart from variant
 * the class keeps no state, so the result depends only on variant and on what the called methods
 * return.
 */
package com.fennoria.login_ob_tortafen;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase;

import g2.l_2;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView;
import work.socialhub.kbsky.model.app.bsky.graph.GraphList;

/**
 * variant is the only field, so two instances with the same variant behave the same.
 */
public final class OnboardingEntrySupplier implements Function0 {
    // selects which of the merged lambda bodies runs
    public final int variant;

    /**
     * The value is not checked here, so a variant outside 0 to 13 is accepted and later reaches
     * the default branch.
     */
    public OnboardingEntrySupplier(int variant) {
        this.variant = variant;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Variants 0 to 5 and 13 do no local work and return straight from the called method. The
        // string variants 6 to 12 all follow the layout described at case 6.
        switch (this.variant) {
            // Variant 0 goes to TortaFenOnboardingViewModel.createLogger(), and variants 1 to 5
            // likewise return their static method's result with no cast or wrapping.
            case 0:
                return TortaFenOnboardingViewModel.createLogger();
            case 1:
                return BsProfileScreenKt.noOpAction();
            case 2:
                return BsTimelineViewModel.getSimpleMessageDialogPresenter2();
            case 3:
                return MkyTimelineScreenListenerImpl.longClickPagerLabel();
            case 4:
                return FileAttachUIDelegate.provideValue();
            case 5:
                return PublishAllItemsUseCase.getStartedMessage();
            case 6:
                // Case 6 builds one c0_2 per strings file in a fixed order: es, ja, ko, zh with
                // HK, zh with TW, plain zh, and last the root file under values. Each entry is
                // made from a qualifier Set, the matching strings.commonMain.cvr path and two
                // integers; for es here those are 94553 and 32.
                Set esQualifiers = l_2.a("es");
                // Cases 6 to 12 repeat these same seven path literals, so renaming or moving a
                // strings file means editing the path in all seven cases.
                c0_2 resourceFileEntry = new c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94553, 32);
                Set jaQualifiers = l_2.a("ja");
                c0_2 resourceFileEntry2 = new c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121614, 64);
                Set koQualifiers = l_2.a("ko");
                c0_2 resourceFileEntry3 = new c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91877, 32);
                // Regional entries combine two t_2 qualifiers, an r_2 for the language and a u_2
                // for the region. So zh with HK pairs with the values-zh-rHK path, while plain zh
                // uses a single-tag Set, and each folder suffix names the same language and region
                // as its qualifiers.
                Set zhHkQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry4 = new c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81486, 32);
                Set zhTwQualifiers = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry5 = new c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81948, 32);
                Set zhQualifiers = l_2.a("zh");
                c0_2 resourceFileEntry6 = new c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81903, 32);
                // The root entry takes wp.u_2.a in place of a tag Set and comes last. The array of
                // all seven entries goes through wp.l_2.N and then, with the name
                // string:emoji_reactioned, into a new o0_2.
                wp.u_2 rootLocale = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86743, 32)}), "string:emoji_reactioned");
            // Cases 7 to 12 repeat case 6 and change only the integers and the name string. For
            // example, variant 7 yields an o0_2 named string:menu_quote_tweet whose ja entry
            // carries 149662 and 48 and whose root entry carries 108343 and 40.
            case 7:
                Set esQualifiers2 = l_2.a("es");
                c0_2 resourceFileEntry7 = new c0_2(esQualifiers2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117232, 40);
                Set jaQualifiers2 = l_2.a("ja");
                c0_2 resourceFileEntry8 = new c0_2(jaQualifiers2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149662, 48);
                Set koQualifiers2 = l_2.a("ko");
                c0_2 resourceFileEntry9 = new c0_2(koQualifiers2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114708, 44);
                Set zhHkQualifiers2 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry10 = new c0_2(zhHkQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102201, 40);
                Set zhTwQualifiers2 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry11 = new c0_2(zhTwQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102687, 40);
                Set zhQualifiers2 = l_2.a("zh");
                c0_2 resourceFileEntry12 = new c0_2(zhQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102483, 40);
                wp.u_2 rootLocale2 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108343, 40)}), "string:menu_quote_tweet");
            case 8:
                Set esQualifiers3 = l_2.a("es");
                c0_2 resourceFileEntry13 = new c0_2(esQualifiers3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134314, 60);
                Set jaQualifiers3 = l_2.a("ja");
                c0_2 resourceFileEntry14 = new c0_2(jaQualifiers3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170672, 80);
                Set koQualifiers3 = l_2.a("ko");
                c0_2 resourceFileEntry15 = new c0_2(koQualifiers3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 132106, 60);
                Set zhHkQualifiers3 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry16 = new c0_2(zhHkQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117695, 60);
                Set zhTwQualifiers3 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry17 = new c0_2(zhTwQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118269, 60);
                Set zhQualifiers3 = l_2.a("zh");
                c0_2 resourceFileEntry18 = new c0_2(zhQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117875, 60);
                wp.u_2 rootLocale3 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123777, 60)}), "string:notification_renoted");
            // In case 9, zh with HK and plain zh both carry 11440 and 93, the only such match
            // among these entries, yet they stay separate entries because their qualifier Sets
            // differ.
            case 9:
                Set esQualifiers4 = l_2.a("es");
                c0_2 resourceFileEntry19 = new c0_2(esQualifiers4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12752, 113);
                Set jaQualifiers4 = l_2.a("ja");
                c0_2 resourceFileEntry20 = new c0_2(jaQualifiers4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15679, 165);
                Set koQualifiers4 = l_2.a("ko");
                c0_2 resourceFileEntry21 = new c0_2(koQualifiers4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13032, 165);
                Set zhHkQualifiers4 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry22 = new c0_2(zhHkQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11440, 93);
                Set zhTwQualifiers4 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry23 = new c0_2(zhTwQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11456, 93);
                Set zhQualifiers4 = l_2.a("zh");
                c0_2 resourceFileEntry24 = new c0_2(zhQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11440, 93);
                wp.u_2 rootLocale4 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12444, 117)}), "string:browser_save_image_already_exists_message");
            // Each call constructs new c0_2 and o0_2 objects with nothing cached, so callers
            // comparing results by identity get a different object every time.
            case 10:
                Set esQualifiers5 = l_2.a("es");
                c0_2 resourceFileEntry25 = new c0_2(esQualifiers5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182109, 99);
                Set jaQualifiers5 = l_2.a("ja");
                c0_2 resourceFileEntry26 = new c0_2(jaQualifiers5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228015, 131);
                Set koQualifiers5 = l_2.a("ko");
                c0_2 resourceFileEntry27 = new c0_2(koQualifiers5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180685, 131);
                Set zhHkQualifiers5 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry28 = new c0_2(zhHkQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159182, 87);
                Set zhTwQualifiers5 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry29 = new c0_2(zhTwQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159917, 87);
                Set zhQualifiers5 = l_2.a("zh");
                c0_2 resourceFileEntry30 = new c0_2(zhQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159363, 87);
                wp.u_2 rootLocale5 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167621, 119)}), "string:fennoria_onboarding_page2_item1");
            // In case 11 the ja entry's second number, 165, differs from the 53 shared by the
            // other six entries, so the integers are not uniform even within one case and cannot
            // be derived from one another.
            case 11:
                Set esQualifiers6 = l_2.a("es");
                c0_2 resourceFileEntry31 = new c0_2(esQualifiers6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37291, 53);
                Set jaQualifiers6 = l_2.a("ja");
                c0_2 resourceFileEntry32 = new c0_2(jaQualifiers6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 47992, 165);
                Set koQualifiers6 = l_2.a("ko");
                c0_2 resourceFileEntry33 = new c0_2(koQualifiers6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37367, 53);
                Set zhHkQualifiers6 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry34 = new c0_2(zhHkQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32803, 53);
                Set zhTwQualifiers6 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry35 = new c0_2(zhTwQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32887, 53);
                Set zhQualifiers6 = l_2.a("zh");
                c0_2 resourceFileEntry36 = new c0_2(zhQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32653, 53);
                wp.u_2 rootLocale6 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34821, 53)}), "string:config_initial_visibility_per_account_summary");
            case 12:
                Set esQualifiers7 = l_2.a("es");
                c0_2 resourceFileEntry37 = new c0_2(esQualifiers7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70242, 82);
                Set jaQualifiers7 = l_2.a("ja");
                c0_2 resourceFileEntry38 = new c0_2(jaQualifiers7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91948, 90);
                Set koQualifiers7 = l_2.a("ko");
                c0_2 resourceFileEntry39 = new c0_2(koQualifiers7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68058, 66);
                Set zhHkQualifiers7 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 resourceFileEntry40 = new c0_2(zhHkQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60579, 58);
                Set zhTwQualifiers7 = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 resourceFileEntry41 = new c0_2(zhTwQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60961, 58);
                Set zhQualifiers7 = l_2.a("zh");
                c0_2 resourceFileEntry42 = new c0_2(zhQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61032, 58);
                wp.u_2 rootLocale7 = wp.u_2.a;
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64437, 62)}), "string:config_title_display_style");
            // ActorDefsProfileView.a() and GraphList.a() are called with no arguments and their
            // results returned as they are; variant 13 selects the first.
            case 13:
                return ActorDefsProfileView.a();
            // Every variant other than 0 to 13, negative values included, lands here instead of
            // raising an error, so an unexpected variant yields GraphList.a().
            default:
                return GraphList.a();
        }
    }
}
