/*
 * Groups seven no-argument callbacks selected by a case number. Four of them forward one captured
 * object to a static method. The other three work inline: one checks a progress state's active
 * flag before calling its click handler, one pulls a Dependency out of a module's lazy value, and
 * one performs an action handle.
 */
package com.fennoria.android_main.presenter;

import basics.UnitValue;

import com.fennoria.core_fediverse.repository.MkyNoteRepository;
import com.fennoria.domain_fediverse.MkyPager;
import com.fennoria.pf_core.DeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;

import controls.ActionHandle;

import dependency.Dependency;

import functions.NoArgFunction;

import injection.ModuleHolder;

import app.compose.lambdas.ProgressState;

import runtime.ValueState;

public final class RepositoryCheckerAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;

    public RepositoryCheckerAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return SetupAppTitleToolbarPresenter.onTitleLongClick((SetupAppTitleToolbarPresenter) this.first);
            case 1:
                return MkyNoteRepository.loadNotes((MkyNoteRepository) this.first);
            case 2:
                return DeletableTabRecordsChecker.checkDeletableRecords((DeletableTabRecordsChecker) this.first);
            case 3:
                return SearchAroundNotesRepository.describePager((MkyPager) this.first);
            case 4:
                ProgressState progressState = (ProgressState) this.first;
                // The click is dropped while the state reports active, and a null onClick is
                // skipped; either way the branch still returns UnitValue.
                if (!(Boolean) ((ValueState) progressState.activeState).getValue()) {
                    NoArgFunction<UnitValue> onClick = progressState.onClick;
                    if (onClick != null) {
                        onClick.invoke();
                    }
                }
                return UnitValue.INSTANCE;
            case 5:
                // This branch returns the module's dependency rather than UnitValue, so the caller
                // receives a value.
                return (Dependency) ((ModuleHolder) this.first).module.lazyDependency.getValue();
            default:
                ((ActionHandle) this.first).perform();
                return UnitValue.INSTANCE;
        }
    }
}
