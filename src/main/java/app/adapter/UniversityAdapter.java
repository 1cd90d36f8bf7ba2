/*
 * Binds related university entries to list rows with a logo, two names, a hot badge and a ranking
 * section whose layout depends on the display mode chosen at construction. When a row is first
 * created, inflateRankStub inflates one of two ViewStubs and stores that section's views in the
 * holder; getView then fills only the fields of that mode. In rank-location mode, Australian
 * entries show one star per TI ranking point instead of the number. In location-rank mode they
 * show a formatted star text, and a QS rank is shown as well. Rankings above 90000 become the
 * empty-element string.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.collegeInfo.bean.RelatedUniversities;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询到的学校信息的适配器
 */
public class UniversityAdapter extends BaseAdapter {

    private Context context;

    private List<RelatedUniversities> universities;

    private int displayMode;

    /**
     * The two values of displayMode. The mode never changes after construction, so every recycled
     * row carries the matching inflated section.
     */
    public static final int TYPE_RANK_LOCATION = 0;
    public static final int TYPE_LOCATION_RANK = 1;

    /**
     * A static field that every constructor overwrites with the localized resource, so all
     * instances share the last value written. Each entry's country is compared against it.
     */
    public static String australiaLabel = "澳大利亚";

    /**
     * Read only by sendHandlerMessage, which returns without sending when it is null.
     */
    private Handler handler;

    public UniversityAdapter(Context ctx, List<RelatedUniversities> universityList, Handler handler,
                             int viewMode) {
        this.context = ctx;
        this.universities = universityList;
        this.australiaLabel = ctx.getResources().getString(R.string.Australia);
        this.handler = handler;
        this.displayMode = viewMode;
    }

    @Override
    public int getCount() {
        return universities.size();
    }

    @Override
    public RelatedUniversities getItem(int position) {
        return universities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UniversityHolder holder = new UniversityHolder();

        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.info_list_college_item, null);

            holder.logoImage = (ImageView) convertView
                    .findViewById(R.id.college_img);

            holder.nameText = (TextView) convertView
                    .findViewById(R.id.collegeNameTv);

            holder.englishNameText = (TextView) convertView
                    .findViewById(R.id.collegeNameENTv);

            holder.hotLayout = (RelativeLayout)convertView
                    .findViewById(R.id.hotLayout);

            holder.hotBgImage = (ImageView)convertView
                    .findViewById(R.id.filter_hot_bgImage);

            // This must run once per new view, before setTag, because a ViewStub can be inflated
            // only once and is removed from the hierarchy when inflated. Recycled views reuse the
            // references kept in the holder.
            holder.rankStub = inflateRankStub(holder, convertView);

            // 显示排名的名字
            holder.rankNameText = (TextView) convertView
                    .findViewById(R.id.textview_rank_name);

