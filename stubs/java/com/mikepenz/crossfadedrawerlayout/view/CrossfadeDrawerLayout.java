// Stand-in for the CrossfadeDrawerLayout library (com.mikepenz.crossfadedrawerlayout), which no registry here serves.
package com.mikepenz.crossfadedrawerlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose drawer holds two views: a small one (the mini drawer) and the full drawer
 * that is added to it. The small one shows at the drawer's own width; crossfade() swaps to the full
 * one at the maximum width, and back.
 */
public class CrossfadeDrawerLayout extends DrawerLayout {

    private final LinearLayout smallView;
    private FrameLayout drawer;
    private View largeView;
    private int minWidthPx;
    private int maxWidthPx;
    private boolean crossfaded;

    public CrossfadeDrawerLayout(Context context, AttributeSet attrs) {
        // Only crossfade() swaps the views here; the library also crossfades as the drawer is
        // dragged wider.
        super(context, attrs);
        smallView = new LinearLayout(context);
    }

    /** A drawer view added here becomes the full drawer, inside a container beside the small view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (drawer == null && params instanceof LayoutParams && ((LayoutParams) params).gravity != Gravity.NO_GRAVITY) {
            largeView = child;
            minWidthPx = params.width;
            drawer = new FrameLayout(getContext());
            drawer.addView(smallView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            drawer.addView(largeView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            largeView.setVisibility(GONE);
            super.addView(drawer, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** Opening the full drawer's view opens the container that holds it. */
    @Override
    public void openDrawer(View drawerView, boolean animate) {
        super.openDrawer(drawerView == largeView ? drawer : drawerView, animate);
    }

    public ViewGroup getSmallView() {
        return smallView;
    }

    public void setMaxWidthPx(int maxWidthPx) {
        this.maxWidthPx = maxWidthPx;
    }

    public boolean isCrossfaded() {
        return crossfaded;
    }

    /** Fades in the other view over the given milliseconds and sizes the drawer for it. */
    public void crossfade(int duration) {
        crossfaded = !crossfaded;
        View shown = crossfaded ? largeView : smallView;
        (crossfaded ? smallView : largeView).setVisibility(GONE);
        shown.setAlpha(0f);
        shown.setVisibility(VISIBLE);
        shown.animate().alpha(1f).setDuration(duration);
        // The width changes at once; the library animates it over the duration.
        drawer.getLayoutParams().width = crossfaded ? maxWidthPx : minWidthPx;
        drawer.requestLayout();
    }
}
