package com.fennoria.unicode_emoji_picker;

public final class R {
  private R() {
  }
}
