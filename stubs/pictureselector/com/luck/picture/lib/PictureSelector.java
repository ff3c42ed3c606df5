// Stand-in for PictureSelector: Android's picker/camera, results copied to cache files as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        // The static result method copies picked content through this context, so create() must
        // have run in the same process first; PictureSelector's own result method needs no earlier
        // call.
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** The picked pictures (or the camera's picture) as local files, in picking order. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Null data throws here and an unreadable pick raises IllegalStateException, while
        // PictureSelector gives an empty list for null data; paths name copies in the app cache,
        // not the picked files.
        List<LocalMedia> list = new ArrayList<>();
        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    list.add(new LocalMedia(toFile(clip.getItemAt(i).getUri())));
                }
            } else if (data.getData() != null) {
                list.add(new LocalMedia(toFile(data.getData())));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = cacheFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                list.add(new LocalMedia(named(file)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the picked picture", e);
        }
        return list;
    }

    private static String toFile(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = cacheFile();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return named(file);
    }

    private static File cacheFile() {
        return new File(appContext.getCacheDir(), "picked_" + System.nanoTime());
    }

    /** Gives the file the extension of its image type (jpg when it is not a known image), as uploads are typed by name. */
    private static String named(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        String type = options.outMimeType;
        File named = new File(file.getPath() + "." + (type != null && type.startsWith("image/") ? type.substring(6) : "jpg"));
        return file.renameTo(named) ? named.getPath() : file.getPath();
    }
}
