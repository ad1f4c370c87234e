package com.fennoria.core.api.crosspost
