/*
 * Detects capture nodes that vanished or appeared since the previous pass of a
 * ContentCaptureController. With capture enabled, it first refreshes the host view. For each id in
 * previousIds that is missing from currentNodes(), it queues a VIEW_DISAPPEAR event and signals
 * changeSignal. Then sendAppearEvents compares the semantics root with previousRoot. Previous ids
 * and the snapshot are replaced, and checkPending cleared, only after both comparisons, so each
 * comparison sees the old state.
 */
package app.contentcapture;

import platform.HostView;

import android.os.Trace;

import primitives.IntIdSet;

import lang.UnitValue;

public final class ContentCaptureChangeChecker implements Runnable {
    public final ContentCaptureController owner;

    public ContentCaptureChangeChecker(ContentCaptureController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ContentCaptureController owner = this.owner;
        boolean enabled = owner.isCaptureEnabled();
        HostView view = owner.view;
        // While capture is off, nothing is traced or queued and checkPending is left as it was.
        if (!enabled) {
            return;
        }
        Trace.beginSection("ContentCapture:changeChecker");
        try {
            view.refresh(true);
            IntIdSet visibleIds = owner.previousIds;
            int[] ids = visibleIds.elements;
            long[] metadata = visibleIds.metadata;
            // With fewer than two metadata longs, last is negative and no slot is read.
            int last = metadata.length - 2;
            if (last >= 0) {
                int groupIndex = 0;
                // Walk the set's control bytes; a byte below 0x80 marks an occupied slot.
                while (true) {
                    long bits = metadata[groupIndex];
                    // A group's slots are scanned only when this mask differs from the fixed
                    // pattern; an equal result skips all eight bytes of the group at once.
                    if ((~bits << 7 & bits & 0x8080808080808080L) != -9187201950435737472L) {
                        // Evaluates to 8 before the final group and 7 on it: with last = 2, groups
                        // 0 and 1 scan eight slots, and group 2 scans seven and then breaks.
                        int slotCount = 8 - (~(groupIndex - last) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((0xffL & bits) < 128L) {
                                // Each group covers eight ids, so group 1, slot 3 reads ids[11].
                                int id = ids[(groupIndex << 3) + slot];
                                if (!owner.currentNodes().contains(id)) {
                                    owner.pendingEvents.add(new CaptureEvent(id, owner.timestamp, CaptureEventType.VIEW_DISAPPEAR, null));
                                    owner.changeSignal.trySend(UnitValue.INSTANCE);
                                }
                            }
                            bits >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (groupIndex == last) {
                        break;
                    }
                    groupIndex++;
                }
            }
            Trace.beginSection("ContentCapture:sendAppearEvents");
            try {
                owner.sendAppearEvents(view.getSemanticsOwner().rootNode(), owner.previousRoot);
                UnitValue unit = UnitValue.INSTANCE;
            } finally {
                Trace.endSection();
            }
            owner.updatePreviousIds(owner.currentNodes());
            owner.refreshSnapshot();
            owner.checkPending = false;
        } finally {
            Trace.endSection();
        }
    }
}
