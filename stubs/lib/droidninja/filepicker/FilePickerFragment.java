/* Stand-in for FilePicker 2.2.x (not served): a headless fragment that runs the system document picker and reports to the caller's onActivityResult. */
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FilePickerFragment extends Fragment {
    private static final int REQUEST_DOCS = 0x2c1;
    private Fragment target;
    private int requestCode;
    private int maxCount;
    private String[] mimeTypes;

    static void start(FragmentManager fm, Fragment target, int requestCode, int maxCount, String[] mimeTypes) {
        FilePickerFragment f = new FilePickerFragment();
        f.target = target;
        f.requestCode = requestCode;
        f.maxCount = maxCount;
        f.mimeTypes = mimeTypes;
        fm.beginTransaction().add(f, "droidninja.filepicker").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount != 1);
        startActivityForResult(intent, REQUEST_DOCS);
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code != REQUEST_DOCS) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // The system picker cannot cap how many files are picked, so picks past maxCount are
        // dropped from the end. The library's own picker stops selection at the maximum.
        while (maxCount > 0 && uris.size() > maxCount) {
            uris.remove(uris.size() - 1);
        }
        Intent result = new Intent().putParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, uris);
        int outcome = uris.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        target.onActivityResult(requestCode, outcome, result);
    }
}
