package com.garrilix.common.bean.walk;

/** The answer king's red packet: the money it held and the user's balance now. */
public class AnswerKingRedBean {
    private String money;
    private String user_money;

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }
}
