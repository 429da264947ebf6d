/*
 * Builds a vertical gradient drawable, fully transparent at the top and near-opaque black at the
 * bottom. It is cached in a static LruCache, so every call after the first returns the same
 * Drawable instance. The drawable is a PaintDrawable whose shader factory builds a LinearGradient
 * for each size it is given, reusing one colour array computed once.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    /**
     * Bounded to ten entries by count; only the single fixed key below is ever stored.
     */
    private static final LruCache<Integer, Drawable> gradientCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        final int hash = -1526726204;

        Drawable drawable = gradientCache.get(hash);

        if (drawable == null) {
            final int color = 0xE5000000;
            // Twelve colour stops. The lower bound of two keeps the nbColor - 1 divisor below
            // above zero.
            final int nbColor = Math.max(12, 2);

            PaintDrawable p = new PaintDrawable();
            drawable = p;
            p.setShape(new RectShape());

            final int colors[] = new int[nbColor];
            int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
            float alphaGradient;
            final int alpha = Color.alpha(color);
            for (int i = 0; i < colors.length; i++) {
                // Alpha follows a cubic curve: stop i gets (i/11)^3 of the base alpha 229 (0xE5).
                // So stop 0 is 0, stop 5 is about 0.094 × 229 ≈ 21, and stop 11 is 229. The clamp
                // holds the factor in [0, 1].
                alphaGradient = Math.max(0.0f, Math.min(1.0f, (float) Math.pow(i * 1.0f / (nbColor - 1), 3.0)));
                colors[i] = Color.argb((int) (alphaGradient * alpha), red, green, blue);
            }

            p.setShaderFactory(
                    new ShapeDrawable.ShaderFactory() {
                        final float startX = 0.0f;
                        final float startY = 0.0f;
                        final float endX = 0.0f;
                        final float endY = 1.0f;

                        @Override
                        public final Shader resize(final int width, final int height) {
                            // The coordinates scale with the bounds, so the gradient always runs
                            // from y 0 to y height. CLAMP extends the end colours past those
                            // points.
                            LinearGradient lg = new LinearGradient(
                                    width * this.startX, height * this.startY,
                                    width * this.endX, height * this.endY,
                                    colors, null, Shader.TileMode.CLAMP);
                            return lg;
                        }
                    });

            gradientCache.put(hash, drawable);
        }

        return drawable;
    }
}
