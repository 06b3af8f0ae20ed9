package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.facebook.ads.redexgen.core.BaseAdItem;
import com.facebook.ads.redexgen.core.RecyclerAdapter;

/**
 * In-tree list view: lays its item views out side by side in one row and scrolls along it, either
 * by jumping to an item (A1H), smoothly through its flinger (A08), or as the user drags and flings
 * it.
 */
public class HorizontalListView extends ViewGroup {
    public final Flinger A08;
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private float lastX;
    private float downY;
    private boolean dragging;

    public HorizontalListView(Context context) {
        super(context);
        this.A08 = new Flinger(context);
    }

    /**
     * Jumps to the item at the given position: stops a running smooth scroll and puts the item's
     * left edge at the start of the view (as far as the row allows). Unknown positions are ignored.
     */
    public void A1H(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        this.A08.stop();
        scrollTo(getChildAt(position).getLeft(), 0);
    }

    /**
     * Shows the adapter's items: creates and binds one holder per item and puts their views in
     * the row, in order, in place of the views shown before.
     */
    public final <VH extends BaseAdItem> void setAdapter(RecyclerAdapter<VH> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The row can't scroll before its first item nor past its last one.
        int maxX = Math.max(0, rowWidth() - getWidth());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), 0);
    }

    /**
     * Watches a touch that began on an item: once it turns into a horizontal drag, the list takes
     * it from the item.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        onTouchEvent(event);
        return this.dragging;
    }

    /**
     * A horizontal drag scrolls the row with the finger and keeps the touch from the parent; let
     * go, the row flings on through the flinger. A vertical drag is left to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.A08.stop();
            this.velocityTracker.clear();
            this.lastX = event.getX();
            this.downY = event.getY();
            this.dragging = false;
        }
        this.velocityTracker.addMovement(event);
        int dx = (int) (this.lastX - event.getX());
        if (action == MotionEvent.ACTION_MOVE && !this.dragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && Math.abs(dx) > Math.abs(event.getY() - this.downY)) {
            this.dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (this.dragging && action != MotionEvent.ACTION_CANCEL) {
            scrollBy(dx, 0);
            this.lastX -= dx;
        }
        if (this.dragging && action == MotionEvent.ACTION_UP) {
            this.velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
            this.A08.scroller.fling(getScrollX(), 0, (int) -this.velocityTracker.getXVelocity(), 0, 0, Math.max(0, rowWidth() - getWidth()), 0, 0);
            postInvalidateOnAnimation();
        }
        this.dragging &= action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return true;
    }

    @Override
    public void computeScroll() {
        OverScroller scroller = this.A08.scroller;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, unbounded, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An item's left and right margins keep it apart from its neighbours.
            ViewGroup.LayoutParams params = child.getLayoutParams();
            MarginLayoutParams margins = params instanceof MarginLayoutParams ? (MarginLayoutParams) params : null;
            x += margins != null ? margins.leftMargin : 0;
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth() + (margins != null ? margins.rightMargin : 0);
        }
    }

    private int rowWidth() {
        int count = getChildCount();
        return count == 0 ? 0 : getChildAt(count - 1).getRight();
    }

    /**
     * Smooth scrolls the list by a distance, with the scroller's default or a given duration and
     * interpolator; the list follows it frame by frame in computeScroll.
     */
    public final class Flinger {
        private final Context context;
        private OverScroller scroller;
        private Interpolator interpolator;

        Flinger(Context context) {
            this.context = context;
            this.scroller = new OverScroller(context);
        }

        public void A0A(int dx, int dy) {
            useInterpolator(null);
            this.scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
            postInvalidateOnAnimation();
        }

        public void A0B(int dx, int dy, int duration) {
            A0C(dx, dy, duration, null);
        }

        public void A0C(int dx, int dy, int duration, Interpolator interpolator) {
            useInterpolator(interpolator);
            this.scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
            postInvalidateOnAnimation();
        }

        void stop() {
            this.scroller.abortAnimation();
        }

        private void useInterpolator(Interpolator interpolator) {
            // A scroller keeps the interpolator it was made with, so a new one needs a new scroller.
            if (interpolator != this.interpolator) {
                this.interpolator = interpolator;
                this.scroller = new OverScroller(this.context, interpolator);
            }
        }
    }
}
