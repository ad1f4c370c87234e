/*
 * Exposes the Account held by a profile fragment.
 */
package com.fennoria.pf_timeline_fragment_api;

import torvanix.api.entity.Account;

public interface MstProfileFragmentInterface {
    Account getUser();
}
