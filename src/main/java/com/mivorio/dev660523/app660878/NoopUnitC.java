/*
 * Display unit that never shows anything. show, attachView and isReady all return false and
 * getType returns 0, whatever arguments they get. No method touches the activity, view group or
 * view it is given.
 */
package com.mivorio.dev660523.app660878;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopUnitC extends DisplayUnit {

    @Override
    public final boolean show(final Activity activity,final ViewGroup viewGroup, final int unitId) {
        return false;
    }

    @Override
    protected final boolean attachView(final Activity activity, final View givenAdView) {
        return false;
    }

    @Override
    protected final int getType() {
        return 0;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

}
