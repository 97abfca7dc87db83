/*
 * Extends ViewPager with two flags, both true by default: scanScroll gates touch handling, and
 * hasScrollAnim decides whether the one-argument setCurrentItem scrolls smoothly.
 */
package com.example.chenxiang.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be blocked and whose setCurrentItem can skip the smooth scroll.
 */
public class CustomViewPager extends ViewPager {
    private boolean scanScroll = true;
    private boolean hasScrollAnim = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true lets the user page by swiping. */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public void setHasScrollAnim(boolean hasScrollAnim) {
        this.hasScrollAnim = hasScrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, hasScrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scanScroll is false both touch methods return false without calling ViewPager, so
        // swipes are neither intercepted nor consumed, and the page changes only through
        // setCurrentItem.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
