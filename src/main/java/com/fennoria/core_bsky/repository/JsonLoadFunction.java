package com.fennoria.core_bsky.repository;

import functions.OneArgFunction;

public final class JsonLoadFunction implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        return BsFileFeedGeneratorsRepository$loadJsonFromAPI$3$1$1.asCharSequence((String) obj);
    }
}
