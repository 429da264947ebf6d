/*
 * ImageView that applies a colour filter from its tint attribute. It picks the colour matching the
 * current drawable state and applies it again whenever a stateful tint list sees the state change.
 */
package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha and replaces its colours with the tint colour.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        try {
            if (context == null) {
                // A null context leaves the view untinted.
                return;
            }

            TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                    context,
                    attrs,
                    R.styleable.TintableImageView,
                    defStyle,
                    0);

            // A non-zero id means the attribute points at a resource, which AppCompatResources
            // resolves. Otherwise the value is read inline as a colour or colour list.
            final int tintResId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
            try {
                if (tintResId == 0) {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
                } else {
                    tintList = AppCompatResources.getColorStateList(context, tintResId);
                }
            } finally {
                // The typed array is recycled even when reading the tint throws.
                a.recycle();
            }

            applyTint();
        } catch (Resources.NotFoundException nfe) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A list that is not stateful gives one colour for every state, so it needs no re-tint.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // When no entry matches the current state and the list has no default, colour 0 is
            // used.
            final int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }
}
