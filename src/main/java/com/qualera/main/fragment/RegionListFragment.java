/*
 * Lists regions through a CategoryRankAdapter and passes a tapped row to ListPresenter only after
 * a bounce animation finishes. A row tap stores its index in the ButtonAnimator and plays the
 * bounce. The fragment itself is handed to that animator, so onAnimationEnd reads the stored index
 * back and calls presenter.onItemClick. logic creates the presenter and animator, and onDestroy
 * releases and clears the animator.
 */
package com.qualera.main.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.CategoryRankAdapter;
import app.common.ButtonAnimator;
import app.home.index.ListPresenter;
import app.mvp.view.EmptyView2;

import com.nineoldandroids.animation.Animator;

import com.qualera.activity.R;
import com.qualera.base.BaseFragment;

public class RegionListFragment extends BaseFragment implements Animator.AnimatorListener, EmptyView2 {
    private ListPresenter presenter;
    private ListView regionList;
    private ButtonAnimator selectionHelper;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Uses the index saved when the row was tapped, not anything carried by the finished
        // animator.
        presenter.onItemClick(selectionHelper.getPosition());
    }

    @Override
    public void onAnimationCancel(Animator animator2) {
    }

    @Override
    public void onAnimationRepeat(Animator animator2) {
    }

    @Override
    public void onAnimationStart(Animator animator2) {
    }

    public void onClick(View view) {
    }

    protected void initListener() {
        this.regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                selectionHelper.setPosition(i);
                selectionHelper.playBounce(view);
            }
        });
    }

    protected int layoutId() {
        return R.layout.categoryrank;
    }

    protected void initView(View view) {
        this.regionList = (ListView) view.findViewById(R.id.region_Listview);
    }

    protected void logic() {
        this.presenter = new ListPresenter(this);
        this.presenter.init();
        // The fragment is passed in as the listener whose onAnimationEnd forwards the click.
        this.selectionHelper = new ButtonAnimator(this);
        CategoryRankAdapter categoryRankAdapter = new CategoryRankAdapter(getActivity());
        regionList.setAdapter(categoryRankAdapter);

    }

    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before logic has created the helper.
        if (this.selectionHelper != null) {
            this.selectionHelper.release();
            this.selectionHelper = null;
        }
    }
}
