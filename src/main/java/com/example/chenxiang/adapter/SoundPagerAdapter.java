/*
 * Feeds a ViewPager one centre-cropped ImageView per drawable id; the image is created when the
 * pager asks for a page and removed when the pager drops it. The page view is itself the key
 * object that instantiateItem returns, which is why isViewFromObject compares by identity. Until
 * setIcons is called the list is empty and the pager shows no pages.
 */
package com.example.chenxiang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-page background image a sound.
 */
public class SoundPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> icons = new ArrayList<>();

    public SoundPagerAdapter(Context context) {
        this.context = context;
    }

    public void setIcons(List<Integer> icons) {
        this.icons = icons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(icons.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
