package com.garrilix.common.bean.walk;

/** The lucky flop page: its cards, the flips left today and the user's gold. */
public class LuckyFlopData {
    private int cards;
    private int left;
    private int total_gold;

    public int getCards() {
        return cards;
    }

    public int getLeft() {
        return left;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
