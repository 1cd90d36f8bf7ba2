/*
 * Binds hot cities into a RecyclerView; each holder finds its image and name views once at
 * creation, so binding only sets text and starts an image load. Image paths are stored relative
 * and get a fixed host prepended at bind time.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.main.bean.CategoryHotCities.HotBean.HotCitiesBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HotCityRecyclerAdapter extends
		RecyclerView.Adapter<HotCityRecyclerAdapter.ViewHolder> {
	private List<HotCitiesBean> cities = new ArrayList<HotCitiesBean>();

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The list is read directly, so changes to it must be followed by a notify call on the
		// adapter.
		final HotCitiesBean child = cities.get(position);
		String city = child.getCity();
		// The host has no trailing slash, so getImage_url must return a path beginning with one or
		// the two run together.
		String imageUrl = "http://www.app-demo.example" + child.getImage_url();
		holder.cityNameView.setText(city);
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the layout root's own layout parameters are dropped and
		// RecyclerView supplies defaults.
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.categoryhot_item, null);
		return new ViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return cities.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;
		public TextView cityNameView;

		public ViewHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.categoryhot_img);
			cityNameView = (TextView) view.findViewById(R.id.categoryhot_tv);
		}

	}

	public HotCityRecyclerAdapter(List<HotCitiesBean> cities) {
		super();
		this.cities = cities;
	}

}
