/*
 * Registers this module's data-binding mapper. It lists the eleven dependency mappers that the
 * binding framework also consults, and maps binding-resource ids to property names through BrIds.
 * It maps layout tags to ids through LayoutIds. Because the module's own layout and tag tables are
 * empty, getLayoutId returns 0 for every tag and both getDataBinder overloads return null, so
 * actual bindings come from the dependency mappers.
 */
package com.garrilix.lyjb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds no entries, so get returns the default 0 for every layout id and the tag checks in both
   * getDataBinder overloads never throw.
   */
  private static final SparseIntArray requiresTagIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 11 matches the eleven mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.common.setting.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.base.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.common_ui.DataBinderMapperImpl());
    result.add(new com.garrilix.group.DataBinderMapperImpl());
    result.add(new com.garrilix.walk.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id outside the 0 to 22 entries in BrIds.
    return BrIds.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(this.requiresTagIds.get(layoutId) > 0) {
      if(view.getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value returned for an unknown tag, so callers cannot tell the
    // two cases apart.
    if(tag == null) {
      return 0;
    }
    // The map is empty, so this lookup gives null and the method returns 0; the null check keeps
    // the unboxing from throwing.
    final Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Returning early on a null or empty array keeps view[0] below from throwing.
    if(view == null || view.length == 0) {
      return null;
    }
    if(this.requiresTagIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  /**
   * The static block runs once, when the class is first used, which is the first
   * convertBrIdToString call.
   */
  private static class BrIds {
    /**
     * Keys must stay the dense range 0 to 22 to fit the capacity of 23. Id 0 is the "_all" entry.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(23);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "callback");
      brNames.put(2, "click");
      brNames.put(3, "content");
      brNames.put(4, "controller");
      brNames.put(5, "errorDescription");
      brNames.put(6, "item");
      brNames.put(7, "mGetMoney");
      brNames.put(8, "mUserMoney");
      brNames.put(9, "mWithdrawWay");
      brNames.put(10, "moneyWithdrawOnClick");
      brNames.put(11, "needVideo");
      brNames.put(12, "rentCount");
      brNames.put(13, "resource");
      brNames.put(14, "seeVideo");
      brNames.put(15, "sendOnClick");
      brNames.put(16, "userMoney");
      brNames.put(17, "vm");
      brNames.put(18, "withdrawOnClick");
      brNames.put(19, "clickHandler");
      brNames.put(20, "handler");
      brNames.put(21, "isPay");
      brNames.put(22, "jlspNum");
    }
  }
  /**
   * Created with capacity 0 and never filled, so every lookup in getLayoutId misses.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
