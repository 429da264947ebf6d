/*
 * A read-only ContentProvider that maps a content Uri's path directly to an asset and returns the
 * asset's file descriptor. Every type is reported as image/jpeg; query and insert return null, and
 * update and delete return 0.
 */
package com.mivorio.dev660523.app660878.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's asset photos to the apps it shares them with: the path of
 * content://com.mivorio.dev660523.app660878.provider.FileAssetProvider/asset/path is the asset's path.
 */
public final class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        try {
            // Dropping the leading slash of the Uri path gives the asset path. openFd needs the
            // asset to be stored uncompressed, and any IOException becomes the
            // FileNotFoundException that ContentResolver callers handle.
            return getContext().getAssets().openFd(uri.getPath().substring(1));
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(final Uri uri) {
        // The same type is given for every Uri, whatever the asset is.
        return "image/jpeg";
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
