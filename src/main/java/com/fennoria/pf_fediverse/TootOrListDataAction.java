/*
 * Acts as a one-argument function with two roles. Kind 0 tests a captured Status against a
 * ListData through matchesMstStatus and returns that result. Any other kind places the captured
 * measured child at the origin of the placement it receives.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.db_api.listdata.ListData;

import functions.OneArgFunction;

import lang.UnitValue;

import layout.MeasuredChild;

import torvanix.api.entity.Status;

public final class TootOrListDataAction implements OneArgFunction {
   public final int kind;
   public final Object target;

   public TootOrListDataAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (kind) {
         case 0:
            return FediverseFragmentUtil.matchesMstStatus((Status) this.target, (ListData) argument);
         default:
            {
               MeasuredChild child = (MeasuredChild) this.target;
               MeasuredChild.Placement.place((MeasuredChild.Placement) argument, child, 0, 0);
               // Placing yields no value, so the unit instance is returned to satisfy the function
               // contract.
               return UnitValue.INSTANCE;
            }
      }
   }
}
