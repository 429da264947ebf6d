/*
 * A stand-in for the ad service, which is not part of this build: the display units it asks
 * (NoopUnitA to NoopUnitD) never show an ad, so the ad slot is hidden.
 */
package com.mivorio.dev660523.app660878;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdBannerLoader {

    /**
     * Asks each unit in turn to fill the layout; when none does, the layout is hidden.
     */
    static void loadBanner(final Activity activity, final LinearLayout layout,
            final AdPlacements.Placement placement) {
        if (layout == null) {
            return;
        }
        final DisplayUnit[] units = {new NoopUnitA(), new NoopUnitB(), new NoopUnitC(), new NoopUnitD()};
        for (DisplayUnit unit : units) {
            if (unit.show(activity, layout, placement.ordinal())) {
                return;
            }
        }
        layout.setVisibility(View.GONE);
    }
}
