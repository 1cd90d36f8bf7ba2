/*
 * Shows a list of strings in a spinner row layout, one text view per item, reusing rows through a
 * tag-held holder. Also declares a callback interface that reports a chosen position as an int.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.activity.R;

import java.util.ArrayList;

public class StringSpinnerAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private Context context;

    public StringSpinnerAdapter(Context context, ArrayList<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public static class ViewHolder {
        public TextView textView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int i) {
        // A null list yields an empty string from this branch, so toString in getView gets a value
        // here.
        if (items == null) {
            return "";
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spiner_callerloc_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String text = getItem(i);
        holder.textView.setText(text.toString());
        return view;
    }

    public interface OnItemSelectedListener {
        public void onPositionSelected(int position);
    }
}
