/*
 * Carries the user's figures for the home header, including a nested sign-in bean; three fields,
 * gold and two counters, have setters so the client can change them after loading, and the rest
 * are read-only.
 */
package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.SignInDataHomeBean;

/** The user's part of the home header, as the server sends it. */
public class HomeMainUserDataBean {
    private String uid;
    private int gold;
    private String kf_url;
    private String kspzglq_btn_text;
    private int yundong_red_time;
    private String sign_hot;
    private int sqhb_residuetime;
    private boolean bind_zfb;
    private String pfhb_icon;
    private boolean bai_yuan_finish;
    /**
     * Stays null unless set, so callers should check it before reading.
     */
    private SignInDataHomeBean sign_data;
    private int qdtctc_cp_num;
    private boolean sign_pop_switch;

    public String getUid() {
        return uid;
    }

    public int getGold() {
        return gold;
    }

    /**
     * Lets gold be overwritten in place, so a newer total can replace the loaded one without a
     * fresh object.
     */
    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getKf_url() {
        return kf_url;
    }

    public String getKspzglq_btn_text() {
        return kspzglq_btn_text;
    }

    /**
     * Accessor names here are camel case while the field keeps its underscored name;
     * getYundongRedTime and setYundongRedTime both act on yundong_red_time, and the sqhb pair
     * works the same way.
     */
    public int getYundongRedTime() {
        return yundong_red_time;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundong_red_time = yundongRedTime;
    }

    public String getSign_hot() {
        return sign_hot;
    }

    public int getSqhbResiduetime() {
        return sqhb_residuetime;
    }

    public void setSqhbResiduetime(int sqhbResiduetime) {
        this.sqhb_residuetime = sqhbResiduetime;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public String getPfhbIcon() {
        return pfhb_icon;
    }

    public boolean isBaiYuanFinish() {
        return bai_yuan_finish;
    }

    public SignInDataHomeBean getSign_data() {
        return sign_data;
    }

    public int getQdtctc_cp_num() {
        return qdtctc_cp_num;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }
}
