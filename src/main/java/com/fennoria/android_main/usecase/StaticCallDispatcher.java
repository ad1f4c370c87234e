/*
 * Returns one of fourteen argument-free results picked by a fixed index. Indexes 0 to 5 and the
 * default forward to static calls. Indexes 6 to 12 each build a new o0_2 that pairs a list of
 * per-locale c0_2 entries with a "string:" key. Each entry names a compiled strings file under
 * composeResources together with two numbers. Nothing is cached, so every invoke() call allocates
 * the arrays, the list and the o0_2 again.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.shared_core.BottomToolbarConfig;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import kq.a_2;

import locale.LocaleSets;

import torvanix.api.entity.Poll;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import wp.l_2;

/**
 * Unlike BoundCallDispatcher it holds no argument, so the index is the only state, and it is
 * final, so each instance always yields the same kind of result.
 */
public final class StaticCallDispatcher implements a_2 {
    public final int index;

    public StaticCallDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 12 have explicit cases; any other value, including negatives, falls through
        // to Poll.b().
        switch (this.index) {
            case 0:
                return AppTitleToolbarDelegate2.noAnnouncementsLogMessage();
            case 1:
                return BottomToolbarConfig.createDefaultJumpToButton1();
            case 2:
                return ImageViewerFragment.getRestoreStartMessage();
            case 3:
                return BsTimelineViewModel.getRepostedUsersOrQuotedPostsSelectMenuDialogPresenter2();
            case 4:
                return LazyColumnForceReloadUseCase2.doneMessage();
            case 5:
                return MkyNoteTapMenuPresenterKt.getRenoteInChannelLabel();
            case 6:
                // String resource: one entry (qualifiers, file, offset, size) per locale, plus the default file
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95305L, 54L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122626L, 66L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92701L, 50L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82210L, 46L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82672L, 46L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82627L, 46L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87471L, 54L)}),
                        "string:error_failed_to_delete");
            // Same layout as case 6, with seven entries in the order es, ja, ko, zh-HK, zh-TW, zh
            // and then the default values directory. The two numbers of each entry are tied to the
            // current bytes of that one file. For example, the es entry starts at 117867 and spans
            // 58, so it ends before 117925. If that file's contents change, these numbers no
            // longer match it.
            case 7:
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117867L, 58L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150441L, 62L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115435L, 58L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102804L, 58L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103298L, 58L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103086L, 58L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108946L, 58L)}),
                        "string:menu_remove_note_from_clip");
            // The region-qualified zh entries come before the plain zh entry. Each of them is
            // built from two qualifiers, r_2("zh") and u_2("HK" or "TW"), wrapped by l_2.N. All
            // seven sizes here are 72 except ja, which is 88, so the lengths differ between
            // locales even for one key.
            case 8:
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138397L, 72L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175703L, 88L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136173L, 72L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121538L, 72L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122128L, 72L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121718L, 72L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127616L, 72L)}),
                        "string:periodic_update_worker_set_notifications");
            // Offsets are counted per file, so repeated numbers do not collide. The zh-rHK and zh
            // entries both use 10112 with size 43, but they point into different files. The
            // default entry uses wp.u_2.a as its qualifier instead of a language, and it points at
            // the unqualified values directory.
            case 9:
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11196L, 51L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13755L, 75L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11492L, 67L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10112L, 43L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10128L, 43L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10112L, 43L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11096L, 43L)}),
                        "string:boosted_by_user");
            // The key on the last argument is the only thing that tells these seven-entry lists
            // apart. Within one file, a different key sits at a different offset. For example,
            // this ja entry is at 229742 in values-ja, while case 9's ja entry is at 13755 in the
            // same file.
            case 10:
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 183740L, 90L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 229742L, 98L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 182340L, 90L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 160613L, 90L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 161348L, 90L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 160794L, 90L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 169076L, 90L)}),
                        "string:twitpaneplus_end_of_development_notice");
            // Sizes can differ inside one key. Here the default entry spans 52 while es, zh-rHK,
            // zh-rTW and zh span 56, ko 60 and ja 68. Each size has to match its own file and
            // cannot be copied from another locale.
            case 11:
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38499L, 56L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49764L, 68L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38451L, 60L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33811L, 56L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33895L, 56L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33661L, 56L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35857L, 52L)}),
                        "string:config_media_viewer_category");
            // Offsets are not ordered by locale. Here plain zh is at 61091, after zh-rTW at 61020
            // and zh-rHK at 60638, because each file has its own layout. Editing one locale's
            // entry therefore leaves the other six unchanged.
            case 12:
                return new o0_2(l_2.N(new c0_2[]{
                        new c0_2(LocaleSets.ofLanguage("es"),
                                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70325L, 52L),
                        new c0_2(LocaleSets.ofLanguage("ja"),
                                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92039L, 60L),
                        new c0_2(LocaleSets.ofLanguage("ko"),
                                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68125L, 52L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60638L, 48L),
                        new c0_2(l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61020L, 48L),
                        new c0_2(LocaleSets.ofLanguage("zh"),
                                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61091L, 48L),
                        new c0_2(wp.u_2.a,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64500L, 52L)}),
                        "string:config_title_tab_spacing_compact");
            // Indexes 13 and above, and any negative index, end here; an index that was meant to
            // reach a new case but has no label returns this value instead of failing.
            default:
                return Poll.b();
        }
    }
}
