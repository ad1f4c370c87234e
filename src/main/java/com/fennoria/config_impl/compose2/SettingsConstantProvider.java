/*
 * Returns one of sixteen results selected by the index stored at construction, keeping no other
 * state. Indices 0 to 6 forward to static methods in other classes, index 7 builds a year-month
 * DateTimeFormatter, and the remaining branches each build a vs.o0_2 from a seven-entry list of
 * per-locale vs.c0_2 values plus a string resource key. Branches from 7 onward use the new
 * operator, so each call there returns a freshly built object rather than a shared one.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.AccountAliasEditPresenter;
import com.fennoria.core_fediverse.usecase.AutoLoadMastodonInstanceInfoUseCase;
import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenterKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;

import work.socialhub.kbsky.model.plc.DIDLog;

public final class SettingsConstantProvider implements kq.a_2 {
    /**
     * Selects the branch of invoke; 0 to 14 have their own cases, and any other value, negatives
     * included, falls to the default.
     */
    public final int $index;

    public SettingsConstantProvider(int index) {
        $index = index;
    }

    /**
     * Takes no arguments and returns Object, so callers cast to whatever their index produces: a
     * DateTimeFormatter for 7, a vs.o0_2 for 8 and above.
     */
    @Override
    public final Object invoke() {
        switch (this.$index) {
            // Cases 0 to 6 call the named static method with no arguments and return its result
            // unchanged, so their values come entirely from those methods.
            case 0:
                return CmpSettingsScreenKt.noOpCallback();
            case 1:
                return AccountAliasEditPresenter.unitResult();
            case 2:
                return AutoLoadMastodonInstanceInfoUseCase.notAuthenticatedMessage();
            case 3:
                return BsListDebugMenuPresenterKt.noOpAction();
            case 4:
                return PagerFragmentImpl.MyResizableTouchListenerWithSaveTouchPos.getFontSizeTitleLogMessage();
            case 5:
                return MstTootTapMenuPresenterKt.noOpAction();
            case 6:
                return DIDLog.b();
            case 7:
                // Reads and writes a year of four to ten digits, a hyphen, then a two-digit month;
                // with EXCEEDS_PAD a short year is zero-padded to four digits and a plus sign is
                // printed only when a positive year needs more than four, so year 5 prints as 0005
                // and year 12345 as +12345. Case-insensitive parsing is switched on first so it
                // covers the fields appended after it.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
            case 8:
                // The list holds seven entries in a fixed order: es, ja, ko, zh with region HK, zh
                // with region TW, plain zh, and last the default values folder qualified by
                // wp.u_2.a. Language-only entries take g2.l_2.a of the language code, while the
                // two regional ones take wp.l_2.N of a vs.r_2 language and a vs.u_2 region. Each
                // entry names that folder's strings .cvr file and two integers, and the final
                // argument is the key, here string:account_add.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 1966, 39), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 2646, 51), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 2418, 39), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 2154, 35), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 2150, 35), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 2154, 35), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 2603, 35)), "string:account_add");
            case 9:
                // Repeats the case 8 layout with its own integers per file, keyed string:menu_add.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112387, 28), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143929, 24), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109939, 28), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97776, 24), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98250, 24), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98181, 24), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103954, 20)), "string:menu_add");
            case 10:
                // Same seven-locale construction for string:no_quoted_posts; only the integers and
                // the key change.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131572, 63), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167014, 79), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129052, 71), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115077, 51), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115643, 51), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115269, 51), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121171, 43)), "string:no_quoted_posts");
            case 11:
                // Key string:remove_from_list_confirm, with files and locale order exactly as
                // listed in case 8.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155532, 88), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195888, 164), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153772, 88), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136081, 100), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136643, 100), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136217, 100), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143017, 88)), "string:remove_from_list_confirm");
            case 12:
                // Key string:theme_manage_delete_imported_theme, again with the seven files in the
                // case 8 order.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174670, 98), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219356, 110), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173090, 106), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152595, 78), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153241, 78), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152691, 78), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160645, 82)), "string:theme_manage_delete_imported_theme");
            case 13:
                // Key string:config_bluesky_hide_reposts; structure matches case 8, only the
                // integers differ.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 26563, 71), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 32642, 87), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26975, 71), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 23283, 71), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 23343, 71), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 23133, 71), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 24619, 71)), "string:config_bluesky_hide_reposts");
            case 14:
                // Key string:config_show_new_message_from_bottom, built with the same seven-file
                // layout.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59211, 71), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 78449, 95), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57599, 91), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51072, 75), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51678, 75), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51521, 75), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54546, 91)), "string:config_show_new_message_from_bottom");
            // Any index other than 0 to 14 reaches this branch, so an out-of-range index silently
            // yields the string:dialog_cancel object instead of failing.
            default:
                return new vs.o0_2(wp.l_2.N(new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91245, 29), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117758, 41), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88505, 29), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78522, 29), new vs.c0_2(wp.l_2.N(new vs.r_2("zh"), new vs.u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78976, 29), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78955, 29), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83675, 29)), "string:dialog_cancel");
        }
    }
}
