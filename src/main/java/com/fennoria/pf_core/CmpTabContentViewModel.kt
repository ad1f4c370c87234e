package com.fennoria.pf_core

/**
 * The tab content view model of the Compose timelines (Mastodon, Misskey, Bluesky): the shared
 * TabContentViewModel, which its screens extend under this name.
 */
abstract class CmpTabContentViewModel : TabContentViewModel()
