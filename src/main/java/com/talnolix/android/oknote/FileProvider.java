/*
 * Turns local files into content URIs through AndroidX FileProvider under one fixed authority,
 * which must match the provider entry in the manifest. getDatabaseURI only wraps a path string in
 * a File first.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider extends androidx.core.content.FileProvider {
    public Uri getDatabaseURI(final Context context, final String dbName) {
        final File file = new File(dbName);
        return getFileUri(context, file);
    }

    public Uri getFileUri(final Context context, final File file) {
        return getUriForFile(context,
                "com.talnolix.android.oknote.fileprovider",
                file);
    }
}
