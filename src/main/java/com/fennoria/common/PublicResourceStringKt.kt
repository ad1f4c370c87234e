package com.fennoria.common

// nop
