/*
 * Common setup for Robolectric tests: each test starts a new Backend, points the server system
 * property at it, builds MainActivity and keeps the object registered as android_js. Subclasses
 * call bridge methods by name and read the URL the WebView last loaded, since that is how the app
 * answers the page.
 */
package com.example.xuexueta;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.example.stub.Backend;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * 测试的共同部分：每个测试起一个新的后台替身，建 MainActivity，像页面一样调用 android_js
 */
public abstract class Bridge {
	Backend backend;
	MainActivity activity;
	WebView web;
	Object js;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, read back through port().
		backend = new Backend(0, Backend.DATA);
		System.setProperty("server", "127.0.0.1:" + backend.port());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		web = activity.findViewById(R.id.web_view);
		js = shadowOf(web).getJavascriptInterface("android_js");
	}

	@After
	public void stop() {
		backend.stop();
		System.clearProperty("server");
	}

	// 调用桥方法，返回 WebView 最后加载的地址
	String call(String name, String... args) throws Exception {
		// The cast spreads the strings as the argument list instead of passing one array as a
		// single argument.
		invoke(js, name, (Object[]) args);
		return shadowOf(web).getLastLoadedUrl();
	}

	// 像页面一样按名字和参数个数调用 android_js 上的方法：在另一个线程里（如 WebView 的 JavaBridge 线程），再让界面线程做完交给它的事
	static void invoke(Object js, String name, Object... args) throws Exception {
		for (Method method : js.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				// Lets the reflective call through even when the interface object's class is not
				// public.
				method.setAccessible(true);
				Exception[] failed = new Exception[1];
				// Runs on its own thread like a page call; an exception is carried out through the
				// one-element array and rethrown after join.
				Thread bridge = new Thread(() -> {
					try {
						method.invoke(js, args);
					} catch (Exception e) {
						failed[0] = e;
					}
				}, "JavaBridge");
				bridge.start();
				bridge.join();
				if (failed[0] != null) {
					throw failed[0];
				}
				// Runs the tasks the call posted to the main thread before control returns to the
				// test.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no public method has this name and argument count.
		throw new NoSuchMethodException(name + "(" + args.length + " 个参数)");
	}
}
