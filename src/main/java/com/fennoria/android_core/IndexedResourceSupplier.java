/*
 * Supplies one of several values on demand, choosing which by the integer fixed at construction.
 * Indices 0 to 2 forward to static methods elsewhere. Indices 3 to 9 each build a
 * StringResourceKey that names one string and where it lies in seven locale-specific strings
 * files. Every other index yields a CollectionSerializer over ElementSerializer. The instance
 * holds no state besides the index, so invoke can be called any number of times and in any order,
 * and each call builds its result anew.
 */
package com.fennoria.android_core;

import com.fennoria.pf_fediverse.mky_lists.repository.MkyFileListsRepository;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import resources.LanguageQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import serialization.CollectionSerializer;
import serializers.ElementSerializer;
import util.SetFactory;

/**
 * Implements the Kotlin zero-argument function interface, so an instance can be passed wherever a
 * Function0 is expected. One class covers all ten numbered cases plus the fallback, and the index
 * picks the branch.
 */
public final class IndexedResourceSupplier implements Function0 {
   /**
    * Selects the branch of invoke; being public and final, it is set once by the constructor and
    * any holder can read which supplier this is.
    */
   public final int index;

   /**
    * No range check is made here; an index outside 0 to 9, negative ones included, is accepted and
    * later falls to the default branch.
    */
   public IndexedResourceSupplier(int index) {
      this.index = index;
   }

   // Each string entry lists the offset and size of the value inside the packed strings file of every locale.
   @Override
   public final Object invoke() {
      // The declared result is Object, so a caller must know what its index produces and cast to
      // match, for example a StringResourceKey for indices 3 through 9.
      switch (this.index) {
         case 0:
            // Cases 0 to 2 add nothing of their own; the result is whatever the called method
            // returns, fetched again on each invoke.
            return TPIcons.fetchUnmuteButton();
         case 1:
            return MkyFileListsRepository.loadSourceLabel();
         case 2:
            return MstTootTapMenuPresenterKt.searchAroundPostsLabel();
         case 3: {
            // The qualifier sets are rebuilt on every call rather than cached, so each invoke
            // returns a distinct StringResourceKey with equal contents. Plain languages are built
            // from a single code string, while the Chinese variants below need a language and
            // region pair.
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            // The Hong Kong and Taiwan entries carry both a language and a region qualifier, which
            // keeps them apart from the plain zh entry that has only the language.
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            // The shared root instance pairs with the values folder whose path has no locale
            // suffix.
            RootLocale root = RootLocale.INSTANCE;
            // Seven entries, one per locale file, and the text after them names the string.
            // Reading the ja entry as offset 7367 and size 63, its bytes run from 7367 up to but
            // not including 7430 in the ja file. The zh-rTW and zh entries here share 5422 and 51,
            // yet they point into different files, so equal numbers do not mean shared data. The
            // pairs hold only for the current content of each .cvr file and would read the wrong
            // bytes if that file changed without them.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 5702L, 51L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 7367L, 63L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 6054L, 59L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 5426L, 51L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 5422L, 51L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 5422L, 51L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 6040L, 55L)}), "string:already_read_renote_misskey");
         }
         case 4: {
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            RootLocale root = RootLocale.INSTANCE;
            // Same seven-file layout as case 3, with only the numbers and key differing. Offsets
            // here pass 100000, which the long arguments hold easily, and every size except ja's
            // 99 is 83.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 113176L, 83L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 144806L, 99L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110716L, 83L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98505L, 83L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98979L, 83L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98910L, 83L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104675L, 83L)}), "string:menu_cancel_reply_to_other_post_misskey");
         }
         case 5: {
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            RootLocale root = RootLocale.INSTANCE;
            // Sizes here range from 53 for the root file to 81 for ja; the value differs in length
            // between files, so each entry needs its own size rather than one shared across
            // locales.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134666L, 61L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 171136L, 81L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 132506L, 77L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 118035L, 57L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118609L, 57L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 118215L, 57L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 124121L, 53L)}), "string:open_link_confirm_message");
         }
         case 6: {
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            RootLocale root = RootLocale.INSTANCE;
            // The three Chinese files all use size 87 but three different offsets (137725, 138291,
            // 137837), so an offset is only meaningful together with the file named beside it.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 157260L, 99L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 198256L, 103L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155732L, 99L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137725L, 87L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 138291L, 87L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137837L, 87L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144681L, 87L)}), "string:report_details_required_bluesky");
         }
         case 7: {
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            RootLocale root = RootLocale.INSTANCE;
            // The largest sizes in this class: the es value spans 209 bytes starting at 170925,
            // ending just before 171134.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170925L, 209L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 215231L, 153L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 169409L, 169L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149406L, 137L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150052L, 137L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149502L, 137L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157264L, 157L)}), "string:subs_guide_item_no_bottom_ads_message");
         }
         case 8: {
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            RootLocale root = RootLocale.INSTANCE;
            // Every size is 69 here, so only the offsets tell the seven positions apart.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 30367L, 69L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 37454L, 89L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30715L, 69L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26787L, 69L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26839L, 69L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26637L, 69L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 28211L, 69L)}), "string:config_custom_emoji_size_body");
         }
         case 9: {
            Set es = SetFactory.of("es");
            Set ja = SetFactory.of("ja");
            Set ko = SetFactory.of("ko");
            Set zhHk = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
            Set zhTw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
            Set zh = SetFactory.of("zh");
            RootLocale root = RootLocale.INSTANCE;
            // The ja size of 159 is nearly three times the 59 used by every other file, so a size
            // cannot be copied from one locale's entry to another.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 61601L, 59L), new ResourceFileEntry(ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 81455L, 159L), new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59737L, 59L), new ResourceFileEntry(zhHk, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 53058L, 59L), new ResourceFileEntry(zhTw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53660L, 59L), new ResourceFileEntry(zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 53527L, 59L), new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56740L, 59L)}), "string:config_show_rt_bt_rn_on_top_summary");
         }
         default:
            // Reached by any index other than 0 to 9. Unlike the string cases it depends on no
            // resource file, and it returns a new serializer instance on each call.
            return new CollectionSerializer(ElementSerializer.INSTANCE);
      }
   }
}
