/*
 * Serves as a one-argument callback in two unrelated roles. Case 0 forwards typed text to the
 * search area with a flow, a callback and a state. Any other case binds three stored strings into
 * a SQL statement. In that second role all three fields hold Strings, whatever their names
 * suggest.
 */
package com.fennoria.core_compose;

import com.fennoria.db.FediverseUserInfoQueries;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import sql.SqlStatement;

import flow.MutableStateFlow;

// caseIndex に応じて、入力文字列を検索欄の処理へ、または SQL 文をクエリのバインド処理へ渡す。
public final class SearchQueryLambda implements Function1 {
    public final int caseIndex;
    public final Object viewModel;
    public final Object callback;
    public final Object state;

    public SearchQueryLambda(Object viewModel, Object callback, Object state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                return SearchAreaKt.submitText((MutableStateFlow) this.viewModel, (Function1) this.callback, (MutableState) this.state, (String) value);
            default:
                return FediverseUserInfoQueries.bindDeleteByUserId((String) this.viewModel, (String) this.callback, (String) this.state, (SqlStatement) value);
        }
    }
}
