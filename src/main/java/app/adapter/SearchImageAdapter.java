/*
 * Feeds a list of image tiles, one per SearchIndexModel, to the upper list on the search screen.
 * getView loads each tile's image with the cached options built in the constructor and attaches a
 * click listener; a tile that carries a search term and no university opens FilterSearchActivity
 * through openTarget, which passes the term and plays a right-to-left transition.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.model.SearchIndexModel;
import com.qualera.util.AnimationUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 搜索页面上部分的listView的adapter
 */
public class SearchImageAdapter extends BaseAdapter {

    private Activity activity;
    private List<SearchIndexModel> searchItems = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions imageOptions = null;
    private final static String TAG = "SearchImgAdapter";

    public SearchImageAdapter(Activity activity, List<SearchIndexModel> searchItems) {
        this.searchItems = searchItems;
        this.activity = activity;
        // Images are cached in memory and on disk, stretched to the exact view size and decoded as
        // RGB_565, which uses two bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public SearchIndexModel getItem(int position) {
        return searchItems.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (searchItems != null)
            return searchItems.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private static class ViewHolder {
        public ImageView image;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder = new ViewHolder();
        // New rows get a holder stored as the view tag; recycled rows read it back.
        if (convertView == null) {
            inflater = LayoutInflater.from(activity);
            vi = inflater.inflate(R.layout.search_item, null);
            holder.image = (ImageView) vi.findViewById(R.id.search_item_img);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final SearchIndexModel item = getItem(position);
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getImage(), holder.image, imageOptions);
        }

        final int stateHeight = holder.image.getHeight();

        // The listener is replaced on each bind and captures item, so the click acts on this
        // position's entry; tiles with a university set or no search term do nothing when tapped.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String search = item.getSearch();
                String university = item.getUniversity();
                if (search != null && university == null) {// 打开搜索
                    openTarget(0, search, FilterSearchActivity.class);
                }
            }
        });
        return vi;
    }

    /**
     * The "show" extra is added only when show is 0, params is always added, and the transition
     * runs right after startActivity.
     */
    private void openTarget(int show, String params, Class<? extends BaseActivity> clazz) {
        Intent intent = new Intent(this.activity, clazz);
        if (show == 0) {
            intent.putExtra("show", 0);
        }
        intent.putExtra("params", params);
        this.activity.startActivity(intent);
        AnimationUtil.transitionRightToLeft(this.activity);
    }
}
