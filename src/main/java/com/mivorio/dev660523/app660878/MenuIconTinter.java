/*
 * Tints a menu item's icon in place; a null item or an item without an icon is left unchanged.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(final MenuItem item, final int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(icon);
                // mutate gives the wrapped drawable its own state, so the tint does not reach
                // other users of the same icon.
                DrawableCompat.setTint(wrapDrawable.mutate(), color);
                item.setIcon(wrapDrawable);
            }
        }
    }
}
