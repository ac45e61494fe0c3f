package com.ss.union.game.sdk.core.base.init.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.SpannableStringUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.init.privacy.PrivacyEvent;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;

/**
 * The user agreement and privacy policy popup of init. It can't be dismissed: agreeing is stored, so
 * the user is not asked again, and ends it; disagreeing asks for confirmation, and a user who still
 * disagrees is told that the game needs the agreement.
 */
public class PrivacyPolicyFragment extends BaseFragment<PrivacyPolicyFragment.OnAgreeListener, IPresenter> {
    private static final String EVENT_LABEL = "lg_privacy_policy";
    private static final String SP_NAME = "lg_init_config";
    private static final String KEY_AGREE = "key_is_agree_privacy_policy";
    private static final String USER_PROTOCOL = "《用户协议》";
    private static final String PRIVACY_PROTOCOL = "《隐私政策》";

    public interface OnAgreeListener {
        void onAgree();
    }

    private View contentLayout;
    private View confirmLayout;
    private TextView contentText;
    private View agreeButton;
    private View disagreeButton;
    private View returnButton;
    private View stillDisagreeButton;
    private int disagreeCount;

    public static void show(OnAgreeListener listener) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setCallback(listener);
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_privacy_policy";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        contentLayout = findViewById("lg_privacy_content_layout");
        confirmLayout = findViewById("lg_privacy_confirm_layout");
        contentText = findViewById("lg_privacy_content");
        agreeButton = findViewById("lg_privacy_agree");
        disagreeButton = findViewById("lg_privacy_disagree");
        returnButton = findViewById("lg_privacy_return");
        stillDisagreeButton = findViewById("lg_privacy_still_disagree");
    }

    @Override
    protected void initData() {
        String content = String.format(ResourceUtils.getString("lg_privacy_content"),
                ConfigManager.AppConfig.appName(), ConfigManager.AppConfig.appCompanyName(),
                ConfigManager.AppConfig.appCompanyRegisterAddress(), ConfigManager.AppConfig.appPrivacyUpdateTime(),
                ConfigManager.AppConfig.appPrivacyValidTime());
        SpannableStringUtils.Builder builder = SpannableStringUtils.create(content);
        link(builder, content, USER_PROTOCOL, new Runnable() {
            @Override
            public void run() {
                LGPrivacyPolicyManager.openUserProtocol(PrivacyPolicyFragment.this);
            }
        });
        link(builder, content, PRIVACY_PROTOCOL, new Runnable() {
            @Override
            public void run() {
                LGPrivacyPolicyManager.openPrivacyProtocol(PrivacyPolicyFragment.this);
            }
        });
        SpannableString text = builder.makeText();
        contentText.setText(text);
        contentText.setMovementMethod(new LinkMovementMethod());
        report(PrivacyEvent.privacyShow);
    }

    private static void link(SpannableStringUtils.Builder builder, String content, String word, final Runnable open) {
        int start = content.indexOf(word);
        if (start < 0) {
            return;
        }
        builder.setClickable(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF2F80ED);
                ds.setUnderlineText(false);
            }
        }, start, start + word.length());
    }

    @Override
    protected void initListener() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(PrivacyEvent.clickAgree);
                SPUtils.getInstance(SP_NAME).put(KEY_AGREE, true);
                close();
                OnAgreeListener listener = getCallback();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disagreeCount++;
                report(disagreeCount == 1 ? PrivacyEvent.clickDisagree : PrivacyEvent.clickDisagreeSecond);
                showConfirm(true);
                report(PrivacyEvent.confirmShow);
            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(PrivacyEvent.clickReturnPrivacy);
                showConfirm(false);
                report(PrivacyEvent.privacyWindowShow);
            }
        });
        stillDisagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(PrivacyEvent.clickStillDisagree);
                ToastUtils.getInstance().toastRes("lg_privacy_disagree_toast");
                report(PrivacyEvent.toastShow);
            }
        });
    }

    private void showConfirm(boolean confirm) {
        contentLayout.setVisibility(confirm ? View.GONE : View.VISIBLE);
        confirmLayout.setVisibility(confirm ? View.VISIBLE : View.GONE);
    }

    private static void report(String event) {
        PageStater.V1.onEvent(EVENT_LABEL, event);
    }

    @Override
    protected void loadData() {
    }
}
