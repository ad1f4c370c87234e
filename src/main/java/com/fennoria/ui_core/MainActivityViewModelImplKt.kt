package com.fennoria.ui_core
