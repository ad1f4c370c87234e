/*
 * Supplies values on demand through a single invoke() whose branch is fixed by the int given at
 * construction. Cases 0 to 3 and 11 forward to static lazy-value helpers. Cases 12, 13 and every
 * other value call static a() methods on Context, ActorDefsLabelersPref and
 * GraphDefsStarterPackView. Cases 4 to 10 construct a new vs.o0_2 from seven locale entries plus a
 * "string:" key. Instances share no state and nothing is cached, so every call repeats its work.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_user.usecase.MkyFriendFetcher2;
import com.fennoria.ui_core.NotificationData;
import com.fennoria.ui_core.event_log.HiddenEventLogTypes;

import g2.l_2;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Context;

import vs.t_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsLabelersPref;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsStarterPackView;

// Several lambdas share this class; $captured selects which body runs.
// Cases 4 to 10 build a string resource from its per-locale file entries (path, offset, size).
public final class ComposeResourceProvider implements Function0 {
    /**
     * Final, so an instance always takes the same path; values 0 to 13 have their own case, and
     * anything else, negatives included, runs the default branch.
     */
    public final int $captured;

    /**
     * The range of i is not checked; an unknown selector is not an error but silently yields
     * GraphDefsStarterPackView.a().
     */
    public ComposeResourceProvider(int i) {
        this.$captured = i;
    }

    @Override
    public final Object invoke() {
        // Each call re-evaluates its branch: the helpers run again and the resource cases allocate
        // new objects, so a caller that needs one shared instance must keep the result.
        switch (this.$captured) {
            case 0:
                // Returns whatever the static helper returns, with no caching here; cases 1 to 3
                // work the same way.
                return BsTimelineViewModel.lazyTimelineValue();
            case 1:
                return MkyTimelineScreenListenerImpl.lazyListenerValue();
            case 2:
                return MkyFriendFetcher2.lazyFetcherValue();
            case 3:
                return NotificationData.lazyNotificationValue();
            case 4:
                // Entries run es, ja, ko, zh-HK, zh-TW, zh, then the unsuffixed values directory,
                // and cases 4 to 10 all keep that order. The zh-HK and zh-TW entries carry two
                // qualifier objects instead of one, and come before the plain zh and default
                // entries. For this key the es slice starts at 94404 and is 75 long, so it covers
                // bytes 94404 to 94478 of values-es/strings.commonMain.cvr.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94404L, 75L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121429L, 103L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91716L, 91L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81345L, 75L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81807L, 75L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81770L, 67L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86602L, 71L)}), "string:emoji_reaction_removed_mastodon");
            case 5:
                // Every key of a locale points into that locale's one strings file, so only offset
                // and size change between cases; the same key sits at a different offset in each
                // file, e.g. 117122 in es and 149508 in ja.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117122L, 55L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149508L, 63L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114602L, 51L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102095L, 51L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102581L, 51L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102377L, 51L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108241L, 47L)}), "string:menu_quote_disabled");
            case 6:
                // Sizes vary by locale for the same key: 35 bytes in es and ko, 39 in ja, and 31
                // in the three zh files and the default file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137635L, 35L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174677L, 39L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135407L, 35L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120780L, 31L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121370L, 31L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120960L, 31L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126858L, 31L)}), "string:pane_name_trend");
            case 7:
                // The zh-rHK and plain zh entries share offset 11394 and size 45 but name
                // different files, so equal numbers are no conflict; an entry is identified by
                // path plus offset.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12710L, 41L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15633L, 45L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12990L, 41L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11394L, 45L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11410L, 45L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11394L, 45L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12406L, 37L)}), "string:browser_reload_button");
            case 8:
                // Here the default entry (115 bytes) is longer than the zh entries (103) and
                // shorter than es and ko (139), so no locale's size can be taken from another's.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181897L, 139L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227819L, 115L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180449L, 139L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159006L, 103L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159741L, 103L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159187L, 103L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167437L, 115L)}), "string:fennoria_onboarding_page1_item2");
            case 9:
                // All seven entries have size 57 for this key, while offsets still differ, from
                // 32797 in zh up to 48264 in ja.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37435L, 57L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48264L, 65L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37511L, 57L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32947L, 57L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33031L, 57L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32797L, 57L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34965L, 57L)}), "string:config_initial_visibility");
            case 10:
                // Each offset and size pair points into the file named beside it; the ja slice
                // here covers 91055 to 91127, which is 73 bytes.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69485L, 57L), new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91055L, 73L), new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67293L, 69L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59854L, 61L), new vs.c0_2(wp.l_2.N(new t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60236L, 61L), new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60323L, 61L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63728L, 65L)}), "string:config_timeline_settings_category");
            case 11:
                // Another static lazy-value helper, grouped with cases 0 to 3 rather than with the
                // resource cases.
                return HiddenEventLogTypes.lazyEventLogValue();
            case 12:
                // Cases 12, 13 and the default call static a() methods and return their result
                // untouched.
                return Context.a();
            case 13:
                return ActorDefsLabelersPref.a();
            default:
                // Reached by every selector outside 0 to 13, including negatives.
                return GraphDefsStarterPackView.a();
        }
    }
}
