/*
 * Smoke test: after the usual create, start and resume, MainActivity's WebView has android_js
 * registered and its last load is the bundled index page.
 */
package com.example.xuexueta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	// 启动：WebView 注册 android_js 并加载 index.html
	@Test
	public void startsAndLoadsIndex() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = activity.findViewById(R.id.web_view);
		assertNotNull(shadowOf(web).getJavascriptInterface("android_js"));
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
	}
}
