/*
 * Runs a single full-screen WebView that shows bundled HTML pages and gives them the js_object
 * bridge under the name android_js. Page scripts call bridge methods, which fetch data through
 * seven controller objects and return the result by calling a named JavaScript function in the
 * page. The activity also drives a QQ login through the Tencent SDK, a QQ prize query-and-exchange
 * flow, and WeChat sharing of an activity page from a bottom dialog. Login and prize state is kept
 * in static fields (mTencent, nick, mUserLogo, isServerSideLogin, mPrizeIntent), so it outlives
 * this instance. Login results come back through onActivityResult to loginListener, which stores
 * the token and then fetches the profile.
 */
package com.example.xuexueta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.control.activities_control;
import com.example.control.comments_control;
import com.example.control.index_control;
import com.example.control.navigation_control;
import com.example.control.order_control;
import com.example.control.person_control;
import com.example.control.play_control;
import com.example.entity.Area;
import com.example.third.AppConstants;
import com.example.third.Util;
import com.example.util.HelperUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the WebView, its bridge, and the login, prize and share flows; the bridge methods reach
 * the controllers and web_view through the enclosing instance.
 */
@SuppressLint("JavascriptInterface")
public class MainActivity extends Activity {
	private String TAG = "main";
	private activities_control android_activities_control;
	private comments_control android_comments_control;
	private index_control android_index_control;
	private navigation_control android_navigation_control;
	private order_control android_order_control;
	private person_control android_person_control;
	private play_control android_play_control;
	List<Area> areas;

	private static int i = 0;

	/**
	 * Shared SDK entry point; it stays null until onClickLogin or mAppidCommitListener creates it,
	 * which is why handlePrizeShare and ready test it for null first.
	 */
	public static Tencent mTencent;
	/**
	 * Only read and cleared here; while it is null, handlePrizeShare shows no prompt and the
	 * positive button of the prize prompt sends no query.
	 */
	private static Intent mPrizeIntent = null;
	/**
	 * Filled from the "nickname" field of a fetched profile when mHandler handles a what == 0
	 * message.
	 */
	public static String nick;
	/**
	 * Filled by mHandler from the avatar thread in updateUserInfo; it is set to null if the avatar
	 * fetch yields no bitmap.
	 */
	public static Bitmap mUserLogo;
	/**
	 * Records whether the current session came from loginServerSide, so onClickLogin and
	 * onClickServerSideLogin know whether to log out before switching modes;
	 * BaseUiListener.onCancel resets it.
	 */
	private static boolean isServerSideLogin = false;
	/**
	 * Passed to Tencent.createInstance; getAppid falls back to AppConstants.APP_ID only when this
	 * is empty.
	 */
	public static String mAppid = "YOUR_QQ_APP_ID";

