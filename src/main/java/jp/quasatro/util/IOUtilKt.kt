package jp.quasatro.util
