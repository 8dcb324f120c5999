/*
 * Builds a portrait, title-less activity that shows HTML pages in a WebView, with a top bar and a
 * bottom tab bar around it. The pages come from a downloaded html folder when one exists, and from
 * bundled assets otherwise. onCreate builds the root RelativeLayout, then the top bar, the WebView
 * with its cover strip, and the bottom bar. The WebView and cover are placed below the view that
 * has TOP_LAYOUT_ID. The activity publishes itself through GameContext.webNetMain from onCreate
 * until onDestroy, and the static startPage chooses the first page once. MyButton draws its own
 * bitmaps by enabled state and alignment, loading them through the activity's loadBitmap.
 */
package com.tencent.webnet;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.io.InputStream;
import java.lang.reflect.Method;

public class WebNetMain extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置屏幕特性
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Orientation is locked to portrait. The no-title request just above must stay ahead of
		// setContentView, because Android rejects window feature requests once content is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 软键盘弹出时平移窗口内容
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// 播放视窗重现动画效果
		rootLayout = new RelativeLayout(this);
		// Every bar and the WebView are later added into this root, so it must exist before the
		// build methods run.
		this.setContentView(rootLayout);

		Animation invisibleToVisible = AnimationUtils.loadAnimation(WebNetMain.this, android.R.anim.slide_in_left);
		rootLayout.startAnimation(invisibleToVisible);

		// 安装异常记录器
		CrashReporter.install();

		GameContext.webNetMain = this;
		// The returned flag is acted on only after initWebView, because webView is still null at
		// this point.
		boolean needClearWebViewCache = HtmlUpdateDownloader.getInstance().installDownloaded();

		// 已有sid时加入网络任务
		if (null != GameContext.netTask && UserConfig.getInstance().getValue("sid") != null && !((String) UserConfig.getInstance().getValue("sid")).equals("")) {
			// The GPS update task is queued only when a task queue exists and a non-null,
			// non-empty sid is stored.
			GameContext.netTask.enqueueTask(GameContext.netTask.createTask(TaskThread.TASK_UPDATE_GPS));
		}

		// 初始化各个明件
		buildTopBar(false);
		// initWebView creates webView, which the cache clearing below needs, and it anchors its
		// views below the bar that buildTopBar added.
		initWebView();
		if (needClearWebViewCache) {
			// A failure while clearing the WebView state is only reported, and startup continues
			// with the rest of the UI.
			try {
				webView.clearHistory();
				webView.clearCache(true);
				webView.clearFormData();
				deleteDatabase("webview.db");
				deleteDatabase("webviewCache.db");
			} catch (Exception e) {
				ErrorLogger.reportBug("清除webview缓存失败", e);
			}
		}
		buildBottomBar();
		// The handler field is static, so every onCreate replaces it with one bound to the main
		// looper.
		handler = new MainHandler(this, Looper.getMainLooper());
		// The progress dialog is closed only after the whole UI is built. The drawing cache
		// enabled next is what captureScreenshot reads from the decor view.
		GameContext.uiMessenger.dismissProgressDialog();
		// enable view drawing cache: screenshot!
		getWindow().getDecorView().setDrawingCacheEnabled(true);
	}

	/** 构建上边栏 */
	private void buildTopBar(boolean withoutBackButton) {
		// onCreate always passes false, so a back button is added and starts disabled. The close
		// button and logo are always added. When osApiLevel is above 3, children are centred
		// vertically; otherwise a fixed top margin of 5 is used.
		RelativeLayout toplayout = new RelativeLayout(this);
		// The id lets initWebView place the WebView and cover strip BELOW this bar.
		toplayout.setId(TOP_LAYOUT_ID);
		toplayout.setBackgroundDrawable(loadDrawable("QQGameCenter/topback.png"));// 设置背景

		// 创建返回键
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (!withoutBackButton) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			if (Integer.parseInt(GameContext.osApiLevel) > 3) {
				layoutParams.setMargins(13, 0, 0, 0);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			} else {
				layoutParams.setMargins(13, 5, 0, 0);
			}
			// The null disabled image makes loadBitmap return null, so while this button is
			// disabled onDraw draws no bitmap for it.
			backButton = new MyButton(this, null, "QQGameCenter/back.png", "QQGameCenter/backdown.png", true);
			backButton.setOnClickListener(new BackClickListener(this));
			toplayout.addView(backButton, layoutParams);
			// The button stays without an image until something calls setEnabled(true), which
			// switches it to the normal bitmap.
			backButton.setEnabled(false);
		}

		// 创建关闭键
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		if (Integer.parseInt(GameContext.osApiLevel) > 3) {
			layoutParams.setMargins(0, 0, 13, 0);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		} else {
			layoutParams.setMargins(0, 5, 13, 0);
		}
		// The disabled and normal states share one image, so only pressing changes how this button
		// looks.
		closeButton = new MyButton(this, "QQGameCenter/backgame.png", "QQGameCenter/backgame.png", "QQGameCenter/backgamedown.png", true);
		closeButton.setOnClickListener(new CloseClickListener(this));
		toplayout.addView(closeButton, layoutParams);

		// 创建图标
		ImageView logoImageView = new ImageView(this);
		logoImageView.setImageBitmap(loadBitmap("QQGameCenter/logo.png"));
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (Integer.parseInt(GameContext.osApiLevel) > 3) {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		} else {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layoutParams.setMargins(0, 5, 0, 0);
		}
		toplayout.addView(logoImageView, layoutParams);

		RelativeLayout.LayoutParams topLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		topLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rootLayout.addView(toplayout, topLayoutParam); // 加入根布局
	}

	/** 将WebView加入到渲染层 */
	private void initWebView() {
		// The WebView fills all space below the top bar. The bottom bar is added later to the same
		// RelativeLayout, so it is drawn over the WebView's lower edge.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, TOP_LAYOUT_ID);

		webView = new WebView(this);
		rootLayout.addView(webView, layoutParams);

		// 创建覆盖层
		RelativeLayout.LayoutParams coverLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		coverLayoutParam.addRule(RelativeLayout.BELOW, TOP_LAYOUT_ID);
		RelativeLayout coverRelativeLayout = new RelativeLayout(this);
		coverRelativeLayout.setBackgroundDrawable(loadDrawable("QQGameCenter/topcoverback.png"));// 设置背景
		// The cover strip is added after the WebView, so it is drawn on top of the WebView's upper
		// edge, with its height taken from its background image.
		rootLayout.addView(coverRelativeLayout, coverLayoutParam);// 加入根布局

		// Passing true hands true to the JavaScript bridge object that configureWebView installs.
		configureWebView(webView, true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient(this));
		webView.setDownloadListener(new DownloadListenerImpl(this));

		// 判断是否使用代理
		HttpNet.refreshProxy(this);
		// Platform notifications are enabled only under a proxy, and onDestroy disables them under
		// the same check.
		final boolean useProxy = HttpNet.isUseProxy();
		if (useProxy) {
			WebView.enablePlatformNotifications();
		}
		webView.requestFocus();

		// baseUrl must be resolved before the switch below, since every start page URL is built on
		// it.
		resolveBaseUrl();
		// The preloader is paused for every known start page, and only the default branch resumes
		// it.
		PagePreloader.setPaused(true);

		// setContentView 之后，开始加载html
		switch (startPage) {
		case 0:// 游戏大厅页
			webView.loadUrl(baseUrl + "center.html");
			break;

		case 1:// 我的游戏记录
			webView.loadUrl(baseUrl + "game-item-self.html?cpId=" + GameContext.cpId + "&gameId=" + GameContext.gameId);
			break;

		case 2:// 游戏排名
			// With cpId 7 and gameId 3, this loads baseUrl + "game-ranking.html?cpId=7&gameId=3".
			webView.loadUrl(baseUrl + "game-ranking.html?cpId=" + GameContext.cpId + "&gameId=" + GameContext.gameId);
			break;

		case 3:// 我的成就
			webView.loadUrl(baseUrl + "game-achievement.html?cpId=" + GameContext.cpId + "&gameId=" + GameContext.gameId);
			break;

		default:// 恢复预载
			// With a startPage outside 0 to 3, no page is loaded and only preloading resumes.
			PagePreloader.setPaused(false);
			break;
		}
		// The reset means a later onCreate opens the hall page unless a caller sets startPage
		// again.
		startPage = 0; // startPage只有第一次使用,之后都是通过单击来浏览中心页面
	}

	/** 构建下边栏 */
	private void buildBottomBar() {
		// Each button wraps its content and has weight 1, so any leftover width is split equally
		// among the five buttons.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		layoutParams.weight = 1f;

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setPadding(0, 0, 0, 0);
		linearLayout.setBackgroundDrawable(loadDrawable("QQGameCenter/downback.png"));

		// 大厅图标
		homeButton = new MyButton(this, "QQGameCenter/home.png", "QQGameCenter/home.png", "QQGameCenter/homedown.png", false);
		homeButton.setAlign(MyButton.ALIGN_BOTTOM_CENTER);
		homeButton.setOnClickListener(new CenterClickListener(this));
		linearLayout.addView(homeButton, layoutParams);

		// 我的消息
		messageButton = new MessageButton(this, loadBitmap("QQGameCenter/selfmessage.png"), loadBitmap("QQGameCenter/selfmessage.png"), loadBitmap("QQGameCenter/selfmessagedown.png"), false);
		messageButton.setAlignment(MyButton.ALIGN_BOTTOM_CENTER);
		// A count of 150 shows "99+" and 42 shows "42"; zero or negative counts pass null.
		if (GameContext.messageCount > 0) {
			if (GameContext.messageCount > 99) {
				messageButton.setMessage("99+");
			} else {
				messageButton.setMessage(GameContext.messageCount + "");
			}
		} else {
			messageButton.setMessage(null);
		}
		messageButton.setOnClickListener(new ProfileClickListener(this));
		linearLayout.addView(messageButton, layoutParams);

		// 好友图标
		friendButton = new MyButton(this, "QQGameCenter/friend.png", "QQGameCenter/friend.png", "QQGameCenter/frienddown.png", false);
		friendButton.setAlign(MyButton.ALIGN_BOTTOM_CENTER);
		friendButton.setOnClickListener(new FriendsClickListener(this));
		linearLayout.addView(friendButton, layoutParams);

		// 游戏图标
		gameTabButton = new MyButton(this, "QQGameCenter/game.png", "QQGameCenter/game.png", "QQGameCenter/gamedown.png", false);
		gameTabButton.setAlign(MyButton.ALIGN_BOTTOM_CENTER);
		gameTabButton.setOnClickListener(new GameItemClickListener(this));
		linearLayout.addView(gameTabButton, layoutParams);

		// 截屏调整按键
		screenshotButton = new MyButton(this, "QQGameCenter/screenshotenable.png", "QQGameCenter/screenshot.png", "QQGameCenter/screenshotpass.png", false);
		screenshotButton.setAlign(MyButton.ALIGN_BOTTOM_CENTER);
		screenshotButton.setOnClickListener(new ScreenshotClickListener(this));

		linearLayout.addView(screenshotButton, layoutParams);

		RelativeLayout.LayoutParams bottomLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The bar is pinned to the parent bottom and overlays the WebView, which fills the height
		// below the top bar.
		rootLayout.addView(linearLayout, bottomLayoutParam);
	}

	/**
	 * An html folder under the app files directory takes precedence over the bundled assets. The
	 * result always ends in "/html/", so page names can be appended directly.
	 */
	protected void resolveBaseUrl() {
		if (!FileUtil.exists(getFilesDir() + "/html/")) {
			baseUrl = "file:///android_asset/html/";
		} else {
			baseUrl = "file:///" + getFilesDir() + "/html/";
		}
	}

	/**
	 * On any failure, the error is logged in the locale's language and null is returned. Callers
	 * pass the result straight to setBackgroundDrawable or setIcon.
	 */
	protected BitmapDrawable loadDrawable(String filename) {
		try {
			InputStream stream = getAssets().open(filename);
			BitmapDrawable drawable = new BitmapDrawable(stream);
			stream.close();
			return drawable;
		} catch (Exception e) {
			if (GameContext.isChineseLocale) {
				ErrorLogger.logError("获取资源失败，是否移动了assets目录的资源", e);
			} else {
				ErrorLogger.logError("read drawable res error, don't move assets dir", e);
			}
			return null;
		}
	}

	/**
	 * A null file name returns null without logging; MyButton relies on this when it has no
	 * disabled image.
	 */
	protected Bitmap loadBitmap(String filename) {
		if (null == filename) {
			return null;
		}
		try {
			InputStream stream = getAssets().open(filename);
			BitmapDrawable drawable = new BitmapDrawable(stream);
			stream.close();
			return drawable.getBitmap();
		} catch (Exception e) {
			if (GameContext.isChineseLocale) {
				ErrorLogger.logError("获取资源失败，是否移动了assets目录的资源", e);
			} else {
				ErrorLogger.logError("read bitmap res error, don't move assets dir", e);
			}
			return null;
		}
	}

	/**
	 * The method is static, so it takes any WebView. The flag is forwarded to the JavaScript
	 * bridge constructor.
	 */
	protected static void configureWebView(WebView webView, boolean enableJsInteface) {
		final WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);// 设置js支持
		webSettings.setNeedInitialFocus(true);// webview.requestFocus()之后，选中第一个选项
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setPluginsEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		// 优先使用缓存
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		try {
			final Class<?> clazz = webSettings.getClass();
			// getDeclaredMethod searches only the runtime settings class itself. If that class
			// lacks the method, the exception is logged and configuration carries on.
			final Method method = clazz.getDeclaredMethod("setPageCacheCapacity", new Class[] { int.class });
			method.setAccessible(true);
			method.invoke(webSettings, 20);// 设置页面缓存容量
		} catch (Exception e) {
			if (GameContext.isChineseLocale) {
				ErrorLogger.logError("设置webview的页面缓存失败!!", e);
			} else {
				ErrorLogger.logError("set webview page cache capacity error!!", e);
			}
		}

		// Page scripts reach the bridge object under the fixed name given here.
		webView.addJavascriptInterface(new JavaScript(enableJsInteface), "comtencentwebnetJavaScript");

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

	/**
	 * The method returns the decor view's drawing cache with the status bar rows cut off, scaled
	 * so the longer side is at most 460. It returns null when no cache can be built.
	 */
	protected Bitmap captureScreenshot() {
		// 得到窗口的Bitmap
		View view = getWindow().getDecorView();
		// 得到抓屏范围
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// 生成Bitmap
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		if (null == bitmap) {
			return null;
		}

		// 对Bitmap进行内部裁剪
		final int originBmpWidth = bitmap.getWidth();
		final int originBmpHeight = bitmap.getHeight();
		// The top offset is dropped when it is negative, beyond the bitmap, or when the bitmap is
		// no taller than the root layout. For example, a bitmap 800 high with root 775 and top 25
		// keeps 25 and crops to 775 rows.
		if (rect.top < 0 || (bitmap.getHeight() - rect.top) < 0 || originBmpHeight <= (rootLayout.getBottom() - rootLayout.getTop())) {
			rect.top = 0; // never use status bar height
		}
		int captureBmpWidth = originBmpWidth;
		int captureBmpHeight = originBmpHeight - rect.top;

		final boolean captureBmpWidthGreaterThanHeight = (captureBmpWidth > captureBmpHeight);
		bitmap = Bitmap.createBitmap(bitmap, 0, rect.top, captureBmpWidth, captureBmpHeight);

		// 释放
		view.destroyDrawingCache();
		view = null;

		// 缩放
		float dstWidth = 460;
		float dstHeight = 460;
		// A 480x775 capture is taller than wide, so the rate is 775/460, about 1.685, giving
		// roughly 284x460.
		float scaleRate = captureBmpWidthGreaterThanHeight ? (captureBmpWidth / dstWidth) : (captureBmpHeight / dstHeight);
		// Captures already within 460 keep their size rather than being enlarged.
		if (scaleRate < 1.000001f) {
			scaleRate = 1f;
		}
		dstWidth = captureBmpWidth / scaleRate;
		dstHeight = captureBmpHeight / scaleRate;
		// The width and height are truncated to int, so a fractional 284.9 becomes 284.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) dstWidth, (int) dstHeight, true);
		return bitmap;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The menu item ids 0 to 3 match the switch in onOptionsItemSelected. A missing icon asset
		// gives a null icon.
		menu.add(0, MENU_HELP_ID, 0, MENU_HELP_LABEL).setIcon(loadDrawable("QQGameCenter/menuhelp.png"));
		menu.add(0, MENU_ABOUT_ID, 1, MENU_ABOUT_LABEL).setIcon(loadDrawable("QQGameCenter/menuinfor.png"));
		menu.add(0, MENU_SWITCH_ACCOUNT_ID, 2, MENU_SWITCH_ACCOUNT_LABEL).setIcon(loadDrawable("QQGameCenter/menulogout.png"));
		menu.add(0, MENU_EXIT_ID, 3, MENU_EXIT_LABEL).setIcon(loadDrawable("QQGameCenter/menuexit.png"));
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 停掉预载
		PagePreloader.setPaused(true);
		switch (item.getItemId()) {
		case MENU_HELP_ID:// 帮助信息
			webView.stopLoading();
			webView.loadUrl(baseUrl + "help.html");
			break;
		case MENU_ABOUT_ID:// 关于游戏
			webView.stopLoading();
			webView.loadUrl(baseUrl + "game-version.html");
			break;
		case MENU_SWITCH_ACCOUNT_ID:// 切换帐号
			webView.stopLoading();
			webView.loadUrl(baseUrl + "logout.html");
			break;
		case MENU_EXIT_ID:// 退出
			webView.stopLoading();
			finish();
			break;
		default:
			// 恢复预载
			PagePreloader.setPaused(false);
		}
		// The super result is returned even for handled items, so the framework's default handling
		// still runs.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when there is no history does the default
		// back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This only finishes the activity; the cleanup happens in onDestroy.
	 */
	protected void Destroy() {
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Location updates follow the activity's visibility, and a missing locationInfo is simply
		// skipped.
		if (null != GameContext.locationInfo) {
			GameContext.locationInfo.pauseLocationUpdates();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (null != GameContext.locationInfo) {
			GameContext.locationInfo.resumeLocationUpdates();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (null != GameContext.uiMessenger) {
			GameContext.uiMessenger.dismissProgressDialog();
		}
		// The published reference is cleared so other code stops reaching a destroyed activity.
		GameContext.webNetMain = null;
		// 取消代理的通知事件
		if (webView != null && HttpNet.isUseProxy()) {
			WebView.disablePlatformNotifications();
		}

		if (null != webView)
			webView.destroy();
		super.onDestroy();
	}

	/**
	 * The value is read once by initWebView: 0 hall, 1 own records, 2 ranking, 3 achievements. Any
	 * other value loads nothing.
	 */
	protected static int startPage = 0;
	protected WebView webView = null; // 浏览视图

	protected static Handler handler = null;

	/**
	 * The value is set by resolveBaseUrl and used as the prefix for every page loaded in this
	 * activity.
	 */
	protected String baseUrl = "";// html资源相对路径前缀
	private RelativeLayout rootLayout = null; // 根渲染层
	protected MyButton backButton = null; // 后退按钮
	private MyButton closeButton = null; // 关闭按钮
	private MyButton homeButton = null; // 中心图标
	protected MessageButton messageButton = null;// 我的消息图标
	private MyButton friendButton = null; // 好友图标
	private MyButton gameTabButton = null; // 游戏图标
	MyButton screenshotButton = null; // 截屏调整按键

	protected static final int TOP_LAYOUT_ID = 1;// 顶层渲染层ID
	protected static final int SECOND_ID = 2;
	private static final int PAGE_CENTER_ID = 0;// 中心页面

	private static final int MENU_HELP_ID = 0;
	private static final int MENU_ABOUT_ID = 1;
	private static final int MENU_SWITCH_ACCOUNT_ID = 2;
	private static final int MENU_EXIT_ID = 3;

	private static final String MENU_HELP_LABEL = "帮助信息";
	private static final String MENU_ABOUT_LABEL = "关于";
	private static final String MENU_SWITCH_ACCOUNT_LABEL = "切换帐号";
	private static final String MENU_EXIT_LABEL = "退出";

	/**
	 * A Button with no default background that draws a bitmap itself, with the bitmap chosen by
	 * setEnabled and placed by align.
	 */
	public class MyButton extends Button {
		private int align = ALIGN_CENTER;
		boolean enabledState = true;

		Bitmap disabledBitmap = null;
		Bitmap normalBitmap = null;
		Bitmap pressedBitmap = null;
		Bitmap currentBitmap = null;

		protected MyButton(Context context, String disabledFileName, String normalFileName, String pressedFileName, boolean autosize) {
			super(context);

			/**
			 * 加载图片
			 */
			currentBitmap = disabledBitmap = loadBitmap(disabledFileName);
			// In the chained assignment, currentBitmap ends up as the normal bitmap, so a new
			// button first shows its normal image.
			currentBitmap = normalBitmap = loadBitmap(normalFileName);
			pressedBitmap = loadBitmap(pressedFileName);

			setBackgroundDrawable(null);
			if (autosize) {
				// The button is sized to the larger of the normal and pressed images; 40x30 and
				// 44x28 give 44x30.
				setWidth(normalBitmap.getWidth() > pressedBitmap.getWidth() ? normalBitmap.getWidth() : pressedBitmap.getWidth());
				setHeight(normalBitmap.getHeight() > pressedBitmap.getHeight() ? normalBitmap.getHeight() : pressedBitmap.getHeight());
			}
			setOnTouchListener(new MyButtonTouchListener(this));
		}

		protected final static int ALIGN_TOP = 0;
		protected final static int ALIGN_BOTTOM = 1;
		protected final static int ALIGN_CENTER_H = 2;
		protected final static int ALIGN_CENTER_V = 3;
		protected final static int ALIGN_CENTER = 4;
		protected final static int ALIGN_BOTTOM_CENTER = 5; // 占满底部,图标居中

		protected void setAlign(int align) {
			this.align = align;
		}

		public void setEnabled(boolean enable) {
			enabledState = enable;
			// The bitmap is swapped before invalidate, so the redraw shows the new state at once.
			if (!enable) {
				this.currentBitmap = disabledBitmap;
			} else {
				this.currentBitmap = normalBitmap;
			}
			super.setEnabled(enable);
			invalidate();
		}

		protected void onDraw(Canvas canvas) {
			if (null != currentBitmap) {
				int x = 0;
				int y = 0;
				switch (align) {
				case ALIGN_BOTTOM:
					x = 0;
					y = getHeight() - currentBitmap.getHeight();
					break;
				case ALIGN_CENTER_H:
					// Subtraction binds tighter than >>, so the offset is half the free width:
					// width 96 and bitmap 40 give 28. A wider bitmap gives a negative offset that
					// centres it past both edges.
					x = getWidth() - currentBitmap.getWidth() >> 1;
					y = 0;
					break;
				case ALIGN_CENTER_V:
					x = 0;
					y = getHeight() - currentBitmap.getHeight() >> 1;
					break;
				case ALIGN_CENTER:
					x = getWidth() - currentBitmap.getWidth() >> 1;
					y = getHeight() - currentBitmap.getHeight() >> 1;
					break;
				case ALIGN_BOTTOM_CENTER:
					x = getWidth() - currentBitmap.getWidth() >> 1;
					// Used by the bottom bar: the bitmap is centred horizontally and touches the
					// bottom edge.
					y = getHeight() - currentBitmap.getHeight();
					break;
				case ALIGN_TOP:
				default:
					x = 0;
					y = 0;
					break;
				}
				// The bitmap is drawn before super.onDraw, so any button text is painted over it.
				canvas.drawBitmap(currentBitmap, x, y, null);
			}
			super.onDraw(canvas);
		}
	}
}
