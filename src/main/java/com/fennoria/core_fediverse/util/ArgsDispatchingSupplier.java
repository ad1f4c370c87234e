/*
 * Packs a case number and two arguments so that a single no-argument invoke() can later run one of
 * three actions: logging a mute-check cache entry, showing the list-name dialog for an edit tab,
 * or extracting the path part of a parsed URL.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.domain.MuteCheckResult;
import com.fennoria.domain.PaneInfo;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import java.util.ArrayList;

import po.p0_2;

public final class ArgsDispatchingSupplier implements kq.a_2 {
  public final int caseIndex;
  public final Object firstArg;
  public final Object secondArg;

  public ArgsDispatchingSupplier(int caseIndex, Object firstArg, Object secondArg) {
    this.caseIndex = caseIndex;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object invoke() {
    Object firstArg = this.firstArg;
    Object secondArg = this.secondArg;
    // Each case casts the arguments to the types it expects, so a caseIndex paired with the wrong
    // arguments fails with ClassCastException.
    switch (this.caseIndex) {
      case 0: {
        String statusId = (String) firstArg;
        MuteCheckResult muteCheckResult = (MuteCheckResult) secondArg;
        return MkyMuteChecker.statusPutCacheLog(statusId, muteCheckResult);
      }
      case 1: {
        EditTabPresenter presenter = (EditTabPresenter) firstArg;
        PaneInfo paneInfo = (PaneInfo) secondArg;
        return EditTabPresenter.showListNameDialog(presenter, paneInfo);
      }
      default: {
        ArrayList excludeHosts = (ArrayList) firstArg;
        p0_2 parsedUrl = (p0_2) secondArg;
        String obj = parsedUrl.f;
        // Path part of the URL: from the first '/' after "scheme://" up to '?' or '#'
        if (!excludeHosts.isEmpty()) {
          int pos1 = tq.v_2.G(obj, '/', parsedUrl.h.a.length() + 3, 4);
          if (pos1 != -1) {
            int pos2 = tq.v_2.J(obj, new char[]{'?', '#'}, pos1, 4);
            if (pos2 == -1) {
              return obj.substring(pos1);
            } else {
              return obj.substring(pos1, pos2);
            }
          }
        }
        // An empty list or a URL with no slash after the host yields the empty string.
        return "";
      }
    }
  }
}
