/*
 * Builds a lazily evaluated value chosen by a fixed integer: indices 0 to 4 return whatever a
 * static method in another module returns, 5 to 11 each assemble a string resource key that points
 * at byte slices of compiled per-locale string files, and any other index falls through to
 * ShowTrackSelectionModeDialogPresenter.doNothing(). The only state is the index given to the
 * constructor, so one class can stand in for many suppliers that differ only in this number. Cases
 * 5 to 11 build new entry and key objects on every call to invoke. An index outside 0 to 11 raises
 * no error and silently takes the default branch.
 */
package com.fennoria.core;

import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.movieplayer.presenter.ShowTrackSelectionModeDialogPresenter;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2;

import g2.LocaleSets;
import kotlin.jvm.functions.Function0;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

import java.util.Set;

/**
 * Implements the raw Function0, so invoke is typed to return Object and callers must cast the
 * result to whatever their index produces.
 */
public final class IndexedSupplier2 implements Function0 {
   /**
    * Chooses the switch branch; it is final, so a given instance yields the same kind of value on
    * every call.
    */
   public final int index;

   /**
    * Accepts any int without a range check; a negative value or one above 11 is kept as is and
    * later reaches the default branch.
    */
   public IndexedSupplier2(int index) {
      this.index = index;
   }

