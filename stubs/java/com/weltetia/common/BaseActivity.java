/*
 * Stand-in for the platform's BaseActivity: the base of the app's pages (main-thread posting,
 * the page's HttpGroups, title back button, soft input, status bar and page id).
 */
package com.weltetia.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class BaseActivity extends AppCompatActivity implements IMyActivity {
    private static final String TAG = "BaseActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpGroup httpGroupaAsynPool;
    protected HttpGroupWithNPS mHttpGroupWithNPS;
    /** Set when the page was opened from outside the app's own flow (back goes to the home page). */
    protected boolean isFromNF;
    /** Lays the page under a transparent status bar. */
    protected boolean statusBarTransparentEnable;
    /** Tints the status bar (pages that need full screen turn it off before onCreate). */
    protected boolean statusBarTintEnable = true;
    /** Checks the network when the page opens. */
    protected boolean isOnNetwork = true;
    protected boolean isUseBasePV = true;
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            isFromNF = getIntent().getBooleanExtra("isFromNF", false);
        }
        if (statusBarTransparentEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (isOnNetwork) {
            checkNetwork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseFrameUtil.getInstance().setCurrentMyActivity(this);
    }

    @Override
    protected void onDestroy() {
        BaseFrameUtil.getInstance().removeCurrentMyActivity(this);
        handler.removeCallbacksAndMessages(null);
        if (httpGroupaAsynPool != null) {
            httpGroupaAsynPool.onDestroy();
        }
        if (mHttpGroupWithNPS != null) {
            mHttpGroupWithNPS.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The page's own HttpGroup; its requests are dropped when the page is destroyed. */
    @Override
    public synchronized HttpGroup getHttpGroupaAsynPool() {
        if (httpGroupaAsynPool == null) {
            httpGroupaAsynPool = new HttpGroup();
        }
        return httpGroupaAsynPool;
    }

    public HttpGroup getHttpGroupWithNPSGroup() {
        return mHttpGroupWithNPS != null ? mHttpGroupWithNPS.getHttpGroup() : getHttpGroupaAsynPool();
    }

    @Override
    public void addHttpGroupWithNPSSetting(HttpSetting setting) {
        if (setting == null) {
            return;
        }
        getHttpGroupWithNPSGroup().add(setting);
    }

    public void startActivityNoException(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + intent, e);
        }
    }

    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + intent, e);
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setUseBasePV(boolean useBasePV) {
        isUseBasePV = useBasePV;
    }

    /** Makes view the title bar's back button: a click calls onTitleBack. */
    public void setTitleBack(ImageView view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new TitleBackListener(this));
    }

    public void onTitleBack() {
        finish();
    }

    /** Called when a modal layer over the page is hidden. */
    public void onHideModal() {
    }

    public void universalFinish() {
        finish();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Tells the user when there is no network. */
    public void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTintEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The status bar's height in pixels. */
    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