	/**
	 * A new dialog is built on each initShareDlg call, so weixin must call initShareDlg before
	 * dlgShare.show().
	 */
	private Dialog dlgShare; // 分享窗口
	Handler handler;
	private WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		web_view = findViewById(R.id.web_view);
		// 定义了web_view的加载模式
		web_view.getSettings().setUseWideViewPort(true);
		web_view.getSettings().setLoadWithOverviewMode(true);
		web_view.getSettings().setJavaScriptEnabled(true);
		web_view.getSettings().setPluginsEnabled(true);
		// Network images stay blocked while a page loads so its text renders first; onPageFinished
		// lifts the block.
		web_view.getSettings().setBlockNetworkImage(true);
		// Page scripts reach js_object as android_js; only its @JavascriptInterface methods can be
		// called.
		web_view.addJavascriptInterface(new js_object(), "android_js");
		web_view.setWebChromeClient(new WebChromeClient());
		// 应用自己的页面在web_view里打开，外部链接交给系统浏览器（外部页面拿不到android_js）
		web_view.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Both branches return true, so the WebView never follows a link on its own: asset
				// pages are reloaded here and anything else goes to an ACTION_VIEW intent.
				if (url.startsWith("file:///android_asset/")) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The setting is never turned back on, so once the first page has finished, later
				// pages load their images at once.
				view.getSettings().setBlockNetworkImage(false);
			}
		});

		// Every controller shares this WebView and activity; they must all exist before the
		// loadUrl below, because the first page may call the bridge at once.
		android_index_control = new index_control(web_view, MainActivity.this);

		android_activities_control = new activities_control(web_view,
				MainActivity.this);
		android_order_control = new order_control(web_view, MainActivity.this);

		android_comments_control = new comments_control(web_view,
				MainActivity.this);
		android_play_control = new play_control(web_view, MainActivity.this);

		android_person_control = new person_control(web_view, MainActivity.this);
		android_navigation_control = new navigation_control(web_view,
				MainActivity.this);

		Log.i(TAG, "js_object");
		web_view.loadUrl("file:///android_asset/index.html");
	}

	// 调用微信
	private IWXAPI api;
	// 微信分享时需要用到的参数
	public static final int WX_SCENE_SESSION = 0;
	public static final int WX_SCENE_TIMELINE = 1;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Builds the bottom share sheet for one activity; both share buttons dismiss it and share the
	 * same detail URL, and Cancel only dismisses it.
	 */
	private void initShareDlg(final String title, final String ac_id,
			final String imgsrc) {
		// parseInt throws NumberFormatException on a non-numeric id and normalises a numeric one,
		// so "007" becomes 7 and the URL ends in "&id=7".
		int acId = Integer.parseInt(ac_id);
		@SuppressWarnings("deprecation")
		final String ABOUT_WEB_URL = "http://www.share-host.example/index.php?m=Home&c=activity&a=detail"
				+"&id=" + acId;
		// The layout is inflated with no parent; the dialog window's size, gravity and animation
		// are then set by hand.
		View root = getLayoutInflater().inflate(R.layout.dlg_share_way, null);
		dlgShare = new Dialog(this, R.style.CustomDialogTheme);
		dlgShare.setContentView(root);

		// 调整dialog宽度
		Window window = dlgShare.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width and content height at the bottom of the screen make the dialog a bottom
		// sheet.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.CustomDialogAnim);

		root.findViewById(R.id.tv_wechat_friend).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlgShare.dismiss();
						// The shared URL gets a trailing "&", so for id 7 it ends in "&id=7&".
						shareToWeChat(ABOUT_WEB_URL + "&", WX_SCENE_SESSION,
								title, imgsrc);
					}
				});
		root.findViewById(R.id.tv_wechat_timelinde).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgShare.dismiss();
						shareToWeChat(ABOUT_WEB_URL + "&", WX_SCENE_TIMELINE,
								title, imgsrc);
					}
				});
		root.findViewById(R.id.tv_quit_share).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgShare.dismiss();
					}
				});

	}

	/**
	 * Checks that the WeChat client is installed, then builds and sends a web-page message on a
	 * worker thread; the title comes from the page and the description is fixed.
	 */
	public void shareToWeChat(final String url, final int Scene, final String title, final String imgsrc) {
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			// 取缩略图要联网，不能在界面线程里
			new Thread() {

				@Override
				public void run() {
					WXWebpageObject webPageObj = new WXWebpageObject();
					webPageObj.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = webPageObj;
					msg.title = title;
					msg.description = "学学ta活动";

					Bitmap bmp = null;
					// The image stream is closed by try-with-resources; any URL or network failure
					// only logs and leaves bmp null.
					try (InputStream is = new URL(imgsrc).openStream()) {
						bmp = BitmapFactory.decodeStream(is);
						Log.i("image data", String.valueOf(bmp));
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (bmp != null) { // 取不到图片时不带缩略图
						// The thumbnail is scaled to 150 x 150 and the full-size bitmap is
						// recycled at once, since only the thumbnail is sent.
						Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
						bmp.recycle();

						msg.thumbData = Util.bmpToByteArray(thumb, true);
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds serves as the transaction id, so each send
					// carries its own id.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					if (Scene == WX_SCENE_SESSION) {
						req.scene = SendMessageToWX.Req.WXSceneSession;

					} else if (Scene == WX_SCENE_TIMELINE) {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;

					}

					// Sent from the worker thread once thumbData has been set or skipped.
					api.sendReq(req);
				}

			}.start();
		}
	}

	/*
	 * 领取奖品的判断结果
	 */
	private DialogInterface.OnClickListener prizeShareConfirmListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE: {
				boolean isLogin = mTencent.isSessionValid();
				if (isLogin) {
					if (mPrizeIntent != null) {
						mTencent.queryUnexchangePrize(MainActivity.this,
								mPrizeIntent.getExtras(),
								prizeQueryUnexchangeListener);
					}
				} else {
					onClickLogin();
				}
			}
				break;
			}
		}
	};

	/*
	 * 领取奖品的回调
	 */
	private IUiListener prizeQueryUnexchangeListener = new IUiListener() {
		@Override
		public void onError(UiError e) {
			Util.toastMessage(MainActivity.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(MainActivity.this, "onCancel: ");
			Util.dismissDialog();
		}

		@Override
		public void onComplete(Object response) {
			Util.showConfirmCancelDialog(MainActivity.this, "兑换奖品",
					response.toString(),
					new PrizeClickExchangeListener(response.toString()));
			// Clearing the intent stops handlePrizeShare from prompting again on the next
			// onResume.
			mPrizeIntent = null;

		}
	};

	/*
	 * 兑换奖品的回调
	 */
	private IUiListener prizeExchangeListener = new IUiListener() {
		@Override
		public void onError(UiError e) {
			Util.toastMessage(MainActivity.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(MainActivity.this, "onCancel: ");
			Util.dismissDialog();
		}

		@Override
		public void onComplete(Object response) {
			Util.showResultDialog(MainActivity.this, response.toString(),
					"兑换信息");
		}
	};

	// 窗口监听处理
	private class PrizeClickExchangeListener implements DialogInterface.OnClickListener {
		String response = "";

		PrizeClickExchangeListener(String strResponse) {
			response = strResponse;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE: {
				if (mTencent != null) {
					Bundle params = new Bundle();
					ArrayList<String> shareIdList = handlePrizeResponse(response);
					// A null or empty list from handlePrizeResponse means nothing is sent and the
					// dialog just closes.
					if (shareIdList != null && !shareIdList.isEmpty()) {
						ArrayList<String> list = new ArrayList<String>();
						String shareId = shareIdList.get(0);
						list.add(shareId);
						params.putStringArrayList("shareid_list", list);
						mTencent.exchangePrize(MainActivity.this, params,
								prizeExchangeListener);
					}
				}
				break;
			}
			}
		}
	}

	/**
	 * Called from onResume and after the app id is recommitted; the "log in to claim" prompt shows
	 * only when both the intent and mTencent exist and the SDK reports a prize for that intent.
	 */
	private void handlePrizeShare() {
		if (mPrizeIntent != null && mTencent != null) {
			boolean hasPrize = mTencent.checkPrizeByIntent(MainActivity.this,
					mPrizeIntent);
			if (hasPrize) {
				Util.showConfirmCancelDialog(MainActivity.this, "有奖品领取",
						"请使用QQ登录后，领取奖品！", prizeShareConfirmListener);
			}
		}
	}

	/**
	 * Returns the shareId of each entry in data.prizeList only when ret and subCode are both 0;
	 * empty text, any JSON error or missing key, and nonzero codes all give null. Example:
	 * {"ret":0,"subCode":0,"data":{"prizeList":[{"shareId":"s1"}]}} gives ["s1"], while "ret":1
	 * gives null.
	 */
	private ArrayList<String> handlePrizeResponse(String response) {
		ArrayList<String> shareIdList = new ArrayList<String>();

		if (TextUtils.isEmpty(response)) {
			shareIdList = null;
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				int code = obj.getInt("ret");
				int subCode = obj.getInt("subCode");
				if (code == 0 && subCode == 0) {
					String shareId = "";

					JSONObject prizeData = obj.getJSONObject("data");
					JSONArray prizeList = prizeData.getJSONArray("prizeList");
					int size = prizeList.length();
					for (int i = 0; i < size; i++) {
						JSONObject prize = prizeList.getJSONObject(i);
						if (prize != null) {
							shareId = prize.getString("shareId");
							shareIdList.add(shareId);
						}
					}
					return shareIdList;
				}
			} catch (Exception e) {
				shareIdList = null;
				return shareIdList;
			}
			// Reached only when the JSON parsed but ret or subCode was nonzero.
			shareIdList = null;
		}
		return shareIdList;
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "-->onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "-->onResume");
		// The prize prompt is checked on every resume, including the return from the SDK login
		// screen.
		handlePrizeShare();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "-->onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "-->onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "-->onDestroy");
		super.onDestroy();
	}

	private UserInfo mInfo;

	/**
	 * Runs only with a live session: it requests the QQ profile, passes the raw response to
	 * mHandler as what 0, then fetches the avatar on a worker thread and posts it as what 1.
	 */
	private void updateUserInfo() {
		Log.i("执行", "第二步");
		if (mTencent != null && mTencent.isSessionValid()) {

			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);

					new Thread() {

						@Override
						public void run() {
							JSONObject json = (JSONObject) response;
							// The test is for "figureurl" but the image comes from
							// "figureurl_qq_2"; if that read fails, a null bitmap is still posted.
							if (json.has("figureurl")) {
								Bitmap bitmap = null;
								try {
									bitmap = Util.getbitmap(json
											.getString("figureurl_qq_2"));
								} catch (JSONException e) {

								}
								Message msg = new Message();
								msg.obj = bitmap;
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						}

					}.start();
				}

				@Override
				public void onCancel() {

				}
			};
			Log.i("用户名", String.valueOf(nick));
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * Created as a field, so it is bound to the main thread's looper; the SDK callback and the
	 * avatar thread post here so dialogs and fields are updated on the UI thread.
	 */
	Handler mHandler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				Util.showResultDialog(MainActivity.this, response.toString(),
						"登录成功1");

				if (response.has("nickname")) {
					try {
						nick = response.getString("nickname");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
				mUserLogo = bitmap;
			}
		}

	};

	/**
	 * BaseUiListener.onComplete runs its checks and the web_list call first, then calls this; the
	 * token must be stored before updateUserInfo, which needs a valid session and QQ token.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			long t2 = SystemClock.elapsedRealtime();
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + t2);
			initOpenidAndToken(values);
			updateUserInfo();
		}

	};

	/**
	 * Common login callback: it rejects a null or empty JSON response, then hands the access token
	 * to the page before calling the doComplete hook.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {

			if (null == response) {
				Util.showResultDialog(MainActivity.this, "返回为空", "登录失败");
				return;
			}
			// The SDK response is treated as a JSONObject; a response of another type would throw
			// here.
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Util.showResultDialog(MainActivity.this, "返回为空", "登录失败");
				return;
			}
			String access_token = null;
			try {
				// If "access_token" is missing, the token stays null and is still passed to
				// web_list.
				access_token = new JSONObject(response.toString()).getString("access_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// nick still holds whatever an earlier profile fetch stored; the profile for this
			// login only updates it later through mHandler.
			Util.showResultDialog(MainActivity.this, nick, "登录成功");
			// Calls the same web_list page function as the bridge's list method, here with the
			// token and "qq" as two arguments.
			web_view.loadUrl("javascript:web_list('"+HelperUtil.js(access_token)+"','qq')");
			doComplete(jsonResponse);

		}

		/**
		 * Empty hook that subclasses override to act on a non-empty response.
		 */
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			Util.toastMessage(MainActivity.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(MainActivity.this, "onCancel: ");
			Util.dismissDialog();
			// Without this reset, a cancelled server-side attempt would make the next onClickLogin
			// take the logout branch.
			if (isServerSideLogin) { // 重置isServerSideLogin的登录状态
				isServerSideLogin = false;
			}

		}
	}

	/**
	 * Creates a new SDK instance each time and then picks one of three cases: with no session it
	 * starts SSO login; with a server-side session it logs out and starts SSO login; with an SSO
	 * session it logs out and calls updateUserInfo.
	 */
	@SuppressWarnings("deprecation")
	private void onClickLogin() {
		Log.i("执行", "第一步");

		mTencent = Tencent.createInstance(mAppid, this);
		Log.i("SDKQQAgentPref1", "FirstLaunch_SDK:");
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			isServerSideLogin = false;
			long t = SystemClock.elapsedRealtime();
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + t);
		} else {
			if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
				long t = SystemClock.elapsedRealtime();
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + t);
				return;
			}
			mTencent.logout(this);
			updateUserInfo();

		}
	}

	/**
	 * Mirror of onClickLogin for server-side login; it does not create mTencent, so onClickLogin
	 * or mAppidCommitListener must have run first.
	 */
	private void onClickServerSideLogin() {
		if (!mTencent.isSessionValid()) {
			mTencent.loginServerSide(this, "all", loginListener);
			isServerSideLogin = true;

			long t = SystemClock.elapsedRealtime();
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + t);
		} else {
			if (!isServerSideLogin) { // Server-Side 模式的登陆,
										// 先退出，再进行Server-Side模式登陆
				mTencent.logout(this);
				mTencent.loginServerSide(this, "all", loginListener);
				isServerSideLogin = true;

				long t = SystemClock.elapsedRealtime();
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + t);
				return;
			}
			mTencent.logout(this);
			isServerSideLogin = false;

			updateUserInfo();

		}
	}

	/**
	 * Returns mAppid, first replacing it with AppConstants.APP_ID when it is empty.
	 */
	public static String getAppid() {
		if (TextUtils.isEmpty(mAppid)) {
			mAppid = AppConstants.APP_ID;
		}
		return mAppid;
	}

	public static String getNick() {
		return nick;
	}

	public static void setNick(String nickname) {
		nick = nickname;
	}

	public static Bitmap getmUserLogo() {
		return mUserLogo;
	}

	public static void setmUserLogo(Bitmap muserLogo) {
		mUserLogo = muserLogo;
	}

	/**
	 * Resets mAppid to AppConstants.APP_ID for any button; on the positive button the fixed
	 * non-empty text then replaces it. Either way a new SDK instance is created and the prize
	 * check runs again.
	 */
	private DialogInterface.OnClickListener mAppidCommitListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mAppid = AppConstants.APP_ID;
			switch (which) {
			case Dialog.BUTTON_POSITIVE: {
				String editTextContent="llplp";
				if (!TextUtils.isEmpty(editTextContent)) {
					mAppid = editTextContent;
				}
			}
				break;
			}
			mTencent = Tencent.createInstance(mAppid, MainActivity.this);
			handlePrizeShare();
		}
	};

	/**
	 * Returns false without a toast when mTencent is null; otherwise it needs both a valid session
	 * and an openid, and shows a toast when either is missing.
	 */
	public static boolean ready(Context context) {
		if (mTencent == null) {
			return false;
		}
		boolean ready = mTencent.isSessionValid()
				&& mTencent.getQQToken().getOpenId() != null;
		if (!ready)
			Toast.makeText(context, "login and get openId first, please!",
					Toast.LENGTH_SHORT).show();
		return ready;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode="
				+ resultCode);
		// Only these two request codes go to the SDK, which reports the result through
		// loginListener; all others just reach super.
		if (requestCode == 11101
				|| requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					loginListener);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stores the token and openid only when access_token, expires_in and openid are all non-empty;
	 * a missing key throws inside the try and leaves mTencent unchanged.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	private void onClickIsSupportSSOLogin() {
		if (mTencent.isSupportSSOLogin(this)) {
			Toast.makeText(this, "支持SSO登陆", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "不支持SSO登陆", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Back first steps through the WebView history; with no history it asks before exiting. Back
	 * always returns true, so the system's default finish is suppressed, and every other key goes
	 * to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
			web_view.goBack(); // goBack()表示返回WebView的上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmExit();
		}else {
				flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Yes finishes the activity; No only closes the dialog.
	 */
	public void ConfirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("退出");
		ad.setMessage("是否退出软件?");
		ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {

				finish();
			}
		});
		ad.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {

				return;
			}
		});
		ad.show();// 显示对话框

	}

	/**
	 * Methods the page calls as android_js.name(...). The WebView calls them off the UI thread;
	 * each runs its controller call synchronously, then returns the result by calling a page
	 * function with the value passed through HelperUtil.js and placed inside single quotes.
	 */
	private class js_object {

		@JavascriptInterface
		// 获取导航条
		public void get_navigation(String navigat, String type) {
			Log.i(TAG, navigat);
			final String html = android_navigation_control.get_navigation(
					navigat, type);
			Log.i(TAG, html);
			HelperUtil.load(web_view, "javascript:navigation_list('" + HelperUtil.js(html) + "')");
		}

		@JavascriptInterface
		public void get_area(String aid, String areaType) {
			Log.i("city", aid + "");
			Log.i("as", areaType);
			// parseInt throws on a non-numeric aid; areaType is sent back unchanged as the second
			// argument of get_cities.
			int id = Integer.parseInt(aid);
			String html = android_navigation_control.getAreas(id);
			Log.i(TAG, html);
			HelperUtil.load(web_view, "javascript:get_citys('" + HelperUtil.js(html) + "','"
					+ HelperUtil.js(areaType) + "')");

		}

		// 列表里面的城市点击事件
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void get_city(String id) {
			Log.i("城市", id);
		}

		// 获取报名的活动
		@JavascriptInterface
		public void get_orders(String id, String opage, String video_type) {
			Log.i("order_id", id);
			Log.i("order_opage", opage);
			String html = android_order_control.get_orders(id, opage,
					video_type);
			Log.i("评论", html);
			// get_orders and get_activity both report to order_list and differ only in the
			// controller query.
			HelperUtil.load(web_view, "javascript:order_list('" + HelperUtil.js(html) + "')");
		}

		@JavascriptInterface
		// 获取活动管理界面的报名参与详情接口
		public void get_activity(String id, String opage, String video_type) {
			String html = android_order_control.get_activity_order(id, opage,
					video_type);
			Log.i("管理评论", html);
			HelperUtil.load(web_view, "javascript:order_list('" + HelperUtil.js(html) + "')");
		}

		@JavascriptInterface
		// 我参与的活动列表
		public void myActivity(String uid, String opage) {
			Log.i("uid", uid);

			String html = android_order_control.get_myActivity(uid, opage);
			Log.i("我参与", html);
			HelperUtil.load(web_view, "javascript:myac_list('" + HelperUtil.js(html) + "')");
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void add_acorder(String author, String video_id,
				String video_type, String price) {
			// The author id must be numeric, or parseInt throws before any order is added.
			int id = Integer.parseInt(author);
			String html = android_order_control.add_activity(id, video_id,
					video_type, price);
			Log.i("报名", html);
			HelperUtil.load(web_view, "javascript:acorder('" + HelperUtil.js(html) + "')");
		}

		// 获取评论数据
		// 通用评论接口
		@JavascriptInterface
		public void get_comments(String id, String page, String comment_type) {
			String comments = android_comments_control.get_comments(id, page,
					comment_type);
			HelperUtil.load(web_view, "javascript:comments_list('" + HelperUtil.js(comments) + "')");
		}

		// 活动评论保存接口
		@JavascriptInterface
		public void save_activity(String ac_id, String user_id,
				String comments, String parent_id, String comment_type) {
			Log.i("uid", user_id);
			String result = android_comments_control.add_activity_comment(
					ac_id, user_id, comments, parent_id, comment_type);
			// All three comment-save methods report to the same result page function.
			HelperUtil.load(web_view, "javascript:result('" + HelperUtil.js(result) + "')");

			Log.i(TAG, result);
		}

		@JavascriptInterface
		public void save_video(String v_id, String user_id, String comments,
				String parent_id, String comment_type) {

			Log.i("视频id", v_id);
			String result = android_comments_control.add_video_comment(v_id,
					user_id, comments, parent_id, comment_type);

			HelperUtil.load(web_view, "javascript:result('" + HelperUtil.js(result) + "')");
			Log.i("视频", result);

		}

		// 直播评论
		@JavascriptInterface
		public void save_live(String v_id, String user_id, String comments,
				String parent_id, String comment_type) {

			String result = android_comments_control.add_live_comment(v_id,
					user_id, comments, parent_id, comment_type);
			HelperUtil.load(web_view, "javascript:result('" + HelperUtil.js(result) + "')");
			Log.i("直播", result);

		}

		@JavascriptInterface
		// 活动列表
		public void list(String navigateid, String page) {
			Log.i("管理分类2", navigateid);
			final String html = android_activities_control.select(navigateid,
					page);
			// 新建一个Runnable类来通知主UI线程
			runOnUiThread(new Runnable() {
				public void run() {
					web_view.loadUrl("javascript:web_list('" + HelperUtil.js(html) + "')");

				}
			});
		}
		

		@JavascriptInterface
		// 获得轮播类型
		public void carousel(String navigateid, String page) {
			final String html = android_activities_control.selectCarousel(
					navigateid, page);
			Log.i("轮播", html);
			runOnUiThread(new Runnable() {
				public void run() {
					web_view.loadUrl("javascript:web_carousel('" + HelperUtil.js(html) + "')");
				}
			});
		}

		@JavascriptInterface
		// 分类活动 列表
		public void list_navi(String navigateid, String page) {
			Log.i("分类活动", navigateid);
			final String html = android_activities_control.select(navigateid,
					page);
			// 新建一个Runnable类来通知主UI线程
			runOnUiThread(new Runnable() {
				public void run() {
					// Same controller query as list, but the result goes to navi_list instead of
					// web_list.
					web_view.loadUrl("javascript:navi_list('" + HelperUtil.js(html) + "')");
				}
			});
		}

		@JavascriptInterface
		public void activityById(String id) {
			// The id is appended as given to the asset URL's query string for the detail page to
			// read.
			HelperUtil.load(web_view, "file:///android_asset/detailActivity.html?id="
					+ id);
		}

		@JavascriptInterface
		public void index(String url) {
			// The argument is a path relative to the bundled asset folder.
			HelperUtil.load(web_view, "file:///android_asset/" + url);
		}

		@JavascriptInterface
		public void get_single_data(String single_id, String uid) {
			Log.i(TAG, "get_single_data" + single_id);
			Log.i(TAG, "get_single_data" + uid);
			final String html = android_activities_control.selectById(
					single_id, uid);
			Log.i(TAG, html);
			// get_single_data, get_live, saveTopic and get_teacher all report to this same page
			// function.
			HelperUtil.load(web_view, "javascript:get_single_data('" + HelperUtil.js(html) + "')");

		}

		@JavascriptInterface
		public void get_publish_ac(String uid, String page) {
			String result = android_activities_control.get_publish(uid, page);
			Log.i("发布", result);
			HelperUtil.load(web_view, "javascript:pubac_list('" + HelperUtil.js(result) + "')");
		}

		// 发布活动
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void publish_activity(String author, final String title,
				String start_time, String enroll_end_time,
				final String province, final String city, String district,
				String content, String people_limitation, String detailaddress,
				String actype) {
			
			String code = android_activities_control.publish(author, title,
					start_time, enroll_end_time, province, city, district,
					content, people_limitation, detailaddress, actype);
			Log.i("发布", code);
		
			// get_publish_ac, publish_activity and joinTeacher all report to pubac_list.
			HelperUtil.load(web_view, "javascript:pubac_list('"+HelperUtil.js(code)+"')");
		}
		@JavascriptInterface
		public void relevant_activity(final String navigateid, String pagesize) {
			Log.i("相关",navigateid);
			String code = android_activities_control.relevant_ac(navigateid,pagesize);
			HelperUtil.load(web_view, "javascript:relevant_list('"+HelperUtil.js(code)+"')");
		}
		// 浏览增加次数
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void add_activity_times(String acid) {
			// The view count is bumped with a numeric id, and nothing is reported back to the
			// page.
			int id = Integer.parseInt(acid);
			android_activities_control.add_times(id);
		}
		
		//判断地址 附近
		@JavascriptInterface
		public void get_near(String city){
		   Log.i("uiui", city);
			final String code=android_activities_control.near_ac(city);
			HelperUtil.load(web_view, "javascript:near_list('"+HelperUtil.js(code)+"')");
		}
		//直播活动
		
		@JavascriptInterface
		public void liveById(String id) {
			HelperUtil.load(web_view, "file:///android_asset/live.html?id="
					+ id);
		}

		@JavascriptInterface
		public void get_live(String lid, String uid) {
			final String code=android_activities_control.selectByLid(lid,uid);
			HelperUtil.load(web_view, "javascript:get_single_data('"+HelperUtil.js(code)+"')");
		}
		@JavascriptInterface
		public void relevant_live(String lid){
			Log.i("直播id",lid);
			final String code=android_activities_control.relevant_li(lid);
			HelperUtil.load(web_view, "javascript:relevant_live('"+HelperUtil.js(code)+"')");
		}

		@JavascriptInterface
		// 获取视频数据
		public void video_list(String page) {
			final String html = android_play_control.select(page);
			runOnUiThread(new Runnable() {
				public void run() {
					web_view.loadUrl("javascript:web_video('" + HelperUtil.js(html) + "')");

				}
			});
		}

		@JavascriptInterface
		public void videoById(String videoid, String uploader) {
			Log.i("视频id", videoid);
			Log.i("上传者", uploader);
			HelperUtil.load(web_view, "file:///android_asset/detailVideo.html?id="
					+ videoid + "&uploader=" + uploader);
		}

		@JavascriptInterface
		public void get_video_data(String videoid, String uid) {
			Log.i("用户", uid);
			Log.i("视频", videoid);
			final String result = android_play_control.video_data(videoid, uid);
			Log.i(TAG, result);
			HelperUtil.load(web_view, "javascript:get_video_data('" + HelperUtil.js(result) + "')");
		}

		@JavascriptInterface
		// 相关视频
		public void get_other_video(String id, String uploader) {
			 final String result=android_play_control.video_other(id, uploader);
			 HelperUtil.load(web_view, "javascript:get_other_data('"+HelperUtil.js(result)+"')");
		}

		@JavascriptInterface
		// 申请成为导师
		public void joinTeacher(String uid, String realname, String industry,
				String inarea) {
			String result = android_index_control.join_teach(uid, realname,
					industry, inarea);
			HelperUtil.load(web_view, "javascript:pubac_list('" + HelperUtil.js(result) + "')");
		}

		@JavascriptInterface
		// 导师列表
		public void teacher_list(String navigateid, String page) {
			final String result = android_index_control.teach_view(navigateid,
					page);
			runOnUiThread(new Runnable() {
				public void run() {
					web_view.loadUrl("javascript:te_list('" + HelperUtil.js(result) + "')");

				}
			});
		}

		@JavascriptInterface
		// 导师详情
		public void teacherById(String id) {
			HelperUtil.load(web_view, "file:///android_asset/tutor.html?id=" + id);
		}

		@JavascriptInterface
		public void saveTopic(String user_id, String title, String content,
				String price, String time) {
			Log.i("id", user_id);
			String result = android_index_control.saveTopic(user_id, title,
					content, price, time);
			HelperUtil.load(web_view, "javascript:get_single_data('" + HelperUtil.js(result) + "')");
		}

		@JavascriptInterface
		public void get_teacher(String t_id, String uid) {
			String result=android_index_control.teachId(t_id, uid);
			HelperUtil.load(web_view, "javascript:get_single_data('"+HelperUtil.js(result)+"')");
		}

		@JavascriptInterface
		public void add(String phone, String pwd) {
			Log.i(TAG, "main_add");
			// The local store is created before the account is added; neither result is returned
			// to the page.
			android_person_control.create();
			android_index_control.add(phone, pwd);
		}

		@JavascriptInterface
		public void sendmess(String phone) {
			String html = android_index_control.regPhone(phone);
			HelperUtil.load(web_view, "javascript:reg_messinfo('" + HelperUtil.js(html) + "')");
		}

		@JavascriptInterface
		public void register(String phone, String password, String reg_code,
				String yqm, String username) {
			String html = android_index_control.register(phone, password,
					reg_code, yqm, username);
			HelperUtil.load(web_view, "javascript:registerInfo('" + HelperUtil.js(html) + "')");
		}

		@JavascriptInterface
		public void shouye(final String data) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(MainActivity.this, data,
							Toast.LENGTH_SHORT);
					toast.show();
				}
			});
		}

		@JavascriptInterface
		public void create() {
			android_person_control.create();
		}

		@JavascriptInterface
		// 获取数据
		public void listsql() {
			Log.i(TAG, "main_list");
			String html = android_person_control.list();
			Log.i(TAG, html);
			HelperUtil.load(web_view, "javascript:web_listsql('" + HelperUtil.js(html) + "')");

		}
		//支付入口
		@JavascriptInterface
		public  void pay(String hd_title,String p_name,String price,String id){
			Intent i = new Intent();
			i.putExtra("hd_title", hd_title);//将表单内容写入到intent实例中，intent实例将其要运行的Activity发到目的地后，处于运行状态的Activity的成员变量就被赋值了
			i.putExtra("p_name", p_name);
			i.putExtra("price", price);
			i.putExtra("pid", id);
			i.setClass(MainActivity.this, PayDemoActivity.class);
			startActivity(i);
		}

		@JavascriptInterface
		public void topic(String id) {
			Log.i("登陆用户id", id);
			HelperUtil.load(web_view, "file:///android_asset/topicManage.html?id=" + id);

		}

		@JavascriptInterface
		// 删除数据
		public void exit(String sql_id) {
			// The local record is deleted by numeric id; a non-numeric sql_id makes parseInt
			// throw.
			int id = Integer.parseInt(sql_id);
			android_person_control.delete(id);
		}

		// 第三方登陆
		@JavascriptInterface
		public void third_login(String style) {
			Log.i("lpl", style);
			// QQ login has to start on the UI thread because onClickLogin opens the SDK login
			// screen; "weixin" and every other style do nothing.
			if (style.equals("qq")) {
				runOnUiThread(new Runnable() {
					public void run() {
						onClickLogin();
					}
				});
			} else if (style.equals("weixin")) {

			}
		}

		@JavascriptInterface
		public void third_log(String acc_token, String type) {
			android_index_control.add_third(acc_token, type);
		}

		@JavascriptInterface
		// 微信
		public void weixin(final String title, final String ac_id,
				final String imgsrc) {
			// The dialog must be built and shown on the UI thread; initShareDlg replaces dlgShare
			// before show() is called.
			runOnUiThread(new Runnable() {
				public void run() {
					initShareDlg(title,ac_id,imgsrc);
					dlgShare.show();
				}
			});

		}

	}
}