            convertView.setTag(holder);

        } else {
            holder = (UniversityHolder) convertView.getTag();
        }

        RelatedUniversities relate = getItem(position);

        // A null entry returns the view unchanged, so a recycled view keeps the content of an
        // earlier row.
        if (relate == null){
            return convertView;
        }
        String logoUrl = relate.getLogo();
        ImageLoader.getInstance().displayImage(logoUrl, holder.logoImage);

        int tiRanking = relate.getRanking_ti();
        int qsRanking = relate.getRanking_qs();

        // A ranking of 95 gives "95", and 99999 gives the empty-element string.
        String tiRankingText = formatRanking(tiRanking);
        String qsRankingText = formatRanking(qsRanking);

        String country = relate.getCountry(); // 国家：用于显示在“地点 | 排名”中
        String city = relate.getCity(); // 城市：用于显示在“地点 | 排名”中

        boolean isHot = relate.isHot(); // 是否热门学校

        /*
         * 名称的显示
		 */
        String name = relate.getName(); // 学校在中国的名称
        String englishName = relate.getOfficial_name(); // 学校的官方名称

        holder.nameText.setText(name);
        holder.englishNameText.setText(englishName);

        // Only the holder fields of the current mode were assigned by inflateRankStub; the other
        // mode's fields stay null.
        if (displayMode == TYPE_RANK_LOCATION) {

            holder.locationText.setText(country + " | " + city);
            // The formatted number is set even for Australian rows, which then hide it.
            holder.rankText.setText(tiRankingText);
            relate.get_id();
            if (australiaLabel.equals(country)) {

                // 如果是澳大利亚学校，显示星星图标
                holder.starLayout.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);

                // Old stars are removed because a recycled view may hold the stars of another
                // university.
                holder.starLayout.removeAllViews();

                // One star is added per point of the raw TI ranking, so 4 gives four stars and
                // zero or a negative value gives none.
                for (int index = 0; index < tiRanking; index++) {

                    ImageView starImage = new ImageView(context);

                    LinearLayout.LayoutParams relativeParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    relativeParam.leftMargin = 3;

                    starImage.setBackground(context.getResources()
                            .getDrawable(R.drawable.star));

                    holder.starLayout.addView(starImage, relativeParam);

                }
            } else {
                // Restores the number and hides the stars, which a recycled Australian row may
                // have changed.
                holder.starLayout.setVisibility(View.GONE);
                holder.rankText.setVisibility(View.VISIBLE);
            }

        } else if (displayMode == TYPE_LOCATION_RANK) {

            if (australiaLabel.equals(country)) {
                // Uses the raw TI ranking, not the formatted text, so values above 90000 are not
                // replaced here.
                String starText = String.format(context.getResources().getString(R.string.star_text), relate.getRanking_ti());
                holder.rankTextAlt.setText(starText);


            } else {
                holder.rankTextAlt.setText(relate.getRanking_ti() + "");
            }

            holder.locationTextAlt.setText(country + " | " + city);
            // Only the QS rank goes through formatRanking in this mode.
            holder.qsRankText.setText("" + qsRankingText);
        }

        if (isHot) { // 如果显示热门图标

            holder.hotLayout.setVisibility(View.VISIBLE);

            // The badge background is chosen by the app's language setting.
            if (MyApplication.getInstance().isZh()) {
                holder.hotBgImage.setBackgroundResource(R.drawable.sjx_ch);
            } else {
                holder.hotBgImage.setBackgroundResource(R.drawable.sjx_en);
            }

        } else {
            holder.hotLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 加载排名布局
     */
    private ViewStub inflateRankStub(UniversityHolder holder, View convertView) {

        // Stays null if displayMode is neither constant, and in that case no ranking views are
        // assigned.
        ViewStub rankStub = null;

        if (displayMode == TYPE_RANK_LOCATION) { // 排名在前，地点在后

            rankStub = (ViewStub) convertView
                    .findViewById(R.id.viewStup_rank_location);

            // inflate returns the inflated root, and the ids are looked up inside it. Both section
            // layouts use the same locationTv and rankTv ids.
            View view = rankStub.inflate();

            holder.locationText = (TextView) view
                    .findViewById(R.id.locationTv);

            holder.rankText = (TextView) view.findViewById(R.id.rankTv);

            holder.starLayout = (LinearLayout) view
                    .findViewById(R.id.starLayout);

        } else if (displayMode == TYPE_LOCATION_RANK) {// 地点在前，排名在后

            rankStub = (ViewStub) convertView
                    .findViewById(R.id.viewStup_location_rank);

            View view = rankStub.inflate();

            // These are stored in separate fields from the other mode's views even though they
            // share ids, so getView writes only to the fields of its own mode.
            holder.locationTextAlt = (TextView) view
                    .findViewById(R.id.locationTv);
            holder.rankTextAlt = (TextView) view.findViewById(R.id.rankTv);
            holder.qsRankText = (TextView) view.findViewById(R.id.qsrankTv);

        }

        return rankStub;
    }

    /**
     * 把学校id包装成 {"uid": [id]} 形式的JSON字符串
     */
    private String buildUidJson(String uid) {
        // A uid of "42" gives {"uid":["42"]}.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(uid);
        try {
            // JSONObject.put throws only for a null key or a non-finite number, so the catch here
            // does not trigger with this literal key.
            object.put("uid", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 通过handler发送消息，参数放在"params"中
     */
    private void sendHandlerMessage(int what, String params) {
        // The local copy is checked for null before any message is built.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what);
        // A null params value sends the message with empty data.
        if (params != null) {
            message.getData().putString("params", params);
        }
        this.handler.sendMessage(message);
    }

    /**
     * 进行排名的转换： 超过90000的视为无排名
     */
    private String formatRanking(int rakingPlacing) {

        // 90000 itself is shown as "90000", while 90001 and above give the empty-element string.
        if (rakingPlacing > 90000) {// 如果无排名，返回表示空的文本

            return context.getResources().getString(R.string.empty_element);
        }

        return rakingPlacing + "";
    }

    private class UniversityHolder {
        // 地点在前，排名在后的
        private TextView locationTextAlt, rankTextAlt, qsRankText,
                rankNameText;
        // 排名在前，地点在后的
        private TextView locationText, rankText;
        // 相同的视图和将用到的布局
        private ImageView logoImage,hotBgImage;
        private TextView nameText, englishNameText;
        private LinearLayout starLayout;
        private ViewStub rankStub;
        private RelativeLayout hotLayout;// 热门的布局
    }

}
