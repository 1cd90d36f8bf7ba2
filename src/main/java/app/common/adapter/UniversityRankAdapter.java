/*
 * Feeds a list view with one row per university in the given list. getView reuses the row view the
 * list hands back, or inflates a new one. It then fills in the name, the official name, a
 * "country-state" place and one ranking string, and starts the logo load. rankType is fixed at
 * construction and picks the ranking column for every row.
 */
package app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.main.utils.ImageLoader2;
import com.qualera.activity.R;
import com.qualera.activity.RankActivity;
import com.qualera.model.UniversModel;

import java.util.List;

/**
 * The rows of a university ranking: logo, names, place and the rank of the ranking shown
 * (RankActivity.TYPE_TI or TYPE_QS).
 */
public class UniversityRankAdapter extends BaseAdapter {
    private final Context context;
    private final List<UniversModel> universities;
    /**
     * Only TYPE_QS selects ranking_qs; any other value, TYPE_TI included, shows ranking_ti.
     */
    private final int rankType;

    public UniversityRankAdapter(Context context, List<UniversModel> universities, int rankType) {
        this.context = context;
        this.universities = universities;
        this.rankType = rankType;
    }

    @Override
    public int getCount() {
        // The list is read on every call, so it must not be null.
        return universities.size();
    }

    @Override
    public UniversModel getItem(int position) {
        return universities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false for attachToRoot leaves adding the row to the list view, while still
            // applying the parent's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.college_item, parent, false);
        }
        UniversModel university = getItem(position);
        ((TextView) convertView.findViewById(R.id.college_name)).setText(university.getName());
        ((TextView) convertView.findViewById(R.id.college_englishName)).setText(university.getOfficial_name());
        ((TextView) convertView.findViewById(R.id.college_located)).setText(university.getCountry() + "-" + university.getState());
        ((TextView) convertView.findViewById(R.id.college_rank)).setText(
                rankType == RankActivity.TYPE_QS ? university.getRanking_qs() : university.getRanking_ti());
        // Every field and the logo are set on every call, so a recycled row never keeps the
        // previous university's values.
        ImageLoader2.loadImage((ImageView) convertView.findViewById(R.id.college_img), university.getLogo());
        return convertView;
    }
}
