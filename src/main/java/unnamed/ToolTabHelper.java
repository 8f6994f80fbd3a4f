/*
 * Supplies the tool screen's tab icons, titles and fragments from the tabConfigList held by the
 * base class. When that list is null or empty, it falls back to three built-in tabs whose icons,
 * titles and fragments line up by index. The setConfigList and setupTabs overrides only delegate
 * to the base class.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.lyjb.R;
import com.garrilix.lyjb.fragment.HToolFitnessFragment;
import com.garrilix.lyjb.fragment.HToolSportsFragment;
import com.garrilix.lyjb.fragment.HToolUserFragment;
import com.garrilix.walk.home.view.tab.BaseTabHelper;

import java.util.ArrayList;
import java.util.List;

public class ToolTabHelper extends BaseTabHelper {
    public ToolTabHelper() {
        // Passes null to the base constructor. Each getter reads tabConfigList at call time, so
        // its result reflects the latest config.
        super(null);
    }

    @Override
    public void setConfigList(TabConfigList configList) {
        super.setConfigList(configList);
    }

    /**
     * With a config list, every non-null entry gets the same selected shape drawable and null
     * entries stay 0. The array length always equals the list size.
     */
    public int[] getSelectIcons() {
        int[] selectIcons = null;
        if (tabConfigList != null && tabConfigList.getList() != null && !tabConfigList.getList().isEmpty()) {
            int size = tabConfigList.getList().size();
            selectIcons = new int[size];
            for (int i = 0; i < tabConfigList.getList().size(); i++) {
                TabBean tabBean = tabConfigList.getList().get(i);
                if (tabBean != null) {
                    selectIcons[i] = R.drawable.bg_shape_tool_tab_select;
                }
            }
            Log.e(TAG, "mSelectIcon 2 size = " + size);
        } else {
            selectIcons = new int[]{R.mipmap.tab_tool_js_pre, R.mipmap.tab_tool_jb_pre, R.mipmap.tab_tool_wd_pre};
        }
        return selectIcons;
    }

    @Override
    public boolean setupTabs(TabConfigList configList) {
        return super.setupTabs(configList);
    }

    /**
     * Works like getSelectIcons but uses the default shape drawable and the unselected fallback
     * icons.
     */
    public int[] getNormalIcons() {
        int[] normalIcons = null;
        if (tabConfigList != null && tabConfigList.getList() != null && !tabConfigList.getList().isEmpty()) {
            int size = tabConfigList.getList().size();
            normalIcons = new int[size];
            for (int i = 0; i < tabConfigList.getList().size(); i++) {
                TabBean tabBean = tabConfigList.getList().get(i);
                if (tabBean != null) {
                    normalIcons[i] = R.drawable.bg_shape_tool_tab_def;
                }
            }
            Log.e(TAG, "mNormalIcon 2 size = " + size);
        } else {
            normalIcons = new int[]{R.mipmap.tab_tool_js, R.mipmap.tab_tool_jb, R.mipmap.tab_tool_wd};
            Log.e(TAG, "mNormalIcon 1 size = " + normalIcons.length);
        }
        return normalIcons;
    }

    /**
     * Titles come from each entry's name. A null entry or an empty name leaves null at that index;
     * for example, a three-entry list whose second name is empty gives name0, null, name2.
     */
    public String[] getTabTexts() {
        String[] tabTexts = null;
        if (tabConfigList != null && tabConfigList.getList() != null && !tabConfigList.getList().isEmpty()) {
            int size = tabConfigList.getList().size();
            tabTexts = new String[size];
            for (int i = 0; i < tabConfigList.getList().size(); i++) {
                TabBean tabBean = tabConfigList.getList().get(i);
                if (tabBean != null) {
                    String name = tabBean.getName();
                    if (!TextUtils.isEmpty(name)) {
                        tabTexts[i] = name;
                        Log.e(TAG, "mTabText title = " + name);
                    }
                }
            }
            Log.e(TAG, "mTabText 2 size = " + size);
        } else {
            tabTexts = new String[]{"健身", "计步", "我的"};
            Log.e(TAG, "mTabText 1 size = " + tabTexts.length);
        }
        return tabTexts;
    }

    /**
     * Fragments are built only in the fallback case. When a config list has entries, the returned
     * list is empty, so the caller gets no fragments from here.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (tabConfigList == null || tabConfigList.getList() == null || tabConfigList.getList().isEmpty()) {
            fragments.add(new HToolFitnessFragment());
            fragments.add(new HToolSportsFragment());
            fragments.add(new HToolUserFragment());
        }
        Log.e(TAG, "fragments size = " + fragments.size());
        return fragments;
    }
}
