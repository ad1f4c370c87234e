/*
 * Supplies values on demand to a caller that holds a Function0 and an integer id fixed at
 * construction. invoke switches on that id. Ids 0 to 5 forward to a no-argument static method
 * elsewhere. Ids 6 to 12 build a StringResourceKey that locates one named string in seven
 * locale-specific resource files. Any other id returns Instance.provideDefault(). Calls share no
 * state beyond the final id, so one instance can be invoked repeatedly, and each call to a
 * resource case builds a new key.
 */
package com.fennoria.android_core.util;

import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import collections.RootLocale;
import collections.SetUtils;
import locales.LocaleSets;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Instance;

public final class LazyValueSupplier implements Function0 {
	/**
	 * Selects the branch in invoke; because it is fixed at construction, one instance keeps
	 * producing the same kind of value.
	 */
	public final int id;

	public LazyValueSupplier(int id) {
		this.id = id;
	}

	@Override
	public final Object invoke() {
		// Dispatch uses the id alone; a negative id or one above 12 is not rejected but falls
		// through to the default branch.
		switch (this.id) {
			// Ids 0 to 5 take no arguments and return whatever the named static method returns;
			// nothing is built here for them.
			case 0:
				return MediaDownloadDelegate.getGalleryUpdateNotNeededLog();
			case 1:
				return ImageViewerFragment.getNoDelayStartMessage();
			case 2:
				return BsTimelineViewModel.resolveRepostConfirmPresenter();
			case 3:
				return MkyProfileFragment2.getReloadCancelLabel();
			case 4:
				return BlueskyPublishViewModel.provideDefault();
			case 5:
				return LegacyMastodonPublishActivity.restoreDraftNoteText();
			// Cases 6-12: string resources with per-locale offset and size in the compiled .cvr files
			case 6: {
				// A single language qualifier ties this entry to Spanish whatever the region. It
				// reads the values-es file from offset 92698 with size 53, so its span covers
				// 92698 through 92750.
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						92698L, 53L);
				// Japanese entry at offset 119451 with size 65, larger than the 53 used by the
				// other six files in this case.
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						119451L, 65L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						89910L, 53L);
				// The pair of language zh and region HK makes this entry more specific than the
				// language-only zh entry built below; the values-zh-rHK folder name carries the
				// same pair.
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						79799L, 53L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						80257L, 53L);
				// Language-only zh entry, set apart from the HK and TW entries by its qualifier
				// set and its values-zh path. Offsets count within each entry's own file, so 80232
				// here has no relation to 79799 in the HK file.
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						80232L, 53L);
				// Sized for the six localized entries plus the root entry written into index 6;
				// any slot left unfilled would put a null into the array passed to setOf.
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				// RootLocale.ROOT carries no language or region and matches the plain values
				// folder path it is paired with.
				RootLocale rootQualifiers = RootLocale.ROOT;
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						85036L, 53L);
				// All seven entries become one set, so the key carries every locale's location for
				// this string at once.
				Set allEntries = SetUtils.setOf(entries);
				// The key name starts with string: and ties these locations to one named string,
				// here emoji_category_food_and_drink.
				return new StringResourceKey(allEntries, "string:emoji_category_food_and_drink");
			}
			// Same layout as case 6 with different locations. Sizes now vary by locale, for
			// example 78 for Japanese against 62 for each of the three Chinese files, so every
			// entry needs its own size rather than a shared one.
			case 7: {
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						117545L, 66L);
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						150047L, 78L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						115061L, 74L);
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						102506L, 62L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						103000L, 62L);
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						102788L, 62L);
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				RootLocale rootQualifiers = RootLocale.ROOT;
				// Root entry for case 7 at offset 108644 with size 66, the same size as the
				// Spanish entry but in a different file.
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						108644L, 66L);
				Set allEntries = SetUtils.setOf(entries);
				return new StringResourceKey(allEntries, "string:menu_remove_favorite_favorite_mastodon");
			}
			// Case 8 uses size 75 for every file except Japanese, which uses 99. The root offset
			// 127259 stands apart from the localized offsets because each entry points into a
			// different file.
			case 8: {
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						138040L, 75L);
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						175218L, 99L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						135816L, 75L);
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						121181L, 75L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						121771L, 75L);
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						121361L, 75L);
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				RootLocale rootQualifiers = RootLocale.ROOT;
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						127259L, 75L);
				Set allEntries = SetUtils.setOf(entries);
				return new StringResourceKey(allEntries, "string:periodic_update_worker_message_updating");
			}
			// Case 9 uses small offsets, placing this string early in each file. The zh-rHK and zh
			// entries both use 11846 and 59, and this causes no clash because each entry names its
			// own file.
			case 9: {
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						13202L, 71L);
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						16365L, 83L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						13574L, 67L);
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						11846L, 59L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						11862L, 59L);
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						11846L, 59L);
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				RootLocale rootQualifiers = RootLocale.ROOT;
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						12866L, 63L);
				Set allEntries = SetUtils.setOf(entries);
				return new StringResourceKey(allEntries, "string:browser_scroll_to_bottom_button");
			}
			// Case 10 shows the widest spread: Japanese starts at 228627 and zh-rHK at 159726, a
			// difference of 68901. So offsets cannot be shared between languages or derived from
			// one another.
			case 10: {
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						182737L, 71L);
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						228627L, 79L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						181357L, 83L);
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						159726L, 55L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						160461L, 55L);
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						159907L, 55L);
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				RootLocale rootQualifiers = RootLocale.ROOT;
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						168153L, 63L);
				Set allEntries = SetUtils.setOf(entries);
				return new StringResourceKey(allEntries, "string:fennoria_onboarding_page3_title");
			}
			// Case 11 uses size 125 for six files and 145 for Japanese; the Spanish span runs from
			// 35523 to 35647 inclusive, since 35523 plus 125 is 35648.
			case 11: {
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						35523L, 125L);
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						45132L, 145L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						35687L, 125L);
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						31287L, 125L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						31371L, 125L);
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						31137L, 125L);
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				RootLocale rootQualifiers = RootLocale.ROOT;
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						33269L, 125L);
				Set allEntries = SetUtils.setOf(entries);
				return new StringResourceKey(allEntries, "string:config_hide_other_numbers_summary");
			}
			// Last resource case: ids from 13 upward, and negative ids, reach the default branch
			// instead.
			case 12: {
				Set esQualifiers = LocaleSets.ofLanguage("es");
				ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
						"composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
						69897L, 60L);
				Set jaQualifiers = LocaleSets.ofLanguage("ja");
				ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
						91583L, 68L);
				Set koQualifiers = LocaleSets.ofLanguage("ko");
				ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
						"composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
						67737L, 60L);
				Set hkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				ResourceFileEntry hkEntry = new ResourceFileEntry(hkQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
						60278L, 56L);
				Set twQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				ResourceFileEntry twEntry = new ResourceFileEntry(twQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
						60660L, 56L);
				Set zhQualifiers = LocaleSets.ofLanguage("zh");
				ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
						"composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
						60747L, 56L);
				ResourceFileEntry[] entries = new ResourceFileEntry[7];
				entries[0] = esEntry;
				entries[1] = jaEntry;
				entries[2] = koEntry;
				entries[3] = hkEntry;
				entries[4] = twEntry;
				entries[5] = zhEntry;
				RootLocale rootQualifiers = RootLocale.ROOT;
				entries[6] = new ResourceFileEntry(rootQualifiers,
						"composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
						64144L, 56L);
				Set allEntries = SetUtils.setOf(entries);
				return new StringResourceKey(allEntries, "string:config_title_display_style_icon_only");
			}
			// Fallback for every id not matched above; it returns Instance.provideDefault() and
			// does no resource lookup.
			default:
				return Instance.provideDefault();
		}
	}
}
