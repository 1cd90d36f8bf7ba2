/* Stand-in for PictureSelector v2.6.x (not served): a full-screen grid of the device's pictures to pick from. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Picking happens in a full-screen dialog with one flat three-column grid, where the real library
 * opens its own picker activity with album folders.
 */
class PictureGalleryDialog extends Dialog {
    private final Activity activity;
    private final PictureSelectionModel model;
    private final OnResultCallbackListener<LocalMedia> listener;
    private final List<LocalMedia> all = new ArrayList<>();
    private final List<LocalMedia> selected = new ArrayList<>();
    private final TextView title;
    private final BaseAdapter adapter;
    private boolean delivered;

    PictureGalleryDialog(Activity activity, PictureSelectionModel model, OnResultCallbackListener<LocalMedia> listener) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.model = model;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadImages();

        int pad = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", pad);
        title = text("", pad);
        title.setGravity(Gravity.CENTER);
        TextView done = text("完成", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);

        final int cell = activity.getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int position) {
                return all.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(parent.getContext());
                    frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    ImageView image = new ImageView(parent.getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView badge = new TextView(parent.getContext());
                    badge.setTextColor(Color.WHITE);
                    badge.setBackgroundColor(0xCC4CAF50);
                    badge.setPadding(dp(6), 0, dp(6), 0);
                    frame.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                LocalMedia media = all.get(position);
                ImageView image = (ImageView) frame.getChildAt(0);
                if (model.imageEngine != null) {
                    model.imageEngine.loadGridImage(parent.getContext(), media.getPath(), image);
                } else {
                    image.setImageURI(media.getPath().startsWith("content:") ? Uri.parse(media.getPath()) : Uri.fromFile(new File(media.getPath())));
                }
                int index = selected.indexOf(media);
                TextView badge = (TextView) frame.getChildAt(1);
                badge.setText(index < 0 ? "" : String.valueOf(index + 1));
                badge.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                return frame;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(all.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (all.isEmpty()) {
            TextView empty = text("没有图片", pad);
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        cancel.setOnClickListener(v -> cancel());
        done.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                delivered = true;
                dismiss();
                model.deliver(activity, new ArrayList<>(selected), listener);
            }
        });
        setOnDismissListener(d -> {
            if (!delivered && listener != null) {
                delivered = true;
                listener.onCancel();
            }
        });
        updateTitle();
    }

    private void toggle(LocalMedia media) {
        if (selected.remove(media)) {
            // unselected
        } else if (model.maxSelectNum == 1) {
            selected.clear();
            selected.add(media);
        } else if (selected.size() >= model.maxSelectNum) {
            Toast.makeText(activity, String.format(Locale.getDefault(), "你最多可以选择%d张图片", model.maxSelectNum), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        title.setText(selected.size() + "/" + model.maxSelectNum);
    }

    /** The pictures of the media store, then picture files in the public folders it did not list. */
    private void loadImages() {
        Set<String> seen = new HashSet<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String data = c.getString(1);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                String path = data == null || !new File(data).canRead() ? uri.toString() : data;
                all.add(new LocalMedia(path, data, c.getString(2), c.getLong(3), c.getString(4)));
                if (data != null) {
                    seen.add(data);
                }
            }
        } catch (RuntimeException ignored) {
            // no media store: the folder scan below still runs
        }
        // Besides the media store, this stub also walks the DCIM, Pictures and Download folders
        // and up to three levels of their subfolders; the real library lists only what the media
        // store returns.
        String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS};
        for (String dir : dirs) {
            scan(Environment.getExternalStoragePublicDirectory(dir), seen, 3);
        }
    }

    private void scan(File dir, Set<String> seen, int depth) {
        File[] files = dir == null || depth < 0 ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                scan(f, seen, depth - 1);
            } else if (seen.add(f.getPath()) && name.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
                all.add(new LocalMedia(f.getPath(), f.getPath(), f.getName(), f.length(), mime));
            }
        }
    }

    private TextView text(String s, int pad) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextSize(16);
        t.setTextColor(Color.BLACK);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private int dp(int v) {
        return Math.round(v * activity.getResources().getDisplayMetrics().density);
    }
}
