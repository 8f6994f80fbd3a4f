package com.garrilix.walk.home.model;

import unnamed.HomeStepPresenter;

/** Kept by the home step presenter beside its other models; it loads nothing of its own. */
public class HeaderModel {
    public HeaderModel(HomeStepPresenter presenter) {
    }

    public void release() {
    }

    public void resume() {
    }
}
