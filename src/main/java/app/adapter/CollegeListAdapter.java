/*
 * Shows college rows in a list: getView inflates college_item only when no recycled row is given,
 * and caches the row's child views in a CollegeHolder stored as the row's tag. getView puts the
 * current holder in the shared holder field, and bindItem then fills that holder from one
 * CollegeInfo, so bindItem must run right after getView has set the field. Rows whose country
 * equals the localized Australia string show either a rank text or a row of star images, depending
 * on the mode passed to the constructor. Every other country shows the rank text, with a "no rank"
 * label when the ranking is empty or a placeholder.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.entity.CollegeInfo;
import com.qualera.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("NewApi")
/**
 * 学校列表界面的列表适配器
 *
 */
public class CollegeListAdapter extends BaseAdapter {
	private List<CollegeInfo> colleges;
	private Activity activity;
	/**
	 * Shared by all rows: getView overwrites it before each bindItem call, so rows are bound
	 * strictly one at a time.
	 */
	private CollegeHolder holder;
	private int mode;
	public static final int MODE_RANK=1;//显示排名模式
	public static final int MODE_STARS=2;//显示星星模式
	public CollegeListAdapter(Activity activity,List<CollegeInfo> colleges,int mode){
		this.colleges=colleges;
		this.activity=activity;
		this.mode=mode;
	}

	private void bindItem(CollegeInfo college) {

		String country=college.getCountry();
		String state=college.getState();
		String imgurl=college.getLogo();
		String rankOrStar=college.getRanking_ti();
		holder.nameText.setText(college.getName());

		// The official name line appears only when the app reports a Chinese locale; otherwise it
		// is removed from the layout.
		if(!MyApplication.getInstance().isZh()){
			holder.englishNameText.setVisibility(View.GONE);
		}else{
			holder.englishNameText.setVisibility(View.VISIBLE);
			holder.englishNameText.setText(college.getOfficial_name());
		}
		String text=activity.getResources().getString(R.string.Australia);
		// Plain equality on the localized name, so a null country never matches and falls to the
		// rank branch.
		if(text.equals(country)){
			//显示星星
			holder.starLayout.setVisibility(View.VISIBLE);
			// MODE_RANK hides the star layout that was just made visible, so only MODE_STARS keeps
			// it.
			if(mode==MODE_RANK){
				//显示排名模式
				holder.starLayout.setVisibility(View.GONE);
				holder.rankText.setVisibility(View.VISIBLE);
				holder.rankText.setText(rankOrStar);
			}
			else{
				//显示星星
				holder.rankText.setVisibility(View.GONE);
				//清空后在添加
				holder.starLayout.removeAllViews();
				// Non-numeric or null ranking text counts as zero stars; "3" adds three stars, and
				// a negative number adds none because the loop never runs.
				int n=0;
				try{
					n=Integer.valueOf(rankOrStar);
				}catch (Exception e) {
					n=0;
				}
				for(int j=0;j<n;j++){
					//添加星星
					ImageView img=new ImageView(activity);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// A 10-pixel left margin (raw pixels, not dp) separates adjacent stars.
					params.setMargins(10, 0, 0, 0);
					img.setBackground(activity.getResources().getDrawable(R.drawable.star));
					holder.starLayout.addView(img, params);
				}

			}

		}
		else{
			holder.starLayout.setVisibility(View.GONE);
			holder.rankText.setVisibility(View.VISIBLE);
			// Empty or placeholder rankings are replaced by the localized no_rank text before
			// display.
			if(AppUtils.isNullOrPlaceholder(rankOrStar)){
				rankOrStar=""+activity.getResources().getText(R.string.no_rank);
			}
			holder.rankText.setText(rankOrStar);
		}


		// The location is written as country-state; a null part appears as the text "null".
		holder.locatedText.setText(country+"-"+state);
		ImageLoader.getInstance().displayImage(imgurl, holder.logoImage);	

	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return colleges == null ? 0 : colleges.size();
	}

	@Override
	public CollegeInfo getItem(int position) {
		return colleges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call, but for a recycled row it is replaced at once
			// by the holder kept in the tag.
			holder = new CollegeHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.college_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.college_name);
				holder.englishNameText = (TextView) convertView.findViewById(R.id.college_englishName);
				holder.locatedText = (TextView) convertView.findViewById(R.id.college_located);
				holder.rankText = (TextView) convertView.findViewById(R.id.college_rank);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.college_img);
				holder.starLayout=(LinearLayout)convertView.findViewById(R.id.starLayout);
				convertView.setTag(holder);
			} else {
				holder = (CollegeHolder) convertView.getTag();
			}
			CollegeInfo college = getItem(position);
			// A null entry leaves whatever the recycled row last showed.
			if (college != null) {
				bindItem(college);
			}

		return convertView;
	}

	public static class CollegeHolder {
		public TextView nameText;
		public TextView englishNameText;
		public TextView locatedText;
		public TextView rankText;
		public ImageView logoImage;
		/**
		 * Private, but still reachable from the enclosing adapter because the holder class is
		 * nested.
		 */
		private LinearLayout starLayout;
	}


}
