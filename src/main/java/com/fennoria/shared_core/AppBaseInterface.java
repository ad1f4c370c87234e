/*
 * Declares four boolean edition queries and a getter returning a MyTrafficStats instance.
 */
package com.fennoria.shared_core;

/**
 * アプリベースクラスインターフェイス
 */
public interface AppBaseInterface {
    boolean isFreeEdition();

    boolean isKindleEdition();

    boolean isKindleFreeEdition();

    boolean isPremiumEdition();

    MyTrafficStats getMyTrafficStats();
}
