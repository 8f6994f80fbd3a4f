package com.garrilix.walk.home.model;

/** Made by the home step presenter beside its other models; it loads nothing of its own. */
public class HomeRtaWithdrawViewModel {
}
