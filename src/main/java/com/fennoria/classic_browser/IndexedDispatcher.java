/*
 * Defers one of nine fixed calls until invoke, passing each the single stored argument cast to the
 * type that call expects. The index set at construction picks the call. Every index outside 0 to
 * 8, negative ones included, reaches the coroutine-scope branch.
 */
package com.fennoria.classic_browser;

import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import java.util.List;

import concurrency.CoroutineContexts;

import work.socialhub.kbsky.api.entity.share.Response;

import functional.NoArgFunction;

import coroutines.CoroutineScope;

// Calls one of several functions with the stored argument, selected by index.
public final class IndexedDispatcher implements NoArgFunction {
   /**
    * Held as Object and cast only inside invoke, so an argument whose type does not match the
    * index fails with ClassCastException when invoke runs, not at construction.
    */
   public final Object argument;
   public final int index;

   public IndexedDispatcher(Object argument, int index) {
      this.index = index;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      // Example: new IndexedDispatcher(response, 5).invoke() casts the argument to Response and
      // returns whatever threadgateDoneMessage returns, passed back unchanged as Object.
      switch (this.index) {
         case 0:
            return ClassicBrowserActivity.backedUrlMessage((String)this.argument);
         case 1:
            return AbstractRelationshipRepository.getDataStoreHolder((AbstractRelationshipRepository)this.argument);
         case 2:
            return CmpPagerFragmentViewModel.createDelegate((CmpPagerFragmentViewModel)this.argument);
         case 3:
            return SaveSearchToTabPresenter2.onConfirmDismiss((SaveSearchToTabPresenter2)this.argument);
         case 4:
            return MstProfileEditScreenKt.onBannerMenuRemoveBanner((MstProfileEditViewModel)this.argument);
         case 5:
            return BlueskyPublishDelegate.threadgateDoneMessage((Response)this.argument);
         case 6:
            return MisskeyPublishScreenKt.onHashtagClick((MisskeyPublishViewModel)this.argument);
         case 7:
            return TabEditScreenKt.restoreToDefaultAndDismiss((TabEditViewModel)this.argument);
         case 8:
            return UnicodeEmojiPickerDialogViewModel.allEmojiListMessage((List)this.argument);
         default:
            // A null argument throws NullPointerException here, because getCoroutineContext is
            // called on it directly.
            return CoroutineContexts.fromContext(((CoroutineScope)this.argument).getCoroutineContext());
      }
   }
}
