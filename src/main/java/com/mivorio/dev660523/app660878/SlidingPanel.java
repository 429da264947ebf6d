/*
 * Bottom-aligned panel that slides up into view, and slides down with a fade out of view. setShown
 * records the requested state in shown. Showing sets bottom-aligned RelativeLayout params and
 * makes the view VISIBLE before any slide starts. An animated hide keeps the view visible until
 * hideListener sets GONE at the end of the slide. The slide length comes from the
 * animationDuration XML attribute.
 */
package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    private int animationDuration = 300;
    private boolean shown = false;
    /**
     * Loaded once in the constructor and reused for every animated hide.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        final TypedArray arr = context.obtainStyledAttributes(attributeSet,
                R.styleable.SlidingPanel, 0, 0);

        // The duration is in milliseconds; 300 stays when the attribute is
        // absent.
        animationDuration = arr.getInt(R.styleable.SlidingPanel_animationDuration, animationDuration);

        arr.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setShown(final boolean shown, final boolean animate) {
        // shown is updated before any animation runs, so a repeated call with the same value
        // during an animation does nothing.
        if (shown == this.shown) {
            return;
        }

        // True when any part of the panel is on screen. A hide that would not be seen skips the
        // slide and goes straight to GONE.
        boolean visible = getLocalVisibleRect(new Rect());

        Animation anim = null;
        // Passing true makes every child share the set's interpolator, and setDuration below gives
        // the slide and the fade the same duration.
        final AnimationSet combinedAnim = new AnimationSet(true);

        this.shown = shown;

        if (this.shown) {
            // These are RelativeLayout params, so the panel's parent must be a RelativeLayout.
            // Width fills the parent and height wraps the content.
            final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            setLayoutParams(params);
            // A hide slide still under way would set GONE when it ends.
            clearAnimation();
            setVisibility(VISIBLE);

            if (animate) {
                // Starts one panel height below its place and rises into it. Before the first
                // layout getHeight is 0, so no slide is seen.
                anim = new TranslateAnimation(
                        0, 0,
                        getHeight(), 0);
            }
        } else {
            if (animate && visible) {
                anim = new TranslateAnimation(
                        0, 0,
                        0, getHeight());
                // GONE is set only when the slide ends, so the panel stays drawn while it moves.
                anim.setAnimationListener(hideListener);
                combinedAnim.addAnimation(fadeAnimation);
            } else {
                setVisibility(GONE);
            }
        }

        // anim stays null for a hide that is not visible, so only a show or a visible hide starts
        // an animation.
        if (animate && anim != null) {
            combinedAnim.addAnimation(anim);
            combinedAnim.setDuration(animationDuration);
            combinedAnim.setInterpolator(new AccelerateInterpolator(1));

            startAnimation(combinedAnim);
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Adds one int after the base view state. writeToParcel and the Parcel constructor must handle
     * it in the same order.
     */
    static class SavedState extends View.BaseSavedState {
        int savedVisibility;

        private SavedState(final Parcel in) {
            super(in);
            savedVisibility = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedVisibility);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(final Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(final int size) {
                        return new SavedState[size];
                    }
                };
    }
}
