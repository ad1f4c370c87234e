/*
 * Returns one of several unrelated values from a single no-argument function chosen by kind. Kinds
 * 0 to 5 delegate to static initial-value methods on the list edit view model, notification
 * rendering, timeline listener, tab-config use case, account selector and Misskey publish view
 * model. Kinds 6 to 12 each build an o0_2 from seven c0_2 entries, one per strings.commonMain.cvr
 * file under values, values-es, values-ja, values-ko, values-zh, values-zh-rHK and values-zh-rTW,
 * paired with a string key. Kind 13 builds a g_2 for a drawable key, and every other kind yields
 * MenuActionType2.initialMenuActionValue().
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.l_2;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/**
 * Holds no state beyond kind, so the results for kinds 6 to 13 are built and newly allocated on
 * every invoke rather than cached.
 */
public final class ResourceInfoSupplier implements Function0 {
    // Selects which lambda body this instance runs
    public final int kind;

    /**
     * Any int is accepted; values outside 0 to 13 are not rejected but resolve to the menu action
     * value.
     */
    public ResourceInfoSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Three nested switches split the range: the outer one handles 0 to 6, its default hands 7
        // to 12 to the second, and that default hands 13 and everything else to the third. For
        // example kind 9 misses every outer case, matches case 9 in the second switch and returns
        // the subs_guide_ios_error_user_cancelled key, while kind 14 or -1 misses all three and
        // returns the menu action value.
        switch (i) {
            // Kinds 0 to 5 return the delegated method's result with no wrapping, so the returned
            // type depends on the delegate and callers must cast to match the kind they built.
            case 0:
                return BsListEditDialogViewModel.initialListValue();
            case 1:
                return RenderNotificationKt.initialNotificationValue();
            case 2:
                return MstTimelineScreenListenerImpl.initialListenerValue();
            case 3:
                return MstAddTabConfigMenuItemsCmpUseCase.initialMenuItemsValue();
            case 4:
                return AccountSelectorKt.initialSelectorValue();
            case 5:
                return MisskeyPublishViewModel.initialPublishValue();
            case 6:
                // Each c0_2 takes a first argument built by l_2.a from the code that also names
                // the values- directory in the path, the path of that strings file, and two long
                // values.
                final c0_2 resourceFileEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106674L, 121L);
                final c0_2 resourceFileEntry2 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 137223L, 117L);
                final c0_2 resourceFileEntry3 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 104322L, 125L);
                // Region-specific directories get a two-element t_2 array, r_2 with the language
                // and u_2 with the region, passed through wp.l_2.N; the zh-rTW entry below follows
                // the same pattern.
                final c0_2 resourceFileEntry4 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92523L, 109L);
                final c0_2 resourceFileEntry5 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92985L, 109L);
                // Plain zh is built with l_2.a like es, ja and ko, unlike the two region-qualified
                // zh entries above it.
                final c0_2 resourceFileEntry6 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92928L, 113L);
                // The unqualified values directory uses the shared wp.u_2.a instead of a built
                // first argument, and in each of kinds 6 to 12 it is the seventh and last entry.
                final c0_2 resourceFileEntry7 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98660L, 113L);
                // Wraps the seven entries with wp.l_2.N and pairs them with the key, whose text
                // after the string: prefix matches the resource name.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, resourceFileEntry7}), "string:label_mastodon_search_query_guide_from_me");
            default:
                // Reached only when kind is not 0 to 6.
                switch (i) {
                    case 7:
                        // Same seven paths in the same order as kind 6; only the two long values
                        // per entry and the key change, here to mute_hashtag_confirm_message.
                        final c0_2 resourceFileEntry8 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128479L, 72L);
                        final c0_2 resourceFileEntry9 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162337L, 120L);
                        final c0_2 resourceFileEntry10 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125851L, 76L);
                        final c0_2 resourceFileEntry11 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112232L, 72L);
                        final c0_2 resourceFileEntry12 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112782L, 72L);
                        final c0_2 resourceFileEntry13 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112460L, 72L);
                        final c0_2 resourceFileEntry14 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118398L, 60L);
                        return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14}), "string:mute_hashtag_confirm_message");
                    // The long values differ from other cases for the same file: the es entry here
                    // carries 150493 and 123 against 106674 and 121 in kind 6, so each pair
                    // belongs to one key and file and cannot be copied between cases.
                    case 8:
                        final c0_2 resourceFileEntry15 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 150493L, 123L);
                        final c0_2 resourceFileEntry16 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 189685L, 167L);
                        final c0_2 resourceFileEntry17 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 148481L, 147L);
                        final c0_2 resourceFileEntry18 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131638L, 99L);
                        final c0_2 resourceFileEntry19 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132200L, 99L);
                        final c0_2 resourceFileEntry20 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131774L, 99L);
                        final c0_2 resourceFileEntry21 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138438L, 103L);
                        return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, resourceFileEntry21}), "string:publish_reply_not_found");
                    // Same seven-entry layout, with its own long values, for the
                    // subs_guide_ios_error_user_cancelled key.
                    case 9:
                        final c0_2 resourceFileEntry22 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168339L, 87L);
                        final c0_2 resourceFileEntry23 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 212489L, 99L);
                        final c0_2 resourceFileEntry24 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 166883L, 87L);
                        final c0_2 resourceFileEntry25 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147336L, 71L);
                        final c0_2 resourceFileEntry26 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 147970L, 71L);
                        final c0_2 resourceFileEntry27 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147432L, 71L);
                        final c0_2 resourceFileEntry28 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 154954L, 79L);
                        return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28}), "string:subs_guide_ios_error_user_cancelled");
                    // Same seven-entry layout, with its own long values, for the common_ok key.
                    case 10:
                        final c0_2 resourceFileEntry29 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22298L, 29L);
                        final c0_2 resourceFileEntry30 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27361L, 21L);
                        final c0_2 resourceFileEntry31 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22958L, 25L);
                        final c0_2 resourceFileEntry32 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19842L, 25L);
                        final c0_2 resourceFileEntry33 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19894L, 25L);
                        final c0_2 resourceFileEntry34 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19858L, 25L);
                        final c0_2 resourceFileEntry35 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21122L, 21L);
                        return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry29, resourceFileEntry30, resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35}), "string:common_ok");
                    // Same seven-entry layout, with its own long values; its key is built in the
                    // return below.
                    case 11:
                        final c0_2 resourceFileEntry36 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 52112L, 110L);
                        final c0_2 resourceFileEntry37 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 69082L, 110L);
                        final c0_2 resourceFileEntry38 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 51192L, 102L);
                        final c0_2 resourceFileEntry39 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45214L, 102L);
                        final c0_2 resourceFileEntry40 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45776L, 102L);
                        final c0_2 resourceFileEntry41 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45502L, 102L);
                        final c0_2 resourceFileEntry42 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 48431L, 94L);
                        // The key includes non-ASCII characters written as Unicode escapes, and it
                        // is passed exactly as written with the string: prefix.
                        return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry36, resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42}), "string:config_save_record_count_without_timeline_\u3064\u3044\u307a\u3093");
                    // Same seven-entry layout, with its own long values, for the
                    // dark_theme_same_as_light_theme key.
                    case 12:
                        final c0_2 resourceFileEntry43 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86447L, 74L);
                        final c0_2 resourceFileEntry44 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112064L, 70L);
                        final c0_2 resourceFileEntry45 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83575L, 66L);
                        final c0_2 resourceFileEntry46 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74436L, 66L);
                        final c0_2 resourceFileEntry47 = new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74886L, 66L);
                        final c0_2 resourceFileEntry48 = new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74869L, 66L);
                        final c0_2 resourceFileEntry49 = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79265L, 66L);
                        return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry43, resourceFileEntry44, resourceFileEntry45, resourceFileEntry46, resourceFileEntry47, resourceFileEntry48, resourceFileEntry49}), "string:dark_theme_same_as_light_theme");
                    default:
                        // Reached only for kinds outside 0 to 12.
                        switch (i) {
                            case 13:
                                // Unlike the string kinds, this has a single entry built with
                                // wp.u_2.a and -1 for both long values, wrapped with ga0.f rather
                                // than wp.l_2.N, returned as a g_2 with a drawable: key, and its
                                // path lies under the shared.domain.generated resources rather
                                // than public_resources.
                                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_wrap_text_24.xml", -1L, -1L)), "drawable:baseline_wrap_text_24");
                            default:
                                // Catch-all for kind 14 and above and for every negative kind,
                                // since each enclosing default leads here.
                                return MenuActionType2.initialMenuActionValue();
                        }
                }
        }
    }
}
