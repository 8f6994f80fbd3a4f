/*
 * Replacement for the youth banner 1.4 library's Banner (not served; the served 2.x has another
 * API): shows one picture at a time, turns to the next every delay, and tells its listener which
 * page was tapped.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's banner, which pages through a swipeable ViewPager with an indicator, this
 * stub keeps one ImageView from the loader and swaps its picture, so pages can't be swiped and no
 * indicator shows.
 */
public class Banner extends FrameLayout {
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private int delayTime = 2000;
    private int current;
    private OnBannerListener listener;
    private ImageView page;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!images.isEmpty()) {
                show((current + 1) % images.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        if (page == null) {
            page = imageLoader.createImageView(getContext());
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(current);
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        removeCallbacks(turn);
        postDelayed(turn, delayTime);
        return this;
    }

    public void update(List<?> images) {
        setImages(images);
        start();
    }

    private void show(int position) {
        current = position;
        if (position < images.size()) {
            imageLoader.displayImage(getContext(), images.get(position), page);
        }
    }
}
