package com.garrilix.common.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrilix.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WebLoadingListener;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheUrlWithTheTitleCloseButtonAndHeaderItsExtrasAsk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Url", "http://127.0.0.1/a").putExtra("Title", "用户协议").putExtra("isShowClose", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_close).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_head).getVisibility());
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.web_content)).getChildAt(0);
        assertEquals("http://127.0.0.1/a", ((ShadowWebView) shadowOf(page)).getLastLoadedUrl());
        activity.findViewById(R.id.web_close).performClick();
        assertEquals(true, activity.isFinishing());

        intent.putExtra("isShowClose", false).putExtra("showHead", false);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.web_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_head).getVisibility());
    }

    @Test
    public void jlWebViewReportsLoadingToItsListener() {
        List<String> events = new ArrayList<>();
        JLWebView page = new JLWebView(RuntimeEnvironment.getApplication(), (android.app.Activity) null);
        page.setWebLoadingListener(new WebLoadingListener() {
            @Override
            public void onLoadingStart() {
                events.add("start");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                events.add("started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                events.add("finished " + url);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                events.add("progress " + newProgress);
            }
        });
        page.loadUrl("http://127.0.0.1/b");
        ShadowWebView shadow = shadowOf(page);
        shadow.getWebViewClient().onPageStarted(page, "http://127.0.0.1/b", null);
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        shadow.getWebViewClient().onPageFinished(page, "http://127.0.0.1/b");
        assertEquals(List.of("start", "started http://127.0.0.1/b", "progress 100", "finished http://127.0.0.1/b"), events);
    }
}
