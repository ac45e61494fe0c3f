package com.ss.union.game.sdk.common.mvp;

/**
 * MVP Presenter
 */
public interface IPresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}
