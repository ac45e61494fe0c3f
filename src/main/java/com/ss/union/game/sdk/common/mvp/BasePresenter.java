package com.ss.union.game.sdk.common.mvp;

/**
 * Presenter 基类：视图在页面销毁时解绑，之后 mView 为 null
 */
public class BasePresenter<V extends BaseView> implements IPresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /** 加载状态由视图自己展示，子类可覆盖 */
    protected void showLoading() {
    }

    protected void hideLoading() {
    }
}
