/*
 * MajorPresenter passes it the pixel width of each grid column.
 */
package app.mvp.view;

public interface MajorGridView extends BaseView {
    void showMajorColumns(int columnWidth);
}
