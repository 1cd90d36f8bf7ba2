package com.qualera.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BaseFragment that also tells its subclass when it is shown to or hidden from the user (a tab of
 * a pager, or a fragment shown and hidden by its host), once its view exists:
 * onFragmentVisibleChange(true) on each change to shown, (false) on each change to hidden.
 */
public abstract class LazyBaseFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean shown;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) dispatchVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        shown = false;
        super.onDestroyView();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == shown) return;
        shown = visible;
        onFragmentVisibleChange(visible);
    }

    /**
     * Called when the fragment becomes visible to the user (true) or stops being visible (false).
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onClick(View v) {
    }
}
