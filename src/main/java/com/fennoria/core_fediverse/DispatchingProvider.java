/*
 * Supplies one of several unrelated values through a single no-argument callback, with the choice
 * fixed by an integer given at construction. Each call to invoke switches on that integer. It
 * either forwards to a static accessor in another class, reads the animation clock, or builds a
 * fresh localized string key from seven per-locale file entries. Instances share no state beyond
 * their own final selector. The result comes back as an untyped Object, which callers must cast to
 * whatever their branch produces.
 */
package com.fennoria.core_fediverse;

import android.view.animation.AnimationUtils;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.repository.BsLikeRepository;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.ui_core.inline_translation.InlineTranslationTrialCounter;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import locale.QualifierSets;

import torvanix.api.entity.CredentialAccount;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsSavedFeedsPrefV2;

// Shared no-argument callback; the selector picks which value it supplies.
public final class DispatchingProvider implements Function0 {

    /**
     * Fixed per instance, so every invoke on the same object takes the same branch. Values 0
     * through 14 pick a named case, and any other value, including negatives, falls to the default
     * branch.
     */
    public final int selector;

    /**
     * Accepts any int without checking; an out-of-range selector is not rejected here and only
     * changes which branch invoke runs.
     */
    public DispatchingProvider(int selector) {
        this.selector = selector;
    }

    /**
     * Returns the branch result as a plain Object because the class implements Function0 without a
     * type argument. A caller that casts to StringResourceKey expecting selector 6 gets a
     * ClassCastException if the instance was built with selector 5, which yields a boxed Long.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so branches never fall through into one another and nothing
        // after the switch ever runs.
        switch (selector) {
            // Cases 0 through 4 forward to static members of other classes and re-read them on
            // each invoke; what they hand back depends entirely on those members, as nothing is
            // stored in this object.
            case 0: return MastodonAccountProvider.getDefaultTag();
            case 1: return BsTimelineViewModel.provideDefault();
            case 2: return BsLikeRepository.getAlreadyUnlikedMessage();
            case 3: return MkyProfileFragment2.getReloadEmptyLabel();
            case 4: return MkyTimelineScreenListenerImpl.videoLabel();
            // The millisecond reading is a primitive long, autoboxed to Long to fit the Object
            // return type. Because it is read at call time, two invocations of the same instance
            // can return different values.
            case 5: return AnimationUtils.currentAnimationTimeMillis();
            // String resources: each locale's entry points at an offset and length inside its .cvr file
            case 6: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94796L, 62L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122001L, 82L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92180L, 90L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81733L, 70L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82195L, 70L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82150L, 70L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86994L, 58L)}), "string:emojipicker_guide_dialog_title");
            // Like case 6, this builds a new StringResourceKey on every call rather than caching
            // one, so repeated invokes yield distinct objects with equal contents. Each key pairs
            // its identifier with seven qualifier sets in the same order: es, ja, ko, zh with
            // region HK, zh with region TW, plain zh, and the root locale.
            case 7: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117437L, 41L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149923L, 53L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114929L, 49L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102402L, 41L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102896L, 41L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102684L, 41L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108540L, 41L)}), "string:menu_remove_boost");
            // The numeric pair differs per locale because each translation sits at its own place
            // in its own file. Here the ja entry starts at 175002 and spans 108, while es, ko, all
            // three Chinese entries and root share the length 84 at different offsets.
            case 8: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137884L, 84L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175002L, 108L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135660L, 84L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121025L, 84L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121615L, 84L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121205L, 84L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127103L, 84L)}), "string:periodic_update_worker_gathering_target_tabs");
            // Identical numbers in two entries do not mean a shared entry. The HK and plain zh
            // entries both carry 11728 and 56 but name different paths, values-zh-rHK and
            // values-zh, so they refer to different files.
            case 9: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13088L, 60L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16227L, 68L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13452L, 64L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11728L, 56L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11744L, 56L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11728L, 56L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12760L, 56L)}), "string:browser_save_image_confirm_title");
            // The root entry has no language qualifier and uses the path whose folder has no
            // locale suffix. Here it starts at 168001 and spans 67, while each Chinese variant
            // spans 63.
            case 10: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182553L, 79L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228435L, 91L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181181L, 87L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159574L, 63L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160309L, 63L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159755L, 63L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 168001L, 67L)}), "string:fennoria_onboarding_page3_item2");
            // The identifier contains Unicode escapes. Java resolves these when compiling, so the
            // runtime string holds the characters themselves, not the backslash sequences. Lengths
            // vary widely across locales here, from 107 for the Chinese entries up to 307 for ja.
            case 11: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37675L, 163L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48504L, 307L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37731L, 119L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33155L, 107L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33239L, 107L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33005L, 107L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35181L, 119L)}), "string:config_live_tweet_mode_summary_\u305e\u30fc\u307a\u3093");
            // Regional Chinese entries are assembled from a LanguageQualifier and a
            // RegionQualifier wrapped by SetUtils.of, while language-only entries use
            // QualifierSets.ofLanguage. Another regional locale would follow the two-qualifier
            // pattern and needs its own path and numbers.
            case 12: return new StringResourceKey(SetUtils.of(new ResourceFileEntry[]{new ResourceFileEntry(QualifierSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69679L, 84L), new ResourceFileEntry(QualifierSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91301L, 112L), new ResourceFileEntry(QualifierSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67499L, 92L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60052L, 88L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60434L, 88L), new ResourceFileEntry(QualifierSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60521L, 88L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63930L, 84L)}), "string:config_title_display_style_icon_account_name");
            // Returns whatever the trial counter reports as its limit, read afresh on each call
            // rather than captured when the instance was built.
            case 13: return InlineTranslationTrialCounter.getTrialLimit();
            // Forwards to the static method a on CredentialAccount.Source and passes its result
            // back unchanged.
            case 14: return CredentialAccount.Source.a();
            // Catches every selector outside 0 to 14, so a mistyped selector quietly returns this
            // value instead of failing.
            default: return ActorDefsSavedFeedsPrefV2.a();
        }
    }
}
