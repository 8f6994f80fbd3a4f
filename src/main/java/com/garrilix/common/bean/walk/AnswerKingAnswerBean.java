package com.garrilix.common.bean.walk;

/** An answer's outcome: right or not, the gold it brought and the user's gold now. */
public class AnswerKingAnswerBean {
    private boolean right;
    private int gold;
    private int total_gold;

    public boolean isRight() {
        return right;
    }

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }
}
