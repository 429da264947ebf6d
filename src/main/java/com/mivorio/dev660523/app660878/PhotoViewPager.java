package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A pager that leaves a drag to the shown photo while that photo is zoomed in and can still pan
 * that way.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The photo of the current page, set through PhotoZoomController; null when none is shown.
     */
    ImageView currentPhotoView = null;

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImageShown(final ImageView imageView, final boolean shown) {
        if (shown) {
            currentPhotoView = imageView;
        } else if (currentPhotoView == imageView) {
            currentPhotoView = null;
        }
    }

    @Override
    protected boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        // A drag of dx shows what lies the other way, so the photo must be able to pan by -dx.
        if (currentPhotoView != null && currentPhotoView.canScrollHorizontally(-dx)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
