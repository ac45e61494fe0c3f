package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 弹窗容器：全屏 Dialog，内部以子 Fragment 栈承载 BaseFragment 页面
 */
public class BaseDialogFragment extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    private BaseFragment rootFragment;
    private OperationBuilder.Animation animation;
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    static BaseDialogFragment newInstance(BaseFragment root, OperationBuilder.Animation animation) {
        BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.rootFragment = root;
        dialog.animation = animation;
        return dialog;
    }

    public void addOnDismissListener(OnDismissListener listener) {
        if (listener != null) {
            dismissListeners.add(listener);
        }
    }

    int containerId() {
        return ResourceUtils.getIdByName("lg_dialog_container");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                BaseDialogFragment.this.onBackPressed();
            }
        };
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setId(containerId());
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(containerId(), rootFragment).commitAllowingStateLoss();
        if (animation == OperationBuilder.Animation.RIGHT) {
            TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(300);
            view.startAnimation(slide);
        }
    }

    /** 当前显示的页面 */
    BaseFragment topFragment() {
        return isAdded() ? (BaseFragment) getChildFragmentManager().findFragmentById(containerId()) : null;
    }

    int pageCount() {
        return isAdded() ? getChildFragmentManager().getBackStackEntryCount() + 1 : 0;
    }

    void push(BaseFragment current, BaseFragment next) {
        if (!isAdded()) {
            return;
        }
        android.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId(), next).addToBackStack(null).commitAllowingStateLoss();
    }

    /** 有上一页时返回上一页，否则关闭弹窗 */
    void pop() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    void onBackPressed() {
        BaseFragment top = topFragment();
        if (top != null && top.onBackPressed()) {
            return;
        }
        if (pageCount() > 1) {
            pop();
        } else if (isCancelable()) {
            dismissAllowingStateLoss();
        }
    }

    /** 按页面设置状态栏：显示时使用其颜色与明暗图标，否则全屏 */
    void applyStatusBar(BaseFragment fragment) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (!fragment.isShowStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fragment.isStatusBarDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(Color.parseColor(fragment.statusBarColor()));
        } catch (Throwable ignored) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismiss(dialog);
        }
    }
}
