/*
 * Dialog fragment that collects a real name and an ID card number, checks the card format as the
 * user types, and submits the pair through RealNamePresenterImpl. initArgument reads the type and
 * the close-button choice from the arguments built by newInstance. initView binds the views and
 * logs the show, and initListener wires the inputs, the buttons and a keyboard observer. The text
 * watchers keep nameEmpty and cardInvalid current, and updateSubmitEnabled allows submission only
 * when both permit it. The presenter answers through the RealNameView callbacks, which end in
 * handleRealNameSuccess or handleRealNameFailure; these report to the caller's callback and to
 * LGRealNameManagerImpl before closing.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.KeyboardUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SpannableStringUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.cache.RealNameCache;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.presenter.RealNameContract;
import com.ss.union.game.sdk.core.realName.presenter.RealNamePresenterImpl;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

import java.util.HashMap;
import java.util.Map;

public class RealNameFragment extends BaseFragment<LGRealNameCallback, RealNamePresenterImpl> implements RealNameContract.RealNameView {

    /**
     * Entry-point types stored under BUNDLE_TYPE_KEY. In this class only
     * KEY_TYPE_REAL_NAME_INVOKE_OUTER and KEY_TYPE_FROM_PAY change behaviour, and every type is
     * also passed to RealNameLogEvent as bundleType.
     */
    public static final int TYPE_DEVICE_REAL_NAME_AFTER_INIT = 100;
    public static final int TYPE_ACCOUNT_REAL_NAME_ALTER_LOGIN = 101;
    public static final int TYPE_AFTER_GUEST_LOGIN = 102;
    public static final int TYPE_CREATE_GUEST_FAIL = 103;
    public static final int KEY_TYPE_VISITOR_TIME_LIMITED = 104;
    public static final int TYPE_TEENAGER_ANTI_ADDI = 105;
    public static final int KEY_TYPE_22_POINT_REAL_NAME_TEENAGER = 106;
    public static final int KEY_TYPE_22_POINT_UN_REAL_NAME_TEENAGER = 107;
    public static final int KEY_TYPE_REAL_NAME_INVOKE_OUTER = 108;
    public static final int KEY_TYPE_FROM_PAY = 109;

    private static final String BUNDLE_TYPE_KEY = "key_bundle_type";
    private static final String SHOW_CLOSE_BTN_KEY = "key_show_close_btn";
    private static final String errorMessageLength = "身份证长度不能超过18位！";
    private static final String errorMessageIllegalChar = "身份证有非法字符！";
    private static final String errorMessageFormat = "填写格式不正确";

    /**
     * Values for setCardState: STATE_ERROR marks the card invalid and may show a message, and
     * STATE_NORMAL hides the message and marks the card valid.
     */
    private static final int STATE_ERROR = 1;
    private static final int STATE_NORMAL = 2;

    View rootView;

    ImageView closeButton;
    ImageView backButton;
    EditText nameInput;
    ImageView clearNameButton;
    EditText cardInput;
    ImageView clearCardButton;
    TextView nameErrorText;
    TextView cardErrorText;
    TextView nextButton;
    FrameLayout submitLayout;
    TextView messageText;

    LinearLayout contentLayout;
    ProgressBar loadingBar;

    private CheckBox privacyCheckBox;
    private TextView privacyText;

    /**
     * Stays 0 if the arguments lack the type key, because initArgument uses the current value as
     * the default.
     */
    private int bundleType;
    private boolean showCloseButton = true;
    /**
     * Both flags start true, so submission stays disabled until the watchers see a non-empty name
     * and an accepted card number.
     */
    boolean cardInvalid = true;
    boolean nameEmpty = true;
    /**
     * Kept so that onDestroyView can release the keyboard listener registered on the activity.
     */
    private KeyboardUtils.KeyboardObserver keyboardObserver;

    /**
     * Passes true for the close-button flag, so initArgument then decides visibility from the type
     * and from the anti-addiction config.
     */
    public static void show(int type, LGRealNameCallback callback) {
        new OperationBuilder(newInstance(type, true, callback)).show();
    }

    /**
     * The type and flag go into the arguments Bundle for initArgument to read, and the callback is
     * set directly to receive onSuccess or onFail.
     */
    public static RealNameFragment newInstance(int type, boolean showCloseBut, LGRealNameCallback callback) {
        Bundle bundle = new Bundle();

        RealNameFragment dialog = new RealNameFragment();

        bundle.putInt(BUNDLE_TYPE_KEY, type);
        bundle.putBoolean(SHOW_CLOSE_BTN_KEY, showCloseBut);

        dialog.setArguments(bundle);
        dialog.setCallback(callback);

        return dialog;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_authentication";
    }

    @Override
    protected RealNamePresenterImpl initPresenter() {
        return new RealNamePresenterImpl();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Close-button precedence: an outer invocation always shows the button; otherwise a false
        // argument hides it; otherwise the device or account config decides, chosen by whether the
        // login config reports no-user login. A null bundle returns false and leaves all defaults
        // in place.
        if (bundle != null) {
            bundleType = bundle.getInt(BUNDLE_TYPE_KEY, bundleType);
            /*检测类型为 主动调用实名时 总是展示关闭按钮*/
            if (bundleType == KEY_TYPE_REAL_NAME_INVOKE_OUTER) {
                showCloseButton = true;
            } else if (!bundle.getBoolean(SHOW_CLOSE_BTN_KEY, true)) {
                showCloseButton = false;
            } else {
                if (ConfigManager.LoginConfig.isNoUserLogin()) {
                    showCloseButton = GameOptionConfig.GameOption.AntiAddiction.Device.isRealNameWindowCanClose();
                } else {
                    showCloseButton = GameOptionConfig.GameOption.AntiAddiction.Account.isRealNameWindowCanClose();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        rootView = findViewById("root_view");

        contentLayout = findViewById("lg_rl_ll");

        closeButton = findViewById("lg_rl_close");
        clearNameButton = findViewById("lg_name_del_iv");
        clearCardButton = findViewById("lg_card_del_iv");

        nameInput = findViewById("lg_rl_name_et");
        cardInput = findViewById("lg_rl_card_et");
        cardErrorText = findViewById("lg_card_error_tv");
        nameErrorText = findViewById("lg_name_error_tv");

        nextButton = findViewById("lg_rl_next");
        loadingBar = findViewById("lg_rl_loading");
        submitLayout = findViewById("lg_submit_fl");
        messageText = findViewById("real_name_msg_tv");
        backButton = findViewById("lg_real_name_back");

        privacyCheckBox = findViewById("lg_privacy_checkbox");
        UIUtils.expandClickRegion(privacyCheckBox, 36);

        privacyText = findViewById("lg_real_name_privacy_container");
        // The span covers all six characters of the text. The empty updateDrawState stops
        // ClickableSpan from applying its own link colour and underline, so only the explicit
        // underline shows. A tap opens the identification protocol.
        privacyText.setText(SpannableStringUtils.create("认证服务协议").setUnderLine(0, 6).setClickable(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
                LGPrivacyPolicyManager.openIdentifyProtocol(RealNameFragment.this);
            }
        }, 0, 6).makeText());

        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // ClickableSpan receive clicks.
        privacyText.setHighlightColor(Color.parseColor("#00000000"));
        privacyText.setMovementMethod(new LinkMovementMethod());

        // Show events are logged only for logged-in users. Visitors are split by whether the
        // window came from an outer call, and all other accounts share one event.
        if (LGAccountDataUtil.isLogined()) {
            boolean requestOutside = bundleType == KEY_TYPE_REAL_NAME_INVOKE_OUTER;
            if (LGAccountDataUtil.isVisitor()) {
                RealNameLogEvent.reportShow(requestOutside ? "realname_window_login_zhudong" : "realname_window_login_beidong");
            } else {
                RealNameLogEvent.reportShow("realname_window_login_nontourist");
            }
        }
    }

    @Override
    protected void initListener() {
        // Clearing the text fires the text watcher, which hides the clear button and recomputes
        // the submit state.
        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameInput != null) {
                    nameInput.setText("");
                }
            }
        });

        clearCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardInput != null) {
                    cardInput.setText("");
                }
            }
        });

        // Sets the initial disabled state before any watcher has run.
        updateSubmitEnabled();

        cardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears any error and sets cardInvalid to false, but it does not
                // recompute the submit state. The next text change reassigns cardInvalid before
                // updateSubmitEnabled runs.
                if (hasFocus) {
                    setCardState(STATE_NORMAL, null);
                }
            }
        });

        cardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String cardNum = cardInput.getText().toString();
                if (!TextUtils.isEmpty(cardNum)) {
                    // Only lengths 15 and 18 go through isLegalId. Lengths 1 to 14, 16 and 17
                    // leave cardInvalid true with no message, and anything longer than 18 shows
                    // the length error. For example, 15 digits turn the field normal and valid,
                    // while 14 digits keep submission disabled without any message.
                    int length = cardNum.length();
                    if (length > 0) {
                        cardInvalid = true;
                        if (length >= 15) {
                            if (length == 15 || length == 18) {
                                if (!isLegalId(cardNum)) {
                                    setCardState(STATE_ERROR, errorMessageFormat);
                                } else {
                                    setCardState(STATE_NORMAL, null);
                                }
                            } else if (length > 18) {
                                setCardState(STATE_ERROR, errorMessageLength);
                            }
                        }
                        if (clearCardButton != null && clearCardButton.getVisibility() == View.GONE) {
                            clearCardButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty field resets to normal, which sets cardInvalid to false. Submission
                    // still stays disabled, because updateSubmitEnabled also requires non-empty
                    // text.
                    setCardState(STATE_NORMAL, null);
                    if (clearCardButton != null && clearCardButton.getVisibility() == View.VISIBLE) {
                        clearCardButton.setVisibility(View.GONE);
                    }
                }
                updateSubmitEnabled();
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Names are checked only for emptiness and get no format check.
                if (s != null && s.length() > 0) {
                    if (clearNameButton != null && clearNameButton.getVisibility() == View.GONE) {
                        clearNameButton.setVisibility(View.VISIBLE);
                    }
                    nameEmpty = false;
                } else {
                    if (clearNameButton != null && clearNameButton.getVisibility() == View.VISIBLE) {
                        clearNameButton.setVisibility(View.GONE);
                    }
                    nameEmpty = true;
                }
                updateSubmitEnabled();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a callback, failOrCancel reports -1004 to the manager and to the caller and
                // closes the dialog. The close event is logged after that.
                failOrCancel(-1004, true);
                RealNameLogEvent.closeRealNameWindow(bundleType);
                close();
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is logged or sent until the privacy box is checked.
                if (!checkPrivacyAgreed()) {
                    return;
                }
                Map<String, String> name_status = new HashMap<>();
                name_status.put("realname_click", "realname_submit");
                PageStater.onEvent("ohayoo_sdk_realname", name_status);

                submitRealName();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, cancelling only steps back. No failure reaches the caller,
                // although the unnamed status event is still logged.
                failOrCancel(-1004, false);
            }
        });

        if (showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        backButton.setVisibility(canShowBack() ? View.VISIBLE : View.GONE);

        showPayMessage();

        /*检测键盘高度 以防遮挡输入框*/
        keyboardObserver = KeyboardUtils.observeKeyboard(getActivity(), new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void keyboardShow(int height) {
                // The root scrolls up by dip2Px(85) when the keyboard appears, and the half-offset
                // threshold stops repeated show events from stacking. If dip2Px(85) is 170, the
                // first show at scrollY 0 moves to 170, and a second show at 170 is ignored.
                if (rootView.getScrollY() < UIUtils.dip2Px(85) / 2) {
                    rootView.scrollBy(0, UIUtils.dip2Px(85));
                }
            }

            @Override
            public void keyboardHide(int height) {
                // Hiding the keyboard always returns the root to the top, whatever the scroll was.
                rootView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the observer registered in initListener. The field is null if initListener
        // never ran.
        if (keyboardObserver != null) {
            keyboardObserver.release();
        }
    }

    private void showPayMessage() {
        // Only payment-triggered dialogs replace the message text.
        if (bundleType == KEY_TYPE_FROM_PAY) {
            messageText.setText(ResourceUtils.getString("lg_tt_ss_real_name_msg_for_pay"));
        }
    }

    private void updateSubmitEnabled() {
        // Both the live text and the flags are checked. The text check covers the empty-card case,
        // where setCardState has marked the card valid. nextButton is toggled only when
        // submitLayout exists.
        if (!TextUtils.isEmpty(nameInput.getText().toString()) &&
                !TextUtils.isEmpty(cardInput.getText().toString()) &&
                !nameEmpty &&
                !cardInvalid) {
            if (submitLayout != null) {
                submitLayout.setEnabled(true);
                nextButton.setEnabled(true);
            }
        } else {
            if (submitLayout != null) {
                submitLayout.setEnabled(false);
                nextButton.setEnabled(false);
            }
        }
    }

    public static boolean isLegalId(String id) {
        // Upper-casing lets a lowercase x pass. The pattern accepts 15 digits, or 17 digits
        // followed by a digit or X. For example, "12345678901234567x" becomes ...X and matches,
        // while "12345678901234A" fails. No checksum or date check is done.
        return id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    }

    private void setCardState(int state, String message) {
        // STATE_ERROR with an empty message still marks the field red and invalid, but shows no
        // text. STATE_NORMAL hides the error view only if it is visible.
        if (cardInput != null && cardErrorText != null) {
            switch (state) {
                case STATE_ERROR:
                    if (!TextUtils.isEmpty(message)) {
                        cardErrorText.setVisibility(View.VISIBLE);
                        cardErrorText.setText(message);
                    }
                    cardInput.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_real_name_input_error"));
                    cardInvalid = true;
                    break;
                case STATE_NORMAL:
                    if (cardErrorText.getVisibility() == View.VISIBLE) {
                        cardErrorText.setVisibility(View.GONE);
                    }
                    cardInput.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_selector_real_name_input"));
                    cardInvalid = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 失败或取消
     *
     * @param errorCode
     * @param hasCallback
     */
    private void failOrCancel(int errorCode, boolean hasCallback) {
        // The unnamed status event is sent on every cancel or failure path, before the branch.
        Map<String, String> name_status = new HashMap<>();
        name_status.put("realname_status", "unnamed");
        PageStater.onEvent("ohayoo_sdk_realname", name_status);
        if (hasCallback) {
            // The global manager is told before the caller's callback, and both receive the mapped
            // message rather than any server message.
            LGRealNameManagerImpl.getInstance().globalRealNameFail(errorCode, getErrorMessage(errorCode));
            if (getCallback() != null) {
                getCallback().onFail(errorCode, getErrorMessage(errorCode));
            }
            close();
        } else {
            back();
        }
    }

    private void submitRealName() {
        // The loading bar replaces the next button until a result callback restores it. The name
        // and card texts are sent exactly as typed.
        loadingBar.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        hideKeyboard();
        final String realName = nameInput.getText().toString();
        final String idCard = cardInput.getText().toString();
        // Logged-in users are verified against their account, and everyone else is verified by
        // device.
        if (LGAccountDataUtil.isLogined()) {
            requestAccountRealName(idCard, realName);
        } else {
            requestDeviceRealName(idCard, realName);
        }
    }

    /**
     * 请求验证设备实名信息
     *
     * @param idCard
     * @param realName
     */
    private void requestDeviceRealName(String idCard, String realName) {
        mPresenter.requestDeviceRealName(idCard,realName);
    }

    private static String getErrorMessage(int code) {
        // Maps server and local codes to messages. Any unlisted code, for example 500, falls back
        // to the generic server error text.
        switch (code) {
            case 40001: {// 已经实名
                return "该账号已经完成实名认证";
            }
            case 10002: {//token 非法
                return "自动登录token不合法";
            }
            case 4: {//参数错误
                return "参数错误";
            }
            case 41000: {//超过实名次数限制
                return "当天实名认证次数达到限制";
            }
            case 40002: {//身份证不合法
                return "身份证号不合法";
            }
            case -1004: {// 用户取消实名
                return "取消实名认证";
            }
            case 40000: {// 游客实名
                return "不能对游客账号进行实名";
            }
            case 40003: {//实名失败
                return "实名认证失败";
            }
        }
        return "服务器出错,请稍后重试";
    }

    /**
     * 设备实名认证成功
     * @param isPass 是否通过 true为成功 false 为失败
     * @param isAdult 是否成年 true为成年 false 为未成年
     */
    @Override
    public void onDeviceRealNameSuccess(boolean isPass,boolean isAdult) {
        // The cache update runs after the fragment has already reported success and closed. Here
        // only the device path updates RealNameCache.
        handleRealNameSuccess(isPass,isAdult);

        RealNameCache.setAdultType(isAdult);
    }

    @Override
    public void onDeviceRealNameFailure(int errCode, String msg) {
        handleRealNameFailure(errCode,msg);
    }

    private void requestAccountRealName(String idCard, String realName) {
        mPresenter.requestAccountRealName(idCard,realName);
    }

    /**
     * 用户实名成功
     * @param isPass 是否通过 true为成功 false 为失败
     * @param isAdult 是否成年 true为成年 false 为未成年
     */
    @Override
    public void onAccountRealNameSuccess(boolean isPass,boolean isAdult) {
        handleRealNameSuccess(isPass,isAdult);
    }

    @Override
    public void onAccountRealNameFailure(int errCode, String msg) {
        handleRealNameFailure(errCode,msg);
    }

    private void handleRealNameSuccess(boolean isPass,boolean isAdult) {
        // 埋点上报
        RealNameLogEvent.realNameAuthResult(true, bundleType, 0);
        // realNameAuthResult above logs success even when isPass is false. Only a pass sends the
        // adult or minor event.
        if (isPass) {
            RealNameLogEvent.reportRealNameSuccess(isAdult ? "adult" : "minor");
        }

        loadingBar.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // The caller's callback runs before the global manager, and the dialog closes whether or
        // not the check passed.
        if (getCallback() != null) {
            getCallback().onSuccess(isPass, isAdult);
        }

        LGRealNameManagerImpl.getInstance().globalRealNameSuccess(isPass, isAdult);

        close();
    }

    private void handleRealNameFailure(int errCode, String msg) {
        //埋点
        RealNameLogEvent.realNameAuthResult(false, bundleType, errCode);
        RealNameLogEvent.reportRealNameFail(errCode + "");
        // Restores the button so the user can retry. Code 40001 goes through failOrCancel with a
        // callback and closes the dialog. Any other code keeps the dialog open and shows the
        // server message, or the mapped message when the server sent none.
        loadingBar.setVisibility(View.GONE);
        cardErrorText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if (errCode == 40001) {//已经实名
            failOrCancel(errCode, true);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                cardErrorText.setText(msg);
            } else {
                cardErrorText.setText(getErrorMessage(errCode));
            }
        }
    }

    /**
     * 检测实名认证页面左下角的认证链接是否勾选
     * @return
     */
    private boolean checkPrivacyAgreed(){
        // Returns false and shows a toast when the box is unchecked; the submit handler stops on
        // false.
        boolean userRead = privacyCheckBox.isChecked();
        /*未勾选时给予提示*/
        if(!userRead){
            ToastUtils.getInstance().toast("阅读并同意底部协议才可进行实名认证");
            return false;
        }
        return true;
    }
}
