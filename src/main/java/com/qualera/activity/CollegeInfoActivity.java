/*
 * Builds a screen with a collapsing toolbar, a floating button that shows a short Snackbar, and a
 * two-column staggered grid of the strings "0" to "99". The RecyclerView is created in code and
 * added to the CoordinatorLayout with ScrollingViewBehavior. That places it below the app bar and
 * lets its scrolling drive the toolbar collapse. CollegeInfoAdapter is an inner class that reads
 * the activity's items list directly.
 */
package com.qualera.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CollegeInfoActivity extends AppCompatActivity {

	private List<String> items;
	private CoordinatorLayout coordinatorLayout;
	private CollapsingToolbarLayout collapsingToolbar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collegeinfo);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ImmersionBar.with(this).init();
		toolbar.setNavigationIcon(R.drawable.back);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing the CoordinatorLayout as the Snackbar's view makes it show inside that
				// layout.
				Snackbar.make(coordinatorLayout, "Snackbar",
						Snackbar.LENGTH_SHORT).show();
			}
		});

		// items is filled before the adapter is created, since getItemCount and onBindViewHolder
		// read it directly; position n shows the text "n".
		items = new ArrayList<String>();

		for (int i = 0; i < 100; i++) {
			items.add("" + i);
		}

		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setAdapter(new CollegeInfoAdapter(this));
		CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Without this behavior the RecyclerView would be placed at the top of the
		// CoordinatorLayout, overlapping the app bar instead of sitting below it.
		params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
		coordinatorLayout.addView(recyclerView, params);

	}

	class CollegeInfoAdapter extends RecyclerView.Adapter<CollegeInfoAdapter.ItemViewHolder> {

		private Context context;

		CollegeInfoAdapter(Context context) {
			this.context = context;
		}

		@Override
		public void onBindViewHolder(ItemViewHolder holder, int position) {
			String text = items.get(position);
			holder.textView.setText(text);
		}

		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with the parent for layout params but attachToRoot false, because
			// RecyclerView attaches item views itself and a view that already has a parent cannot
			// be added again.
			View v = LayoutInflater.from(context).inflate(R.layout.test_flat,
					parent, false);
			ItemViewHolder itemViewHolder = new ItemViewHolder(v);
			return itemViewHolder;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		class ItemViewHolder extends RecyclerView.ViewHolder {
			TextView textView;

			ItemViewHolder(View itemView) {
				super(itemView);
				// The view with id button in test_flat is cast to TextView, so it must be a
				// TextView or a subclass such as Button.
				textView = (TextView) itemView.findViewById(R.id.button);
			}
		}
	}

}
