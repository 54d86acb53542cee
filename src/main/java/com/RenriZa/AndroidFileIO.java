/*
 * Implements FileIO over an Android Context. Assets come read-only from the app package, while
 * readFile and writeFile use the app's private files folder. Callers own and must close each
 * returned stream.
 */
package com.RenriZa;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets of the app, and files in its own files folder.
 */
public class AndroidFileIO implements FileIO {

    Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    public InputStream readAsset(String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }

    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
