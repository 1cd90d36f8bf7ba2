package app.home.index;

import app.mvp.view.EmptyView2;

public class ListPresenter extends BasePresenter {
    private EmptyView2 view10;

    public ListPresenter(EmptyView2 view) {
        super(view);
        this.view10 = view;
    }

    /**
     * Exceptions from processItem are printed and never reach the caller.
     */
    public void onItemClick(int position) {
        try {
            processItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processItem(int position) {

    }

    @Override
    public void init2() {

    }
}
