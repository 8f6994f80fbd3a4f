package com.garrilix.common.bean.walk;

/**
 * The server's answer to a step withdrawal: the amount paid and the account it went to, and how
 * the success popup words it (a big withdrawal sends the user to support).
 */
public class StepWithdrawResult {
    private String money;
    private int payType;
    private boolean is_big;
    private String withdraw_tips2;
    private int withdrawType;
    private String detx_btn_text;
    private int btnType;
    private String waiter_url;

    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isIs_big() {
        return is_big;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public String getDetx_btn_text() {
        return detx_btn_text;
    }

    public int getBtnType() {
        return btnType;
    }

    public String getWaiter_url() {
        return waiter_url;
    }
}
