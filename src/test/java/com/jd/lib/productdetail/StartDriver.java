/*
 * Runs the app under Robolectric the way a user would, step by step, and prints what each screen
 * shows. start or open puts a first activity on a stack of controllers, and step performs one verb
 * on the top screen. After each step, settle runs the main looper and the device clock until
 * ProductServer and HttpGroup are quiet, while followActivities pushes activities the app started
 * and pops finished ones, passing results back. screen renders the top activity, an open dialog,
 * popup and new toast as indented lines of class, #id, @listener and text.
 */
package com.jd.lib.productdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.ProductServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README, "./run STEP..."): starts the server stand-in, creates the application, launches the
 * manifest's launcher activity, performs each step on the top screen and prints the screen after each.
 * Tests drive jobs through it too: {@link #start()}, {@link #step(String)}, {@link #screen()}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    /**
     * One step per line; blank lines are skipped.
     */
    static final String STEPS = "target/run-steps.txt";
    /**
     * Receives the first screen and then, for each step, a "> step" line followed by the screen
     * after it.
     */
    static final String OUTPUT = "target/run-output.txt";

    /**
     * Controllers from bottom to top: the first is the activity that start or open built,
     * followActivities pushes and pops the rest, and top() reads the last.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Notes gathered between screens, such as intents for pages outside this app; screen() prints
     * them first and then empties this buffer.
     */
    private final StringBuilder out = new StringBuilder();
    /**
     * The toast text last printed, compared by reference so that one toast appears on a single
     * screen only.
     */
    private CharSequence lastToast;
    /**
     * Real-clock and device-clock times of the last click-like step, used to keep 510 ms between
     * such steps.
     */
    private long lastClick;
    private long lastDeviceClick;
    /**
     * The active network saved by "network off" and restored by "network on".
     */
    private android.net.NetworkInfo network;
    /**
     * An intent for a page outside this app that was started for a result, kept until a "result"
     * step answers it.
     */
    private Intent outsideForResult;
    /**
     * The last dialog that openDialog saw showing, used as a fallback when the latest dialog is no
     * longer showing.
     */
    private Dialog dialog;

    @Test
    public void run() throws Exception {
        runSteps();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void runWithShots() throws Exception {
        runSteps();
    }

    private void runSteps() throws Exception {
        // Every line is read before the app starts, so a missing steps file fails here with
        // nothing written.
        List<String> steps = Files.readAllLines(Paths.get(STEPS), StandardCharsets.UTF_8);
        // Auto-flushing, so everything written so far stays in the file when a step throws.
        try (PrintStream file = new PrintStream(new FileOutputStream(OUTPUT), true, "UTF-8")) {
            try {
                file.print(start());
                for (String step : steps) {
                    if (!step.trim().isEmpty()) {
                        file.print("\n> " + step + "\n" + step(step));
                    }
                }
            } catch (Throwable e) {
                // The error follows the last screen written and is rethrown, so the test still
                // fails.
                file.println("\nerror: " + e);
                throw e;
            }
        }
    }

    /** Starts the server stand-in and the launcher activity; returns the first screen. */
    public String start() throws Exception {
        ProductServer.start();
        touchMode();
        // Resolves the launcher as a home screen would, with MAIN plus LAUNCHER limited to this
        // package; the first match wins.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> type;
        try {
            // asSubclass rejects a manifest entry that is not an Activity.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the start class " + name + " is not in the build yet (README, Left out of the build)");
        }
        // setup() takes the activity through create, start, resume and visible, with an explicit
        // component set on the launch intent.
        stack.add(Robolectric.buildActivity(type, main.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name))).setup());
        // The first screen's requests and posts finish before it is printed.
        settle();
        return screen();
    }

    /** Starts the server stand-in and the activity of this app that intent names (as the code builds it); returns its screen. */
    public String open(Intent intent) throws Exception {
        ProductServer.start();
        touchMode();
        // Null when the intent does not resolve to a built activity declared by this app.
        Class<? extends Activity> type = ownActivity(intent);
        if (type == null) {
            throw new IllegalStateException("not an activity of this app in the build: " + describe(intent));
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        settle();
        return screen();
    }

    /** A user's finger works the screen: touch mode, before the first window (a list keeps no selection to jump back to). */
    private static void touchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** On the launcher: types the sku, opens its product page and waits for it; returns the product page's screen. */
    public String openProduct(String sku) throws Exception {
        step("type edPdSkuId " + sku);
        step("click okButton");
        String screen = step("wait");
        // An unopened page fails here, showing the screen that appeared instead.
        if (!screen.contains("screen: com.jd.lib.productdetail.ProductDetailActivity")) {
            throw new AssertionError("the product page did not open:\n" + screen);
        }
        return screen;
    }

    /** Scrolls the product list to the floor of this class and clicks it, or the view with this id inside it. */
    public String clickFloor(String floorClass, String idName) throws Exception {
        // Walks every adapter position in order; only bound positions have a holder, so each one
        // is scrolled into view and the looper idled for layout.
        RecyclerView list = (RecyclerView) find("lib_pd_recycle_view");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Each holder of this adapter is a FloorViewHolder; its floor's simple class name must
            // match exactly, and the first matching position wins.
            if (holder != null && ((com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter.FloorViewHolder) holder).floor.getClass().getSimpleName().equals(floorClass)) {
                // With no id name the whole item is clicked; otherwise the id is looked up in this
                // package's resources and searched inside the item.
                View target = idName == null ? holder.itemView
                        : holder.itemView.findViewById(holder.itemView.getResources().getIdentifier(idName, "id", "com.jd.lib.productdetail"));
                target.performClick();
                // The wait step settles and returns the screen after the click.
                return step("wait");
            }
        }
        throw new AssertionError("no floor " + floorClass);
    }

    /** Performs one step (README, Start) on the top screen and returns the screen after it. */
    public String step(String step) throws Exception {
        // Splits into at most three words: verb, target and the rest, e.g. "type edPdSkuId a b"
        // gives type, edPdSkuId and "a b".
        List<String> words = words(step);
        String verb = words.get(0);
        if (verb.equals("click") || verb.equals("tap") || verb.equals("item") || verb.equals("dialog") || verb.equals("back")) {
            // a user's pause: the app drops a click that comes within 500 ms of the last one, by the real clock
            // (ProductDetailUtils.canClick) or by the device clock (PDHelper.canClick); some back keys count as clicks
            Thread.sleep(Math.max(0, lastClick + 510 - System.currentTimeMillis()));
            // The device clock moves by idling the looper for the rest of the 510 ms, which also
            // runs posts that fall due; e.g. a click 200 ms of device time after the last one
            // idles 310 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(0, lastDeviceClick + 510 - SystemClock.elapsedRealtime())));
            // Taken after the pause, so the next click is measured from this one.
            lastClick = System.currentTimeMillis();
            lastDeviceClick = SystemClock.elapsedRealtime();
        }
        switch (verb) {
            case "type": {
                // The field with this id name gets the third word; with no third word it is
                // cleared.
                View view = find(words.get(1));
                ((EditText) view).setText(words.size() > 2 ? words.get(2) : "");
                break;
            }
            case "click": {
                String what = words.get(1);
                // A quoted target is matched by its full text, @Name by the app click-listener
                // class as screen() prints it, and anything else by id name.
                View view = what.startsWith("\"") ? findText(unquote(what))
                        : what.startsWith("@") ? findMatch(top().getWindow().getDecorView(), v -> what.substring(1).equals(listenerName(v))) : find(what);
                if (!view.performClick()) {
                    view.callOnClick();
                }
                break;
            }
            case "tap":
                // Unlike click, tap goes through hit testing and refuses a view that is covered by
                // another view or lies off screen.
                tap(find(words.get(1)));
                break;
            case "item": {
                View view = find(words.get(1));
                // The third word is the adapter position, counted from zero.
                clickItem(view, Integer.parseInt(words.get(2)));
                break;
            }
            case "dialog": {
                Dialog open = openDialog();
                if (open == null) {
                    throw new IllegalStateException("no dialog is open");
                }
                String what = words.get(1);
                // ok and cancel press the AlertDialog's positive or negative button; any other
                // word is an item position in the dialog's first ListView.
                if (what.equals("ok") || what.equals("cancel")) {
                    View button = open instanceof AlertDialog
                            ? ((AlertDialog) open).getButton(what.equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                            : null;
                    // The button is pressed only when visible; otherwise cancel falls back to
                    // Dialog.cancel, and ok fails.
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        button.performClick();
                    } else if (what.equals("cancel")) {
                        open.cancel();
                    } else {
                        throw new IllegalStateException("the dialog has no OK button");
                    }
                } else {
                    ListView list = first(open.getWindow().getDecorView(), ListView.class);
                    clickItem(list, Integer.parseInt(what));
                }
                break;
            }
            case "back": {
                Dialog open = openDialog();
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                // An open dialog takes the key instead of the activity under it.
                if (open != null) {
                    open.dispatchKeyEvent(down);
                    open.dispatchKeyEvent(up);
                } else {
                    Activity top = top();
                    // The non-short-circuit | sends both the down and the up event; if either one
                    // is reported unhandled, onBackPressed runs directly.
                    if (!top.dispatchKeyEvent(down) | !top.dispatchKeyEvent(up)) {
                        top.onBackPressed();
                    }
                }
                break;
            }
            case "pull":
                // Drags the first visible pull-to-refresh view of the top activity.
                pull(first(top().getWindow().getDecorView(), PullToRefreshBase.class));
                break;
            case "scroll": {
                View root = top().getWindow().getDecorView();
                PullToRefreshBase<?> refreshable = first(root, PullToRefreshBase.class);
                // The list is the first pull-to-refresh view's inner view, else the first
                // RecyclerView, else the first AbsListView.
                View list = refreshable != null ? refreshable.getRefreshableView() : first(root, RecyclerView.class);
                list = list != null ? list : first(root, AbsListView.class);
                // A positive dy moves toward later rows and a negative one toward earlier rows.
                int dy = Integer.parseInt(words.get(1));
                if (list instanceof AbsListView) {
                    // a finger's drags, a list's height at most each: its rows move, as its scroll listener sees
                    AbsListView rows = (AbsListView) list;
                    // Example: dy 1500 on a list 600 px high scrolls 600, 600 and 300, stopping
                    // early once the list cannot move further that way.
                    for (int left = Math.abs(dy); left > 0 && rows.canScrollList(Integer.signum(dy)); left -= rows.getHeight()) {
                        rows.scrollListBy(Integer.signum(dy) * Math.min(left, rows.getHeight()));
                    }
                } else {
                    // Other views move by scrollBy, which a RecyclerView passes on to its scroll
                    // listeners.
                    list.scrollBy(0, dy);
                }
                break;
            }
            case "wait":
                // Only the settle and screen after the switch run.
                break;
            case "result": {
                // the page outside this app that was opened for a result finishes: "result ok" or "result cancel"
                if (outsideForResult == null) {
                    throw new IllegalStateException("no page outside this app was opened for a result");
                }
                // The result reaches the top activity with no data intent.
                shadowOf(top()).receiveResult(outsideForResult, words.get(1).equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                // Cleared, so a second result step fails until another outside page is opened for
                // a result.
                outsideForResult = null;
                break;
            }
            case "network": {
                // the device's network: "network off" drops it (requests then fail), "network on" brings it back
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                // The current info is saved before clearing so it can be restored; with nothing
                // saved, "network on" leaves the network as it is.
                if (words.get(1).equals("off")) {
                    network = cm.getActiveNetworkInfo();
                    shadowOf(cm).setActiveNetworkInfo(null);
                } else if (network != null) {
                    shadowOf(cm).setActiveNetworkInfo(network);
                }
                break;
            }
            case "shot": {
                // Draws an open dialog's window instead of the activity while one is showing.
                View root = openDialog() != null ? openDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
                // At least 1 x 1 px, since a bitmap cannot be created with a zero size before the
                // view is laid out.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream png = new FileOutputStream(words.get(1))) {
                    // Written as a PNG at the path given as the second word.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                break;
            }
            default:
                // An unknown verb fails the step instead of being skipped.
                throw new IllegalArgumentException("unknown step: " + step);
        }
        // Every step, wait included, ends by settling and printing the screen.
        settle();
        return screen();
    }

    /**
     * Runs the main looper and waits for the server stand-in until both are quiet, then lets a second of the device
     * clock pass in frames, as on a device, so that delayed posts and countdowns run; what they send is waited for
     * too (10 s at most).
     */
    void settle() throws Exception {
        // A real-clock deadline, so a screen that never goes quiet is still printed after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        // Counts checks in a row that found the looper idle, nothing pending and no new request.
        int quiet = 0;
        // Device frames run by this call, shared across passes, so one settle runs at most 60
        // frames (960 ms).
        int frames = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            int before = ProductServer.requests().size();
            shadowOf(Looper.getMainLooper()).idle();
            // Starting or finishing activities changes the top, so the drawers checked next belong
            // to the current top.
            followActivities();
            settleDrawers(top().getWindow().getDecorView());
            // Real time for answers to arrive.
            Thread.sleep(60);
            // An unchanged request count means nothing was sent during this pass.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !ProductServer.busy() && HttpGroup.getPendingCount() == 0
                    && ProductServer.requests().size() == before;
            quiet = idle ? quiet + 1 : 0;
            if (quiet == 3 && frames < 60) {
                // all quiet: the device clock passes in 16 ms frames, a second per settle at most, stopping at a request
                // so that its answer is waited for; then the loop looks once more
                for (; frames < 60 && HttpGroup.getPendingCount() == 0; frames++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                }
                // One more quiet pass is then needed. Example: a countdown that sends at frame 20
                // stops the frames there, the next pass sees the request pending, quiet drops to
                // 0, and once it is answered the frames go on from 20.
                quiet = 2;
            }
        }
    }

    /** Lets a drawer or a pager that is sliding finish its slide: nothing draws here, so its frames are run by hand. */
    private void settleDrawers(View view) throws Exception {
        // ViewPager keeps its scroll state in a private field read by reflection; up to 100 frames
        // of 16 ms drive its scroller until it stops settling.
        if (view instanceof android.support.v4.view.ViewPager) {
            java.lang.reflect.Field state = android.support.v4.view.ViewPager.class.getDeclaredField("mScrollState");
            state.setAccessible(true);
            for (int frame = 0; frame < 100 && state.getInt(view) == android.support.v4.view.ViewPager.SCROLL_STATE_SETTLING; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                view.computeScroll();
            }
        }
        if (view instanceof DrawerLayout) {
            // The same for a drawer: frames run while the drag helper of either edge is settling.
            for (int frame = 0; frame < 100 && sliding((DrawerLayout) view); frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                view.computeScroll();
            }
        }
        // Recurses into every child, visible or not.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settleDrawers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean sliding(DrawerLayout drawer) throws Exception {
        // Both edges' ViewDragHelpers are private fields of DrawerLayout; either one settling
        // means the drawer is still sliding.
        for (String name : new String[]{"mLeftDragger", "mRightDragger"}) {
            java.lang.reflect.Field field = DrawerLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            if (((ViewDragHelper) field.get(drawer)).getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activities of this app that the top activity started, and finishes the finished ones. */
    private void followActivities() {
        // Loops until a pass finds nothing to do, so chains are followed in full, such as an
        // activity that starts another in onCreate or finishes at once.
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity top = top();
            ShadowActivity shadow = shadowOf(top);
            // Takes the next intent the top activity started, consuming it so it is handled once.
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                Class<? extends Activity> type = ownActivity(next.intent);
                if (type == null) {
                    out.append("intent for a page outside this app: ").append(describe(next.intent)).append('\n');
                    // Only a non-negative request code, which a start for a result carries, is
                    // kept for the result step.
                    outsideForResult = next.requestCode >= 0 ? next.intent : null;
                } else {
                    stack.add(Robolectric.buildActivity(type, next.intent).setup());
                    // Kept in step with the pushed controller, so the pop below knows whether to
                    // deliver a result.
                    requestCodes.add(next.requestCode);
                }
                changed = true;
            } else if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                // The popped activity's request code; requestCodes holds one entry for each
                // controller above the first.
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                ShadowActivity finished = shadowOf(done.get());
                // The finished activity is torn down before the one below comes back.
                done.pause().stop().destroy();
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                if (requestCode >= 0) {
                    // Hands the finished activity's result code and data to the activity below.
                    shadowOf(back.get()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                back.restart().resume();
                changed = true;
            }
            // Runs what the lifecycle calls posted before the new top is checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Request codes of the activities pushed by followActivities, parallel to stack from its
     * second entry.
     */
    private final List<Integer> requestCodes = new ArrayList<>();

    /**
     * Maps an intent to a built activity class of this app, or null. An implicit intent takes its
     * first resolved activity; other packages, activities missing from the manifest and classes
     * missing from the build all give null.
     */
    private Class<? extends Activity> ownActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                return null;
            }
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        if (!component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            // getActivityInfo throws when the manifest does not declare the component, which
            // returns null below.
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            return Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One line naming the action, component class, data and every extra, e.g. "action=X
     * component=Y extras={sku=100001, }".
     */
    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder();
        if (intent.getAction() != null) {
            s.append("action=").append(intent.getAction()).append(' ');
        }
        if (intent.getComponent() != null) {
            s.append("component=").append(intent.getComponent().getClassName()).append(' ');
        }
        if (intent.getData() != null) {
            s.append("data=").append(intent.getData()).append(' ');
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            s.append("extras={");
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // a chooser's intent shows what it hands on
                s.append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value).append(", ");
            }
            s.append('}');
        }
        // Drops the trailing space.
        return s.toString().trim();
    }

    /**
     * The top controller's activity; with an empty stack this throws, so start or open must run
     * first.
     */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The screen as printed after each step: the activity, its visible views, an open dialog, a toast. */
    public String screen() {
        // Begins with the notes left since the last screen, then clears them so each note is
        // printed once.
        StringBuilder s = new StringBuilder(out);
        out.setLength(0);
        Activity top = top();
        s.append("screen: ").append(top.getClass().getName()).append('\n');
        print(top.getWindow().getDecorView(), 1, s);
        Dialog open = openDialog();
        if (open != null) {
            s.append("dialog: ").append(open.getClass().getName()).append('\n');
            print(open.getWindow().getDecorView(), 1, s);
        }
        PopupWindow popup = openPopup();
        if (popup != null) {
            s.append("popup: ").append(popup.getClass().getName()).append('\n');
            print(popup.getContentView(), 1, s);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Printed only when the latest toast text is a different object from the one printed last,
        // so one toast is not repeated on later screens.
        if (toast != null && ShadowToast.getLatestToast() != null && toast != lastToast) {
            s.append("toast: ").append(toast).append('\n');
        }
        lastToast = toast;
        return s.toString();
    }

    /**
     * The latest dialog while it is showing; otherwise the last dialog seen showing, if it still
     * is.
     */
    Dialog openDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) {
            dialog = latest;
            return latest;
        }
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static PopupWindow openPopup() {
        // Only the latest popup window is checked, and only while it is showing with content.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null ? popup : null;
    }

    /**
     * Prints VIEW's subtree with one line for each view that has an id name, has text, is a list
     * or has an app click listener; any other view prints only its children, at the same depth.
     */
    private void print(View view, int depth, StringBuilder s) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text wins over hint; empty text with no hint gives no text at all.
            text = tv.getText() != null && tv.getText().length() > 0 ? "\"" + tv.getText() + "\""
                    : tv.getHint() != null ? "hint \"" + tv.getHint() + "\"" : null;
        } else if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null) {
            String url = ((android.webkit.WebView) view).getUrl();
            // A WebView shows its URL and the page text that page() fetched.
            text = "url=" + url + " page \"" + page(url) + "\"";
        }
        boolean list = view instanceof AdapterView || view instanceof RecyclerView;
        int next = depth;
        // A listener name is looked up only for views without id or text, so those views can still
        // be found by @Name.
        String listener = id == null && text == null ? listenerName(view) : null;
        if (id != null || text != null || list || listener != null) {
            StringBuilder line = new StringBuilder();
            // Two spaces per depth; e.g. at depth 2, a TextView with id detail_price and text
            // ¥79.00 prints four spaces, then TextView #detail_price "¥79.00".
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName());
            if (id != null) {
                line.append(" #").append(id);
            }
            if (listener != null) {
                line.append(" @").append(listener);
            }
            if (text != null) {
                // Line breaks are escaped so each view stays on one line.
                line.append(' ').append(text.replace("\n", "\\n"));
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                line.append(" [checked]");
            }
            if (!view.isEnabled()) {
                line.append(" [disabled]");
            }
            if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                line.append(" (").append(((AdapterView<?>) view).getAdapter().getCount()).append(" items)");
            } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                line.append(" (").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items)");
            }
            s.append(line).append('\n');
            // Children indent under a printed view; an unprinted container adds no level.
            next = depth + 1;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), next, s);
            }
        }
    }

    /**
     * Page text by URL, so each page is fetched once per driver.
     */
    private final java.util.Map<String, String> pages = new java.util.HashMap<>();

    /** The text of a web page on this machine (the server stand-in's pages), as a browser would show it; read once. */
    private String page(String url) {
        // Only pages served on this machine are fetched; any other URL shows empty text.
        if (!url.startsWith("http://127.0.0.1:")) {
            return "";
        }
        String text = pages.get(url);
        if (text == null) {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                c.setConnectTimeout(2000);
                c.setReadTimeout(2000);
                // An error status still yields its body text.
                java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                // Tags become spaces and whitespace runs collapse, e.g. "<p>Hi</p>\n<p>there</p>"
                // gives "Hi there".
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                in.close();
            } catch (IOException e) {
                // A failed fetch is cached too, so it is not retried.
                text = "(not loaded: " + e + ")";
            }
            pages.put(url, text);
        }
        return text;
    }

    /** For a clickable view that has neither id nor text: its click listener's class, when it is the app's own. */
    private static String listenerName(View view) {
        if (!view.hasOnClickListeners()) {
            return null;
        }
        // View keeps its click listener in the private mListenerInfo holder, read by reflection.
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        Object listener = ReflectionHelpers.getField(info, "mOnClickListener");
        String name = listener.getClass().getName();
        // Only classes under com.jd.lib. are named, by the part after the last dot, e.g.
        // com.jd.lib.productdetail.ProductDetailActivity$3 gives ProductDetailActivity$3.
        return name.startsWith("com.jd.lib.") ? name.substring(name.lastIndexOf('.') + 1) : null;
    }

    /**
     * A finger's tap at the centre of VIEW, through its window: refused where the view is 0 px, lies off the screen
     * or another view would take the touch.
     */
    static void tap(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, e.g. a view at 100,200 sized 50x20 is tapped at
        // 125,210.
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        String where = at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + " px";
        // The centre must also fall inside the root view's bounds.
        if (view.getWidth() == 0 || view.getHeight() == 0 || x >= root.getWidth() || y >= root.getHeight() || x < 0 || y < 0) {
            throw new IllegalStateException("#" + idName(view) + " is 0 px or off the screen: " + where);
        }
        View taker = taker(root, x, y);
        // Accepted only when the taker is the view itself, lies inside it or contains it.
        if (taker == null || taker != view && !inside(taker, view) && !inside(view, taker)) {
            throw new IllegalStateException("a touch on #" + idName(view) + " (" + where + ") goes to "
                    + (taker == null ? "nothing" : taker.getClass().getSimpleName() + " #" + idName(taker)));
        }
        long t = SystemClock.uptimeMillis();
        // Down and up 60 ms apart at the same point, sent through the root so parents can
        // intercept them.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view that a touch at X, Y of the window takes: the top clickable one there, within its parents' bounds. */
    private static View taker(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is invisible or does not contain the point takes nothing, and its children
        // are not searched.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Last child first, since later children draw over earlier ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = taker(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // When no child takes the touch, the view itself takes it only if clickable or
        // long-clickable.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean inside(View view, View ancestor) {
        // Walks the parents up to the window root.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Drags V down from its top as a finger would, then lifts. */
    static void pull(View v) {
        // Down at y 10, then twenty moves 40 px apart to y 810 over 200 ms, then up at y 810 at
        // 220 ms, all in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 810, 0));
    }

    private static String idName(View view) {
        // A view with no id or a non-positive id has no name.
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // An id with no resource entry, such as one set in code, has no name.
            return null;
        }
    }

    /** The visible view with this id name, in the open dialog first, then an open popup, then the top activity. */
    public View find(String idName) {
        // Searched in the open dialog first, then in an open popup, then in the top activity.
        Dialog open = openDialog();
        View view = open == null ? null : findId(open.getWindow().getDecorView(), idName);
        // The popup is searched only when the dialog lacks the id.
        if (view == null && openPopup() != null) {
            view = findId(openPopup().getContentView(), idName);
        }
        if (view == null) {
            view = findId(top().getWindow().getDecorView(), idName);
        }
        if (view == null) {
            throw new IllegalStateException("no visible view #" + idName);
        }
        return view;
    }

    private static View findId(View view, String idName) {
        // The resource entry name must match exactly.
        return findMatch(view, v -> idName.equals(idName(v)));
    }

    /** The first visible view in the tree of VIEW that MATCH accepts. */
    private static View findMatch(View view, java.util.function.Predicate<View> match) {
        // A hidden view is skipped with its whole subtree; the search is depth-first in child
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findMatch(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view showing this text, in the open dialog first, then an open popup, then the top activity. */
    public View findText(String text) {
        Dialog open = openDialog();
        View view = open == null ? null : findText(open.getWindow().getDecorView(), text);
        if (view == null && openPopup() != null) {
            view = findText(openPopup().getContentView(), text);
        }
        if (view == null) {
            view = findText(top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new IllegalStateException("no visible view shows \"" + text + "\"");
        }
        return view;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs to the nearest clickable ancestor so that a click reaches the view handling
            // clicks around this text; when none is clickable, the text view itself is returned.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first in child order; only the match itself must be VISIBLE.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickItem(View view, int position) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // setSelection brings the position into the shown rows before the looper lays them
            // out.
            if (list instanceof ListView) {
                ((ListView) list).setSelection(position);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The child index is relative to the first shown row, e.g. position 12 with row 10
            // first is child 2.
            View child = list.getChildAt(position - list.getFirstVisiblePosition());
            list.performItemClick(child, position, list.getAdapter().getItemId(position));
        } else if (view instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) view;
            // Scrolled and laid out first, since only shown positions have a holder.
            recycler.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalStateException("item " + position + " of #" + idName(view) + " is not shown");
            }
            holder.itemView.performClick();
        } else {
            throw new IllegalStateException("#" + idName(view) + " is no list");
        }
    }

    /**
     * Splits on unquoted spaces until two words are taken, and the rest of the step, spaces kept,
     * becomes the third word. Quotes stay in the words, e.g. click "Add to cart" gives click and
     * "Add to cart" with its quotes.
     */
    static List<String> words(String step) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : step.trim().toCharArray()) {
            if (c == '"') {
                // A quote toggles quoting and stays in the word, for unquote to strip later.
                quoted = !quoted;
                word.append(c);
            } else if (c == ' ' && !quoted && words.size() < 2) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }

    /**
     * Strips one pair of surrounding quotes; a lone quote character is left as is.
     */
    private static String unquote(String word) {
        return word.startsWith("\"") && word.endsWith("\"") && word.length() > 1 ? word.substring(1, word.length() - 1) : word;
    }
}
