/*
 * Declares the operations for saving the compose form as a draft and restoring one.
 */
package com.fennoria.compose.draft;

public interface DraftPresenter {
    void addFormToDrafts(Drafts drafts); // フォーム内容をドラフトとして下書きリストに登録
    void restoreDraft(Drafts drafts, int visibility); // ドラフトの内容で復元
}
