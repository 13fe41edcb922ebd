/*
 * Interactive driver: main makes sure a backend address is set, runs the single test of Host
 * through JUnit so Robolectric supplies an Android environment, and exits with 0 or 1 by its
 * result. Host builds MainActivity once and loops over standard input until end of file. After
 * each line it idles the main looper and reports only what happened since the last report, tracked
 * by the toasts and dialogs counters and by clearing the WebView's last URL.
 */
package com.example.xuexueta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.stub.Backend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 启动：Robolectric 像 Android 一样创建 MainActivity，然后从标准输入一行一个地读页面的桥调用
 * （方法名和参数，带空格的参数用引号），调用 android_js 上的方法，打印应用的回答。
 * 另有 back（返回键）、tap 文字（点对话框里的文字）、install 包名（设备上装一个应用）。
 */
public class Start {
	public static void main(String[] args) throws Exception {
		// Makes Robolectric instrument the Android jars at run time instead of using
		// pre-instrumented ones.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// A server given with -Dserver is kept; otherwise a Backend starts on a free port and
		// stays up until exit.
		if (System.getProperty("server") == null) {
			System.setProperty("server", "127.0.0.1:" + new Backend(0, Backend.DATA).port());
		}
		System.out.println("后台: " + System.getProperty("server"));
		System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host {
		MainActivity activity;
		WebView web;
		int toasts, dialogs;

		@Test
		public void run() throws Exception {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			web = activity.findViewById(R.id.web_view);
			Object bridge = shadowOf(web).getJavascriptInterface("android_js");
			report();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				List<String> words = new ArrayList<String>();
				// A token is a double-quoted run, a single-quoted run or any run of non-spaces;
				// the quotes are dropped and may hold spaces, so add 139 "a b" gives add, 139 and
				// a b.
				Matcher m = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(line);
				while (m.find()) {
					words.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
				}
				if (words.isEmpty()) {
					continue;
				}
				// The first word names a command or a bridge method; the rest are its arguments,
				// all passed as strings.
				String name = words.remove(0);
				try {
					if (name.equals("back")) {
						activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					} else if (name.equals("tap")) {
						// tap and install read only their first argument; with none, get(0) throws
						// and the catch prints it.
						tap(words.get(0));
					} else if (name.equals("install")) {
						PackageInfo info = new PackageInfo();
						info.packageName = words.get(0);
						shadowOf(activity.getPackageManager()).installPackage(info);
					} else {
						// invoke picks the method by name and argument count, so a wrong count
						// prints a NoSuchMethodException.
						Bridge.invoke(bridge, name, words.toArray());
					}
				} catch (Exception e) {
					System.out.println("出错: " + e);
				}
				// Idles after local commands too, so dialogs and finishing caused by back or tap
				// are reported.
				shadowOf(Looper.getMainLooper()).idle();
				report();
			}
		}

		void tap(String text) {
			// Searches the newest dialog first and clicks the first matching view in a dialog
			// still showing.
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0; i--) {
				View view = find(shown.get(i).getWindow().getDecorView(), text);
				if (shown.get(i).isShowing() && view != null) {
					view.performClick();
					return;
				}
			}
			System.out.println("没有可点的 " + text);
		}

		View find(View view, String text) {
			// Matches the whole text depth-first, so the first match in layout order wins.
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
				return view;
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
			return null;
		}

		void texts(View view, StringBuilder out) {
			// Collects only visible, non-empty text views, in layout order, each in brackets.
			if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
				out.append(" [").append(((TextView) view).getText()).append("]");
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}

		// 打印新加载的地址、提示、对话框、启动的界面
		void report() {
			String last = shadowOf(web).getLastLoadedUrl();
			if (last != null) {
				System.out.println("页面: " + last);
				if (!last.startsWith("javascript:")) {
					// Pushing every non-javascript load keeps canGoBack working for the back
					// command.
					shadowOf(web).pushEntryToHistory(last); // Robolectric 的 WebView 不记历史
				}
				ReflectionHelpers.setField(shadowOf(web), "lastUrl", null); // 下一条调用只报它自己的加载
			}
			// toasts counts the toasts already printed; only the latest text can be read, so two
			// toasts in one step print the same text twice.
			for (; toasts < ShadowToast.shownToastCount(); toasts++) {
				System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
			}
			for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
				StringBuilder out = new StringBuilder("对话框:");
				texts(ShadowDialog.getShownDialogs().get(dialogs).getWindow().getDecorView(), out);
				System.out.println(out);
			}
			// Drains every started intent; explicit ones print the class name, others the package,
			// which may be null.
			for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("启动: " + (i.getComponent() != null ? i.getComponent().getClassName() : i.getPackage())
						+ " " + i.getExtras());
			}
			if (activity.isFinishing()) {
				System.out.println("界面已结束");
			}
			System.out.flush();
		}
	}
}
