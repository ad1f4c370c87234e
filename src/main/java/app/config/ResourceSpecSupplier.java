/*
 * Supplies one value per variant, either from a static helper or as a resource descriptor built
 * fresh on each call. Variants 7 to 13 each wrap seven string files under one key name: es, ja,
 * ko, zh-HK, zh-TW, zh and the unqualified values folder. Every other variant outside 0 to 13
 * yields the x_twitter_brands drawable reference. Nothing is cached, so each invoke allocates new
 * qualifier sets, entries and keys. Variant numbers are positional, so renumbering a case changes
 * what existing callers get back.
 */
package app.config;

import collections.RootLocale;
import collections.SetUtils;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstPinActionUseCase2;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_common.AfterComposedBannerAdDelegate;
import functions.NoArgFunction;
import java.util.Set;
import locale.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

public final class ResourceSpecSupplier implements NoArgFunction {
	// Selects which of the merged lambda bodies runs.
	public final int variant;

	public ResourceSpecSupplier(int i) {
		this.variant = i;
	}

	@Override
	public final Object invoke() {
		// Locals shared by the resource branches. drawableSet is assigned only in the default
		// branch; the others are assigned only in cases 7 to 13.
		Set drawableSet;
		ResourceFileEntry[] entries;
		RootLocale root;
		Set entrySet;
		switch (variant) {
			case 0:
				return "";
			// Cases 1 to 6 return whatever their static helper gives back and touch none of the
			// locals.
			case 1:
				return MkyListsViewModel.initialValue();
			case 2:
				return MstTimelineScreenListenerImpl.longClickUserIconLabel();
			case 3:
				return MstTootTapMenuPresenterKt.unpinTootActionLabel();
			case 4:
				return MstPinActionUseCase2.getDoneMessage();
			case 5:
				return LegacyBlueskyPublishActivity.describeReturnFromSettings();
			case 6:
				return AfterComposedBannerAdDelegate.adDisabledMessage();
			// Builds the key for string:login. Each entry pairs a locale qualifier set with the
			// strings file in the matching folder, plus two long values used as given; the second
			// value is 29 for ja and 21 for the six other files.
			case 7: {
				// Hong Kong and Taiwan Chinese combine a zh language qualifier with an HK or TW
				// region qualifier, while plain zh comes from LocaleSets.forLanguage. This gives
				// three distinct qualifier sets, one each for the values-zh-rHK, values-zh-rTW and
				// values-zh files.
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				// The root locale is paired with the values folder that has no locale suffix.
				root = RootLocale.INSTANCE;
				// The entry order is es, ja, ko, zh-HK, zh-TW, zh, root. Each qualifier set must
				// agree with its folder name, for example zhTw with values-zh-rTW.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111190L, 21L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142495L, 29L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108778L, 21L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96671L, 21L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97145L, 21L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97076L, 21L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102840L, 21L)};
				// The array becomes a Set before it is wrapped, so the key carries all seven files
				// together with its name.
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:login");
			}
			// Builds the key for no_channel_privileges_and_reauth_confirm with the same seven-file
			// layout. The second long is 244 for ja and 220 for every other file.
			case 8: {
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				root = RootLocale.INSTANCE;
				// The first long runs from 113576 for zh-HK up to 164545 for ja. The pairs differ
				// per file even for one key, so a new key needs its own value in every entry.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129955L, 220L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164545L, 244L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127339L, 220L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113576L, 220L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114138L, 220L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113780L, 220L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119702L, 220L)};
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:no_channel_privileges_and_reauth_confirm");
			}
			// Builds the key for publish_toot_edit_confirm. The second long is 89 for ja and 53
			// for the other six files.
			case 9: {
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				root = RootLocale.INSTANCE;
				// The first values for this key are es 152512, ja 191940, ko 150572 and root
				// 140197, with the three Chinese files between 133337 and 133899.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152512L, 53L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191940L, 89L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150572L, 53L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133337L, 53L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133899L, 53L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133473L, 53L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140197L, 53L)};
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:publish_toot_edit_confirm");
			}
			// Builds the key for temporarily_disable_mute. Here the second long differs by
			// language: es 80, ja 88, ko 100, root 68, and 56 for each of the three Chinese files.
			case 10: {
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				root = RootLocale.INSTANCE;
				// The three Chinese entries share 56, while the es, ja, ko and root entries each
				// carry their own second value. The files cannot be given one common number.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173565L, 80L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218071L, 88L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171957L, 100L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151570L, 56L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152216L, 56L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151666L, 56L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159628L, 68L)};
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:temporarily_disable_mute");
			}
			// Builds the key for config_adfree_video_noads. Its first values are the smallest in
			// this switch, from 21429 for zh to 30186 for ja.
			case 11: {
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				root = RootLocale.INSTANCE;
				// Second values: es 169, ja 213, ko 149, root 125, and 113 for each Chinese file.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24339L, 169L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30186L, 213L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24971L, 149L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21579L, 113L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21631L, 113L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21429L, 113L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22843L, 125L)};
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:config_adfree_video_noads");
			}
			// Builds the key for config_show_auto_scroll_button_summary. The ko entry shares the
			// second value 46 with the three Chinese files, while es has 114, ja 186 and root 86.
			case 12: {
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				root = RootLocale.INSTANCE;
				// The first values run from 49026 for zh-HK to 75019 for ja. Keep each pair on the
				// entry whose path it was written with.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56861L, 114L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75019L, 186L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55545L, 46L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49026L, 46L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49632L, 46L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49487L, 46L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52608L, 86L)};
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:config_show_auto_scroll_button_summary");
			}
			// Builds the key for delete_attachment_with_description_confirm_title. Second values:
			// es 88, ja 92, ko 84, root 80, and 72 for each Chinese file.
			case 13: {
				Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
				Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
				Set zh = LocaleSets.forLanguage("zh");
				root = RootLocale.INSTANCE;
				// The first values run from 76930 for zh-HK to 115626 for ja, with zh-TW 77384 and
				// zh 77363 close together.
				entries = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 89433L, 88L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 115626L, 92L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86685L, 84L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76930L, 72L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77384L, 72L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77363L, 72L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81979L, 80L)};
				entrySet = SetUtils.setOf(entries);
				return new StringResourceKey(entrySet, "string:delete_attachment_with_description_confirm_title");
			}
			// Every variant other than 0 to 13, including negative ones, ends here.
			default:
				root = RootLocale.INSTANCE;
				// A single root-locale entry whose file lives in a different resource bundle.
				// Unlike the string entries, both of its long values are -1.
				drawableSet = ga0.f(new ResourceFileEntry(root, "composeResources/fennoria.shared.domain.generated.resources/drawable/x_twitter_brands.xml", -1L, -1L));
				return new DrawableResourceRef(drawableSet, "drawable:x_twitter_brands");
		}
	}
}
