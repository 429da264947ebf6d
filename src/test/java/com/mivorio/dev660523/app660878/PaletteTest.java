/*
 * Robolectric tests, run with native graphics, for the path that turns image bytes into a Palette
 * and writes it to a cache and back. A decoder built from a PaletteObjectDecoder and a
 * StreamBitmapDecoder reads three kinds of input: photo assets, JPEGs made on the fly, and bytes
 * written by PaletteBitmapEncoder. The tests check that the decoded palette carries the custom
 * targets and the expected swatches, and that a palette survives a round trip through the cache.
 * They also check that failed writes and unreadable input are reported, that the manifest's Glide
 * module is used, and that the viewer's title is coloured from the palette.
 */
package com.mivorio.dev660523.app660878;

import static com.mivorio.dev660523.app660878.GalleryTest.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * The eight custom targets, in the order that getTargets() must return them; assertEquals on
     * lists compares order as well as contents.
     */
    static final List<Target> CUSTOM = Arrays.asList(CustomTargets.FIRST, CustomTargets.SECOND, CustomTargets.THIRD,
            CustomTargets.FOURTH, CustomTargets.FIFTH, CustomTargets.SIXTH, CustomTargets.SEVENTH, CustomTargets.EIGHTH);

    /**
     * Builds a new decoder on each call, using the Robolectric application as the context for the
     * stream bitmap decoder.
     */
    static PaletteBitmapDecoder decoder() {
        Context context = RuntimeEnvironment.getApplication();
        return new PaletteBitmapDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(context));
    }

    static Palette decode(InputStream input) throws IOException {
        // Asks for SIZE_ORIGINAL in both dimensions so the bitmap is not scaled before the palette
        // is built, then unwraps the Resource with get().
        return decoder().decode(input, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).get();
    }

    static byte[] jpeg(int color) {
        // A 64x64 bitmap filled with one colour and compressed at quality 100 gives a
        // single-colour image without needing an asset file.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void glideModuleFromTheManifestDecodesInArgb8888() {
        Context context = RuntimeEnvironment.getApplication();
        // ManifestParser reads the GlideModules declared in the app manifest, and the test expects
        // exactly one, the GlideConfiguration.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        // getDecodeFormat is reached by reflection on the Glide instance.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(Glide.get(context), "getDecodeFormat"));
    }

    @Test
    public void photoBytesDecodeToAPaletteOfTheCustomTargets() throws Exception {
        Palette palette = decode(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "red_circle.jpg"));
        assertEquals(CUSTOM, palette.getTargets());
        Palette.Swatch red = palette.getSwatchForTarget(CustomTargets.THIRD);
        // The swatch for THIRD must be clearly red, with its red channel above 200 and its green
        // channel below 100.
        assertTrue(Color.red(red.getRgb()) > 200 && Color.green(red.getRgb()) < 100);

        // A white photo: the filters drop its only colour, so it is built again without them.
        Palette white = decode(new ByteArrayInputStream(jpeg(Color.WHITE)));
        // The rebuilt white palette keeps its single swatch and still reports all eight custom
        // targets.
        assertEquals(1, white.getSwatches().size());
        assertEquals(CUSTOM, white.getTargets());
    }

    @Test
    public void cachedPaletteReadsBackWithItsSwatchesAndTargets() throws Exception {
        Palette palette = decode(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "blue_ellipse.jpg"));
        // Weights that add up to exactly 1 are left as they are by Palette, so the keys that
        // SerializablePalette writes are the ones that a fresh process makes.
        for (Target target : CUSTOM) {
            // A delta of 0f requires the float sum to equal 1 exactly, not just approximately.
            assertEquals(1f, target.getSaturationWeight() + target.getLightnessWeight() + target.getPopulationWeight(), 0f);
        }
        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        // encode returns true when the palette was written; the cache must begin with a zero byte.
        assertTrue(new PaletteBitmapEncoder(new PaletteObjectEncoder()).encode(new SimpleResource<>(palette), cache));
        assertEquals(0, cache.toByteArray()[0]);

        // The cached bytes go back through the same decoder as image bytes, which must recognise
        // them as a stored palette.
        Palette read = decode(new ByteArrayInputStream(cache.toByteArray()));
        assertEquals(CUSTOM, read.getTargets());
        // Swatches are compared both as a whole list and per target, so the cache must also keep
        // which swatch belongs to each target.
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Target target : CUSTOM) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void cacheErrorsAreReported() {
        // Every write throws, so any attempt to encode into this stream fails.
        OutputStream full = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        Resource<Palette> resource = new SimpleResource<>(Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 1))));
        // The encoder reports the failed write by returning false; if it threw instead, the test
        // would fail.
        assertFalse(new PaletteBitmapEncoder(new PaletteObjectEncoder()).encode(resource, full));

        // Four bytes that are neither an image nor a cached palette must raise an IOException that
        // carries its underlying cause.
        IOException error = assertThrows(IOException.class,
                () -> decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3})));
        assertNotNull(error.getCause());
    }

    @Test
    public void viewerTitleTakesTheColourOfTheFirstTargetWithASwatch() throws Exception {
        // Position 3 is green_diamond.jpg, the same photo that is decoded below.
        Gallery101054_Content viewer = ViewerTest.open(3).get();
        TextView title = ViewerTest.page(viewer, 3).findViewById(R.id.title);
        // The title's colour starts as white and changes only once the palette has arrived.
        waitFor(() -> title.getCurrentTextColor() != Color.WHITE);
        Palette palette = decode(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "green_diamond.jpg"));
        // FIRST and SECOND have no swatch for this photo, so the title must fall through to
        // THIRD's colour.
        assertNull(palette.getSwatchForTarget(CustomTargets.FIRST));
        assertNull(palette.getSwatchForTarget(CustomTargets.SECOND));
        assertEquals(palette.getSwatchForTarget(CustomTargets.THIRD).getRgb(), title.getCurrentTextColor());

        int[] size = new int[2];
        // The callback must run before getSize returns, because the array is checked right after
        // the call; both sizes are SIZE_ORIGINAL.
        new PaletteTarget(null).getSize((width, height) -> { size[0] = width; size[1] = height; });
        assertArrayEquals(new int[] {com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);
    }
}
