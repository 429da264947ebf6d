package com.mivorio.dev660523.app660878;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One source of banner ads.
 */
public abstract class DisplayUnit {

    /**
     * Shows an ad in the view group; false when this unit has none to show.
     */
    public abstract boolean show(Activity activity, ViewGroup viewGroup, int unitId);

    protected abstract boolean attachView(Activity activity, View givenAdView);

    protected abstract int getType();

    protected abstract boolean isReady();
}
