/*
 * Flattens several lists of UniversModel into one ListView index space, where each section takes
 * one header slot followed by its rows, and reports that layout to PinnedHeaderListView. Every
 * position query walks the sections from the start, and getItem, getItemViewType and getView are
 * built on those walks. Header text comes from rankKeys, read in the reverse order of section
 * index.
 */
package lib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.main.utils.ImageLoader2;
import com.qualera.activity.R;
import com.qualera.model.UniversModel;
import com.qualera.view.headlistview.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;

/**
 * The Australian star ranking in sections: the given lists in order (five stars first), each
 * under a header that reads its star count; the keys name the counts from one star up.
 */
public class RankSectionAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    /**
     * The two view types keep header and row layouts in separate recycling pools; they must match
     * the count given by getViewTypeCount.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    private final Context context;
    private final List<String> rankKeys;
    private final List<List<UniversModel>> sections;

    @SafeVarargs
    public RankSectionAdapter(Context context, List<String> rankKeys, List<UniversModel>... sections) {
        this.context = context;
        this.rankKeys = rankKeys;
        // Arrays.asList wraps the varargs array without copying it, so the number of sections is
        // fixed at construction.
        this.sections = Arrays.asList(sections);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each section adds its header plus its rows, so sections of 2 and 3 rows give 3 + 4 = 7
        // positions. An empty section still takes one header slot.
        for (List<UniversModel> section : sections) count += section.size() + 1;
        return count;
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int s = 0; s < sections.size(); s++) {
            // Trace with sections of 2 and 3 rows: position 4 becomes 4 - 3 = 1, which is not
            // negative, then 1 - 4 = -3, so the result is section 1.
            position -= sections.get(s).size() + 1;
            if (position < 0) return s;
        }
        // Positions past the end fall back to the last section.
        return sections.size() - 1;
    }

    /** The row's index in its section; -1 for the section's header. */
    @Override
    public int getPositionInSectionForPosition(int position) {
        for (List<UniversModel> section : sections) {
            // Same sections of 2 and 3 rows: position 4 fails 4 <= 2, becomes 1, then passes 1 <=
            // 3 and gives row 0. Position 3 becomes 0 and gives -1, the header.
            if (position <= section.size()) return position - 1;
            position -= section.size() + 1;
        }
        return -1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int row = getPositionInSectionForPosition(position);
        // A header returns null. A row combines both walks: the section index picks the list, and
        // the in-section index picks the model.
        return row < 0 ? null : sections.get(getSectionForPosition(position)).get(row);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bar_layout, parent, false);
        }
        // Section 0 reads the last key. With five keys, section 0 uses index 4 and section 4 uses
        // index 0, so rankKeys needs at least as many entries as there are sections.
        String stars = rankKeys.get(rankKeys.size() - 1 - section);
        ((TextView) convertView.findViewById(R.id.bar_text)).setText(
                String.format(context.getString(R.string.star_text), stars));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header positions reuse the header builder. The convertView passed here is a header view
        // because getItemViewType separates the two kinds.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.college_item, parent, false);
        }
        // This cannot be null, because header positions returned above.
        UniversModel university = (UniversModel) getItem(position);
        ((TextView) convertView.findViewById(R.id.college_name)).setText(university.getName());
        ((TextView) convertView.findViewById(R.id.college_englishName)).setText(university.getOfficial_name());
        ((TextView) convertView.findViewById(R.id.college_located)).setText(university.getCountry() + "-" + university.getState());
        ((TextView) convertView.findViewById(R.id.college_rank)).setText(university.getRanking_ti());
        // The logo is loaded again on every bind, so a recycled row shows the current university's
        // image reference.
        ImageLoader2.loadImage((ImageView) convertView.findViewById(R.id.college_img), university.getLogo());
        return convertView;
    }
}
