/*
 * Stand-in for EasyNavigationBar (not served on Maven Central), under the obfuscated member names
 * its only caller uses. A bottom tab bar over a content area: each tab shows an icon and a text,
 * and selecting a tab shows its fragment in the content area. Until a tab is selected the content
 * area is empty and lets the views below it show and take touches.
 *
 * Setters kept and shown: titles, normal and selected icons, fragments and their manager, icon
 * size (dp), text size (sp), ℬ gap between icon and text (dp), normal and selected text colours,
 * icon scale type, bar background, bar height (dp), top line height (px) and colour, the hint
 * point's colour (setMsgPointColor) and size (dp), the tab and load listeners. defaultSetting()
 * resets them, build() builds the bar, setHintPoint shows or hides a tab's hint point. The
 * remaining setters (ტ, ᅀ, ὼ and ᔬ under the obfuscated names their caller uses) scroll, place
 * centre buttons and message badges, which this stand-in does not have.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a weighted content frame above a divider line and a row of tabs. Settings stay in
 * fields until build(). build() removes, through the fragment manager, the fragments an earlier
 * build handed over, makes one tab per title and clears the selection, so a setter called after
 * build() shows only at the next build. A tap on an unselected tab asks the click listener first
 * and, unless it returns true, recolours every tab and swaps each icon whose array has a nonzero
 * id at that index. It then hides the other added fragments and shows the chosen one, or adds it
 * to the content frame. A tab past the end of the fragment list is recoloured and shows no
 * fragment.
 */
public class EasyNavigationBar extends LinearLayout {

    /** Tab taps: a newly selected tab (true keeps the selection as it is), or a repeat. */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    /** Told when the bar has been built anew. */
    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }

    private final FrameLayout content;
    private final View line;
    private final LinearLayout tabBar;
    private final List<TextView> texts = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();
    private List<Fragment> shownFragments = new ArrayList<>();

    private String[] titleItems;
    private int[] normalIcons;
    private int[] selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int iconSize;
    private float textSize;
    private int textTop;
    private int normalTextColor;
    private int selectTextColor;
    private ImageView.ScaleType scaleType;
    private int navigationBackground;
    private int navigationHeight;
    private int lineHeight;
    private int lineColor;
    private int hintPointColor;
    private int hintPointSize;
    private OnTabClickListener tabListener;
    private OnTabLoadListener rebuiltListener;
    private int selected = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        line = new View(context);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        defaultSetting();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Back to the default settings. */
    public EasyNavigationBar defaultSetting() {
        titleItems = new String[0];
        normalIcons = new int[0];
        selectIcons = new int[0];
        fragments = new ArrayList<>();
        iconSize = 22;
        textSize = 12;
        textTop = 2;
        normalTextColor = Color.GRAY;
        selectTextColor = Color.BLACK;
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        navigationBackground = Color.WHITE;
        navigationHeight = 50;
        lineHeight = 1;
        lineColor = Color.LTGRAY;
        hintPointColor = Color.RED;
        hintPointSize = 6;
        return this;
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public EasyNavigationBar tabTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public EasyNavigationBar ℬ(int textTop) {
        this.textTop = textTop;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar navigationBackground(int navigationBackground) {
        this.navigationBackground = navigationBackground;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener tabListener) {
        this.tabListener = tabListener;
        return this;
    }

    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int hintPointColor) {
        this.hintPointColor = hintPointColor;
        return this;
    }

    public EasyNavigationBar hintPointSize(int hintPointSize) {
        this.hintPointSize = hintPointSize;
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener rebuiltListener) {
        this.rebuiltListener = rebuiltListener;
        return this;
    }

    public EasyNavigationBar ტ(boolean value) {
        return this;
    }

    public EasyNavigationBar ᅀ(int value) {
        return this;
    }

    public EasyNavigationBar smoothScroll(boolean value) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean value) {
        return this;
    }

    public EasyNavigationBar ὼ(int value) {
        return this;
    }

    public EasyNavigationBar hasPadding(boolean value) {
        return this;
    }

    public EasyNavigationBar hintPointLeft(int value) {
        return this;
    }

    public EasyNavigationBar hintPointTop(int value) {
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int value) {
        return this;
    }

    public EasyNavigationBar msgPointLeft(int value) {
        return this;
    }

    public EasyNavigationBar msgPointTop(int value) {
        return this;
    }

    public EasyNavigationBar msgPointSize(int value) {
        return this;
    }

    public EasyNavigationBar setMsgPointMoreRadius(int value) {
        return this;
    }

    public EasyNavigationBar setMsgPointMoreWidth(float value) {
        return this;
    }

    public EasyNavigationBar setMsgPointMoreHeight(float value) {
        return this;
    }

    public EasyNavigationBar ᔬ(int value) {
        return this;
    }

    /** Builds the tabs from the settings; the fragments of an earlier build are removed. */
    public void build() {
        if (fragmentManager != null && !shownFragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : shownFragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        shownFragments = new ArrayList<>(fragments);
        selected = -1;
        texts.clear();
        icons.clear();
        hintPoints.clear();
        tabBar.removeAllViews();
        tabBar.setBackgroundColor(navigationBackground);
        tabBar.getLayoutParams().height = dp(navigationHeight);
        line.setBackgroundColor(lineColor);
        line.getLayoutParams().height = lineHeight;
        for (int i = 0; i < titleItems.length; i++) {
            tabBar.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        requestLayout();
        if (rebuiltListener != null) {
            rebuiltListener.onTabLoadCompleteEvent();
        }
    }

    private View createTab(int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(scaleType);
        if (position < normalIcons.length && normalIcons[position] != 0) {
            icon.setImageResource(normalIcons[position]);
        }
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(iconSize), dp(iconSize)));
        View hintPoint = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(hintPointColor);
        hintPoint.setBackground(dot);
        hintPoint.setVisibility(GONE);
        iconFrame.addView(hintPoint, new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize), Gravity.END | Gravity.TOP));
        tab.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(getContext());
        text.setText(titleItems[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setTextColor(normalTextColor);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(textTop);
        tab.addView(text, textParams);
        tab.setOnClickListener(v -> onTabClick(v, position));
        icons.add(icon);
        texts.add(text);
        hintPoints.add(hintPoint);
        return tab;
    }

    private void onTabClick(View view, int position) {
        if (position == selected) {
            if (tabListener != null) {
                tabListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (tabListener != null && tabListener.onTabSelectEvent(view, position)) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < texts.size(); i++) {
            boolean isSelected = i == position;
            texts.get(i).setTextColor(isSelected ? selectTextColor : normalTextColor);
            int[] iconSet = isSelected ? selectIcons : normalIcons;
            if (i < iconSet.length && iconSet[i] != 0) {
                icons.get(i).setImageResource(iconSet[i]);
            }
        }
        if (fragmentManager == null || position >= shownFragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : shownFragments) {
            if (fragment != shownFragments.get(position) && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = shownFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(content.getId(), fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows or hides the hint point on a tab's icon. */
    public void setHintPoint(int position, boolean visible) {
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
