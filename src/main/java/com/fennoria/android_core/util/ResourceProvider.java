/*
 * Acts as a Kotlin no-argument function whose result is chosen by the integer fixed at
 * construction, because invoke switches on that integer and returns one value per case. Indexes 6
 * through 12 each build a string resource key from seven per-locale file entries. Indexes 0
 * through 5 forward to a static factory in another class, and every other index falls to the
 * default branch. No state is kept besides the final index, so one instance can be invoked any
 * number of times, and the resource cases build new entry and key objects on every call.
 */
package com.fennoria.android_core.util;

import com.fennoria.config_impl.compose2.IosSubscriptionGuideBottomSheetKt;
import com.fennoria.core_compose.account_reorder.AccountReorderViewModel;
import com.fennoria.core_fediverse.MastodonAutoLoadPreRequirementInfoLauncher;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locale.LocaleSets;
import torvanix.api.entity.MstListRepliesPolicy;
import resources.LanguageQualifier;
import resources.Qualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * The behavior is chosen by a number rather than by a type, so every call site that needs one of
 * these values holds this same class, and the meaning of each number is recorded only in the
 * switch below.
 */
public final class ResourceProvider implements Function0 {
	/**
	 * Final and set once, so a given instance always takes the same branch; only 0 through 12 have
	 * their own branches, and any other value reaches the default.
	 */
	public final int index;

	/**
	 * No range check happens here; an index with no case of its own is accepted and only shows its
	 * effect when invoke takes the default branch.
	 */
	public ResourceProvider(int index) {
		this.index = index;
	}

