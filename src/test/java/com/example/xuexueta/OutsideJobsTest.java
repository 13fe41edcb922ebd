/*
 * Robolectric tests for the work that leaves the WebView: third-party login, sharing to an outside
 * app, payment, outside links, toasts and the back key. Each test reads what Robolectric recorded,
 * such as the latest toast, dialog, started intent or loaded URL, right after the call that should
 * cause it.
 */
package com.example.xuexueta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ 登录、微信分享、支付、页面跳转
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideJobsTest extends Bridge {

	@Test
	public void qqLoginHandsTheTokenToTheServerLogin() throws Exception {
		// third_login answers web_list with a token made of word characters and the tag qq; the
		// token is captured to log in with.
		Matcher token = Pattern.compile("javascript:web_list\\('(\\w+)','qq'\\)").matcher(call("third_login", "qq"));
		assertTrue(token.matches());
		// The static mTencent session must be valid afterwards.
		assertTrue(MainActivity.mTencent.isSessionValid());
		// Handing the token to third_log logs in with status 2, and the stored row in listsql
		// begins with the token.
		assertEquals("javascript:show('2')", call("third_log", token.group(1), "qq"));
		assertEquals("javascript:web_listsql('" + token.group(1) + "<`,>http://127.0.0.1:" + backend.port()
				+ "/images/u0.png<`,>4<`,>1')", call("listsql"));
		// 服务器拒绝时只把状态码交给页面，不存用户
		assertEquals("javascript:show('0')", call("third_log", "", "qq"));
		assertTrue(call("listsql").endsWith("<`,>4<`,>1')"));
	}

	/**
	 * Shares with an image under /images/, which the Backend answers with a generated PNG.
	 */
	Dialog share() throws Exception {
		return share("http://127.0.0.1:" + backend.port() + "/images/a1.png");
	}

	Dialog share(String imgsrc) throws Exception {
		// weixin takes a title, an activity id and an image URL and must leave the share dialog
		// showing.
		call("weixin", "白云山徒步", "1", imgsrc);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	// 分享在自己的线程里取缩略图后才发出
	Intent sent() throws Exception {
		Intent intent = null;
		// Polls up to 100 times with 50 ms sleeps, about 5 seconds, and gives null if nothing was
		// started by then.
		for (int i = 0; i < 100 && intent == null; i++, Thread.sleep(50)) {
			intent = shadowOf(activity).getNextStartedActivity();
		}
		return intent;
	}

	@Test
	public void weChatShareSendsToTheWeChatApp() throws Exception {
		// Before any package with that id is installed, tapping friend only shows a toast and
		// starts nothing.
		share().findViewById(R.id.tv_wechat_friend).performClick();
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Installed in the shadow package manager, so the share goes out afterwards.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		// The array index doubles as the expected scene extra: 0 for friend, 1 for timeline.
		int[] scenes = { R.id.tv_wechat_friend, R.id.tv_wechat_timelinde };
		for (int scene = 0; scene < 2; scene++) {
			Dialog dialog = share();
			dialog.findViewById(scenes[scene]).performClick();
			assertFalse(dialog.isShowing());
			Intent sent = sent();
			assertEquals("com.tencent.mm", sent.getPackage());
			assertEquals(scene, sent.getIntExtra("scene", -1));
			assertEquals("白云山徒步", sent.getStringExtra("title"));
			// The shared URL carries the activity id.
			assertTrue(sent.getStringExtra("url").contains("&id=1"));
			// thumb holds the downloaded image bytes.
			assertTrue(sent.getByteArrayExtra("thumb").length > 0);
		}
		// 活动没有图片：不带缩略图照样分享
		share("").findViewById(R.id.tv_wechat_friend).performClick();
		assertNull(sent().getByteArrayExtra("thumb"));
		Dialog dialog = share();
		// Quit closes the dialog and sends nothing.
		dialog.findViewById(R.id.tv_quit_share).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void payOpensThePayScreenWhichAnswersUnpaid() throws Exception {
		// pay starts PayDemoActivity with its four arguments as the extras hd_title, p_name, price
		// and pid, in that order.
		call("pay", "白云山徒步", "门票", "10", "1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(new String[] { "白云山徒步", "门票", "10", "1" }, new String[] { intent.getStringExtra("hd_title"),
				intent.getStringExtra("p_name"), intent.getStringExtra("price"), intent.getStringExtra("pid") });
		// Built from that same intent with no payment made, the pay screen's result is
		// RESULT_CANCELED.
		Activity pay = Robolectric.buildActivity(PayDemoActivity.class, intent).setup().get();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
	}

	@Test
	public void outsideLinksOpenInTheBrowserNotInTheWebView() throws Exception {
		// Both kinds of URL return true: an asset page is loaded into the WebView itself, while
		// any other URL goes to an ACTION_VIEW intent and the WebView keeps its last page.
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/tutor.html?id=1"));
		assertEquals("file:///android_asset/tutor.html?id=1", shadowOf(web).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.org/"));
		assertEquals("file:///android_asset/tutor.html?id=1", shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/", browser.getDataString());
	}

	@Test
	public void pageMovesToastAndBackKey() throws Exception {
		// shouye shows its argument as a toast; index loads the given page from the asset folder.
		call("shouye", "你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		assertEquals("file:///android_asset/tutor.html?id=2", call("index", "tutor.html?id=2"));
		// Robolectric 的 WebView 不记历史：按页面的加载记上
		shadowOf(web).pushEntryToHistory("file:///android_asset/index.html");
		shadowOf(web).pushEntryToHistory("file:///android_asset/tutor.html?id=2");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries the first back key goes back inside the WebView and opens no
		// dialog, leaving no earlier page.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(web.canGoBack());
		// The next back key has nothing to go back to, so it asks whether to exit; confirming and
		// idling the looper finishes the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否退出软件?", shadowOf(exit).getMessage());
		exit.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
