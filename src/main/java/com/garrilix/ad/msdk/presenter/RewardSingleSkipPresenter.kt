package com.garrilix.ad.msdk.presenter

/** A reward video the user may skip; AdLauncher keeps a place for one, and nothing shows it yet. */
class RewardSingleSkipPresenter
