/*
 * Places the adapter's pages side by side one stride (page width plus margin) apart and shows one
 * by scrolling the whole group. A drag past the touch slop is taken from the pages, scrolls within
 * the first and last page, and on release snaps to the nearest page. setCurrentItem, layout and
 * release all scroll to currentItem times the stride.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A horizontally paged row of the pages an AdViewPagerAdapter builds: each page is as wide as the
 * pager less its side padding, pages are a page margin apart, a drag scrolls the row and
 * settles on the nearest page.
 */
public final class AdViewPager extends ViewGroup {
    private AdViewPagerAdapter adapter;
    private int fixedHeight;
    private int pageMargin;
    private int currentItem;
    private final int touchSlop;
    /**
     * Down x for the slop test; lastX is the previous move's x, so each move scrolls by its own
     * delta.
     */
    private float downX;
    private float lastX;

    public AdViewPager(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The height of the pager and its pages, in pixels; zero lets the pages set it.
     */
    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
        requestLayout();
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        requestLayout();
    }

    public void setAdapter(AdViewPagerAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    /**
     * Builds the adapter's pages anew.
     */
    public void populate() {
        removeAllViews();
        // Needs an adapter set; leaves currentItem as is.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            addView(this.adapter.instantiateItem(this, i));
        }
    }

    public void setCurrentItem(int item) {
        // With no pages, min gives -1 and max lifts it to 0.
        this.currentItem = Math.max(0, Math.min(item, getChildCount() - 1));
        scrollTo(this.currentItem * pageStride(), 0);
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    /**
     * Width 1080 with padding 40 each side gives page width 1000; margin 20 makes stride 1020, so
     * page 2 is shown at scrollX 2040.
     */
    private int pageStride() {
        return pageWidth() + this.pageMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int pageWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // Without a fixed height, pages get the parent's height spec and the pager takes the
        // tallest.
        int pageHeightSpec = this.fixedHeight > 0 ? MeasureSpec.makeMeasureSpec(this.fixedHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        int height = this.fixedHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.measure(pageWidthSpec, pageHeightSpec);
            height = Math.max(height, page.getMeasuredHeight());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int left = getPaddingLeft() + i * pageStride();
            page.layout(left, 0, left + page.getMeasuredWidth(), page.getMeasuredHeight());
        }
        // Stride depends on the laid-out width, so this keeps the current page in view after a
        // resize.
        scrollTo(this.currentItem * pageStride(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.lastX = this.downX;
        }
        // Only a move past the slop takes the gesture, leaving taps to the pages.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - this.downX) > this.touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.lastX = this.downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scroll stops at the last page's offset, 2040 for 3 pages at stride 1020; a
                // leftward finger move scrolls right.
                int last = pageStride() * Math.max(0, getChildCount() - 1);
                scrollTo(Math.max(0, Math.min(last, getScrollX() + Math.round(this.lastX - event.getX()))), 0);
                this.lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Guards a division by zero; release at scrollX 1500 with stride 1020 gives 1.47,
                // so page 1.
                if (pageStride() > 0) {
                    setCurrentItem(Math.round(getScrollX() / (float) pageStride()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
