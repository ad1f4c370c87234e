/*
 * Bundles several no-argument suppliers into one Function0 and picks the body by the int id fixed
 * at construction. Ids 0 to 3 forward to static calls elsewhere. Id 4 builds a case-insensitive
 * formatter for UTC offsets. Ids 5 to 10, and every other value, build an o0_2 from seven c0_2
 * entries, one per strings.commonMain.cvr file under composeResources, together with a string key.
 * Nothing here caches a result, so from id 4 onward each invoke call builds new objects, and a
 * caller that needs one shared instance has to keep it itself.
 */
package com.fennoria.pf_core;

import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

import java.time.format.DateTimeFormatterBuilder;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.model.plc.DIDDetails;

public final class MultiSourceLazyProvider implements Function0 {
    /**
     * Read on every invoke and never checked, so any int is accepted. An unknown id does not fail;
     * it quietly takes the default branch.
     */
    public final int lambdaId;

    /**
     * The runtime type of the returned Object depends on this id, so a caller that casts the
     * result must pass the matching id, or its cast fails with ClassCastException.
     */
    public MultiSourceLazyProvider(int id) {
        this.lambdaId = id;
    }

    // Each id selects one of the lambda bodies merged into this class.
    @Override
    public final Object invoke() {
        // Negative ids and ids above 10 fall through to default, which returns the
        // destroyed_favorite_message_favorite_mst entry. A mistyped id therefore gives a
        // valid-looking but wrong value instead of an error.
        switch (this.lambdaId) {
            // Ids 0 to 3 only forward to a static call elsewhere and return its result unchanged,
            // so what they hand back is decided in that code.
            case 0:
                return PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.provideInitialValue();
            case 1:
                return MkyAntennasFragment.provideLazyValue();
            case 2:
                return MkyTimelineFragment2.describeOnCreateStart();
            case 3:
                return DIDDetails.c();
            case 4:
                // Builds a new formatter on each call. With "+HHmmss", minutes and seconds appear
                // only when they are non-zero and no colon is used, so +05:00 prints as +05,
                // +05:30 as +0530 and +05:00:15 as +050015. A zero offset prints and parses as Z,
                // and parseCaseInsensitive also accepts a lowercase z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            case 5:
                // The seven entries come in a fixed order: es, ja, ko, the zh-rHK and zh-rTW
                // directories, plain zh, and last the unqualified values directory. The HK and TW
                // entries pass a two-element array of r_2 and u_2 through wp.l_2.N, while the
                // single-language entries use g2.l_2.a and the last entry uses wp.u_2.a. Ids 5 to
                // 10 and default repeat these paths in this order and differ only in the two long
                // numbers of each entry and in the trailing key.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111511L, 34L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142945L, 58L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109095L, 34L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96976L, 34L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97450L, 34L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97381L, 34L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103202L, 34L)}), "string:menu_about_taipane");
            // Same seven paths as id 5, each with its own pair of long numbers, ending with the
            // no_pinned_notes key.
            case 6:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131407L, 59L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166797L, 83L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128879L, 59L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114924L, 59L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115490L, 59L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115116L, 59L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121022L, 59L)}), "string:no_pinned_notes");
            // The second number is 60 on the unqualified values entry and 64 on the other six, so
            // the numbers need not match across directories even within one key.
            case 7:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155467L, 64L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195795L, 92L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153707L, 64L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136016L, 64L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136578L, 64L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136152L, 64L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142956L, 60L)}), "string:remove_favorite_confirm_message_like");
            // The second numbers vary by directory here, for example 108 for es and 76 for ja, so
            // no single pair fits every entry of this key.
            case 8:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174458L, 108L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219156L, 76L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172890L, 92L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152423L, 80L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153069L, 80L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152519L, 80L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160453L, 96L)}), "string:theme_delete_confirm_message");
            // Only the first numbers differ here: every entry carries 36 as its second number
            // except ja, which carries 40.
            case 9:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20749L, 36L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25588L, 40L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21401L, 36L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18429L, 36L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18481L, 36L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18445L, 36L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19697L, 36L)}), "string:close_oauth_activity");
            // Paired with the config_show_mushroom_button_summary key. The second number ranges
            // from 87 for the zh entries up to 175 for ja.
            case 10:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58771L, 91L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 77609L, 175L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57211L, 103L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50584L, 87L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51190L, 87L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51033L, 87L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54170L, 107L)}), "string:config_show_mushroom_button_summary");
            // Reached by any id other than 0 to 10, so this branch has no id of its own. Giving it
            // one would mean turning it into a case and adding a new default.
            default:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90990L, 79L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117455L, 99L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88246L, 103L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78299L, 75L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78753L, 75L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78732L, 75L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83452L, 79L)}), "string:destroyed_favorite_message_favorite_mst");
        }
    }
}
