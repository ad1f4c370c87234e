/*
 * Runs one action chosen by a fixed selector against a captured target each time invoke is called.
 * Most selectors cast target and forward it to a single call. Selector 6 resets state on an f2_2,
 * may pick one text entry whose highlight ends differ, and hands an e2_2 built from it to i.a_2.d
 * with the w scope.
 */
package com.fennoria.db_impl

import com.fennoria.domain.EventLog
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenter
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.ui_core.util.RoughLanguageDetector
import iw.b_2
import rq.m_2
import w0.e2_2
import w0.f2_2
import x0.b2_2
import kotlin.jvm.internal.Ref

/**
 * target is cast per selector, so a mismatched pair only throws ClassCastException when invoke
 * runs.
 */
class TargetDispatchSupplier(
  @JvmField val target: Any,
  @JvmField val selector: Int
) : kq.a_2 {
    override fun invoke(): Any? {
        return when (this.selector) {
            0 -> EventLogDataStoreImpl.loadNearDoneMessage(this.target as Array<EventLog>)
            1 -> BsProfileDebugMenuPresenter.dismissDialogFor(this.target as BsProfileDebugMenuPresenter)
            2 -> MkyProfileUserOtherMenuPresenter.copyDialogLogMessage(this.target as b_2)
            3 -> MkyTimelineViewModel.getListMemberPresenter(this.target as MkyTimelineViewModel)
            4 -> RoughLanguageDetector.kanjiMessage(this.target as String)
            // Case 5 reads element 0, so an empty list throws IndexOutOfBoundsException.
            5 -> (this.target as List<m_2>)[0].b()
            6 -> {
      val it = this.target as f2_2
      it.y = true
      it.o()
      (it.s as i1.h3_2).setValue(null)
      (it.t as i1.h3_2).setValue(null)
      if (it.v && it.h()) {
        val label = Ref.ObjectRef<k3.b_2>()
        val colors = Ref.ObjectRef<k3.u1_2>()
        val id = Ref.LongRef()
        val model = it.a
        val entries = model.j(it.j())
        // index of the last entry whose selection start and end differ, or -1
        var last = -1
        val iterator = entries.listIterator(entries.size)
        while (iterator.hasPrevious()) {
          val entry = iterator.previous() as w0.h0_2
          val highlight = model.c().b(entry.j()) as w0.k0_2?
          if (highlight != null && highlight.a.b != highlight.b.b) {
            // After previous(), nextIndex() is the index of the entry just returned.
            last = iterator.nextIndex()
            break
          }
        }
        if (last != -1) {
          val size = entries.size
          for (index in 0 until size) {
            val entry = entries[index] as w0.h0_2
            val highlight = model.c().b(entry.j()) as w0.k0_2?
            if (highlight != null) {
              val text = entry.getText()
              val range = db.p0_2.a(highlight.a.b, highlight.b.b)
              val entryId = entry.j()
              // The loop stops at the first highlighted entry, so values are kept only if that
              // entry is also the one found as last. For example, highlights at 1 and 3 give last
              // 3 and a stop at 1, which keeps nothing.
              if (index >= last) {
                label.element = text
                colors.element = k3.u1_2(range)
                id.element = entryId
              }
              break
            }
          }
        }
        val textValue = label.element
        // The text must be non-empty, colors must be set and the id nonzero; a null w also skips
        // the hand-off.
        if (textValue != null && colors.element != null && id.element != 0L) {
          if ((textValue as CharSequence).length > 0) {
            val scope = it.w
            if (scope != null) {
              i.a_2.d(scope, null, null, e2_2(it, label, colors, id, null), 3)
            }
          }
        }
      }
      // v is cleared on every path through case 6.
      it.v = false
      vp.c0_2.a
    }
            else -> (this.target as b2_2).a().n1(x0.z1_2.b)
        }
    }
}
