// Stand-in for a phone: the device that runs the app, on Robolectric (see the class comment).
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for a phone: runs the app's activities on Robolectric the way the system would (start,
 * pause, stop, results, services) and lets a user or a test drive it with typed commands. Must run
 * inside a Robolectric test (the Application is already created by Robolectric from the manifest).
 */
public class Device {

  /** The app's HTTP holder and the field with its one loopj client (read by reflection). */
  static final String HTTP_CLASS = "com.quanotix.sdtl.api.ApiHttpClient";
  static final String HTTP_FIELD = "client";
  static final long SETTLE_TIMEOUT_MS = 10_000;
  /** Phone time that passes after each command once the app is quiet (animations, tap timeouts). */
  static final long QUIET_TIME_MS = 1_000;
  /** Phone time between two drawn frames while quiet. */
  static final long FRAME_MS = 50;

  /** One activity of the back stack. */
  static class Screen {
    ActivityController<? extends Activity> controller;
    Activity activity;
    Intent intent;
    Screen caller;
    int requestCode = -1;
    boolean resumed;
    boolean stopped;
  }

  private final Application app;
  private final List<Screen> stack = new ArrayList<>();
  private final Map<ComponentName, Service> services = new HashMap<>();
  private final Map<ComponentName, Integer> bindEntries = new HashMap<>();
  private final Set<Object> seenConnections = Collections.newSetFromMap(new IdentityHashMap<>());
  private final StringBuilder events = new StringBuilder();
  private int toastsSeen;
  private Set<Thread> threadsBefore = Collections.emptySet();
  private int startId;
  private Bitmap frameBitmap;

  public Device() {
    app = RuntimeEnvironment.getApplication();
    // bound services: Robolectric itself creates the real service, calls onBind and hands its
    // binder to the app's ServiceConnection (its default would hand over a null binder)
    System.setProperty("robolectric.bindRealServices", "true");
  }

  public Application application() {
    return app;
  }

  /** The port of the app's API address setting (string resource api_url). */
  public int apiPort() {
    int id = app.getResources().getIdentifier("api_url", "string", app.getPackageName());
    return Uri.parse(app.getString(id)).getPort();
  }

  // ---------------------------------------------------------------- start

  /** Starts the launcher activity of the manifest (as the home screen would) and settles. */
  public String start() {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    main.setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
    Intent launch;
    if (!found.isEmpty()) {
      ActivityInfo info = found.get(0).activityInfo;
      launch = new Intent(main).setClassName(info.packageName, info.name);
    } else {
      launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
    return start(launch);
  }

  /** Starts the given activity of the app as the first screen and settles. */
  public String start(Intent intent) {
    return run(() -> {
      open(intent, null, -1);
      return null;
    });
  }

  public Activity currentActivity() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
  }

  // ---------------------------------------------------------------- commands

  /** Runs one typed command and returns what the phone shows afterwards. */
  public String command(String line) {
    line = line.trim();
    if (line.isEmpty()) {
      return "";
    }
    String name = line.split("\\s+", 2)[0];
    String rest = line.substring(name.length()).trim();
    switch (name) {
      case "screen":
        return run(() -> null);
      case "tap":
        return tap(rest);
      case "type": {
        String[] a = rest.split(" ", 2);
        return type(a[0], a.length > 1 ? a[1] : "");
      }
      case "back":
        return back();
      case "menu":
        return menu(rest);
      case "shot":
        return shot(rest);
      default:
        return "? commands: screen | tap <id or text> | type <id> <text> | back | menu [id] | shot <file.png> | quit\n";
    }
  }

  /** Does one action, lets the phone settle; returns the action's note, what happened and the screen. */
  private String run(Supplier<String> action) {
    toastsSeen = toastCount();
    threadsBefore = liveThreads();
    String done;
    try {
      done = action.get();
    } catch (RuntimeException | Error e) {
      done = crash(e);
    }
    if (done == null) {
      done = "";
    } else if (!done.isEmpty() && !done.endsWith("\n")) {
      done += "\n";
    }
    settle();
    return done + takeEvents() + screen();
  }

