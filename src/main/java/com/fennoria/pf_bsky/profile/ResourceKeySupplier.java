/*
 * Returns one of several values chosen by a fixed integer selector, through a `Function0` whose
 * `invoke` can be called repeatedly. The selector is stored once at construction and is the only
 * state. Each call walks a chain of equality tests against it. Selectors 0 to 2 and 10 to 11
 * return the result of a static call on another class, and every other value falls to a final
 * static call. Selectors 3 to 9 each build a new `StringResourceKey` from seven per-locale
 * `ResourceFileEntry` records on every call, and nothing is cached between calls.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.publish_common.picker.MediaPicker;

import g2.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Conversation;

import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.graph.GraphStarterPack;

import wp.RootLocale;
import wp.SetUtils;

/* Supplies the value picked by selector; selectors 3 to 9 build localized string resource keys. */
public final class ResourceKeySupplier implements Function0 {
    /**
     * Read-only after construction and the sole input to `invoke`, so a given instance always
     * takes the same branch. No range check is made on it anywhere.
     */
    public final int selector;

    /**
     * Any `int` is accepted. Values outside 0 to 11, negatives included, are not rejected here and
     * later select the last fallback branch in `invoke`.
     */
    public ResourceKeySupplier(int i) {
        this.selector = i;
    }

    /**
     * The `if` tests run in order from 0 upward and each match returns at once, so exactly one
     * branch runs per call. For example, `selector` 4 fails the tests for 0 to 3 and returns the
     * `menu_refresh` key.
     */
    @Override
    public final Object invoke() {
        int i = this.selector;
        if (i == 0) {
            // Delegates the result entirely to the profile screen helper, with no arguments taken
            // from this object.
            return BsProfileScreenKt.bsProfileScreenAction();
        }
        if (i == 1) {
            return BsTimelineViewModel.resolveSearchAroundPostsDialogPresenter();
        }
        if (i == 2) {
            return MediaPicker.copyImageFailedMessage();
        }
        // Every string-key branch lists the same seven locale variants in the same order: es, ja,
        // ko, zh with region HK, zh with region TW, plain zh, then `RootLocale.INSTANCE` for the
        // unqualified `values` directory. The two Chinese region entries pair a
        // `LanguageQualifier` with a `RegionQualifier` in one set, while plain zh uses
        // `LocaleSets.languageOf` alone.
        if (i == 3) {
            // The two numeric arguments differ from file to file for the same key. Here es gets
            // 94586 and 38, while ja gets 121679 and 50. Each pair therefore belongs to the file
            // path beside it, and editing one entry does not carry over to the others.
            ResourceFileEntry[] resourceFileEntryArr = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94586L, 38L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121679L, 50L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91910L, 38L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81519L, 38L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81981L, 38L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81936L, 38L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86776L, 38L)};
            // The seven entries are wrapped into a `Set` before being handed to the key. The whole
            // array and set are rebuilt on each `invoke`.
            Set entrySet = SetUtils.setOf(resourceFileEntryArr);
            // The key name joins the `string:` prefix to the resource name. The same name is
            // resolved against whichever of the seven entries the key selects.
            return new StringResourceKey(entrySet, "string:emoji_unreactioned");
        }
        if (i == 4) {
            // This branch has the same layout as selector 3 but different numbers per file. For
            // instance, ja uses 149762 and 28, while root uses 108411 and 32, so entries cannot be
            // reused across keys.
            ResourceFileEntry[] resourceFileEntryArr2 = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117300L, 36L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149762L, 28L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114780L, 36L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102269L, 28L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102755L, 36L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102551L, 28L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108411L, 32L)};
            Set entrySet2 = SetUtils.setOf(resourceFileEntryArr2);
            return new StringResourceKey(entrySet2, "string:menu_refresh");
        }
        if (i == 5) {
            // Across the four CJK files here, only the ja and ko entries share a second number of
            // 35. The others use 31, which shows that the second value is also set per file rather
            // than per key.
            ResourceFileEntry[] resourceFileEntryArr3 = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137703L, 31L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174757L, 35L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135475L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120844L, 31L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121434L, 31L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121024L, 31L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126922L, 31L)};
            Set entrySet3 = SetUtils.setOf(resourceFileEntryArr3);
            return new StringResourceKey(entrySet3, "string:pane_name_video");
        }
        if (i == 6) {
            // The zh-rHK and plain zh entries both carry 11534 and 67 even though they point at
            // different files. Matching numbers therefore do not imply a shared file.
            ResourceFileEntry[] resourceFileEntryArr4 = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12866L, 75L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15845L, 95L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13198L, 91L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11534L, 67L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11550L, 67L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11534L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12562L, 75L)};
            Set entrySet4 = SetUtils.setOf(resourceFileEntryArr4);
            return new StringResourceKey(entrySet4, "string:browser_save_image_already_exists_title");
        }
        if (i == 7) {
            // This branch has the widest spread of second values among the string keys, from 87
            // for ja and root up to 163 for ko.
            ResourceFileEntry[] resourceFileEntryArr5 = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182209L, 159L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228147L, 87L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180817L, 163L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159270L, 131L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160005L, 131L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159451L, 131L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167741L, 87L)};
            Set entrySet5 = SetUtils.setOf(resourceFileEntryArr5);
            return new StringResourceKey(entrySet5, "string:fennoria_onboarding_page2_item2");
        }
        if (i == 8) {
            // The key is built like the other string branches. Its es and ko entries share the
            // second value 43 but use distinct first values, 37493 and 37569.
            ResourceFileEntry[] resourceFileEntryArr6 = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37493L, 43L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48330L, 47L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37569L, 43L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33005L, 35L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33089L, 35L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32855L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35023L, 43L)};
            Set entrySet6 = SetUtils.setOf(resourceFileEntryArr6);
            return new StringResourceKey(entrySet6, "string:config_line_spacing");
        }
        if (i == 9) {
            // The last string-key branch. Root is the only entry with 67 where the rest use 71 or
            // 87, again showing that each file's pair is independent.
            ResourceFileEntry[] resourceFileEntryArr7 = {new ResourceFileEntry(LocaleSets.languageOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69543L, 71L), new ResourceFileEntry(LocaleSets.languageOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91129L, 87L), new ResourceFileEntry(LocaleSets.languageOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67363L, 71L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59916L, 71L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60298L, 71L), new ResourceFileEntry(LocaleSets.languageOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60385L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63794L, 67L)};
            Set entrySet7 = SetUtils.setOf(resourceFileEntryArr7);
            return new StringResourceKey(entrySet7, "string:config_title_display_style_account_name");
        }
        if (i == 10) {
            // Selectors 10 and 11 return whatever the named static call produces. The call is made
            // again on every `invoke`.
            return Conversation.c();
        }
        if (i == 11) {
            return ActorDefsProfileViewBasic.a();
        }
        // This reached only when no earlier test matched, so it serves both selector 12 and any
        // unmatched value such as -1 or 100, with no error raised for an unexpected selector.
        return GraphStarterPack.b();
    }
}
