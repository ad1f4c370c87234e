/*
 * Returns, on each invoke, the result of one static method or field read chosen by kind and
 * applied to the single value captured at construction. Each kind casts that value to its own
 * type, so a value built for another kind throws ClassCastException.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil;
import com.fennoria.domain.MergeResult;
import com.fennoria.main_usecase_impl.AddHomeTabUseCaseImpl;
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2;
import com.fennoria.ui_core.FennoRiaInterface;
import com.fennoria.ui_core.inline_translation.InlineTranslationTrialCounter;

import torvanix.api.entity.Account;
import torvanix.api.entity.MediaAttachment;

import v0.j_2;

import w.e2_2;

/** Merged no-argument lambda over one captured value that dispatches on {@code kind}. */
public final class MultiSourceSupplier implements kq.a_2 {
  public final int kind;
  public final Object source;

  public MultiSourceSupplier(Object source_, int kind_) {
    kind = kind_;
    source = source_;
  }

  @Override public Object invoke() {
    switch (kind) {
      case 0: {
        return PreferencesBackupUseCase.importReadByteCountMessage((byte[]) source);
      }
      case 1: {
        return AddHomeTabUseCaseImpl.loggerOf((AddHomeTabUseCaseImpl) source);
      }
      case 2: {
        return MisskeyFetcher2.formatResultCount((MergeResult) source);
      }
      case 3: {
        return MstFollowUnfollowPresenter2.describeUnfollowConfirm((Account) source);
      }
      case 4: {
        return FennoRiaInterface.databaseRepositoryFactory((FennoRiaInterface) source);
      }
      case 5: {
        return MstRenderMediaUtil.unsupportedMediaTypeMessage(((MediaAttachment.Type) source));
      }
      case 6: {
        return InlineTranslationTrialCounter.describeTrialLimit((InlineTranslationTrialCounter) source);
      }
      case 7: {
        // Dereferences d, so a j_2 whose d is null throws NullPointerException here.
        return ((j_2) source).d.a;
      }
      default: {
        // Any kind from 8 up lands here. The float cast means callers always receive a boxed
        // Float, so an integral result of o.g() such as 12 comes back as 12.0f.
        return ((float) (((e2_2) source).o.g()));
      }
    }
  }
}