	/**
	 * Returns Object because Function0 is implemented raw; callers must cast to the type the
	 * chosen case produces, for example StringResourceKey for 6 through 12, and a wrong cast fails
	 * at the caller rather than here.
	 */
	@Override
	public final Object invoke() {
		// Declared outside the switch and assigned first in each resource case; the other locals
		// live inside braced case blocks because every case reuses the same names, and without the
		// braces they would clash as duplicate variables in the single switch scope.
		Set esLocales;

		// Cases 6-12 describe one string resource: for each locale the file, the byte offset and the size of the entry.
		switch (this.index) {
        // Cases are matched by value, so their textual order here (10, 11, 12, then 6 to 9, then 0
        // to 5) has no effect; a block can be moved as long as it keeps its braces and its return.
        case 10: {
            // Every resource case follows the same sequence: es, ja, ko, zh with region HK, zh
            // with region TW, plain zh, then the root entry, so matching lines across cases line
            // up for comparison.
            esLocales = LocaleSets.of("es");
            // The two long values belong to this one Spanish file, which is why the same key
            // carries different values in each locale: here 183101 and 95 for es against 228943
            // and 103 for ja.
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            183101L,
                            95L);
            // Japanese entry; like each single-language entry, it gets its qualifier set from
            // LocaleSets.of with one language code.
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            228943L,
                            103L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            181693L,
                            103L);
            // Region-specific Chinese needs two qualifiers, a language and a region, so it is
            // built as an explicit Qualifier array; LocaleSets.of is only ever called here with a
            // single language code.
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            // The folder name values-zh-rHK spells out the same language and region as the set
            // above, so changing one without the other leaves the qualifiers describing a file
            // they do not match.
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            160002L,
                            79L);
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            // The HK and TW entries both have 79 as their second value but different first values
            // (160002 against 160737), since each points into its own file.
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            160737L,
                            79L);
            // Plain zh carries only the language qualifier, so it sits beside the two regional
            // Chinese entries as the language-only variant with its own file.
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            160183L,
                            79L);
            // Seven entries per key: six qualified locales plus a root entry built inline with
            // RootLocale.INSTANCE in place of a qualifier set and the unqualified values folder as
            // its path. A locale added later must be added to all seven resource cases, or the
            // cases that miss it will have no entry for it.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            168453L,
                                            83L)};
            // The key string is a "string:" prefix followed by the resource name, and it is paired
            // with the set of entries so that one object carries the location of that name for
            // every listed locale.
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:fennoria_onboarding_page4_item3");
        }
        // Same layout as case 10 with its own values; es uses 38311 and 73 while ko uses 38267 and
        // 81, so no value can be copied between locales or between cases.
        case 11: {
            esLocales = LocaleSets.of("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            38311L,
                            73L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            49576L,
                            69L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            38267L,
                            81L);
            // Each resource case builds its own HK and TW qualifier sets instead of sharing them,
            // so edits to the qualifiers must be repeated in every case.
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            33639L,
                            73L);
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            33723L,
                            73L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            33489L,
                            73L);
            // Built in the same order as the other cases; the root entry here uses 35689 and 69.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            35689L,
                                            69L)};
            // The resource name contains Unicode escapes, which Java turns into the characters
            // themselves at compile time, so code that matches this key must compare against those
            // characters and not against the backslash text.
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:config_live_tweet_mode_title_\u3064\u3044\u307a\u3093");
        }
        // This case has the largest second values of all the resource cases, from 114 for zh to
        // 170 for ja, against 40 for every entry in case 6.
        case 12: {
            esLocales = LocaleSets.of("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            70075L,
                            166L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            91777L,
                            170L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            67919L,
                            138L);
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            60448L,
                            130L);
            // The TW pair here (60830, 130) shares its second value with HK (60448, 130) but not
            // with plain zh (60917, 114).
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            60830L,
                            130L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            60917L,
                            114L);
            // Same seven-entry layout; only the values and the key name distinguish this case from
            // the others.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            64310L,
                                            126L)};
            // Returns straight from the braced block, so control never reaches the next case and
            // no break statement is needed.
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:config_title_display_style_summary");
        }
        // Every entry in this case, root included, has 40 as its second value; the first values
        // still differ per file, from 82055 for zh-rHK up to 122431 for ja.
        case 6: {
            esLocales = LocaleSets.of("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            95150L,
                            40L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            122431L,
                            40L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            92546L,
                            40L);
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            82055L,
                            40L);
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            82517L,
                            40L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            82472L,
                            40L);
            // The root entry (87316, 40) sits between the Chinese and the Spanish first values,
            // showing that each file has its own numbering.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            87316L,
                                            40L)};
            // As in every resource case, a new StringResourceKey and new entries are allocated on
            // each invoke; nothing is cached between calls.
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:error_dialog_details");
        }
        // Here the three Chinese entries share the second value 56 with the root entry, while es,
        // ja and ko differ from it (60, 84 and 68).
        case 7: {
            esLocales = LocaleSets.of("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            117748L,
                            60L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            150282L,
                            84L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            115296L,
                            68L);
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            102697L,
                            56L);
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            103191L,
                            56L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            102979L,
                            56L);
            // The root entry uses 108843 and 56, matching the Chinese entries only in its second
            // value.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            108843L,
                                            56L)};
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:menu_remove_favorite_favorite_tw");
        }
        // Every entry in this case uses 70 as its second value except ja, which uses 82.
        case 8: {
            esLocales = LocaleSets.of("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            134375L,
                            70L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            170753L,
                            82L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            132167L,
                            70L);
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            117756L,
                            70L);
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            118330L,
                            70L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            117936L,
                            70L);
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            123838L,
                                            70L)};
            // The key name is the only part of this return that differs in form from the other
            // resource cases; a typo in it would not be caught at compile time.
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:notification_replied_your_post");
        }
        // The zh-rHK and plain zh entries both carry 12079 and 65; they do not collide because
        // each names a different file.
        case 9: {
            esLocales = LocaleSets.of("es");
            ResourceFileEntry esEntry = new ResourceFileEntry(
                            esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            13475L,
                            65L);
            Set jaLocales = LocaleSets.of("ja");
            ResourceFileEntry jaEntry = new ResourceFileEntry(
                            jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            16694L,
                            85L);
            Set koLocales = LocaleSets.of("ko");
            ResourceFileEntry koEntry = new ResourceFileEntry(
                            koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            13851L,
                            69L);
            Set zhHkLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("HK")});
            ResourceFileEntry zhHkEntry = new ResourceFileEntry(
                            zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            12079L,
                            65L);
            Set zhTwLocales = SetUtils.setOf(
                            new Qualifier[]{
                                            new LanguageQualifier("zh"),
                                            new RegionQualifier("TW")});
            ResourceFileEntry zhTwEntry = new ResourceFileEntry(
                            zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            12095L,
                            65L);
            Set zhLocales = LocaleSets.of("zh");
            ResourceFileEntry zhEntry = new ResourceFileEntry(
                            zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            12079L,
                            65L);
            ResourceFileEntry[] entries = new ResourceFileEntry[]{
                            esEntry,
                            jaEntry,
                            koEntry,
                            zhHkEntry,
                            zhTwEntry,
                            zhEntry,
                            new ResourceFileEntry(
                                            RootLocale.INSTANCE,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                            13111L,
                                            65L)};
            // This is the last resource case; the branches below build nothing themselves.
            return new StringResourceKey(
                            SetUtils.setOf(entries),
                            "string:browser_share_by_browser_confirm_dialog_title");
        }
		// Indexes 0 to 5 return whatever their static factory returns, so the result type, and
		// whether it is shared or new, is decided by that factory and not here.
		case 0:
			// Uses the same delegate class as MediaDownloadCall, but through a method that takes
			// no arguments, so this branch needs no per-instance data.
			return MediaDownloadDelegate.getHlsVideoLabel();
		case 1:
			return IosSubscriptionGuideBottomSheetKt.emptyPreviewAction();
		case 2:
			// Like each non-resource branch, this one is a single call with no arguments, so the
			// index alone decides the value.
			return AccountReorderViewModel.createLogger();
		case 3:
			return MastodonAutoLoadPreRequirementInfoLauncher.getAnnouncementsMessage();
		case 4:
			// Two different classes expose a createLazyValue factory, and only the index decides
			// which one is called, so swapping 4 and 5 would silently swap results.
			return MkyProfileFragment2.createLazyValue();
		case 5:
			return MkyTimelineScreenListenerImpl.createLazyValue();
		// Catches every index outside 0 to 12, negatives included; a mistyped index therefore
		// yields this value instead of an exception, and the mistake surfaces only as a wrong
		// result or a failed cast at the caller.
		default:
			return MstListRepliesPolicy.a();
		}
	}
}
