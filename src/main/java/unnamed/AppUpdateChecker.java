/*
 * Checks the server for a newer build and reacts to the answer. checkForUpdate sends the installed
 * version code, and the success callback hands the result to handleUpdateInfo. That method either
 * shows a toast or opens an update dialog whose onShow starts the APK download. Request failures
 * are ignored.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.common.dialog.UpdateDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class AppUpdateChecker {
    //单利
    public static AppUpdateChecker INSTANCE = new AppUpdateChecker();

    private void showUpdateDialog(Activity activity, UpdateInfoBean updateInfoBean) {
        XPopup.Builder builder = new XPopup.Builder(activity);

        BasePopupView updateDialog = new UpdateDialog(activity, updateInfoBean, new LoadingCallback() {
            @Override
            public void onShow() {
                // The file name joins a fixed prefix, the server's version name and ".apk".
                ApkDownloader.getInstance().download("绿野计步" + updateInfoBean.getVersionname() + ".apk");
            }

            @Override
            public void onHide() {

            }
        });

        builder.asCustom(updateDialog);

        updateDialog.show();
    }

    private void handleUpdateInfo(Activity activity, UpdateInfoBean result) {

        if (result == null) {
            // 当前已是最新版本
            ToastUtils.showLong("当前已是最新版本");
        }

        if (result != null) {

            // Any server version that differs from the installed code, higher or lower, opens the
            // dialog.
            if (result.getVersion() != DeviceInfoUtils.getVersionCode()) {
                // 有新版本
                showUpdateDialog(activity, result);
            } else {
                // 当前已是最新版本
                ToastUtils.showLong("当前已是最新版本");
            }
        }
    }

    public void checkForUpdate(Activity activity, boolean isSilent) {
        String version = String.valueOf(DeviceInfoUtils.getVersionCode());

        new QdRequestManager().checkUpdate(version, new QdRequestManager.ResultCallback<UpdateInfoBean>() {
            @Override
            public void onSuccess(UpdateInfoBean info, int errCode, String errMsg) {
                // Silent checks skip only the null-result toast; a non-null result equal to the
                // installed version still shows one.
                if (info == null && isSilent) return;

                handleUpdateInfo(activity, info);
            }

            @Override
            public void onFailure(boolean serverError, int errCode, String errMsg) {

            }


        });
    }
}
