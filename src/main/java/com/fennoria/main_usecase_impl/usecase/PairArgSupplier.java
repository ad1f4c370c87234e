/*
 * Supplies a value built from two objects stored at construction, with kind choosing the callee.
 * Kind 0 reads them as an AccountIdWIN and a String for describeMissingTabId; any other kind reads
 * them as a TabId and an ArrayList for describeTabRecords.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;

import java.io.Serializable;
import java.util.ArrayList;

import kq.a_2;

public final class PairArgSupplier implements a_2 {

   public final Object first;
   public final Serializable second;
   public final int kind;

   /**
    * The parameter order is kind, second, first, which is not the field order; the casts in invoke
    * succeed only if the caller's types match kind.
    */
   public PairArgSupplier(int kind, Serializable second, Object first) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            AccountIdWIN accountId = (AccountIdWIN)this.first;
            String text = (String)this.second;
            return CreateDeckByDeckTypeUseCaseImpl.describeMissingTabId(accountId, text);
         default:
            TabId tabId = (TabId)this.first;
            ArrayList records = (ArrayList)this.second;
            return SearchAroundTootsRepository2.describeTabRecords(tabId, records);
      }
   }
}
