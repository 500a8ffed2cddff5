package start

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.*
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.*
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.*
import androidx.activity.ComponentActivity
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers

/**
 * Starts the app the way its users start it here: under Robolectric, the manifest's Application,
 * then the manifest's launcher activity; then plays the user actions read from standard input, one
 * a line (see the run script at the repository root). A tool, not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class Start {
  companion object {
    @JvmStatic fun main(args: Array<String>) {
      val result = JUnitCore().run(Start::class.java)
      result.failures.forEach { println("app crashed: ${it.exception}"); System.err.println(it.trace) }
      exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
  }

  private val stack = mutableListOf<ActivityController<out Activity>>()
  private var resumed: ActivityController<out Activity>? = null
  private lateinit var app: Application
  private var toasts = 0
  private var finishing: (() -> Unit)? = null // the page that started in the tick before finishes
  private val shown = java.util.WeakHashMap<WebView, Pair<Int, Int>>() // the back/forward index and the reloads played
  private val top get() = stack.last().get()
  private val notifications get() = app.getSystemService(NotificationManager::class.java)
  private var widget: View? = null // the app's widget on the home screen

  @Test fun run() {
    // The stand-ins of the app backend and the weather service (see the README).
    com.talvono.browser.oversea.base.AppBackendStandIn.ensureStarted()
    com.talvono.browser.oversea.base.WeatherBackendStandIn.ensureStarted()
    // The phone as a new install finds it: switched on ten minutes before, with free storage, on Wi-Fi, another
    // browser the default for web links, a dialer that opens tel: links, notifications off until the app is allowed them.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
    ShadowStatFs.registerStats("/", 4_000_000, 2_000_000, 2_000_000)
    app = RuntimeEnvironment.getApplication()
    // Android creates the app's content providers as it starts the app; Robolectric does not.
    for (p in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty())
      Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider::class.java)).create(p)
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
      shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    install("org.other.browser", "http", "https")
    app.packageManager.addPreferredActivity(filter("http", "https"), IntentFilter.MATCH_CATEGORY_SCHEME, null, ComponentName("org.other.browser", "org.other.browser.Main"))
    install("com.android.dialer", "tel")
    shadowOf(notifications).setNotificationsEnabled(false)
    launch()
    val input = System.`in`.bufferedReader()
    while (true) {
      val w = (input.readLine() ?: break).trim().split(Regex("\\s+"), 2)
      if (stack.isEmpty() && w[0] != "restart") continue // only the launcher starts the app again
      act(w[0], w.getOrElse(1) { "" })
      settle(1000)
      if (stack.isEmpty()) println("app finished")
    }
  }

  /** The launcher starts the app. */
  private fun launch() {
    start(app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return println("no launcher activity in the manifest"))
    settle(1000)
    if (stack.isEmpty()) println("app finished")
  }

  private fun act(action: String, arg: String) {
    when (action) {
      "tap" -> find(arg)?.let { tap(it) }
      "hold" -> find(arg)?.let { tap(it, hold = true) }
      "type", "enter" -> {
        val w = arg.split(" ", limit = 2)
        val e = find(w[0]) as? EditText ?: return println("no text field: ${w[0]}")
        if (action == "enter") { // the keyboard's action key
          e.onEditorAction((e.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != 0 } ?: EditorInfo.IME_ACTION_DONE)
        } else { // typed at the cursor, over the selection
          e.requestFocus()
          val (a, b) = listOf(e.selectionStart, e.selectionEnd).map { maxOf(it, 0) }.sorted()
          e.text.replace(a, b, w.getOrElse(1) { "" })
        }
      }
      "back" -> back()
      // Other apps: a link opened, text shared, a custom tab opened.
      "open" -> start(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      "share" -> start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      "customtab" -> start(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtras(android.os.Bundle().apply { putBinder(mozilla.components.feature.customtabs.CustomTabIntentProcessor.EXTRA_SESSION, null) }))
      // The user leaves the app, Android ends its activities and services, and the launcher starts it again; its data stays.
      "restart" -> {
        stack.forEach { it.get().finish() }
        pump()
        services.values.forEach { it.destroy() }
        services.clear()
        launch()
      }
      "screen" -> {
        roots().forEach { show(it, 0) }
        shade().keys.forEach { println("Notification:"); show(it, 1) }
        widget?.let { println("Home-screen widget:"); show(hosted(it), 1) }
      }
      // The launcher places the app's home-screen widget.
      "widget" -> {
        val provider = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA)
          .firstOrNull()?.activityInfo ?: return println("no widget in the manifest")
        val info = app.resources.getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        while (info.next() != org.xmlpull.v1.XmlPullParser.START_TAG) continue
        val layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(Class.forName(provider.name).asSubclass(android.appwidget.AppWidgetProvider::class.java), layout)
        widget = widgets.getViewFor(id)
      }
      "png" -> png(arg)
      // A finger pulls the view down from its top by half its height (pull to refresh).
      "pull" -> find(arg)?.let { tap(it, it.height / 2) }
      // A swipe: a pager turns to its next page, a list or scroll view moves two thirds of its height down.
      "scroll" -> when (val v = find(arg)) {
        is androidx.viewpager.widget.ViewPager -> v.setCurrentItem(v.currentItem + 1, false)
        is androidx.viewpager2.widget.ViewPager2 -> v.setCurrentItem(v.currentItem + 1, false)
        null -> {}
        else -> v.scrollBy(0, v.height * 2 / 3)
      }
      "wait" -> settle(arg.toLong())
      // The system's permission dialog: grants what the app asked for last.
      "allow" -> shadowOf(top).lastRequestedPermission?.let { r ->
        grant(*r.requestedPermissions)
        top.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size))
      }
      // The user allows the permission in the system's settings.
      "grant" -> grant(arg)
      // A tap on a link of the shown page: the WebView asks the link's server and shows a page, or
      // hands a file it does not show to the page's download listener.
      "link" -> link(arg)
      "" -> {}
      else -> println("unknown action: $action (tap ID_OR_TEXT, hold ID_OR_TEXT, type ID TEXT, enter ID, back, open URL, share TEXT, customtab URL, restart, screen, png FILE, wait MS, allow, grant PERMISSION, scroll ID, pull ID, link URL, widget)")
    }
  }

  /** Lets the UI settle: runs the main looper for ms of (fake) time, with real time for background work. */
  private fun settle(ms: Long) {
    for (t in 0 until ms step 100) {
      if (stack.isEmpty()) break
      // Android recreates an activity with the intent it holds (setIntent), Robolectric with the one it started with.
      stack.forEach { ReflectionHelpers.setField(it, "intent", it.get().intent) }
      finishing?.invoke().also { finishing = null }
      val windows = roots()
      windows.firstNotNullOfOrNull { findWebView(it) }?.let { page(it) }
      windows.forEach(::tellAnimationEnd)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      pump()
      Thread.sleep(20)
    }
    if (toasts < ShadowToast.shownToastCount()) println("toast: ${ShadowToast.getTextOfLatestToast()}")
    toasts = ShadowToast.shownToastCount()
  }

  /** Android tells a view when its animation ends (View.onAnimationEnd); Robolectric runs the animation without telling it. */
  private fun tellAnimationEnd(v: View) {
    v.animation?.takeIf { ReflectionHelpers.getField<Any?>(it, "mListener") == null }?.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(a: Animation) {}
      override fun onAnimationRepeat(a: Animation) {}
      override fun onAnimationEnd(a: Animation) = ReflectionHelpers.callInstanceMethod<Unit>(v, "onAnimationEnd")
    })
    if (v is ViewGroup) for (i in 0 until v.childCount) tellAnimationEnd(v.getChildAt(i))
  }

  /** Plays the system's part: starts the activities and services the app asked for, ends the finished activities. */
  private fun pump() {
    while (true) start(shadowOf(app).nextStartedActivity ?: break)
    while (true) startService(shadowOf(app).nextStartedService ?: break)
    for (i in stack.indices.reversed()) {
      val c = stack[i]
      if (!c.get().isFinishing) continue
      stack.removeAt(i)
      if (c === resumed) c.pause().also { resumed = null }
      c.stop().destroy()
      if (i > 0) runCatching { // hands its result down, if the activity below asked for one
        shadowOf(stack[i - 1].get()).receiveResult(c.intent, shadowOf(c.get()).resultCode, shadowOf(c.get()).resultIntent)
      }
    }
    if (stack.isNotEmpty() && resumed !== stack.last()) resumed = stack.last().restart().resume().topActivityResumed(true)
  }

  private val services = mutableMapOf<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()
  private var startIds = 0

  /** Puts another app on the phone, whose activity opens links of [schemes]. */
  private fun install(pkg: String, vararg schemes: String) {
    val activity = ComponentName(pkg, "$pkg.Main")
    shadowOf(app.packageManager).addActivityIfNotPresent(activity)
    shadowOf(app.packageManager).addIntentFilterForActivity(activity, filter(*schemes))
  }

  private fun filter(vararg schemes: String) = IntentFilter(Intent.ACTION_VIEW).apply {
    addCategory(Intent.CATEGORY_DEFAULT)
    addCategory(Intent.CATEGORY_BROWSABLE)
    schemes.forEach(::addDataScheme)
  }

  /** The user allows [permissions] (precise location with approximate location); with the one to post notifications, notifications come on. */
  private fun grant(vararg permissions: String) {
    shadowOf(app).grantPermissions(*permissions)
    if (android.Manifest.permission.ACCESS_FINE_LOCATION in permissions) shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    if (android.Manifest.permission.POST_NOTIFICATIONS !in permissions || notifications.areNotificationsEnabled()) return
    notifications.cancelAll() // what the app posted before was never shown
    shadowOf(notifications).setNotificationsEnabled(true)
  }

  /** The notification shade: the app's notifications, while it may post them, as the system draws them (their own view, or the system's with their actions). */
  private fun shade() = notifications.activeNotifications.takeIf { notifications.areNotificationsEnabled() }.orEmpty().map { it.notification }.associateBy { n ->
    hosted((n.contentView ?: Notification.Builder.recoverBuilder(app, n).createBigContentView()).apply(app, null))
  }

  /** A view outside the app's windows (notification, widget), laid out across the screen. */
  private fun hosted(v: View) = v.apply {
    measure(View.MeasureSpec.makeMeasureSpec(app.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    layout(0, 0, measuredWidth, measuredHeight)
  }

  /** Hands the intent to the app's service it names, created on its first start, as the system does. */
  private fun startService(intent: Intent) {
    val name = intent.component?.className ?: return println("started outside the app: $intent")
    val c = services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service::class.java), intent).create() }
    c.get().onStartCommand(intent, 0, ++startIds)
  }

  /**
   * The WebView's part (Robolectric's loads nothing): a page it was asked for goes into its back/forward
   * list; that page, or the one it went back or forward to, or reloads, starts and is visited, and
   * finishes a tick later.
   */
  private fun page(w: WebView) {
    val url = w.url ?: return
    val fresh = w.copyBackForwardList().currentItem?.url != url // loadUrl sets the url, goBack and goForward move in the list
    if (fresh) shadowOf(w).pushEntryToHistory(url)
    val now = w.copyBackForwardList().currentIndex to shadowOf(w).reloadInvocations
    val was = shown.put(w, now)
    if (fresh || was != now) shadowOf(w).webViewClient?.run {
      onPageStarted(w, url, null)
      doUpdateVisitedHistory(w, url, !fresh && was?.first == now.first)
      finishing = { onPageFinished(w, url) }
    }
  }

  /** What the top activity's WebView does with a tap on a link to [url]: the app may take it, else it loads. */
  private fun link(url: String) {
    val webView = roots().firstNotNullOfOrNull { findWebView(it) } ?: return println("no page shown")
    val request = object : android.webkit.WebResourceRequest {
      override fun getUrl() = Uri.parse(url)
      override fun isForMainFrame() = true
      override fun isRedirect() = false
      override fun hasGesture() = true
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }
    if (shadowOf(webView).webViewClient?.shouldOverrideUrlLoading(webView, request) == true) return
    val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "HEAD"
    val type = connection.contentType?.substringBefore(';')?.trim()
    val disposition = connection.getHeaderField("Content-Disposition")
    val length = connection.contentLengthLong
    connection.disconnect()
    if (type == "text/html" && disposition == null) webView.loadUrl(url)
    else shadowOf(webView).downloadListener?.onDownloadStart(url, webView.settings.userAgentString, disposition, type, length)
  }

  private fun findWebView(v: View): WebView? = when (v) {
    is WebView -> v
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
    else -> null
  }

  /** Starts the app's activity that the intent resolves to, as the system does. */
  private fun start(intent: Intent) {
    val ai = app.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
      .map { it.activityInfo }.firstOrNull { it.packageName == app.packageName }
      ?: return println("started outside the app: $intent")
    val name = ai.targetActivity ?: ai.name
    intent.component = ComponentName(app, name)
    val at = stack.indexOfLast { it.get().javaClass.name == name }
    fun has(flag: Int) = (intent.flags and flag) != 0
    if (has(Intent.FLAG_ACTIVITY_CLEAR_TASK)) stack.forEach { it.get().finish() }
    else if (at >= 0 && (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || ai.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        || has(Intent.FLAG_ACTIVITY_CLEAR_TOP) || at == stack.lastIndex && (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || has(Intent.FLAG_ACTIVITY_SINGLE_TOP)))) {
      stack.drop(at + 1).forEach { it.get().finish() }
      resumed?.pause()
      resumed = null // pump() resumes the top again
      stack[at].newIntent(intent)
      return
    }
    val c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).create()
    if (c.get().isFinishing) return run { c.destroy() }
    resumed?.pause()?.stop()
    stack += c
    resumed = c.start().postCreate(null).resume().visible().topActivityResumed(true)
  }

  /** Draws the windows from the top activity's up, dimming behind dialogs, as the screen shows them. */
  private fun png(file: String) {
    val size = Point().also { top.windowManager.defaultDisplay.getRealSize(it) }
    val screen = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(screen)
    for (root in roots().reversed()) {
      val p = root.layoutParams as WindowManager.LayoutParams
      if ((p.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((p.dimAmount * 255).toInt(), 0, 0, 0))
      val at = Rect().also { Gravity.apply(p.gravity, root.width, root.height, Rect(0, 0, size.x, size.y), p.x, p.y, it) }
      canvas.save()
      canvas.translate(at.left.toFloat(), at.top.toFloat())
      root.draw(canvas)
      canvas.restore()
    }
    FileOutputStream(file).use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }

  /** The top activity's window and the windows above it (dialogs, popups), topmost first. */
  private fun roots(): List<View> {
    val views = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
    // A dialog shown while the activity starts is added before the activity's own window.
    val mine = views.filter { it === top.window.decorView || activityOf(it.context) === top }
    val others = views.drop(maxOf(0, views.indexOf(top.window.decorView))) - mine.toSet()
    return (listOf(top.window.decorView) + (mine - top.window.decorView) + others)
      .filter { it.visibility == View.VISIBLE && it.width > 0 }.reversed()
  }

  private fun activityOf(context: android.content.Context?): android.app.Activity? = when (context) {
    is android.app.Activity -> context
    is android.content.ContextWrapper -> activityOf(context.baseContext)
    else -> null
  }

  private var found = emptyMap<View, Notification>() // the notification shade as the last search found it

  private fun find(key: String): View? {
    found = shade()
    return listOf(true, false).firstNotNullOfOrNull { byId -> (roots() + found.keys + listOfNotNull(widget)).firstNotNullOfOrNull { find(it, key, byId) } }
      ?: null.also { println("not found: $key") }
  }

  private fun find(v: View, key: String, byId: Boolean): View? = when {
    v.visibility != View.VISIBLE -> null
    key == (if (byId) idName(v) else text(v).takeIf { v !is WebView }) -> v // a WebView's text is its url, shown by screen only
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), key, byId) }
    else -> null
  }

  /**
   * A finger's tap on the middle of the view's visible part, scrolled into view first; held there for
   * a long press when [hold]; or a drag down by [pull] from its top. Outside the app's windows a view is clicked.
   */
  private fun tap(v: View, pull: Int = 0, hold: Boolean = false) {
    if (!v.isAttachedToWindow) { // outside the app's windows: the view's click sends its intent, else the notification's goes
      if (!v.performClick()) found[v.rootView]?.contentIntent?.send()
      return
    }
    v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val r = Rect()
    if (!v.getGlobalVisibleRect(r)) return println("not on screen")
    val root = IntArray(2).also { v.rootView.getLocationOnScreen(it) }
    val y = root[1] + if (pull == 0) r.exactCenterY() else r.top + 10f
    val t = SystemClock.uptimeMillis()
    val moves = (1..10).map { MotionEvent.ACTION_MOVE to y + pull * it / 10 }.takeIf { pull > 0 }.orEmpty()
    for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y) + moves + (MotionEvent.ACTION_UP to y + pull)) {
      if (hold && action == MotionEvent.ACTION_UP) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
      val e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, root[0] + r.exactCenterX(), at, 0)
      ShadowUiAutomation.injectInputEvent(e.apply { source = InputDevice.SOURCE_TOUCHSCREEN })
    }
  }

  /** Back goes to the topmost window: the activity's OnBackPressedDispatcher, or a dialog's or popup's back key. */
  private fun back() {
    val a = top
    when {
      roots()[0] !== a.window.decorView ->
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) ShadowUiAutomation.injectInputEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
      a is ComponentActivity -> a.onBackPressedDispatcher.onBackPressed()
      else -> @Suppress("DEPRECATION") a.onBackPressed()
    }
  }

  private fun show(v: View, depth: Int) {
    if (v.visibility != View.VISIBLE || v !is WebView && !v.getGlobalVisibleRect(Rect())) return // not on screen (Robolectric lays WebViews out at 0x0)
    val s = StringBuilder("  ".repeat(depth)).append(v.javaClass.simpleName.ifEmpty { v.javaClass.name })
    idName(v)?.let { s.append(" #").append(it) }
    val text = text(v)
    if (!text.isNullOrEmpty()) s.append(" \"").append(text.replace("\n", "\\n")).append('"')
    else if (v is TextView && v.hint != null) s.append(" hint \"").append(v.hint).append('"')
    if (v is Checkable) s.append(if (v.isChecked) " [x]" else " [ ]")
    if (!v.isEnabled) s.append(" (disabled)")
    println(s)
    if (v is ViewGroup) for (i in 0 until v.childCount) show(v.getChildAt(i), depth + 1)
  }

  private fun idName(v: View) = if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

  private fun text(v: View) = (if (v is TextView) v.text else if (v is WebView) v.url else v.contentDescription)?.toString()
}
