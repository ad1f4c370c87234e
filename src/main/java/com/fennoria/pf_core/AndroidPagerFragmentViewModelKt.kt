package com.fennoria.pf_core
