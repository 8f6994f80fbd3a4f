/*
 * One shared instance and one OkHttp client queue each download asynchronously. The file is
 * written only after a successful response, and toasts report the start, a failure and the
 * completion.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a version's APK by its file name from the app's server (base_url/apk/name) into the
 * app's download folder, and says when it is done or has failed.
 */
public class ApkDownloader {
    private static final ApkDownloader instance = new ApkDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public static ApkDownloader getInstance() {
        return instance;
    }

    public void download(String fileName) {
        Context app = AppConfig.appContext;
        // The file name becomes one encoded path segment after apk, so a name that holds a slash
        // stays inside that segment.
        HttpUrl url = HttpUrl.get(app.getString(R.string.base_url)).newBuilder()
                .addPathSegment("apk").addPathSegment(fileName).build();
        // An existing file with the same name is overwritten.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        ToastUtils.show("正在下载新版本");
        // OkHttp calls back on its own background thread, not on the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.postShort("下载失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    ToastUtils.postShort("下载失败");
                    return;
                }
                // The whole body is read into memory and written in one go; if reading or writing
                // throws, neither toast is shown.
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                ToastUtils.postShort("下载完成");
            }
        });
    }
}
