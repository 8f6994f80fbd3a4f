/*
 * Sends account requests to the server through one NetworkClient and hands each answer to the
 * presenter given to the constructor. An instance holds only one presenter, and the other field
 * stays null. sendCode and login therefore need an instance built with a PhoneAuthPresenter, and
 * bindAccount needs one built with a WithdrawPresenter. sendCode and login share one callback,
 * which differs only in what it does on success.
 */
package unnamed;

import com.garrilix.common.network.NetworkClient;

/**
 * The user's accounts on the server: the SMS code and phone sign-in of PhoneAuthPresenter, and the
 * Alipay account bind of WithdrawPresenter. Each answer goes back to the presenter that asked.
 */
public class UserAuthModel {
    private final NetworkClient network = new NetworkClient();
    private PhoneAuthPresenter phonePresenter;
    private WithdrawPresenter withdrawPresenter;

    public UserAuthModel(PhoneAuthPresenter presenter) {
        phonePresenter = presenter;
    }

    public UserAuthModel(WithdrawPresenter presenter) {
        withdrawPresenter = presenter;
    }

    public void sendCode(String uid, String phone) {
        network.sendSmsCode(uid, phone, phoneCallback(false));
    }

    public void login(String uid, String phone, String code) {
        network.smsLogin(uid, phone, code, phoneCallback(true));
    }

    /**
     * login picks the success action. true reports a finished sign-in, and false shows the
     * server's message. Both outcomes, and a failure, dismiss the loading view first.
     */
    private NetworkClient.NetworkCallback<Object> phoneCallback(final boolean login) {
        return new NetworkClient.NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
                phonePresenter.dismissLoading();
                if (login) {
                    phonePresenter.onAuthSuccess();
                } else {
                    phonePresenter.showTip(msg);
                }
            }

            @Override
            public void onFail(boolean isCache, int errorCode, String msg) {
                phonePresenter.dismissLoading();
                phonePresenter.showError(msg);
            }
        };
    }

    public void bindAccount(String uid, String name, final String account) {
        network.bindAccount(uid, name, account, new NetworkClient.NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
                // The account from the call is handed back with the server's status. A failure
                // passes the error code on with the message.
                withdrawPresenter.onAccountResult(account, status);
            }

            @Override
            public void onFail(boolean isCache, int errorCode, String msg) {
                withdrawPresenter.showError(msg, errorCode);
            }
        });
    }
}
