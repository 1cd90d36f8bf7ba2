/* Stand-in for PictureSelector v2.6.x (not served): takes one photo with the system camera and delivers it. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PictureCameraFragment extends Fragment {
    private static final int REQUEST_CAMERA = 909;
    private static final String TAG = "com.luck.picture.lib.camera";

    private PictureSelectionModel model;
    private OnResultCallbackListener<LocalMedia> listener;

    /** Returns false when no camera app can take the picture. */
    static boolean start(Activity activity, PictureSelectionModel model, OnResultCallbackListener<LocalMedia> listener) {
        if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        PictureCameraFragment fragment = new PictureCameraFragment();
        fragment.model = model;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // No output file is passed, so the camera sends back only its small preview bitmap in
            // the data extra, and that is what gets saved; the real library has the camera write
            // the full-size picture to a file.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Activity activity = getActivity();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        Bitmap photo = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        File file = activity == null || photo == null ? null : save(activity, photo);
        if (file == null) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(file.getPath(), file.getPath(), file.getName(), file.length(), "image/jpeg"));
        if (model != null) {
            model.deliver(activity, result, listener);
        } else if (listener != null) {
            listener.onResult(result);
        }
    }

    private static File save(Activity activity, Bitmap photo) {
        File dir = new File(activity.getCacheDir(), "picture_camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, os);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