  /** A touch (down, up) at the centre of the view named by id or by its text; in a dialog when one shows. */
  public String tap(String target) {
    return run(() -> touch(target));
  }

  private String touch(String target) {
    View root = topWindow();
    if (root == null) {
      return "no screen";
    }
    View v = find(root, target);
    if (v == null) {
      return "not found: " + target + (dialog() != null ? " (a dialog shows: tap one of its buttons or back)" : "");
    }
    Rect r = new Rect();
    if (!v.getGlobalVisibleRect(r) || r.isEmpty()) {
      v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
      idle();
      v.getGlobalVisibleRect(r);
    }
    float x = r.exactCenterX();
    float y = r.exactCenterY();
    long down = SystemClock.uptimeMillis();
    touch(root, MotionEvent.ACTION_DOWN, down, down, x, y);
    touch(root, MotionEvent.ACTION_UP, down, down + 50, x, y);
    return null;
  }

  private static void touch(View root, int action, long downTime, long time, float x, float y) {
    MotionEvent e = MotionEvent.obtain(downTime, time, action, x, y, 0);
    e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    root.dispatchTouchEvent(e);
    e.recycle();
  }

  /** Sets the text of an EditText (its watchers fire). */
  public String type(String id, String text) {
    return run(() -> setText(id, text));
  }

  private String setText(String id, String text) {
    View root = topWindow();
    View v = root == null ? null : findById(root, id);
    if (v == null && root != null) {
      v = find(root, id);
    }
    if (!(v instanceof EditText)) {
      return "no text field: " + id;
    }
    EditText e = (EditText) v;
    e.requestFocus();
    e.setText(text);
    e.setSelection(e.getText().length());
    return null;
  }

  /** The Back key, down and up, to the top window (a dialog when one shows). */
  public String back() {
    return run(this::backKey);
  }

  private String backKey() {
    View root = topWindow();
    if (root == null) {
      return "no screen";
    }
    long t = SystemClock.uptimeMillis();
    root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    root.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    return null;
  }

  /** Chooses an item of the current activity's options menu (with no id: lists the items). */
  public String menu(String id) {
    return run(() -> chooseMenu(id));
  }

