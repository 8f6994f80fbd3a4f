package com.garrilix.ad.msdk.presenter

/** A reward video that may be skipped after five seconds; AdLauncher keeps a place for one, and nothing shows it yet. */
class RewardSingleSkip5Presenter
