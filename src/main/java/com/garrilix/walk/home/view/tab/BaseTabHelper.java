package com.garrilix.walk.home.view.tab;

import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigList;

import java.util.List;
import java.util.Objects;

/**
 * Holds the tab config that a bottom bar is built from, and tells whether a newly loaded config
 * differs from it.
 */
public class BaseTabHelper {
    protected final String TAG = getClass().getSimpleName();
    protected TabConfigList tabConfigList;

    public BaseTabHelper(Object host) {
    }

    public void setConfigList(TabConfigList configList) {
        this.tabConfigList = configList;
    }

    /** True when the config's tabs (ids and names, in order) differ from the ones held. */
    public boolean setupTabs(TabConfigList configList) {
        return !sameTabs(tabConfigList == null ? null : tabConfigList.getList(),
                configList == null ? null : configList.getList());
    }

    private static boolean sameTabs(List<TabBean> held, List<TabBean> loaded) {
        int heldSize = held == null ? 0 : held.size();
        int loadedSize = loaded == null ? 0 : loaded.size();
        if (heldSize != loadedSize) {
            return false;
        }
        for (int i = 0; i < heldSize; i++) {
            TabBean a = held.get(i);
            TabBean b = loaded.get(i);
            if (a == null || b == null) {
                if (a != b) {
                    return false;
                }
            } else if (a.getId() != b.getId() || !Objects.equals(a.getName(), b.getName())) {
                return false;
            }
        }
        return true;
    }
}
