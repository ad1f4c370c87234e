/*
 * Implements a zero-argument function whose result is chosen by a fixed integer kind. Kinds 0, 1,
 * 2, 10 and every unmatched value delegate to static calls and return their result directly. Kinds
 * 3 through 9 each build a new StringResourceKey on every invoke, naming one string and the set of
 * per-locale files that hold it. The class keeps no state besides kind, so two instances with the
 * same kind behave alike.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.ui_core.TwTimelineFetchCounter;

import sets.LocaleSets;

import java.util.Set;

import torvanix.api.entity.CredentialAccount;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsSavedFeedsPref;

/**
 * Function0 lets an instance be handed to code that expects a Kotlin lambda with no parameters;
 * invoke returns Object, so the caller must know which kind it created in order to cast the
 * result.
 */
public final class BsTimelineLazyProvider implements Function0 {
    /**
     * Selects the branch in invoke; it is fixed at construction, and any value outside 0 through
     * 10, negatives included, falls to the default branch.
     */
    public final int kind;

    public BsTimelineLazyProvider(int kind) {
        this.kind = kind;
    }

    /**
     * The resource-key branches never return null from this class itself; the delegating branches
     * return whatever their callee gives back.
     */
    @Override
    public final Object invoke() {
        // Cases 3..9 build a string resource with one file entry per locale (es, ja, ko, zh-HK, zh-TW, zh, default)
        StringResourceKey resourceKey;
        // Only cases 3 through 9 assign resourceKey and then break; every other case returns from
        // inside the switch, which is why the return after it always sees an assigned key and the
        // compiler's definite-assignment check passes.
        switch (this.kind) {
            // Kind 0 returns the hashtag sub-menu presenter from BsTimelineViewModel without
            // casting it.
            case 0:
                return BsTimelineViewModel.resolveHashtagSubMenuPresenter();
            case 1:
                return MkyTimelineScreenListenerImpl.longClickHashTagLabel();
            case 2:
                return TwTimelineFetchCounter.initTag();
            // Each entry pairs a qualifier set with a path under
            // composeResources/fennoria.public_resources.resources and two integer literals. The
            // folder suffix follows the qualifiers: language zh with region HK reads
            // values-zh-rHK, and the RootLocale entry reads the unsuffixed values folder. The
            // integers differ from file to file and from key to key, so each pair must stay with
            // its own path and key.
            case 3:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93171, 100), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119944, 116), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90391, 112), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80256, 88), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80714, 88), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80689, 88), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85489, 88)}), "string:emoji_palette_import_error_parse_misskey");
                break;
            // Language-only entries use LocaleSets.single with one code, while the two Chinese
            // regional entries build their set with SetUtils.of over a LanguageQualifier and a
            // RegionQualifier, so they carry two qualifiers where the plain zh entry carries one.
            case 4:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117392, 44), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149862, 60), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114872, 56), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102353, 48), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102847, 48), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102635, 48), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108499, 40)}), "string:menu_reload_icon");
                break;
            // The string after the entry set is the resource name prefixed with string:. Every
            // entry in every case points at a file named strings.commonMain.cvr, so the name and
            // the integers, not the path, tell one key from another.
            case 5:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137820, 63), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174914, 87), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135596, 63), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120961, 63), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121551, 63), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121141, 63), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127039, 63)}), "string:periodic_update_worker_fetching");
                break;
            // Here the zh-rHK and plain zh entries carry the same pair, 11665 and 62, while
            // pointing at different files; the pairs are written out per entry, not shared.
            case 6:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13021, 66), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16144, 82), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13381, 70), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11665, 62), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11681, 62), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11665, 62), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12701, 58)}), "string:browser_save_image_confirm_message");
                break;
            // Each case from 3 to 9 builds its entry array inline, so adding a locale means
            // editing all seven arrays; a missed case leaves that key without an entry for the new
            // locale.
            case 7:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182457, 95), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228331, 103), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181085, 95), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159486, 87), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160221, 87), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159667, 87), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167913, 87)}), "string:fennoria_onboarding_page3_item1");
                break;
            // Worked result: an instance made with kind 8 returns a StringResourceKey named
            // string:config_image_save_directory whose set holds seven ResourceFileEntry objects,
            // the last being the RootLocale entry that reads values/strings.commonMain.cvr.
            case 8:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36184, 75), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 46325, 91), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36340, 75), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31904, 59), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31988, 59), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31754, 59), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33890, 63)}), "string:config_image_save_directory");
                break;
            // Last resource case; a new resource key needs a kind value not already taken by the
            // delegating cases 0, 1, 2 and 10.
            case 9:
                resourceKey = new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.single("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69764, 67), new ResourceFileEntry(LocaleSets.single("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91414, 95), new ResourceFileEntry(LocaleSets.single("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67592, 75), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60141, 71), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60523, 71), new ResourceFileEntry(LocaleSets.single("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60610, 71), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64015, 67)}), "string:config_title_display_style_icon_account");
                break;
            case 10:
                return CredentialAccount.a();
            // Any kind not matched above, such as 11 or -1, reaches this branch, so a mistyped
            // kind does not throw here but returns this call's result instead.
            default:
                return ActorDefsSavedFeedsPref.b();
        }
        // Reached only after one of cases 3 through 9 has broken out of the switch.
        return resourceKey;
    }
}
