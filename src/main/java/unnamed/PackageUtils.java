/*
 * Checks whether apps are installed and opens them. openApp first tries a VIEW intent for the
 * given URI aimed at the package, using it only if some activity resolves it. Otherwise it falls
 * back to launchApp, which starts the package's first launcher activity. Every helper returns
 * false or null, or does nothing, when the context is null or the package name is empty.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class PackageUtils {

    private static Intent buildViewIntent(Context context, String pkgName, String url) {
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }

            intent.setData(Uri.parse(url));
            // Returns the intent only when at least one activity can handle it, so the caller can
            // fall back instead of failing.
            return canResolveIntent(context, intent) ? intent : null;
        } else {
            return null;
        }
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 1);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // Any exception, including a package that is not found, counts as not installed.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                return packageInfo != null;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageInfo pi = null;

            try {
                pi = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is printed, and the method then does nothing.
                e.printStackTrace();
            }

            if (pi != null) {
                Intent resolveIntent = new Intent("android.intent.action.MAIN", (Uri)null);
                resolveIntent.addCategory("android.intent.category.LAUNCHER");
                resolveIntent.setPackage(pi.packageName);
                List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
                Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
                // Only the first launcher match is used; with none, nothing starts and no error is
                // raised.
                ResolveInfo resolveInfo = iterator.hasNext() ? iterator.next() : null;
                if (resolveInfo != null) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    String pkgName = activityInfo.packageName;
                    String className = activityInfo.name;
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    ComponentName topActivity = new ComponentName(pkgName, className);
                    intent.setComponent(topActivity);
                    // NEW_TASK lets the start work from a non-Activity context, such as the
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        }
    }

    public static void openApp(Context context, String pkgName, String apkUri) {
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            try {
                Intent viewIntent = buildViewIntent(context, pkgName, apkUri);
                if (viewIntent != null) {
                    context.startActivity(viewIntent);
                } else {
                    launchApp(context, pkgName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
