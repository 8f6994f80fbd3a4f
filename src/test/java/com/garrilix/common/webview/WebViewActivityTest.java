/*
 * Starts WebViewActivity twice from one intent. The first start asks for a URL, a title and the
 * close button. It checks the title text, the visible close button and header, the URL loaded in
 * the WebView, and that close finishes the page. The second start turns off the close button and
 * the header, and both become GONE.
 */
package com.garrilix.common.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheUrlWithTheTitleCloseButtonAndHeaderItsExtrasAsk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Url", "http://127.0.0.1/a").putExtra("Title", "用户协议").putExtra("isShowClose", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_close).getVisibility());
        // No showHead extra is set yet, and the header still shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_head).getVisibility());
        // The WebView is found as the first child of web_content, and ShadowWebView records the
        // last URL it was asked to load.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.web_content)).getChildAt(0);
        assertEquals("http://127.0.0.1/a", ((ShadowWebView) shadowOf(page)).getLastLoadedUrl());
        activity.findViewById(R.id.web_close).performClick();
        assertEquals(true, activity.isFinishing());

        // putExtra replaces the earlier isShowClose value, so the same intent serves the second
        // start.
        intent.putExtra("isShowClose", false).putExtra("showHead", false);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.web_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_head).getVisibility());
    }
}
