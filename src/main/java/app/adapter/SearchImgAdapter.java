/*
 * Shows up to three place images taken from a SearchIndexModel list after the first entry has been
 * dropped. getView loads each image, prefixing a relative path with the base URL. A click on a
 * model that has a search term and no university builds "country-search" text, with the UK string
 * at positions 0 and 2 and the Australia string at position 1. It then plays a short scale bounce,
 * opens FilterSearchActivity with that text once the animation ends, and logs a matching place
 * event through MobclickAgent.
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

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.model.SearchIndexModel;
import com.qualera.util.AnimationUtil;
import com.qualera.util.UrlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 位置图片的列表适配器
 *
 */
public class SearchImgAdapter extends BaseAdapter{
	private List<SearchIndexModel> models;
	private LayoutInflater inflater=null;
	private DisplayImageOptions imageOptions;
	private static final String TAG="SearchImgAdapter";
	private Activity activity;

	/**
	 * 创建新的位置图形适配器
	 * @param activity 承载该适配器的界面
	 * @param models  模型数据
	 */
	public SearchImgAdapter(Activity activity, List<SearchIndexModel> models) {
		this.models = models;
		this.activity = activity;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
		//去掉第一个数据
		if(this.models.size()!=0){
			// The constructor needs a non-null list: for five models, four remain here, and
			// getCount then shows three; an empty list is kept as it is.
			this.models=this.models.subList(1, this.models.size());
		}

	}

	/**
	 * 统计事件
	 * @param eventId
	 */
	private void trackEvent(String eventId){
		//统计模块
		MobclickAgent.onEvent(activity, eventId);
	}

	@Override
	public SearchIndexModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		if(models!=null)
			return Math.min(3, models.size());
		else {
			return 0;
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder imageHolder;
		if (convertView == null) {
			imageHolder = new ImageHolder();
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.index_go_item, null);
			imageHolder.image = (ImageView) convertView.findViewById(R.id.search_item_img);
			convertView.setTag(imageHolder);
		} else {
			imageHolder = (ImageHolder) convertView.getTag();
		}
		//设置界面UI
		final SearchIndexModel model = getItem(position);
		if(model!=null && model.getImage()!=null) {
			String cover = model.getImage();
			// Any image path containing "http" is treated as a full address; anything else is
			// appended to the base URL.
			if(!cover.contains("http")) {
				cover = UrlConfig.baseUrl() + cover;
			}
			ImageLoader2.loadImage(imageHolder.image, cover);
		}

		// A new listener is set on each bind; it keeps this row's model and position.
		imageHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model == null) {
					return;
				}
				String search = model.getSearch();
				String university = model.getUniversity();

				StringBuffer sb=new StringBuffer();
				// Only models with a search term and no university start navigation; other clicks
				// do nothing.
				if (search!= null && university == null) {
					// Positions 0 and 2 use the UK name and every other position uses Australia,
					// matching the London, Sydney and Manchester events in trackPlace.
					String country = (position == 0 || position == 2) ? activity.getString(R.string.UK) : activity
							.getString(R.string.Australia);
					sb.append(country).append("-").append(search);
					animateAndNavigate(v, 0,sb.toString(),FilterSearchActivity.class);
					trackPlace(position);
				}
			}
		});
		return convertView;

	}

	/**
	 * 展示当前选择的动画效果
	 * @param view 当前访问的控件
	 * @param show 跳转的页面为搜索或者是筛选模块
	 * @param targetClass 跳转的目标页面
	 */
	@SuppressLint("NewApi")
	private void animateAndNavigate(final View view, final int show,final String params, final Class<? extends BaseActivity> targetClass) {
			//设置动画事件监听器
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
				1, 0.9f, 1.0f);
		// Each axis shrinks to 90% and returns to full size within 100 ms, and both axes play
		// together.
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
				1, 0.9f, 1.0f);
		scaleX.setDuration(100);
		scaleY.setDuration(100);
		AnimatorSet animatorSet = new AnimatorSet();
		Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The activity starts only after the bounce finishes, so the press effect is seen
				// before the screen changes.
				startTargetActivity(show, params, targetClass);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}

		};
		animatorSet.addListener(animatorListener);
		animatorSet.playTogether(scaleX, scaleY);
		animatorSet.start();
	}

	/**
	 * 启动控制图片点击跳转至目标页面
	 * @param show  跳转的页面为搜索或者筛选模块
	 * @param target 跳转的目标页面
	 */
	private void startTargetActivity(int show,String params,  Class<? extends BaseActivity> target) {
		Intent intent = new Intent(activity, target);
		// Show 0 maps to the extra value 3; the only caller here always passes 0.
		if (show == 0) {
			intent.putExtra("show", 3);
		}
		intent.putExtra("params", params);
		activity.startActivity(intent);
		// The right-to-left transition is applied after startActivity so that it affects the new
		// screen.
		AnimationUtil.transitionRightToLeft(activity);
	}

	/**
	 * 跟踪当前页面点击的位置
	 * @param id 当前位置的位置
	 */
	private void trackPlace(int id){
		// Positions 0, 1 and 2 map to the London, Sydney and Manchester events; any other position
		// sends an empty event name.
		String eventName="";
		switch (id) {

			case 0:
				eventName="place_London";

				break;

			case 1:
				eventName="place_sydney";
				break;
			case 2:
				eventName="place_Manchester";
				break;
			default:
				break;
		}
		trackEvent(eventName);
	}

	private class ImageHolder {
		public ImageView image;
	}

}
