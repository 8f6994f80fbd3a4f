/*
 * Validates phone-authentication input for a MessageAuthFragment and, when it passes, shows
 * loading and hands the request with the current uid to a UserAuthModel built around this
 * presenter. The show, dismiss and success methods relay results to the fragment, skipping the
 * call when the fragment is null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.garrilix.walk.auth.fragment.MessageAuthFragment;

public class PhoneAuthPresenter {

    private UserAuthModel loginModel;
    private MessageAuthFragment fragment;

    public PhoneAuthPresenter(Activity activity,
                              MessageAuthFragment fragment) {
        this.fragment = fragment;
        loginModel = new UserAuthModel(this);
    }

    public void showError(String error) {
        if (fragment != null) {
            fragment.showMessage(error);
        }
    }

    public void dismissLoading() {
        if (fragment != null) {
            fragment.hideLoading();
        }
    }

    public void onAuthSuccess() {
        if (fragment != null) {
            fragment.onAuthSuccess();
        }
    }

    public void showTip(String msg) {
        if (fragment != null) {
            fragment.showMessage(msg);
        }
    }

    public void login(String phone, String code) {
        // Short-circuit: a bad phone stops before the code is checked, so only one toast appears.
        if (checkPhone(phone) && checkCode(code)) {
            fragment.showLoading("正在认证...", true);
            // The uid is read from UidManager at each call.
            loginModel.login(UidManager.getInstance().getUid(), phone, code);
        }
    }

    public void sendCode(String phone) {
        if (checkPhone(phone)) {
            fragment.showLoading("正在获取验证码", true);
            loginModel.sendCode(UidManager.getInstance().getUid(), phone);
        }
    }

    private boolean checkPhone(String phone) {
        if (phone == null || TextUtils.isEmpty(phone)) {
            fragment.showToast("请输入电话号码");
            return false;
        }
        // Length only: "0123456789" has 10 characters and gets the 11-digit toast; the characters
        // are not checked to be digits.
        if (phone.length() != 11) {
            fragment.showToast("请输入11位电话号码");
            return false;
        }
        return true;
    }

    private boolean checkCode(String code) {
        if (code == null || TextUtils.isEmpty(code)) {
            fragment.showToast("请输入验证码");
            return false;
        }
        return true;
    }

}