  private String chooseMenu(String id) {
    Activity a = currentActivity();
    if (a == null) {
      return "no screen";
    }
    RoboMenu menu = new RoboMenu(a);
    a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
    a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
    if (id.isEmpty()) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < menu.size(); i++) {
        MenuItem item = menu.getItem(i);
        if (item.isVisible()) {
          sb.append("menu ").append(idName(item.getItemId())).append(" \"").append(item.getTitle()).append("\"")
              .append(item.isEnabled() ? "" : " [disabled]").append('\n');
        }
      }
      return sb.length() == 0 ? "no menu" : sb.toString();
    }
    int itemId = idOf(id);
    MenuItem item = itemId == 0 ? null : menu.findItem(itemId);
    if (item == null) {
      for (int i = 0; i < menu.size() && item == null; i++) {
        if (id.contentEquals(String.valueOf(menu.getItem(i).getTitle()))) {
          item = menu.getItem(i);
        }
      }
    }
    if (item == null || !item.isVisible()) {
      return "no menu item: " + id;
    }
    a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    return null;
  }

  /** A PNG of the window (the dialog drawn over it when one shows). Needs @GraphicsMode(NATIVE). */
  public String shot(String file) {
    return run(() -> draw(file));
  }

  private String draw(String file) {
    Activity a = currentActivity();
    if (a == null) {
      return "no screen";
    }
    View decor = a.getWindow().getDecorView();
    if (decor.getWidth() == 0 || decor.getHeight() == 0) {
      // a window that never became visible (its activity failed to start): lay it out on the display
      android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
      decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
    }
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    decor.draw(canvas);
    Dialog d = dialog();
    if (d != null) {
      View dv = d.getWindow().getDecorView();
      canvas.drawARGB(0x99, 0, 0, 0);
      canvas.save();
      canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
      dv.draw(canvas);
      canvas.restore();
    }
    try (OutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      return "shot failed: " + e;
    }
    return "shot " + file + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")";
  }

  // ---------------------------------------------------------------- the screen

  /** The screen as text: activity and title, then toasts and a showing dialog, then the views. */
  public String screen() {
    StringBuilder sb = new StringBuilder();
    Activity a = currentActivity();
    if (a == null) {
      return "== (home screen: no activity of the app runs)\n";
    }
    sb.append("== ").append(a.getClass().getSimpleName()).append(' ').append(a.getTitle()).append('\n');
    List<Toast> toasts = shadowOf(app).getShownToasts();
    for (int i = toastsSeen; i < toasts.size(); i++) {
      sb.append("toast \"").append(oneLine(toastText(toasts.get(i)))).append("\"\n");
    }
    Dialog d = dialog();
    if (d != null) {
      sb.append("dialog ").append(simpleName(d.getClass())).append('\n');
      describe(d.getWindow().getDecorView(), sb, "  ");
    }
    describe(a.getWindow().getDecorView(), sb, "");
    return sb.toString();
  }

  private void describe(View root, StringBuilder sb, String indent) {
    List<View> views = new ArrayList<>();
    collect(root, views);
    // as a user reads the screen: top to bottom, then left to right
    Map<View, int[]> at = new HashMap<>();
    for (View v : views) {
      int[] xy = new int[2];
      v.getLocationInWindow(xy);
      at.put(v, xy);
    }
    views.sort((a, b) -> at.get(a)[1] != at.get(b)[1] ? Integer.compare(at.get(a)[1], at.get(b)[1])
        : Integer.compare(at.get(a)[0], at.get(b)[0]));
    for (View v : views) {
      sb.append(indent).append(line(v)).append('\n');
    }
  }

  /** Visible views that show text or take a tap, in drawing order. */
  private void collect(View v, List<View> out) {
    if (!isVisible(v)) {
      return;
    }
    if (showsText(v) || takesTap(v)) {
      out.add(v);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        collect(g.getChildAt(i), out);
      }
    }
  }

  private static boolean isVisible(View v) {
    if (!v.isShown() || v.getAlpha() == 0f) {
      return false;
    }
    if (v.getGlobalVisibleRect(new Rect())) {
      return true;
    }
    // below the fold of a scrolling container: reachable by scrolling, as on a phone
    for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
      View pv = (View) p;
      if (pv.canScrollVertically(1) || pv.canScrollVertically(-1)) {
        return pv.getGlobalVisibleRect(new Rect());
      }
    }
    return false;
  }

  private static boolean showsText(View v) {
    return v instanceof EditText || text(v).length() > 0;
  }

  private static boolean takesTap(View v) {
    return v.isClickable() || v.hasOnClickListeners();
  }

  private String line(View v) {
    StringBuilder sb = new StringBuilder();
    sb.append(idName(v.getId())).append(' ').append(simpleName(v.getClass())).append(" \"").append(oneLine(text(v))).append('"');
    if (v instanceof TextView && ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() != null) {
      sb.append(" hint \"").append(oneLine(((TextView) v).getHint().toString())).append('"');
    }
    if (!v.isEnabled()) {
      sb.append(" [disabled]");
    }
    if (v instanceof Checkable && ((Checkable) v).isChecked()) {
      sb.append(" [checked]");
    }
    if (v.isSelected()) {
      sb.append(" [selected]");
    }
    return sb.toString();
  }

  /** The text a user sees on the view (dots for a password field). */
  private static String text(View v) {
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      CharSequence s = t.getText();
      if (s == null) {
        return "";
      }
      if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
        return "•".repeat(s.length());
      }
      return s.toString();
    }
    if (v instanceof ImageView && v.getContentDescription() != null && (v.isClickable() || v.hasOnClickListeners())) {
      return v.getContentDescription().toString();
    }
    return "";
  }

  private static String oneLine(String s) {
    return s == null ? "" : s.replace("\r", "").replace("\n", "\\n");
  }

  private static String simpleName(Class<?> c) {
    while (c.getSimpleName().isEmpty()) {
      c = c.getSuperclass();
    }
    return c.getSimpleName();
  }

  private String idName(int id) {
    if (id == View.NO_ID || id == 0) {
      return "-";
    }
    try {
      return app.getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return "-";
    }
  }

  private int idOf(String name) {
    int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
    if (id == 0) {
      id = app.getResources().getIdentifier(name, "id", "android");
    }
    return id;
  }

  private View findById(View root, String name) {
    List<View> views = new ArrayList<>();
    collect(root, views);
    for (View v : views) {
      if (idName(v.getId()).equals(name)) {
        return v;
      }
    }
    // a view that neither shows text nor takes a tap itself (e.g. an empty field's container)
    List<View> all = new ArrayList<>();
    all(root, all);
    for (View v : all) {
      if (v.getId() != View.NO_ID && idName(v.getId()).equals(name) && isVisible(v)) {
        return v;
      }
    }
    return null;
  }

  private static void all(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        all(g.getChildAt(i), out);
      }
    }
  }

  /** By id name, then by exact visible text (or hint), then by text containing it. */
  private View find(View root, String target) {
    View v = findById(root, target);
    if (v != null) {
      return v;
    }
    List<View> views = new ArrayList<>();
    collect(root, views);
    for (View c : views) {
      if (text(c).trim().equals(target)) {
        return c;
      }
    }
    for (View c : views) {
      if (c instanceof TextView && ((TextView) c).getHint() != null && target.equals(((TextView) c).getHint().toString())) {
        return c;
      }
    }
    for (View c : views) {
      if (text(c).contains(target)) {
        return c;
      }
    }
    return null;
  }

  /** The decor view of the top window: a showing dialog, else the current activity. */
  private View topWindow() {
    Dialog d = dialog();
    if (d != null) {
      return d.getWindow().getDecorView();
    }
    Activity a = currentActivity();
    return a == null ? null : a.getWindow().getDecorView();
  }

  /** The showing dialog shown last, if any. */
  public Dialog dialog() {
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing()) {
        return shown.get(i);
      }
    }
    return null;
  }

  private int toastCount() {
    return shadowOf(app).getShownToasts().size();
  }

  private static String toastText(Toast t) {
    try {
      Object shadow = Shadow.extract(t);
      Field f = shadow.getClass().getDeclaredField("text");
      f.setAccessible(true);
      Object s = f.get(shadow);
      if (s != null) {
        return s.toString();
      }
    } catch (ReflectiveOperationException | RuntimeException e) {
      // a custom view toast: its text below
    }
    View v = t.getView();
    if (v != null) {
      List<View> all = new ArrayList<>();
      all(v, all);
      StringBuilder sb = new StringBuilder();
      for (View c : all) {
        if (c instanceof TextView) {
          sb.append(sb.length() > 0 ? " " : "").append(((TextView) c).getText());
        }
      }
      return sb.toString();
    }
    return "";
  }

  // ---------------------------------------------------------------- settling

  /**
   * Lets the phone run until the app is quiet: the main looper, the app's HTTP requests, the
   * services and activities it started, the activities that finished; then a little phone time.
   */
  public void settle() {
    long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
    long quiet = 0;
    while (System.currentTimeMillis() < deadline) {
      idle();
      if (httpBusy() || threadBusy()) {
        sleep(10);
        continue;
      }
      idle();
      boolean changed = startServices();
      changed |= openStartedActivities();
      changed |= closeFinishedActivities();
      if (changed) {
        quiet = 0;
        continue;
      }
      if (quiet >= QUIET_TIME_MS) {
        return;
      }
      runFor(FRAME_MS);
      frame();
      quiet += FRAME_MS;
    }
    events.append("(settle: still busy after ").append(SETTLE_TIMEOUT_MS / 1000).append(" s)\n");
  }

  /** Runs the main looper's due tasks; an exception of the app goes where the phone would send it. */
  private void idle() {
    try {
      shadowOf(Looper.getMainLooper()).idle();
    } catch (RuntimeException | Error e) {
      events.append(crash(e));
    }
  }

  /**
   * Draws the windows as the phone's screen would: drawing drives the scrolls and view animations
   * that advance per frame (a ViewPager's page change, fragment transitions).
   */
  private void frame() {
    Activity a = currentActivity();
    if (a == null) {
      return;
    }
    List<View> roots = new ArrayList<>();
    roots.add(a.getWindow().getDecorView());
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        roots.add(d.getWindow().getDecorView());
      }
    }
    for (View root : roots) {
      if (root.getWidth() <= 0 || root.getHeight() <= 0) {
        continue;
      }
      if (frameBitmap == null || frameBitmap.getWidth() < root.getWidth() || frameBitmap.getHeight() < root.getHeight()) {
        frameBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      }
      try {
        root.draw(new Canvas(frameBitmap));
      } catch (RuntimeException | Error e) {
        events.append(crash(e));
      }
    }
  }

  private void runFor(long ms) {
    try {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    } catch (RuntimeException | Error e) {
      events.append(crash(e));
    }
  }

  /** An uncaught exception on the main thread: to the app's handler when it set one, else printed. */
  private String crash(Throwable e) {
    StringWriter w = new StringWriter();
    e.printStackTrace(new PrintWriter(w));
    StringBuilder sb = new StringBuilder("crash: ");
    int frames = 0;
    for (String l : w.toString().split("\n")) {
      l = l.trim();
      boolean frame = l.startsWith("at ");
      if (frame && (frames >= 8 || l.matches("at (java\\.base/)?(org\\.robolectric|org\\.junit|stubs\\.device|java\\.lang\\.reflect|jdk\\.internal)\\..*"))) {
        continue;
      }
      frames += frame ? 1 : 0;
      sb.append(sb.length() > 7 ? "  " : "").append(l).append('\n');
    }
    Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
    if (h != null && h.getClass().getName().startsWith(app.getPackageName())) {
      h.uncaughtException(Thread.currentThread(), e);
    }
    return sb.toString();
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** True while the app's loopj client has a request running or waiting. */
  private boolean httpBusy() {
    ThreadPoolExecutor pool = httpPool();
    if (pool == null) {
      return false;
    }
    if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
      return true;
    }
    // a task handed to a worker that has not yet marked itself active
    sleep(5);
    return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
  }

  /** True while a plain thread that the app started during this command (new Thread(...)) runs. */
  private boolean threadBusy() {
    for (Thread t : liveThreads()) {
      if (t.isAlive() && t.getName().matches("Thread-\\d+") && !threadsBefore.contains(t)) {
        return true;
      }
    }
    return false;
  }

  private static Set<Thread> liveThreads() {
    ThreadGroup root = Thread.currentThread().getThreadGroup();
    while (root.getParent() != null) {
      root = root.getParent();
    }
    Thread[] all = new Thread[root.activeCount() + 16];
    int n = root.enumerate(all, true);
    Set<Thread> threads = Collections.newSetFromMap(new IdentityHashMap<>());
    for (int i = 0; i < n; i++) {
      threads.add(all[i]);
    }
    return threads;
  }

  private ThreadPoolExecutor httpPool() {
    try {
      Class<?> c = Class.forName(HTTP_CLASS, true, app.getClassLoader());
      Field f = c.getDeclaredField(HTTP_FIELD);
      f.setAccessible(true);
      Object client = f.get(null);
      if (client == null) {
        return null;
      }
      ExecutorService pool = (ExecutorService) client.getClass().getMethod("getThreadPool").invoke(client);
      return pool instanceof ThreadPoolExecutor ? (ThreadPoolExecutor) pool : null;
    } catch (ReflectiveOperationException | LinkageError e) {
      return null;
    }
  }

  // ---------------------------------------------------------------- services

  /**
   * Creates the services the app started and delivers their start commands. Robolectric lists a
   * bind (robolectric.bindRealServices: it creates the service and binds it itself) among the
   * started services too: one entry per new bound connection is no start and is skipped.
   */
  private boolean startServices() {
    countNewBinds();
    boolean changed = false;
    Intent intent;
    while ((intent = shadowOf(app).getNextStartedService()) != null) {
      changed = true;
      ComponentName cn = intent.getComponent();
      if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
        events.append("service: ").append(describeIntent(intent)).append('\n');
        continue;
      }
      Integer binds = bindEntries.get(cn);
      if (binds != null && binds > 0) {
        bindEntries.put(cn, binds - 1);
        continue;
      }
      Service s = boundService(cn);
      if (s == null) {
        s = services.get(cn);
      }
      try {
        if (s == null) {
          @SuppressWarnings("unchecked")
          Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName(), true, app.getClassLoader());
          ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create();
          s = c.get();
        }
        services.put(cn, s);
        s.onStartCommand(intent, 0, ++startId);
      } catch (ClassNotFoundException e) {
        events.append("service not found: ").append(cn.getClassName()).append('\n');
      } catch (RuntimeException e) {
        events.append(crash(e));
      }
    }
    return changed;
  }

  /** Robolectric's record of the services it bound for real (see robolectric.bindRealServices). */
  private static Object realBoundServices() throws ReflectiveOperationException {
    Object thread = RuntimeEnvironment.getActivityThread();
    Object instr = Shadow.extract(thread.getClass().getMethod("getInstrumentation").invoke(thread));
    return field(instr, "realBoundServices");
  }

  private static Object field(Object o, String name) throws ReflectiveOperationException {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  private void countNewBinds() {
    try {
      Map<?, ?> byConnection = (Map<?, ?>) field(realBoundServices(), "recordsByConnection");
      synchronized (byConnection) {
        for (Map.Entry<?, ?> e : byConnection.entrySet()) {
          if (seenConnections.add(e.getKey())) {
            bindEntries.merge((ComponentName) field(e.getValue(), "component"), 1, Integer::sum);
          }
        }
      }
    } catch (ReflectiveOperationException | RuntimeException e) {
      // no record: nothing bound
    }
  }

  /** The instance Robolectric created when the app bound the service: one object, as on a phone. */
  private Service boundService(ComponentName cn) {
    try {
      Object record = ((Map<?, ?>) field(realBoundServices(), "records")).get(cn);
      return record == null ? null : (Service) field(record, "service");
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null;
    }
  }

  // ---------------------------------------------------------------- activities

  /** Opens the activities the app started; prints the intents no activity of the app handles. */
  private boolean openStartedActivities() {
    boolean changed = false;
    ShadowActivity.IntentForResult started;
    while ((started = nextStarted()) != null) {
      changed = true;
      Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
      String cls = appActivity(started.intent);
      if (cls == null) {
        events.append("intent: ").append(describeIntent(started.intent)).append('\n');
      } else {
        open(started.intent, caller, started.requestCode);
      }
    }
    return changed;
  }

  private ShadowActivity.IntentForResult nextStarted() {
    // one queue for the whole app (activities and the Application); both lists hold each start
    ShadowActivity.IntentForResult r;
    Activity a = currentActivity();
    if (a != null) {
      r = shadowOf(a).getNextStartedActivityForResult();
      if (r != null) {
        shadowOf(a).getNextStartedActivity();
      }
      return r;
    }
    Intent i = shadowOf(app).getNextStartedActivity();
    return i == null ? null : new ShadowActivity.IntentForResult(i, -1);
  }

  /** The class name of the app's activity that the intent opens, or null. */
  private String appActivity(Intent intent) {
    ComponentName cn = intent.getComponent();
    List<String> names = new ArrayList<>();
    try {
      PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
      if (pi.activities != null) {
        for (ActivityInfo ai : pi.activities) {
          names.add(ai.name);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    if (cn != null) {
      return names.contains(cn.getClassName()) ? cn.getClassName() : null;
    }
    if (intent.getAction() != null && !Intent.ACTION_CHOOSER.equals(intent.getAction())) {
      ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
      if (ri != null && ri.activityInfo != null && names.contains(ri.activityInfo.name)
          && app.getPackageName().equals(ri.activityInfo.packageName)) {
        intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        return ri.activityInfo.name;
      }
    }
    return null;
  }

  /** Builds the activity, pauses the one below it, resumes the new one and stops the old one. */
  @SuppressWarnings("unchecked")
  private void open(Intent intent, Screen caller, int requestCode) {
    Class<? extends Activity> cls;
    try {
      cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName(), true, app.getClassLoader());
    } catch (ClassNotFoundException e) {
      events.append("activity not found: ").append(intent.getComponent().getClassName()).append('\n');
      return;
    }
    if (bringBack(intent, cls)) {
      return;
    }
    Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    if (below != null && below.resumed) {
      call(() -> below.controller.pause());
      below.resumed = false;
    }
    Screen s = new Screen();
    s.intent = intent;
    s.caller = caller;
    s.requestCode = requestCode;
    try {
      s.controller = Robolectric.buildActivity(cls, intent);
      s.activity = s.controller.get();
      stack.add(s);
      s.controller.setup();
      s.resumed = true;
    } catch (RuntimeException | Error e) {
      events.append(crash(e));
    }
    if (below != null && !below.stopped) {
      call(() -> below.controller.stop());
      below.stopped = true;
    }
  }

  /** launchMode singleTask: the activities above the running one finish, and it gets the intent. */
  private boolean bringBack(Intent intent, Class<? extends Activity> cls) {
    ActivityInfo info;
    try {
      info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    for (int i = 0; info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < stack.size(); i++) {
      Screen old = stack.get(i);
      if (old.activity.getClass() == cls && !old.activity.isFinishing()) {
        for (Screen above : stack.subList(i + 1, stack.size())) {
          above.activity.finish();
        }
        closeFinishedActivities();
        call(() -> old.controller.newIntent(intent));
        return true;
      }
    }
    return false;
  }

  /** Destroys the finished activities; the one below comes back with the result, if it asked for one. */
  private boolean closeFinishedActivities() {
    boolean changed = false;
    for (int i = stack.size() - 1; i >= 0; i--) {
      Screen s = stack.get(i);
      if (s.activity == null || !s.activity.isFinishing()) {
        continue;
      }
      changed = true;
      boolean top = i == stack.size() - 1;
      stack.remove(i);
      if (s.resumed) {
        call(() -> s.controller.pause());
        s.resumed = false;
      }
      Screen back = top && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
      if (back != null && back.stopped && !back.activity.isFinishing()) {
        call(() -> back.controller.restart());
        back.stopped = false;
      }
      if (s.requestCode >= 0 && s.caller != null && stack.contains(s.caller)) {
        ShadowActivity finished = shadowOf(s.activity);
        int code = finished.getResultCode();
        Intent data = finished.getResultIntent();
        // the request code recorded at the start: Robolectric's own lookup (receiveResult) keys
        // intents without their extras, so two open starts of one activity class would mix up
        call(() -> shadowOf(s.caller.activity).callOnActivityResult(s.requestCode, code, data));
      }
      if (back != null && !back.activity.isFinishing()) {
        call(() -> back.controller.resume());
        back.resumed = true;
      }
      if (!s.stopped) {
        call(() -> s.controller.stop());
      }
      call(() -> s.controller.destroy());
    }
    return changed;
  }

  private void call(Runnable r) {
    try {
      r.run();
    } catch (RuntimeException | Error e) {
      events.append(crash(e));
    }
  }

  /** action, data, type and extras; for a chooser the intent inside it. */
  static String describeIntent(Intent intent) {
    StringBuilder sb = new StringBuilder();
    Intent shown = intent;
    if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
      Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
      if (inner != null) {
        shown = inner;
        CharSequence title = intent.getCharSequenceExtra(Intent.EXTRA_TITLE);
        sb.append("(chooser").append(title == null ? "" : " \"" + title + "\"").append(") ");
      }
    }
    sb.append(shown.getAction());
    if (shown.getData() != null) {
      sb.append(' ').append(shown.getData());
    }
    if (shown.getType() != null) {
      sb.append(" type=").append(shown.getType());
    }
    if (shown.getComponent() != null) {
      sb.append(" component=").append(shown.getComponent().getClassName());
    }
    Bundle extras = shown.getExtras();
    if (extras != null && !extras.isEmpty()) {
      sb.append(" {");
      boolean first = true;
      for (String k : extras.keySet()) {
        Object v = extras.get(k);
        sb.append(first ? "" : ", ").append(k.replace("android.intent.extra.", "")).append('=');
        sb.append(v instanceof String[] ? String.join(",", (String[]) v) : oneLine(String.valueOf(v)));
        first = false;
      }
      sb.append('}');
    }
    return sb.toString();
  }

  private String takeEvents() {
    String s = events.toString();
    events.setLength(0);
    return s;
  }
}
