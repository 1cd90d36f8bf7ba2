/*
 * Presenter for an EmptyView2 screen. onItemClick runs processItem for a position and prints any
 * exception instead of passing it to the caller.
 */
package app.home.index;

import app.mvp.view.EmptyView2;

public class ListPresenter extends BasePresenter {
    private EmptyView2 emptyView;

    public ListPresenter(EmptyView2 view) {
        super(view);
        this.emptyView = view;
    }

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
    public void init() {

    }
}
