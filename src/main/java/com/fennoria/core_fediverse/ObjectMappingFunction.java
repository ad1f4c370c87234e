/*
 * Maps one argument to a result, with the mode set at construction deciding how the argument is
 * cast and which call produces the result.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.PaneInfo;
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import request.FriendFetchRequest;

import result.FallbackResult;

public final class ObjectMappingFunction implements Function1 {
  public final int mode;

  public ObjectMappingFunction(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object invoke(Object o) {
    switch (mode) {
      case 0:
        return MisskeyObjectFactory2.configureJson((FriendFetchRequest) o);
      case 1:
        return MoveTabPresenterImpl.isNamelessSearchTab((PaneInfo) o);
      // Modes other than 0 and 1 expect a Map and wrap it in a new FallbackResult on every call.
      default:
        Map map = (Map) o;
        return new FallbackResult(map);
    }
  }
}
