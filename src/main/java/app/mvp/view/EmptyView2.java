/*
 * Adds nothing to BaseView; ListPresenter takes it as its view type.
 */
package app.mvp.view;

public interface EmptyView2 extends BaseView {
    // 空接口
}
