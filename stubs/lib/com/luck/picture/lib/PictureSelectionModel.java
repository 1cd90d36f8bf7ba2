/* Stand-in for PictureSelector v2.6.x (not served): the picker's options; forResult shows the picker and crops/compresses what was picked. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class PictureSelectionModel {
    final PictureSelector selector;
    /**
     * chooseMode is kept but not read, so the gallery lists only images; the real library also
     * lists videos for TYPE_ALL.
     */
    final int chooseMode;
    final boolean camera;
    /**
     * Nothing shown reads themeStyleId or freeStyleCrop, while the real library styles its picker
     * with the theme and lets the user drag the crop frame freely.
     */
    int themeStyleId;
    int maxSelectNum = 9;
    boolean enableCrop;
    boolean freeStyleCrop;
    boolean compress;
    int compressQuality = 80;
    int minimumCompressSizeKb = 100;
    int aspectRatioX;
    int aspectRatioY;
    ImageEngine imageEngine;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = Math.max(1, maxSelectNum);
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCrop) {
        this.freeStyleCrop = freeStyleCrop;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSizeKb = kb;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (camera && PictureCameraFragment.start(activity, this, listener)) {
            return;
        }
        new PictureGalleryDialog(activity, this, listener).show();
    }

    /** Crops and compresses as configured, then hands the list to the listener. */
    void deliver(Context context, List<LocalMedia> media, OnResultCallbackListener<LocalMedia> listener) {
        for (LocalMedia m : media) {
            String readable = readablePath(context, m);
            if (SdkVersionUtils.checkedAndroid_Q()) {
                m.setAndroidQToPath(readable);
            }
            String current = readable;
            // Cropping is a fixed centre cut to the aspect ratio with no screen for the user,
            // where the real library opens its crop screen.
            if (enableCrop && current != null) {
                String cut = writeJpeg(context, current, "picture_crop", 90, true);
                if (cut != null) {
                    m.setCutPath(cut);
                    current = cut;
                }
            }
            if (compress && current != null) {
                boolean big = new File(current).length() > minimumCompressSizeKb * 1024L;
                String out = big ? writeJpeg(context, current, "picture_compress", compressQuality, false) : null;
                m.setCompressPath(out != null ? out : current);
            }
        }
        if (listener != null) {
            listener.onResult(media);
        }
    }

    /** A file path the app can read: the real path, or a copy of the content uri in the cache. */
    private static String readablePath(Context context, LocalMedia m) {
        if (m.getRealPath() != null && new File(m.getRealPath()).canRead()) {
            return m.getRealPath();
        }
        if (m.getPath() == null || !m.getPath().startsWith("content:")) {
            return m.getRealPath();
        }
        File dir = new File(context.getCacheDir(), "picture_q");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + m.getFileName());
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(m.getPath()));
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            return m.getRealPath();
        }
    }

    private String writeJpeg(Context context, String source, String dirName, int quality, boolean crop) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > 2048) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
        if (bitmap == null) {
            return null;
        }
        if (crop && aspectRatioX > 0 && aspectRatioY > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, h * aspectRatioX / aspectRatioY);
            int ch = Math.min(h, cw * aspectRatioY / aspectRatioX);
            if (cw > 0 && ch > 0) {
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
        }
        File dir = new File(context.getCacheDir(), dirName);
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(1, Math.min(100, quality)), os);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
