/*
 * Runs one of eight actions on a stored target chosen by kind. Seven of them cast the target and
 * hand it to a static method or run it, and the last asks an editor for its focus result. The
 * target is typed as Object, so each kind relies on the caller pairing it with the matching type.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.config_impl.ui.BackupSettingsFragment;
import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import component.ComponentHandle;

import editor.EditorHolder;

import focus.FocusableEditor;
import focus.FocusableNode;
import focus.SelectionState;

import functions.NoArgFunction;

import result.FocusResult;

import java.util.ArrayList;
import java.util.Set;

import node.NodeAccessor;

import state.ActionContext;

import unit.UnitValue;

public final class MultiActionInvoker implements NoArgFunction {
    // Selects which body invoke() runs
    public final int kind;
    /**
     * Cast to a different type in each branch, so a target of the wrong type makes invoke() throw
     * ClassCastException at call time, not at construction.
     */
    public final Object target;

    public MultiActionInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.deleteOldUserInfo((ShowDebugMenuPresenter) this.target);
            case 1:
                return BackupSettingsScreenWrapperKt.executeClear((BackupSettingsViewModel) this.target);
            case 2:
                return BackupSettingsFragment.popBackStack((BackupSettingsFragment) this.target);
            case 3:
                return TabDataStoreImpl.describeTabSet((Set) this.target);
            case 4:
                return BsPostItemKt.setTrueFlag((ActionContext) this.target);
            case 5:
                return BlueskyTimelineRepository.describeJsonDumpList((ArrayList) this.target);
            // run() yields nothing itself, so the unit instance is returned to give callers a
            // non-null result.
            case 6:
                ((ComponentHandle) this.target).run();
                return UnitValue.INSTANCE;
            default:
                // Focus result of the editor, or null when it is detached or inactive
                FocusableEditor focusableEditor = ((EditorHolder) this.target).editor;
                FocusResult focusResult = null;
                // Checked first, so a detached node returns null before its selection state is
                // ever read.
                if (!focusableEditor.getNode().isAttached) {
                    return null;
                }
                SelectionState selectionState = focusableEditor.getSelectionState();
                if (selectionState.isActive()) {
                    // A focused editor resolves focus on itself with a null argument.
                    if (selectionState.isFocused()) {
                        focusResult = ((FocusableNode) focusableEditor).resolveFocus(null);
                    } else {
                        // Otherwise the focus owner reached through the editor's owner supplies
                        // the active node, and that node resolves focus against the editor's
                        // layout node. With no active node, focusResult stays null and null is
                        // returned.
                        FocusableNode focusedNode = NodeAccessor.requireOwner(focusableEditor).getFocusOwner().getActiveNode();
                        if (focusedNode != null) {
                            focusResult = focusedNode.resolveFocus(NodeAccessor.layoutNodeOf(focusableEditor));
                        }
                    }
                    return focusResult;
                }
                return null;
        }
    }
}
