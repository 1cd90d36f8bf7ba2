/*
 * getOrCreate attaches one fragment without a view to the activity under a fixed tag and reuses it
 * on later calls. pickPdf stores the limit and the callback on that fragment and starts the system
 * picker. onActivityResult then gathers the picked uris, trims them to the limit and reports them
 * through the stored callback. The fragment's fields carry the state from the launch to the
 * result.
 */
package com.qualera.baselibrary.callback;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * A headless fragment that opens the system document picker for PDFs and hands the picked uris
 * (extra "SELECTED_DOCS") to the caller's callback.
 */
public class FilePickerFragment extends Fragment {

    private static final String TAG = "com.qualera.baselibrary.callback.FilePickerFragment";

    private int maxCount;
    private ActivityResultCallback callback;

    public static FilePickerFragment getOrCreate(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof FilePickerFragment) {
            return (FilePickerFragment) found;
        }
        FilePickerFragment fragment = new FilePickerFragment();
        // commitNow attaches the fragment at once, so the caller can call pickPdf, which starts an
        // activity from this fragment, straight after.
        fm.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    public void pickPdf(int maxCount, int requestCode, ActivityResultCallback callback) {
        this.maxCount = maxCount;
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        // Multiple selection is offered unless exactly one file is asked for; a count of 0 or
        // below sets no limit.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount != 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Several picks arrive as ClipData; a single pick may arrive only through getData.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Drops uris from the end: with maxCount 3 and 5 picked, the first three stay; maxCount 0
        // keeps them all.
        while (maxCount > 0 && uris.size() > maxCount) {
            uris.remove(uris.size() - 1);
        }
        if (callback != null) {
            Intent result = new Intent().putParcelableArrayListExtra("SELECTED_DOCS", uris);
            // An empty list, whether from a cancel or a result with no uris, is reported as
            // RESULT_CANCELED, still carrying the empty extra.
            callback.onResult(requestCode, uris.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
    }
}
