package com.garrilix.common.bean.walk;

import java.util.List;

/** The red packets the user received. */
public class HongBaoBeanList {
    private List<HongBaoBean> list;

    public List<HongBaoBean> getList() {
        return list;
    }
}
