package com.garrilix.common.bean.walk;

/** A flipped card: the gold behind it (0 for an empty one), the gold now and the flips left. */
public class LuckyFlopInfoData {
    private int gold;
    private int total_gold;
    private int left;

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }

    public int getLeft() {
        return left;
    }
}
