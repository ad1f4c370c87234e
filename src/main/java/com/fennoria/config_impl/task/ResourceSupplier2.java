/*
 * Maps a fixed integer index to one of fourteen numbered branches or a default, evaluated lazily
 * through the Function0 invoke method. The constructor stores the index and every invoke call
 * reads it again, so one class can stand in for many separate no-argument suppliers. Indices 0 to
 * 4 forward to static accessors in other modules, 5 resolves a charset by name, 6 to 12 build
 * localized string resource keys, 13 builds a drawable reference, and any other index returns a
 * menu icon from MenuActionType2.
 */
package com.fennoria.config_impl.task;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyOnlineUsersCountRepository;
import com.fennoria.custom_emoji_picker.EmojiColumnsDialogPresenter;
import com.fennoria.pf_core.DeletableTabRecordsChecker;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.LocaleSets;

import hd.CharsetLookup;

import kotlin.jvm.functions.Function0;

import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

// Shared supplier whose result is selected by the index given at construction.
public final class ResourceSupplier2 implements Function0 {
    /**
     * Fixed by the caller and never changed, since the field is final. Nothing checks its range,
     * so any int is accepted and values outside 0 to 13, negative ones included, reach the default
     * branch.
     */
    public final int caseIndex;

    /**
     * Only stores the selector and computes nothing, so creating an instance never runs any branch
     * of invoke.
     */
    public ResourceSupplier2(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // The selected branch runs again on every call. For cases 6 to 13 each call allocates a
        // new key or reference object instead of reusing a cached one, so a caller that needs the
        // same instance must keep the first result.
        switch (this.caseIndex) {
            case 0:
                // Delegates to a static method and passes its result, whatever it is, straight
                // back to the caller.
                return CacheDeleteUseCase.getOkHttpCacheDoneMessage();
            case 1:
                // Same pattern as case 0: a static accessor in the repository class supplies the
                // value, and this class adds no logic of its own.
                return MkyOnlineUsersCountRepository.loadFromApiMessage();
            case 2:
                // Returns what the presenter's static accessor yields, without wrapping or
                // changing it.
                return EmojiColumnsDialogPresenter.showDialogLogName();
            case 3:
                // Direct delegation, like the cases above it, so changing what this index returns
                // means changing the target method.
                return DeletableTabRecordsChecker.autoDeleteDoneMessage();
            case 4:
                // The last of the plain delegations. The cases after this one build their values
                // here instead of fetching them.
                return MastodonPublishViewModel.getMentionClickText();
            case 5:
                // The charset name is a literal, so every supplier created with index 5 resolves
                // ISO-8859-1 through CharsetLookup on each call.
                return CharsetLookup.lookup("ISO-8859-1");
            case 6:
                // Builds a string key from seven file entries: Spanish, Japanese, Korean, Chinese
                // with region HK, Chinese with region TW, plain Chinese, and a ROOT entry without
                // qualifiers. Each entry pairs a qualifier set with a compiled strings file path
                // and two long values. The trailing id names the string. The numbers differ per
                // file and per key: here the es entry carries 106541 and 132, while the root entry
                // carries 98547 and 112. For that reason an entry cannot be copied from one key to
                // another.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106541L, 132L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 137118L, 104L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 104205L, 116L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92414L, 108L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92876L, 108L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92819L, 108L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98547L, 112L)}), "string:label_mastodon_search_query_guide_during");
            case 7:
                // Same seven-entry layout as case 6. Only the id and the per-file numbers set this
                // key apart. For example, the es entry here carries 128345 and 72 rather than case
                // 6's values.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128345L, 72L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162167L, 104L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125709L, 60L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112118L, 60L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112668L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112346L, 60L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118284L, 52L)}), "string:mute_app_confirm_message");
            case 8:
                // Again seven locale entries. The ja entry's numbers, 189016 and 92, are specific
                // to this string, so editing the id alone would leave the key pointing at another
                // string's data.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149836L, 100L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 189016L, 92L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147848L, 80L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131165L, 80L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131727L, 80L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131301L, 80L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137873L, 92L)}), "string:publish_recommend_background_post_accept");
            case 9:
                // Like the other string cases, the zh-rHK and zh-rTW entries use a two-qualifier
                // set of language plus region. The plain zh entry uses a language-only set built
                // by LocaleSets.ofLanguage.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168102L, 78L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 212220L, 86L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 166602L, 90L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147123L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 147757L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147219L, 66L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 154733L, 70L)}), "string:subs_guide_ios_error_product_not_found");
            case 10:
                // Follows the layout of the other string keys, with smaller numbers than the other
                // string cases shown. For instance, the root entry carries 21037 and 34.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22209L, 34L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27272L, 30L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22849L, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19765L, 30L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19817L, 30L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19781L, 30L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21037L, 34L)}), "string:common_invalid");
            case 11:
                // The id ends in non-ASCII characters written as Unicode escapes. They are part of
                // the id, so changing or normalizing them produces a different key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51886L, 110L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 68868L, 102L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50978L, 106L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 45008L, 102L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45570L, 102L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45296L, 102L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 48237L, 94L)}), "string:config_save_record_count_without_timeline_\u305e\u30fc\u307a\u3093");
            case 12:
                // The last string key. As in the other cases, the ROOT entry carries its own
                // numbers, here 79001 and 103, separate from the localized files.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86127L, 135L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111664L, 219L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83267L, 135L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74196L, 119L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74646L, 119L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74629L, 119L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79001L, 103L)}), "string:dark_theme_info_android");
            case 13:
                // Uses a single ROOT entry pointing at an XML drawable file, with -1 for both long
                // values where the string entries carry positive numbers. The entry goes through
                // ga0.f before it reaches DrawableResourceRef.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_rocket_launch_24.xml", -1L, -1L)), "drawable:baseline_rocket_launch_24");
            default:
                // Reached by every index not listed above. A caller built with a wrong number
                // therefore gets this icon silently rather than an exception.
                return MenuActionType2.getSearchAroundPostsIcon();
        }
    }
}
