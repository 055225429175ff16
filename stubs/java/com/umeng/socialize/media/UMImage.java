// Stand-in for Umeng share's image media (the SDK is not served by any registry): an image given as a bitmap or a file, with a thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final Bitmap bitmap;
    private final File file;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.bitmap = null;
        this.file = file;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Whether the image can be read: a live bitmap, or an existing readable file. */
    public boolean isReadable() {
        if (bitmap != null) {
            return !bitmap.isRecycled();
        }
        return file != null && file.isFile() && file.canRead();
    }
}
