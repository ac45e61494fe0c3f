package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.StatusBarUtils;

/**
 * SDK 弹窗内的页面。布局与控件按资源名查找；创建视图后依次调用
 * initArgument(getArguments())、initView、initData、initListener、loadData，initArgument 返回 false 时关闭页面。
 *
 * @param <C> 回调类型
 * @param <P> Presenter 类型
 */
public abstract class BaseFragment<C, P extends IPresenter> extends Fragment {
    protected P mPresenter;
    private C mCallback;
    private View mRootView;

    protected abstract String getLayoutId();

    protected abstract boolean initArgument(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    protected P initPresenter() {
        return null;
    }

    public void setCallback(C callback) {
        mCallback = callback;
    }

    public C getCallback() {
        return mCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(ResourceUtils.getLayoutIdByName(getLayoutId()), container, false);
        return mRootView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initArgument(getArguments())) {
            back();
            return;
        }
        mPresenter = initPresenter();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachView((BaseView) this);
        }
        BaseDialogFragment dialog = getDialog();
        if (dialog != null) {
            dialog.applyStatusBar(this);
        }
        initView();
        initData();
        initListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRootView == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    protected void screenChange2Landscape() {
    }

    protected void screenChange2Portrait() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(String idName) {
        if (mRootView == null) {
            return null;
        }
        return (T) mRootView.findViewById(ResourceUtils.getIdByName(idName));
    }

    /** 显示状态栏时，内容区顶部留出状态栏高度 */
    protected void fitStatusBar(View view) {
        if (view != null && isShowStatusBar()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    protected boolean isShowStatusBar() {
        return false;
    }

    /** true 时状态栏使用深色图标 */
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    protected String statusBarColor() {
        return "#00000000";
    }

    /** 返回键：返回 true 表示已处理 */
    public boolean onBackPressed() {
        return false;
    }

    public BaseDialogFragment getDialog() {
        return getParentFragment() instanceof BaseDialogFragment ? (BaseDialogFragment) getParentFragment() : null;
    }

    /** 在同一弹窗内打开下一页 */
    public void navigation(BaseFragment next) {
        BaseDialogFragment dialog = getDialog();
        if (dialog != null) {
            dialog.push(this, next);
        }
    }

    protected boolean canShowBack() {
        BaseDialogFragment dialog = getDialog();
        return dialog != null && dialog.pageCount() > 1;
    }

    /** 返回上一页，没有上一页时关闭弹窗 */
    protected void back() {
        BaseDialogFragment dialog = getDialog();
        if (dialog != null) {
            dialog.pop();
        }
    }

    /** 关闭整个弹窗，可在任意线程调用，重复调用无影响 */
    public void close() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
            return;
        }
        BaseDialogFragment dialog = getDialog();
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null || mRootView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        }
    }
}
