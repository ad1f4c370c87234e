/*
 * Acts as a one-argument function whose meaning depends on kind. Kind 0 passes the captured Status
 * and the ListData argument to toReplacedMstStatus, kind 1 returns paneInfoWithQuery for the
 * PaneInfo argument and the captured query string, and any other kind applies the argument text to
 * the captured MastodonPublishViewModel.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.OneArgFunction;

import torvanix.api.entity.Status;

public final class ListDataHandler implements OneArgFunction {
   public final int kind;
   public final Object target;

   public ListDataHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (kind) {
         case 0:
            return FediverseFragmentUtil.toReplacedMstStatus((Status) this.target, (ListData) argument);
         case 1:
            {
               String query = (String) this.target;
               return MkySearchDelegate.paneInfoWithQuery((PaneInfo) argument, query);
            }
         default:
            return MastodonPublishViewModel.applyText((MastodonPublishViewModel) this.target, (String) argument);
      }
   }
}
