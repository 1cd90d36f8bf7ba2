/*
 * Binds a list of article summaries to list rows, each showing a cover image, a title, a read
 * count and an update date. getView inflates the row layout only when no recycled view is
 * supplied, caches the child views in a holder stored as the view's tag, and then fills them from
 * getItem(position). The display mode fixed at construction decides whether the stored update
 * string goes through the date formatter. Covers load through the shared image loader, using
 * options built once in the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 资讯文章列表适配器
 */
public class ArticleAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, so it must be non-null for getCount and getItem. Changes to it appear
     * only when the rows are rebound.
     */
    private List<ArticleBriefEntity> articles;

    private DisplayImageOptions imageOptions;

    private String unusedText;

    /**
     * Only MODE_FORMAT_DATE changes what getView does. With either of the other two values, the
     * update string is shown exactly as stored.
     */
    private int mode;
    public static final int MODE_FORMAT_DATE = 1;
    public static final int MODE_PLAIN = 2;
    public static final int MODE_ALTERNATE = 3;

    public ArticleAdapter(Context ctx, List<ArticleBriefEntity> articleList, int displayMode) {
        this.context = ctx;
        this.articles = articleList;
        this.mode = displayMode;
        // Covers are cached on disk but not in memory and downsampled by powers of two. They
        // decode as RGB_565 (2 bytes per pixel instead of 4) and fade in over 100 ms.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(100)).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return articles.size();

    }

    @Override
    public ArticleBriefEntity getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 贴上视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArticleHolder holder = new ArticleHolder();

        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.info_news_item, null);

            holder.coverImage = (ImageView) convertView.findViewById(R.id.college_img);

            holder.titleText = (TextView) convertView.findViewById(R.id.info_title);

            holder.readCountText = (TextView) convertView
                    .findViewById(R.id.readCountTv);

            holder.dateText = (TextView)convertView.findViewById(R.id.dateTv);

            // Storing the holder as the tag lets later calls that receive this recycled view skip
            // the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ArticleHolder) convertView.getTag();
        }

        ArticleBriefEntity article = getItem(position);
        String date = article.getUpdate_at();

        if (mode == MODE_FORMAT_DATE) {
            // 转换一下时间
            date = AppUtils.formatUtcDate(date, false);
        }

        String title = article.getTitle();
        String coverUrl = article.getCover_url_thumbnail();

        // Any exception here is caught, so the rest of the row still binds.
        try {

            // A null or empty thumbnail URL falls back to the full-size cover.
            if (coverUrl == null || coverUrl.equals(""))// 如果缩略图为""，则使用大图
                coverUrl = article.getCover_url();

            // The loader is given the holder's ImageView on every bind, so a recycled row gets the
            // image for its current position.
            ImageLoader.getInstance().displayImage(coverUrl, holder.coverImage, imageOptions);

        } catch (Exception e) {
        }

        holder.titleText.setText(title);

        // The count is concatenated into text before it is passed to String.format, so 42 is
        // formatted as "42".
        String viewCount = article.getView_count() + "";

        String contentStr = String.format(context.getResources().getString(R.string.readCount), viewCount);
        holder.readCountText.setText(contentStr);

        // When MODE_FORMAT_DATE is set this is the converted time; in the other modes it is the
        // raw update_at value.
        holder.dateText.setText(date);

        return convertView;
    }

    private class ArticleHolder {
        private ImageView coverImage;
        private TextView titleText, readCountText, dateText;
    }
}
