package com.mivorio.dev660523.app660878;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(final MenuItem item, final int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable wrapDrawable = android.support.v4.b.a.a.g(icon);
                // mutate() gives this icon its own state so the tint does not spread to shared
                // copies.
                android.support.v4.b.a.a.a(wrapDrawable.mutate(), color);
                item.setIcon(wrapDrawable);
            }
        }
    }
}
