/*
 * Routes one argument to one of three handlers chosen by the selector. Apart from the selector it
 * keeps no state, so every input comes in through invoke.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.pf_bsky.lists.presenter.BsListDebugMenuPresenterKt;

import kotlin.jvm.functions.Function1;

import tuples.Pair2;

import holder.ValueHolder;

import requests.FriendFetchRequest;

public final class PeriodicJobDispatcher implements Function1 {
  public final int $selector;

  public PeriodicJobDispatcher(int $selector) {
    this.$selector = $selector;
  }

  @Override
  public final Object invoke(Object p1) {
    // The selector picks which bundled callback runs; the last one is the fallback.
    switch ($selector) {  case 0: {
      return MessageTabUpdater.describeTab((Pair2) p1);
    }
    case 1: {
      return BsListDebugMenuPresenterKt.applyJsonOptions((FriendFetchRequest) p1);
    }
    default: {
      // The fallback reads the value field directly, so it needs a non-null ValueHolder. A null p1
      // throws NullPointerException here.
      ValueHolder value = (ValueHolder) p1;
      return value.value;
    }
  } }
}