   // Cases 5-11 build a string resource key from per-locale entries (file, byte offset, byte length).
   @Override
   public final Object invoke() {
      // Each case returns directly, so no case falls through into the next one.
      switch (this.index) {
         // Cases 0 to 4 only forward the call and return its result unchanged; whether that result
         // is shared or new depends on the called method.
         case 0:
            return SocialConstants.createUrlRegex();
         case 1:
            return ImageViewerFragment.getViewCreatedEmptyLog();
         case 2:
            return MkyChannelLongClickMenuPresenterKt.emptyDebugAction5();
         case 3:
            return MkyNoteTapMenuPresenterKt.getPinNoteLabel();
         case 4:
            return MstVoteToPollPresenter2.doVoteStartMessage();
         // Seven entries are built, six qualified by locale and one root entry, each naming a
         // compiled strings file plus a byte offset and a byte length within it.
         case 5: {
            Set spanishLocale = LocaleSets.setOf("es");
            // The Spanish slice starts at byte 92752 and is 42 bytes long, so it covers bytes
            // 92752 to 92793 of the values-es file.
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92752L, 42L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            // The Japanese offset of 119517 differs from the Spanish one because each offset
            // indexes its own file, whose layout is independent of the other locales.
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119517L, 46L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89964L, 42L);
            // Hong Kong needs two qualifiers, language zh plus region HK, so its set is built from
            // a LocaleQualifier array rather than from the single-code LocaleSets.setOf form.
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79853L, 42L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80311L, 42L);
            // This entry carries only the language qualifier zh, so its set differs from the Hong
            // Kong and Taiwan sets even though all three share the language.
            Set chineseLocale = LocaleSets.setOf("zh");
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80286L, 42L);
            // The root entry takes RootLocale.INSTANCE instead of a qualifier set and points at
            // the unsuffixed values directory; it is written inline as the seventh array element.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85090L, 42L)};
            // The array is turned into a set, so the key holds its entries as a collection; the
            // second argument is the resource name with a string: prefix.
            return new StringResourceKey(SetUtils.toSet(entries), "string:emoji_category_objects");
         }
         // Same seven-locale layout as case 5, with offsets and lengths for a different string.
         case 6: {
            Set spanishLocale = LocaleSets.setOf("es");
            // Lengths differ per locale here (Spanish 37, Japanese 41, the rest 33), so every
            // entry's length is set on its own and cannot be copied from another locale.
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118129L, 37L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150743L, 41L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115717L, 33L);
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103046L, 33L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103540L, 33L);
            Set chineseLocale = LocaleSets.setOf("zh");
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103340L, 33L);
            // The root slice runs from byte 109208 for 33 bytes, ending before byte 109241.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109208L, 33L)};
            return new StringResourceKey(SetUtils.toSet(entries), "string:menu_remove_tweet");
         }
         // Same structure again; apart from Japanese at 39 bytes, every entry in this case is 35
         // bytes long.
         case 7: {
            Set spanishLocale = LocaleSets.setOf("es");
            // The numbers address bytes in the named files, so they stay correct only while each
            // file keeps the layout they were recorded against.
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138904L, 35L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176350L, 39L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136692L, 35L);
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122021L, 35L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122611L, 35L);
            Set chineseLocale = LocaleSets.setOf("zh");
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122201L, 35L);
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128099L, 35L)};
            return new StringResourceKey(SetUtils.toSet(entries), "string:pinned_post");
         }
         // This string sits near the start of every file, so its offsets are small, between 12396
         // and 17115.
         case 8: {
            Set spanishLocale = LocaleSets.setOf("es");
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13804L, 99L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17115L, 143L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14172L, 107L);
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            // Hong Kong and plain zh both use offset 12396 and length 87, but in different files,
            // so equal numbers here do not mean a shared slice.
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12396L, 87L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12412L, 87L);
            Set chineseLocale = LocaleSets.setOf("zh");
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12396L, 87L);
            // The root length of 91 differs from the Chinese entries' 87, which again shows each
            // file's slice is sized on its own.
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13428L, 91L)};
            return new StringResourceKey(SetUtils.toSet(entries), "string:browser_url_confirm_message");
         }
         // The longest slices in this class: between 128 and 212 bytes per locale.
         case 9: {
            Set spanishLocale = LocaleSets.setOf("es");
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179107L, 172L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            // The Japanese slice spans bytes 224549 to 224760, since 224549 + 212 = 224761 is the
            // first byte past it.
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224549L, 212L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177515L, 188L);
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            // Hong Kong at 156641 and Taiwan at 157291 are 650 bytes apart even though both slices
            // are 128 bytes, so neighbouring locales cannot be derived from each other.
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156641L, 128L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157291L, 128L);
            Set chineseLocale = LocaleSets.setOf("zh");
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156737L, 128L);
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164783L, 132L)};
            return new StringResourceKey(SetUtils.toSet(entries), "string:toolbar_button_tutorial1");
         }
         // Every locale here is 57 bytes except Japanese, which is 185.
         case 10: {
            Set spanishLocale = LocaleSets.setOf("es");
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 35707L, 57L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            // A Japanese slice of 185 bytes against 57 elsewhere shows that the length tracks each
            // file's own encoded text, not a fixed size per key.
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 45368L, 185L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 35871L, 57L);
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31471L, 57L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31555L, 57L);
            Set chineseLocale = LocaleSets.setOf("zh");
            // The plain Chinese offset 31321 sits below both regional variants (Hong Kong 31471,
            // Taiwan 31555), so offset order across locale files does not follow array order.
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31321L, 57L);
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33453L, 57L)};
            return new StringResourceKey(SetUtils.toSet(entries), "string:config_hide_publish_reply_area_by_default_summary");
         }
         // Last resource case; lengths are Spanish 77, Japanese 61 and 49 for the rest.
         case 11: {
            Set spanishLocale = LocaleSets.setOf("es");
            // The Spanish slice covers bytes 70696 to 70772, which is 77 bytes.
            ResourceFileEntry spanishEntry = new ResourceFileEntry(spanishLocale, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70696L, 77L);
            Set japaneseLocale = LocaleSets.setOf("ja");
            ResourceFileEntry japaneseEntry = new ResourceFileEntry(japaneseLocale, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92422L, 61L);
            Set koreanLocale = LocaleSets.setOf("ko");
            ResourceFileEntry koreanEntry = new ResourceFileEntry(koreanLocale, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68476L, 49L);
            Set hongKongLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            ResourceFileEntry hongKongEntry = new ResourceFileEntry(hongKongLocale, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60981L, 49L);
            Set taiwanLocale = SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            ResourceFileEntry taiwanEntry = new ResourceFileEntry(taiwanLocale, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61355L, 49L);
            Set chineseLocale = LocaleSets.setOf("zh");
            // Plain zh starts at 61434, after Taiwan's 61355, again showing that each file's
            // offsets are independent.
            ResourceFileEntry chineseEntry = new ResourceFileEntry(chineseLocale, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61434L, 49L);
            ResourceFileEntry[] entries = new ResourceFileEntry[]{spanishEntry, japaneseEntry, koreanEntry, hongKongEntry, taiwanEntry, chineseEntry, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64843L, 49L)};
            // The name carries the same string: prefix as the other resource cases, keeping every
            // key id in one format.
            return new StringResourceKey(SetUtils.toSet(entries), "string:config_toolbar_height");
         }
         // Reached by every index other than 0 to 11, including negatives; the result is whatever
         // doNothing returns, and no exception is thrown.
         default:
            return ShowTrackSelectionModeDialogPresenter.doNothing();
      }
   }
}
