/*
 * Maps a fixed integer id, chosen at construction, to a value produced each time invoke runs. Ids
 * 0 to 6 delegate to static methods elsewhere, id 7 builds a zone-offset formatter, and ids 8 to
 * 14 plus every other id construct a vs.o0_2 from seven locale-qualified entries and a string key.
 * Nothing is cached here: ids 7 and up yield a new object on every call, and the two numbers in
 * each entry differ by file and by key.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_bsky.util.BsMuteChecker;
import com.fennoria.core_compose.ProgressDialogPresenter;
import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenterKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment;

import java.time.format.DateTimeFormatterBuilder;

import work.socialhub.kbsky.model.plc.DIDDetails;

import kotlin.jvm.functions.Function0;

// Supplies the value selected by id; ids from 8 on build a string resource from its per-locale entries.
public final class ResourceValueSupplier implements Function0 {
    /**
     * Final and set only by the constructor, so one instance always takes the same branch; any int
     * is accepted, and values outside 0 to 14 fall to the default key.
     */
    public final int $id;

    public ResourceValueSupplier(int id) {
        this.$id = id;
    }

    /**
     * Builds the result at call time through a switch on $id; no result is stored, so repeated
     * calls repeat the work and, for ids 7 and above, return distinct objects.
     */
    @Override
    public final Object invoke() {
        // The set of cases is closed here, so a new id needs its own case before default, or it
        // silently returns the default key.
        switch (this.$id) {
            // Cases 0 to 6 return whatever the named static method gives; whether that value is
            // shared or new on each call is decided there.
            case 0:
                return CmpSettingsScreenKt.createLazyValue();
            case 1:
                return BsMuteChecker.createLazyValue();
            case 2:
                return ProgressDialogPresenter.createLazyValue();
            case 3:
                return BsListDebugMenuPresenterKt.createLazyValue();
            case 4:
                return PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.createLazyValue();
            case 5:
                return MkyAntennasFragment.createLazyValue();
            case 6:
                return DIDDetails.b();
            case 7:
                // Offsets print as hours and minutes with no colon, e.g. +09:00 becomes +0900 and
                // -05:30 becomes -0530; a zero offset prints as the text +0000, which is also
                // accepted when parsing. The formatter holds only the offset field, so it formats
                // and parses an offset alone.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            case 8:
                // Each string key builds the same seven entries in the same order: es, ja, ko, zh
                // with region HK, zh with region TW, plain zh, then the unqualified values file
                // marked by wp.u_2.a. The region-qualified zh entries take a two-element list of
                // vs.t_2 items instead of a single g2.l_2.a call. Here the zh-rHK and plain zh
                // entries carry the same pair, 3428 and 27, though they point at different files.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3556L, 27L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 4708L, 35L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 3976L, 27L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3428L, 27L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3424L, 27L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3428L, 27L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4053L, 27L)
                }), "string:account");
            // Same seven files as id 8 but with different numbers; the key is
            // "string:menu_about_tortafen".
            case 9:
                // Second numbers here are 35 in six entries and 55 only for ja; each locale's pair
                // is independent of the others.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111546L, 35L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143004L, 55L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109130L, 35L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97011L, 35L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97485L, 35L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97416L, 35L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103237L, 35L)
                }), "string:menu_about_tortafen");
            case 10:
                // Every second number here is 59 except ja at 79; the first numbers rise from
                // zh-rHK (114984) past zh (115176) to zh-rTW (115550), so array order does not
                // follow number order.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131467L, 59L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166881L, 79L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128939L, 59L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114984L, 59L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115550L, 59L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115176L, 59L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121082L, 59L)
                }), "string:no_pinned_toots");
            case 11:
                // This case has the most distinct second numbers of any: 76, 100, 104, 72, 72, 72
                // and 68 for es, ja, ko, zh-rHK, zh-rTW, zh and the default file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155308L, 76L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195592L, 100L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153496L, 104L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135869L, 72L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136431L, 72L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136005L, 72L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142817L, 68L)
                }), "string:remove_favorite_confirm_message_like_bluesky");
            case 12:
                // Second numbers: 54 for es and ko, 58 for ja, and 50 for the three zh entries and
                // the default file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174567L, 54L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219233L, 58L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172983L, 54L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152504L, 50L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153150L, 50L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152600L, 50L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160550L, 50L)
                }), "string:theme_delete_confirm_title");
            case 13:
                // Second numbers: 81 for es, 89 for ja, 69 for ko, and 65 for the three zh entries
                // and the default file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 26368L, 81L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 32407L, 89L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26792L, 69L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 23104L, 65L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 23164L, 65L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22954L, 65L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 24440L, 65L)
                }), "string:config_bluesky_action_button_size");
            case 14:
                // Second numbers: 67 for es and ko, 71 for ja, 55 for the three zh entries, and 59
                // for the default file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59043L, 67L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 78137L, 71L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57479L, 67L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50816L, 55L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51422L, 55L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51265L, 55L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54434L, 59L)
                }), "string:config_show_mutual_mark");
            // Catches every id not listed, 15 and up and any negative value, so a bad id still
            // returns the string:destroyed_favorite_message_like resource rather than throwing.
            default:
                // Second numbers: 71 for es, 83 for ja, 59 for ko and the three zh entries, and 55
                // for the default file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91146L, 71L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117651L, 83L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88422L, 59L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78439L, 59L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78893L, 59L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78872L, 59L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83592L, 55L)
                }), "string:destroyed_favorite_message_like");
        }
    }
}
