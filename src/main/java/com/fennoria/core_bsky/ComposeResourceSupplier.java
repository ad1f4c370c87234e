/*
 * Produces one resource value on demand, picked by an integer selector fixed at construction.
 * Selectors 0 through 3 delegate to argument-free static calls, and 4 through 10 each build a
 * string key from seven per-locale file entries. Selector 11 builds a drawable reference from a
 * single entry, and every other value returns the settings menu icon. Each invoke() constructs new
 * ResourceFileEntry and key objects with new, so repeated calls return distinct instances carrying
 * the same data.
 */
package com.fennoria.core_bsky;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;

import collections.EmptySetHolder;

import locales.LocaleSets;

import java.util.Set;

import resources.DrawableResourceRef;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.RegionQualifier;

public final class ComposeResourceSupplier implements functions.NoArgFunction {
	/**
	 * Read on every invoke(); because it is final, one instance always takes the same branch.
	 */
	public final int kind;

	/**
	 * Stores the selector without validating it, so an out-of-range value only shows up as the
	 * default branch when invoke() runs.
	 */
	public ComposeResourceSupplier(int kind) {
		this.kind = kind;
	}

	@Override
	public Object invoke() {
		// The branches share no state, so adding a resource means adding a case before default.
		// Any unlisted selector reaches the settings icon branch instead of failing.
		switch (kind) {
			case 0: {
				// Kinds 0 to 3 take no arguments and return whatever the static call returns,
				// unchanged.
				return BsDateParser.createDateFormat();
			}
			case 1: {
				return CustomEmojiPickerViewModel.describeReloadTrigger();
			}
			case 2: {
				return MstListLongClickMenuPresenterKt.emptyDialogAction2();
			}
			case 3: {
				return MstProfileEditViewModel.loadingState();
			}
			case 4: {
				// Every string key follows one pattern: a qualifier set, the path of that locale's
				// strings.commonMain.cvr file, and two numbers that differ by key and locale. Only
				// the numbers and the key name change from case to case, so copying a case means
				// updating all fourteen numbers as well as the name.
				Set es = LocaleSets.forLanguage("es");
				// For this key the Spanish entry carries 104273 and 40. The second number is 40
				// for all seven entries here, while the first differs per file.
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104273L, 40L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 134024L, 40L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102033L, 40L);
				// The regional Chinese variants pair a language qualifier with a region qualifier
				// instead of using LocaleSets.forLanguage. This ties the zh-rHK and zh-rTW files
				// to both zh and their region.
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90354L, 40L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90816L, 40L);
				// Plain zh gets its own entry, separate from the two regional ones, giving three
				// Chinese files per key.
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90767L, 40L);
				// The default values file uses the shared empty qualifier set, making it the one
				// entry with no locale qualifier.
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95925L, 40L);
				// The seven entries are wrapped in one set, which together with the prefixed name
				// forms the returned StringResourceKey.
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:image_viewer_back_button");
			}
			// Same structure as kind 4 with other numbers. Here the second number varies by
			// locale, from 73 for the three Chinese files to 97 for Japanese.
			case 5: {
				Set es = LocaleSets.forLanguage("es");
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125168L, 85L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158538L, 97L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122552L, 77L);
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109345L, 73L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109887L, 73L);
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109573L, 73L);
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115391L, 81L);
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:menu_user_conversation_with_me_search");
			}
			// Kind 6 repeats the pattern, and every one of its entries has 36 as the second
			// number.
			case 6: {
				Set es = LocaleSets.forLanguage("es");
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147782L, 36L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186762L, 36L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145654L, 36L);
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129535L, 36L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130097L, 36L);
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129671L, 36L);
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136151L, 36L);
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:publish_picture_edit");
			}
			// Kind 7 follows the same layout, with second numbers ranging from 51 for the Chinese
			// files to 83 for Japanese.
			case 7: {
				Set es = LocaleSets.forLanguage("es");
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165148L, 63L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208782L, 83L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163656L, 55L);
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144737L, 51L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145359L, 51L);
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144833L, 51L);
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151931L, 55L);
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:show_tweet_activity");
			}
			// In kind 8, every entry except the Japanese one has 45 as the second number; the
			// Japanese entry has 61.
			case 8: {
				Set es = LocaleSets.forLanguage("es");
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21014L, 45L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25921L, 61L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21686L, 45L);
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18694L, 45L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18746L, 45L);
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18710L, 45L);
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19962L, 45L);
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:color_name_deeporange");
			}
			// Kind 9 has the widest spread: 307 for the Japanese entry against 59 to 75 for the
			// others.
			case 9: {
				Set es = LocaleSets.forLanguage("es");
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48757L, 75L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 64011L, 307L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48097L, 63L);
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42383L, 59L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42937L, 59L);
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42671L, 59L);
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45648L, 63L);
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:config_prefs_export_summary");
			}
			// Kind 10 uses 73 for the Spanish and default entries and 69 for the other five.
			case 10: {
				Set es = LocaleSets.forLanguage("es");
				ResourceFileEntry e = new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 81391L, 73L);
				Set ja = LocaleSets.forLanguage("ja");
				ResourceFileEntry e2 = new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 106524L, 69L);
				Set ko = LocaleSets.forLanguage("ko");
				ResourceFileEntry e3 = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 78467L, 69L);
				Set zhrHK = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK"));
				ResourceFileEntry e4 = new ResourceFileEntry(zhrHK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70264L, 69L);
				Set zhrTW = collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW"));
				ResourceFileEntry e5 = new ResourceFileEntry(zhrTW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70714L, 69L);
				Set zh = LocaleSets.forLanguage("zh");
				ResourceFileEntry e6 = new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70705L, 69L);
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				ResourceFileEntry e7 = new ResourceFileEntry(emptySet, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74865L, 73L);
				Set items = collections.SetUtils.setOf(e, e2, e3, e4, e5, e6, e7);
				return new StringResourceKey(items, "string:cross_post_account_select_history_clear_confirm_title");
			}
			// The drawable has one entry with the empty qualifier set, taken from a different
			// resources directory than the string files.
			case 11: {
				EmptySetHolder emptySet = EmptySetHolder.INSTANCE;
				// Both numbers are -1 for this entry, unlike the non-negative pairs every string
				// entry carries.
				ResourceFileEntry e = new ResourceFileEntry(emptySet, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_people_24.xml", -1L, -1L);
				// Wrapped as a single-element set, so DrawableResourceRef receives the same
				// set-of-entries shape the string keys use.
				Set e2 = ImmutableSetHelper.singletonSetOf(e);
				// The name carries a drawable: prefix, just as the string keys carry string:.
				return new DrawableResourceRef(e2, "drawable:baseline_people_24");
			}
			default: {
				// Reached for any kind outside 0 to 11.
				return MenuActionType2.getSettingsMenuIcon();
			}
		}
	}
}
