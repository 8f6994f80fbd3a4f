package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Small confirm popups. */
public class DialogHelper {
    /** Asks the question; confirming runs onConfirm. */
    public static void showConfirm(Activity activity, String title, Function0<Unit> onConfirm) {
        PopupHelper.createBuilder(activity)
                .asConfirm(title, "", "取消", "确定", onConfirm::invoke, null, false, 0)
                .show();
    }
}
