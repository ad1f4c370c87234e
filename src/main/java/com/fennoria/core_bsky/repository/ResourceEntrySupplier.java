/*
 * Maps a fixed integer index to a value built on demand. Indexes 0 to 4 call a createLazyValue
 * factory on another class. Indexes 5 to 11 build a string resource key holding one
 * composeResources file entry for each of seven locales, and any other index yields a drawable
 * reference. The index is fixed at construction, so one instance always takes the same branch,
 * while invoke builds a new object on every call because nothing is stored. Callers reach it
 * through the Kotlin Function0 interface, so the switch runs only when they call invoke.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_bsky.lists.BsAddToListViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import locale.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

// Supplies one of several lazily created values, chosen by index.
public final class ResourceEntrySupplier implements Function0 {
    /**
     * Selects the branch taken by invoke; being final, it cannot change after construction.
     * Nothing checks its range, so an out-of-range value such as 12 or -1 is accepted here and
     * later falls to the drawable default.
     */
    public final int index;

    /**
     * Accepts any int; the only handling of unexpected values is the default branch in invoke.
     */
    public ResourceEntrySupplier(int index) {
        this.index = index;
    }

    /**
     * Runs the switch on each call with no caching, so two calls on an instance with index 5
     * return two distinct StringResourceKey objects built from identical arguments.
     */
    @Override
    public final Object invoke() {
        // Assigned only by the delegating cases 0 to 4, which break out to the shared return at
        // the end; every other branch returns directly.
        Object result;
        switch (this.index) {
            // Taken for any index outside 0 to 11. Java matches the case labels before falling
            // back to default, so listing default first does not shadow them.
            default:
                // Builds a single file entry with the root locale set and -1L in both numeric
                // slots, unlike the string entries below, which carry positive values that vary by
                // locale. The entry is wrapped by ga0.f and then paired with the drawable key.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.shared.domain.generated.resources/drawable/mixi2_icon_logo.xml", -1L, -1L)), "drawable:mixi2_icon_logo");
            // Cases 0 to 4 each forward to a static createLazyValue on a different class and hand
            // back whatever it produces unchanged, so the type of the returned object depends on
            // that factory.
            case 0:
                result = BsFileFeedGeneratorRepository.createLazyValue();
                break;
            case 1:
                result = BsAddToListViewModel.createLazyValue();
                break;
            case 2:
                result = BsTimelineFragment.createLazyValue();
                break;
            case 3:
                result = MastodonServerAnnouncementPresenter.createLazyValue();
                break;
            case 4:
                result = MisskeyPublishViewModel.createLazyValue();
                break;
            case 5:
                // Each string case lists the same seven locale variants in the same order: es, ja,
                // ko, zh with region HK, zh with region TW, plain zh, and the root set. The two
                // region entries carry both a language and a region qualifier, which keeps them
                // distinct from the language-only zh entry. The two long values differ per file
                // and per key; here, for example, the es file gets 108052L and 89L, while the root
                // file gets 99906L and 89L.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108052L, 89L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138621L, 117L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105644L, 89L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93729L, 89L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94195L, 89L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94134L, 89L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99906L, 89L)}), "string:label_search_query_guide_from");
            case 6:
                // Same layout as case 5 with different numbers per file. The ja entry's second
                // value, 63L, differs from the 55L shared by the other six, so these values are
                // not uniform across locales.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129193L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163499L, 63L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126585L, 55L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112878L, 55L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113440L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113086L, 55L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119000L, 55L)}), "string:need_official_app_title");
            case 7:
                // Here the zh-HK, zh-TW, zh and root entries share 44L as their second value,
                // while es and ko use 52L and ja uses 48L, so each entry's pair has to be read on
                // its own.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151519L, 52L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190931L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149559L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132496L, 44L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133058L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132632L, 44L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139320L, 44L)}), "string:publish_select_image");
            case 8:
                // The second values here run from 122L for the three zh files to 162L for ja, and
                // the root entry's 138L matches es rather than the zh group.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 169728L, 138L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 213994L, 162L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168256L, 150L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148405L, 122L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149047L, 122L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 148501L, 122L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156183L, 138L)}), "string:subs_guide_item_bluepane_more_accounts_message");
            case 9:
                // The seven file paths repeat unchanged across cases 5 to 11. Only the key string
                // and the two numbers per entry change between cases, so each string key is this
                // same seven-entry shape with its own values.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20250L, 111L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25037L, 139L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20858L, 123L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18014L, 83L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18066L, 83L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18030L, 83L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19258L, 95L)}), "string:circle_reply_notice");
            case 10:
                // The key contains Unicode escape sequences. Java resolves these at compile time
                // into the characters they name, so the key string at runtime holds those
                // characters rather than the backslash text.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53371L, 113L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70409L, 97L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52303L, 113L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46213L, 105L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 46819L, 97L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46501L, 105L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49446L, 113L)}), "string:config_scroll_pos_after_acquired_gap_\u3064\u3044\u307a\u3093");
            case 11:
                // The largest second values in this switch appear here, from 669L for the three zh
                // files up to 1013L for ja. As in the other cases, the root entry, with 817L, sits
                // alongside the locale-specific ones.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 87112L, 833L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112809L, 1013L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 84240L, 977L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74989L, 669L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 75439L, 669L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 75422L, 669L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79814L, 817L)}), "string:debug_mode_send_debug_log_confirm_message");
        }
        // Reached only from cases 0 to 4. The compiler requires result to be definitely assigned
        // on every path that gets here, and the assignment before each break provides that.
        return result;
    }
}
