/*
 * Produces a value on demand for the branch picked by kind, with no captured state. Kinds 0 to 3
 * and the default delegate to static helpers, kinds 4 to 10 each build a localized string resource
 * key, kind 11 a drawable reference and kind 12 a service registry. Nothing is cached, so each
 * invoke for kinds 4 to 12 constructs new objects rather than returning earlier ones. Each string
 * key lists the same seven locale variants of one shared strings file, differing only in the key
 * name and the two numbers on each entry.
 */
package com.fennoria.config_impl.presenter;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

import locales.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import servicefinder.ServiceFinderImpl;

import serviceprovider.ServiceProviderImpl;

import services.ServiceProvider;
import services.ServiceRegistry;

import sets.RootLocale;
import sets.SetUtils;

// Shared no-arg supplier; kind selects which value is produced.
public final class ConfigSupplierLambda implements Function0 {
  /**
   * Fixed at construction; values 0 to 12 select a case, and every other value, negative ones
   * included, falls through to the default pinned icon.
   */
  public final int kind;

  public ConfigSupplierLambda(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch(kind) {
      // Kinds 0 to 3 just return whatever the named helper returns; a null result or an exception
      // from it passes straight to the caller.
      case 0: return ShowAutoUpdateTabsPresenter.noopAction();
      case 1: return MediaUrlAsyncChecker.createProgressDialogSupport();
      case 2: return MstTimelineScreenListenerImpl.searchConfigButtonLabel();
      case 3: return MstProfileEditViewModel.savingState();
      // Seven entries, one per locale variant: es, ja and ko by language alone, zh with region HK
      // and zh with region TW as two-qualifier sets, plain zh by language, and the root locale
      // pointing at the unqualified values directory. Each entry also carries two long values that
      // are passed through as written. The region sets combine a LanguageQualifier and a
      // RegionQualifier, which keeps the HK and TW files apart from the plain zh one.
      // SetUtils.toSet gathers the entries, and the key name is the final argument.
      case 4: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105454L, 58L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136007L, 50L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103190L, 58L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91435L, 46L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91897L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91848L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97584L, 50L)}), "string:jump_to_first_page"));
      // Same seven variants and paths as kind 4, in the same order; only the numbers on each entry
      // and the key name change, so a change to the path layout has to be repeated in every string
      // case.
      case 5: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126021L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159655L, 56L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123445L, 44L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110090L, 52L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110636L, 56L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110318L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116156L, 48L)}), "string:menu_user_unmute"));
      // Within one key the numbers differ per file, for example 148656 for es against 187696 for
      // ja here, so each entry needs its own pair and cannot be copied from another locale.
      case 6: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148656L, 91L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187696L, 87L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146568L, 95L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130229L, 71L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130791L, 71L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130365L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136869L, 91L)}), "string:publish_preview_description"));
      // As in every string case, the root entry's path has no locale suffix, while the six others
      // use values directories whose suffix matches their qualifiers.
      case 7: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166346L, 66L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210196L, 74L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164886L, 66L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145767L, 46L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146393L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145863L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152977L, 50L)}), "string:sign_in_or_sign_up"));
      // Built the same way as the other string cases; each call allocates all seven entries and
      // their qualifier sets anew.
      case 8: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21507L, 37L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26518L, 41L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22187L, 37L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19175L, 33L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19227L, 33L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19191L, 33L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20427L, 33L)}), "string:color_name_yellow"));
      // Same construction as kind 4, with this key's own numbers.
      case 9: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50257L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 66243L, 93L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49505L, 77L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43619L, 73L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44181L, 73L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43907L, 73L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46916L, 77L)}), "string:config_reset_image_save_directory"));
      // Same construction as kind 4, with this key's own numbers.
      case 10: return (new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[] {new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83226L, 57L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108315L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80382L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71791L, 41L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[] {new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72241L, 41L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72232L, 41L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76360L, 41L)}), "string:cross_post_option"));
      // A single root-locale entry wrapped in a one-element set, since only one variant is listed,
      // under a different resource package than the string cases; both numbers are -1 and are
      // passed through as written.
      case 11: return (new DrawableResourceRef(ImmutableSetHelper.singletonSet(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_arrow_downward_24.xml", -1L, -1L)), "drawable:baseline_arrow_downward_24"));
      // The braces scope iterator to this case, so the local name cannot clash with other
      // branches.
      case 12: {
        // Fixed provider list; a failure while listing it is reported like a ServiceLoader error.
        Iterator iterator;
        try {
          // The array order fixes the provider order handed to the registry, ServiceFinderImpl
          // first and ServiceProviderImpl second; new provider instances are created on every
          // invoke.
          iterator = Arrays.asList(new ServiceProvider[] {new ServiceFinderImpl(), new ServiceProviderImpl()}).iterator();
        } catch(Throwable t) {
          // Catching Throwable also covers errors thrown by either provider's constructor; the
          // original stays as the cause and its message is reused, so callers that handle
          // ServiceConfigurationError see failures here the same way.
          throw new ServiceConfigurationError(t.getMessage(), t);
        }
        // This call sits outside the try, so a failure inside ServiceRegistry.create propagates
        // unwrapped. The iterator is wrapped as a sequence and drained into a list at once,
        // consuming it exactly once.
        return ServiceRegistry.create(SequencesKt.toList(SequencesKt.asSequence(iterator)));
      }
      default: return MenuActionType2.getPinnedIcon();
    }
  }
}
