package com.fennoria.core

import com.fennoria.auth_api.AccountProvider

import ed.b_2

import zb.a_2

class PaneInfoPropertyCollectionSpecialInlinedInjectDefault1(
    private val thisInject: ed.a_2,
    private val qualifier: nd.a_2,
    private val parameters: a_2<mh.a>,
) : a_2<AccountProvider> {
    // Resolves the AccountProvider from the component's own scope if it has one, otherwise from the root scope
    override fun invoke(): AccountProvider {
        // A component that is its own scope resolves from that scope; any other falls back to the
        // root scope of its Koin instance.
        return thisInject.run{ if (this@run is b_2) scope else getKoin().d().b() }.c<AccountProvider>(
            AccountProvider::class,
            qualifier,
            parameters
        )
    }
}
