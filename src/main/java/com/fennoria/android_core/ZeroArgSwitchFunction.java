/*
 * Returns, for a fixed id, either the result of one of ten no-argument static helpers or a Compose
 * Multiplatform StringResource that tells the library where one localized string is stored in each
 * locale's strings.commonMain.cvr file. Ids 0 to 9 delegate; ids 10 to 16 each build seven
 * ResourceItems, for es, ja, ko, zh-HK, zh-TW, zh and an unqualified fallback, and bundle them
 * under one string key; any other id returns the shared ResourceHolder instance. The string cases
 * allocate new objects on every invoke, since nothing here caches them.
 */
package com.fennoria.android_core;

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter;
import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.custom_emoji_picker.deck_bulk_add.EmojiPaletteImportDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_common.ui.PreviewUniversalPostDialogFragment;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;

import state.BooleanHolder;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;

import resource.ResourceHolder;
import resource.ResourceHolderFactory;

// Zero-argument function whose result is selected by id.
public final class ZeroArgSwitchFunction implements Function0 {
   /**
    * The only field; it chooses the branch in invoke and is final, so a given instance always
    * produces the same kind of value.
    */
   public final int id;

   /**
    * Any int is accepted here; ids outside 0 to 16 are not rejected but fall through to the
    * default branch when invoked.
    */
   public ZeroArgSwitchFunction(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      BooleanHolder holder;
      int kind = this.id;
      // Locals shared by the string cases; each of those cases assigns all seven items before
      // building its resource, and qualifiers is reassigned just before each item that uses it, so
      // no set from one item carries over to the next.
      Set qualifiers;
      ResourceItem esItem;
      ResourceItem jaItem;
      ResourceItem koItem;
      ResourceItem zhHkItem;
      ResourceItem zhTwItem;
      ResourceItem zhItem;
      ResourceItem defaultItem;
      // Ids 0 to 9 return whatever the named helper returns; whether that is a new or a shared
      // object is decided by the helper, not by this switch.
      switch(kind) {
      case 0:
         return TPIcons.fetchClearButton();
      case 1:
         return MultiAccountRelationManagerPresenter.emptyAction();
      case 2:
         return UniversalPostView2Kt.emptyTimelineActionCallback2();
      case 3:
         return BsTimelineScreenListenerImpl.repostButtonLabel();
      case 4:
         return MkyAntennaLongClickMenuPresenterKt.noOpL();
      case 5:
         return MkyNoteTapMenuPresenterKt.getFavoriteWithOtherAccountLabel();
      case 6:
         return CameraPicker.videoNoDataUriMessage();
      case 7:
         return PreviewUniversalPostDialogFragment.getOnProceedLabel();
      case 8:
         return MisskeyPublishWorker.convertToFediverseUserInfoMessage();
      case 9:
         return EmojiPaletteImportDialogPresenter.dismissDialogTag();
      case 10:
         // In the library's ResourceItem the two numbers are the offset and size of this string's
         // entry inside the named .cvr file, so the es entry starts at 7836 with size 82; if a
         // strings file is rebuilt, these pairs have to match it again or the read lands on the
         // wrong part of the file.
         esItem = new ResourceItem(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7836L, 82L);
         jaItem = new ResourceItem(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10003L, 110L);
         koItem = new ResourceItem(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8112L, 82L);
         // The regional Chinese items carry both a language and a region qualifier, built inline
         // as a two-element set, while plain zh below carries only the language; the regional
         // items are therefore more specific than the zh item when the library matches qualifiers
         // against the environment.
         zhHkItem = new ResourceItem(ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7260L, 66L);
         zhTwItem = new ResourceItem(ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7256L, 66L);
         zhItem = new ResourceItem(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7256L, 66L);
         // The empty qualifier set marks the default values file, the item left when no language
         // item matches, which is why every string case ends with one.
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8072L, 78L);
         // ArraysKt.toSet keeps the seven items in insertion order; the second argument is the key
         // under which this resource is identified, and it must name the same string whose offsets
         // are listed above.
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:block_user_confirm_message");
      case 11:
         // Same seven-locale layout as case 10, except each qualifier set is first stored in
         // qualifiers and then passed in; the resulting sets match case 10, and only the key and
         // the offset and size pairs differ, for example es at 115717 with size 50.
         qualifiers = LocaleSets.languageSet("es");
         esItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115717L, 50L);
         qualifiers = LocaleSets.languageSet("ja");
         jaItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147595L, 82L);
         qualifiers = LocaleSets.languageSet("ko");
         koItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113237L, 58L);
         // A fresh two-element set is built per regional item, so zh-HK and zh-TW never share a
         // set object with each other or with the plain zh item.
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
         zhHkItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100806L, 42L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
         zhTwItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101288L, 42L);
         qualifiers = LocaleSets.languageSet("zh");
         zhItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101088L, 42L);
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107004L, 46L);
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:menu_import_design");
      // Apart from the key, only the offset and size pairs tell this case from its neighbours;
      // keeping the files in the same order in every case lets a mismatched pair be spotted by
      // comparing lines, for example ja here at 169467 with size 95 against 147595 with size 82 in
      // case 11.
      case 12:
         qualifiers = LocaleSets.languageSet("es");
         esItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133365L, 87L);
         qualifiers = LocaleSets.languageSet("ja");
         jaItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 169467L, 95L);
         qualifiers = LocaleSets.languageSet("ko");
         koItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 130977L, 115L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
         zhHkItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116786L, 83L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
         zhTwItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117360L, 83L);
         qualifiers = LocaleSets.languageSet("zh");
         zhItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 116966L, 83L);
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 122868L, 79L);
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:notification_new_reply_text_bluesky");
      // Same construction again; the sizes differ per locale because each file holds its own
      // translation, for example 123 for ja and 55 for each Chinese file.
      case 13:
         qualifiers = LocaleSets.languageSet("es");
         esItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159711L, 63L);
         qualifiers = LocaleSets.languageSet("ja");
         jaItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201743L, 123L);
         qualifiers = LocaleSets.languageSet("ko");
         koItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158223L, 75L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
         zhHkItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139908L, 55L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
         zhTwItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140506L, 55L);
         qualifiers = LocaleSets.languageSet("zh");
         zhItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140012L, 55L);
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146948L, 59L);
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:retweet_confirm_message");
      // The smallest entries of the string cases: the Chinese items each have size 38, and es and
      // ja have 42.
      case 14:
         qualifiers = LocaleSets.languageSet("es");
         esItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179720L, 42L);
         qualifiers = LocaleSets.languageSet("ja");
         jaItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225230L, 42L);
         qualifiers = LocaleSets.languageSet("ko");
         koItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178128L, 46L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
         // The zh-HK, zh-TW and zh offsets differ by a few hundred here (157146, 157796, 157242),
         // so each Chinese file keeps its own pair and none is copied from a sibling.
         zhHkItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157146L, 38L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
         zhTwItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157796L, 38L);
         qualifiers = LocaleSets.languageSet("zh");
         zhItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157242L, 38L);
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165292L, 42L);
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:tooltip_visibility");
      // Same construction for config_emoji_size; this case has the lowest offsets of the string
      // cases, es starting at 32592.
      case 15:
         qualifiers = LocaleSets.languageSet("es");
         esItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32592L, 49L);
         qualifiers = LocaleSets.languageSet("ja");
         jaItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 41405L, 53L);
         qualifiers = LocaleSets.languageSet("ko");
         koItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32888L, 41L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
         zhHkItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28888L, 49L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
         zhTwItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28940L, 49L);
         qualifiers = LocaleSets.languageSet("zh");
         zhItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28738L, 49L);
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 30682L, 41L);
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:config_emoji_size");
      // The last string case; its sizes range from 49 to 65, zh-TW differing from the other
      // Chinese items with 57.
      case 16:
         qualifiers = LocaleSets.languageSet("es");
         esItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 67425L, 65L);
         qualifiers = LocaleSets.languageSet("ja");
         jaItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 88535L, 65L);
         qualifiers = LocaleSets.languageSet("ko");
         koItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 65321L, 53L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
         zhHkItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58066L, 49L);
         qualifiers = ArraysKt.toSet(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
         zhTwItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58456L, 57L);
         qualifiers = LocaleSets.languageSet("zh");
         zhItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58535L, 49L);
         qualifiers = EmptySet.INSTANCE;
         defaultItem = new ResourceItem(qualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61852L, 53L);
         return new StringResource(ArraysKt.toSet(new ResourceItem[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}), "string:config_tap_ex");
      // Reached for any id other than 0 to 16, negative ones included. It returns the single
      // ResourceHolder.instance, so repeated invokes share one object, unlike the string cases
      // above, which build new ones each time.
      default:
         holder = ResourceHolderFactory.holder;
         return ResourceHolder.instance;
      }
   }
}
