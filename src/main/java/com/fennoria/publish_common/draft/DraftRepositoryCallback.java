/*
 * One-argument callback with two kinds. Kind 0 writes a draft string through the preferences
 * editor it is given, using the repository and string it holds. Any other kind turns a section
 * number into a list of index-and-offset pairs, one for each entry in that section.
 */
package com.fennoria.publish_common.draft;

import com.fennoria.common.config.PrefUtil2;

import f0.OffsetCalculator;
import f0.OffsetCalculatorImpl;
import f0.SectionEntry;
import f0.SectionIndex;

import java.util.ArrayList;
import java.util.List;

import kq.OneArgFunction;

import vp.Pair2;

import y3.OffsetValue;

public final class DraftRepositoryCallback implements OneArgFunction {
    public final int kind;
    public final Object source;
    public final Object extra;

    public DraftRepositoryCallback(int kind, Object source, Object extra) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    @Override // kq.OneArgFunction
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // source must be a DraftRepository and extra the String to write; arg is the
                // editor supplied by the caller.
                return DraftRepository.putDraftString$lambda$6((DraftRepository) this.source, (String) this.extra, (PrefUtil2.Editor) arg);
            default:
                // pairs each entry's running index with the offset computed from the sizes before it
                SectionIndex sectionIndex = (SectionIndex) this.source;
                OffsetCalculator offsetCalculator = (OffsetCalculatorImpl) this.extra;
                SectionIndex.SectionInfo sectionInfo = sectionIndex.getSectionInfo((Integer) arg);
                int firstIndex = sectionInfo.firstIndex;
                List<SectionEntry> list = sectionInfo.entries;
                // The list is presized to the entry count, and an empty section returns an empty
                // list.
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                int offset = 0;
                for (int i = 0; i < size; i++) {
                    // For example, firstIndex 10 with sizes 3, 5 and 2 calls calculateOffset with
                    // (0, 3), (3, 5) and (8, 2), and the pairs are keyed 10, 11 and 12.
                    arrayList.add(new Pair2(Integer.valueOf(i + firstIndex), new OffsetValue(offsetCalculator.calculateOffset(offset, (int) list.get(i).size))));
                    offset += (int) list.get(i).size;
                }
                return arrayList;
        }
    }
}
