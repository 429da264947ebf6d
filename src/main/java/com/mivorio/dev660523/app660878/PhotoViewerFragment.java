/*
 * Builds one page of the photo pager from its arguments Bundle. The asset photo is requested from
 * the ImageLoader: it is shown at once when cached, and otherwise handed to a PhotoPagerTarget.
 * The title and caption go on a SlidingPanel whose visibility comes from SHOW_CAPTIONS, and a
 * Glide request decodes a Palette of the same asset to colour the title. A PhotoZoomController
 * links the photo to the containing PhotoViewPager and hears onShow and onHide as the user-visible
 * hint changes. setCaptionVisible writes into the arguments, so the choice outlives the view.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.InputStream;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel over a
 * gradient at the bottom.
 */
public final class PhotoViewerFragment extends Fragment implements PaletteCallback {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String SHOW_CAPTIONS = "showCaptions";

    /**
     * A plain field, not part of the arguments, so it is null in a fragment that the fragment
     * manager recreates.
     */
    private ImageLoader loader;
    private SlidingPanel captionPanel;
    private TextView titleView;
    private PhotoZoomController zoomController;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title,
            final String caption, final boolean showCaptions, final ImageLoader loader) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOW_CAPTIONS, showCaptions);
        fragment.setArguments(args);
        // The loader is set only on this instance; the Bundle carries strings and the flag alone.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String assetPath = args.getString(ASSET_PATH);
        final View page = inflater.inflate(R.layout.photo_page, container, false);

        final PhotoPagerImageView photoView = page.findViewById(R.id.photo);
        // Tags the view with the path it waits for; the tag is cleared below at once when the
        // cache already holds the photo.
        photoView.setTag(assetPath);
        // A long press on the photo opens the activity's context menu for it.
        getActivity().registerForContextMenu(photoView);
        // A page restored by the fragment manager has no loader handed to it.
        if (loader == null) {
            loader = ThemeProvider.getInstance(getActivity());
        }
        // A non-null result means a cache hit, and ThemeProvider then never calls the callback, so
        // the photo is set right here.
        final BitmapDrawable drawable = loader.loadDrawable(assetPath, new PhotoPagerTarget(photoView, assetPath));
        if (drawable != null) {
            photoView.setImageBitmapReset(drawable.getBitmap());
            photoView.setTag(null);
        }

        captionPanel = page.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        titleView = page.findViewById(R.id.title);
        titleView.setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        // false applies the initial state without animating.
        captionPanel.setShown(args.getBoolean(SHOW_CAPTIONS), false);

        // The container is cast to PhotoViewPager, so this fragment works only as a page of that
        // pager.
        zoomController = new PhotoZoomController((PhotoViewPager) container);
        zoomController.setImageView(photoView);
        // setUserVisibleHint may have run before the view existed, while zoomController was still
        // null; this catches up for a page that is already current.
        if (getUserVisibleHint()) {
            zoomController.onShow();
        }

        // One decoder serves both the source stream and, through FileToStreamDecoder, Glide's
        // cached file, and PaletteBitmapEncoder writes the cache entry, so both paths yield a
        // Palette.
        final PaletteBitmapDecoder paletteDecoder =
                new PaletteBitmapDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(getActivity()));
        Glide.with(this)
                .using(Glide.buildStreamModelLoader(Uri.class, getActivity()), InputStream.class)
                .from(Uri.class)
                .as(Palette.class)
                .decoder(paletteDecoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(paletteDecoder))
                .encoder(new PaletteBitmapEncoder(new PaletteObjectEncoder()))
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .into(new PaletteTarget(this));
        return page;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView there is no controller yet; the hint is read there instead.
        if (zoomController != null) {
            if (isVisibleToUser) {
                zoomController.onShow();
            } else {
                zoomController.onHide();
            }
        }
    }

    public void setCaptionVisible(final boolean show, final boolean animate) {
        // The arguments store the latest choice, so a recreated view starts with it.
        getArguments().putBoolean(SHOW_CAPTIONS, show);
        if (captionPanel != null) {
            captionPanel.setShown(show, animate);
        }
    }

    /**
     * The title takes the colour of the first of the custom targets that has a swatch.
     */
    @Override
    public void onPaletteLoaded(final Palette palette) {
        // The first target with a swatch wins. Example: with no swatch for FIRST and one for
        // SECOND, SECOND's colour is used and the later targets are not checked. When no target
        // has a swatch, the title keeps its layout colour.
        final Target[] targets = {CustomTargets.FIRST, CustomTargets.SECOND, CustomTargets.THIRD,
                CustomTargets.FOURTH, CustomTargets.FIFTH, CustomTargets.SIXTH, CustomTargets.SEVENTH,
                CustomTargets.EIGHTH};
        for (Target target : targets) {
            final Palette.Swatch swatch = palette.getSwatchForTarget(target);
            if (swatch != null) {
                if (titleView != null) {
                    titleView.setTextColor(swatch.getRgb());
                }
                return;
            }
        }
    }
}
