/*
 * Adapts one of two actions to the one-argument l_2 interface, chosen by the selector fixed at
 * construction. state is the object captured when the instance is built, and arg1 is the input
 * given on each call. Selector 0 forwards both to the ADG lambda, and any other value takes the
 * node path.
 */
package com.fennoria.ads;

import com.socdm.adgeneration.ADG;

import i1.h3_2;
import i1.r1_2;

import kq.l_2;

import l0.m1_2;

import z1.t_2;

/** selectors: 0=AdFactoryAndroidAdGenerationDelegate.createAdDisposable$lambda$0, 1=sets both states of the node to true and passes the text on to u0.i_2.d2 */
public final class AdSetupFunction implements l_2 {
  public final int selector;
  public final Object state;
  public AdSetupFunction(Object state, int selector) {
    this.selector = selector; this.state = state;
  }
  @Override
  public final Object invoke(Object arg1) {
    switch (selector) {
      case 0: return AdFactoryAndroidAdGenerationDelegate.createAdDisposable$lambda$0((ADG) state, (i1.i0_2) arg1);
      default: {
        u0.i_2 node = (u0.i_2) state;
        t_2 text = (t_2) arg1;
        r1_2 firstState = node.s.t;
        Boolean result = Boolean.TRUE;
        ((h3_2) firstState).setValue(result);
        ((h3_2) node.s.s).setValue(result);
        m1_2 owner = node.s;
        // text.a() must return a String, because the cast to String fails at run time for any
        // other CharSequence.
        CharSequence sequence = text.a();
        u0.i_2.d2(owner, (String) sequence, node.t, node.u);
        return result;
      }
    }
  }
}
