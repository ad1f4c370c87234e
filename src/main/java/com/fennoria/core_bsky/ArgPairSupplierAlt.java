/*
 * Uses the same deferred-call pattern as ArgPairSupplier but has only two targets, chosen by the
 * stored selector when invoke() runs.
 */
package com.fennoria.core_bsky;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2Kt;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.auth.OAuthContext;
import work.socialhub.kbsky.auth.OAuthProvider;

public final class ArgPairSupplierAlt implements functions.NoArgFunction {
	public final int kind;
	public final Object first;
	public final Object second;

	public ArgPairSupplierAlt(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0: {
				return Bsky4JUtil2.getOAuthRefreshLogMessage((OAuthContext) first, (OAuthProvider) second);
			}
			// Every kind except 0 falls through to here, so a wrong selector shows up only when
			// the operands fail the Function1 and Account casts.
			default: {
				return MkyEmojiReactionMenuPresenter2Kt.invokeAccountClick((Function1) first, (Account) second);
			}
		}
	}
}
