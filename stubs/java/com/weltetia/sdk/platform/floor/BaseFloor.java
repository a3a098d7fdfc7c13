/*
 * Stand-in for the platform's BaseFloor: one floor of a floor list. It inflates mLayoutId (or takes
 * the mRootView that onCreatedView made), runs initView, and shows a template's data through
 * showData when the list binds it; tasks can wait until the floor is on the window.
 */
package com.weltetia.sdk.platform.floor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFloor<T extends BaseTemplateEntity> {
    public String TAG = "BaseFloor";

    public Context mContext;
    public BaseFloorData mFloorData;
    /** The floor kind this floor was created for (the registered key). */
    public String mFloorId;
    public ViewGroup mRootView;
    protected int mLayoutId;
    /** The template whose data the floor shows. */
    protected T mBindTemplate;
    public boolean mIsDestroy;

    private boolean isValid;
    private boolean isAttachToWindow;
    private boolean mIsInit;
    private ViewGroup mEmptyView;
    private FloorRecyclerViewAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Tasks waiting for the floor to be on the window. */
    protected List<Runnable> mRunnablesExcuteOnAttachToWindow;
    private final Object mLockObject = new Object();

    public BaseFloor(Context context, BaseFloorData floorData, String floorId, ViewGroup parent) {
        this.mContext = context;
        this.mFloorData = floorData;
        this.mFloorId = floorId;
        onFloorDataAttached(floorData);
        onCreatedView();
        try {
            if (mRootView == null && mLayoutId != 0) {
                mRootView = (ViewGroup) LayoutInflater.from(context).inflate(mLayoutId, parent, false);
            }
            if (mRootView != null) {
                mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            initView();
            mIsInit = true;
        } catch (Exception e) {
            // a floor that cannot be built shows as an empty row
            Log.e(TAG, "floor " + floorId + " could not be built", e);
        }
    }

    /** Called with the floor data before the layout is made (before onCreatedView). */
    protected void onFloorDataAttached(BaseFloorData floorData) {
    }

    /** Runs before the layout is inflated: set mLayoutId, or build mRootView. */
    protected abstract void onCreatedView();

    /** Finds the views, after the layout is inflated. */
    protected abstract void initView();

    protected abstract void onDestroyView();

    /** Shows the template's data. */
    public abstract void showData(T template);

    /** The floor's view (an empty row when building it failed). */
    public View getView() {
        if (!mIsInit || mRootView == null) {
            if (mEmptyView == null) {
                mEmptyView = new LinearLayout(mContext);
                mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return mEmptyView;
        }
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void setAdapter(FloorRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public FloorRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public T getBindTemplate() {
        return mBindTemplate;
    }

    /**
     * Called by the list when it binds template to this floor: the data is shown when it is another
     * template or the template's data is not shown yet. Returns whether showData ran.
     */
    public boolean bindTemplate(T template) {
        if (template == null || !mIsInit || mIsDestroy) {
            return false;
        }
        boolean changed = template != mBindTemplate;
        mBindTemplate = template;
        if (!changed && template.isShow && isValid) {
            onViewShowed(template);
            return false;
        }
        template.isShow = true;
        try {
            showData(template);
            isValid = true;
        } catch (Exception e) {
            isValid = false;
            Log.e(TAG, "floor " + template.mId + " could not show its data", e);
            hideFloor();
        }
        onViewShowed(template);
        return true;
    }

    /** Called each time the list shows this floor. */
    protected void onViewShowed(T template) {
    }

    /** Whether the floor's data was shown without error (false again after disable). */
    public boolean isValid() {
        return isValid;
    }

    /** Marks the floor's data as out of date, before the list is built again. */
    public void disable() {
        isValid = false;
    }

    public boolean isAttachToWindow() {
        return isAttachToWindow;
    }

    /** The floor's view went onto the window: the waiting tasks run. */
    public void onAttachToWindow() {
        isAttachToWindow = true;
        synchronized (mLockObject) {
            if (mRunnablesExcuteOnAttachToWindow != null && !mRunnablesExcuteOnAttachToWindow.isEmpty()) {
                for (Runnable runnable : mRunnablesExcuteOnAttachToWindow) {
                    if (runnable != null) {
                        post(runnable, 0);
                    }
                }
                mRunnablesExcuteOnAttachToWindow.clear();
            }
        }
    }

    public void onDetachFromWindow() {
        isAttachToWindow = false;
    }

    /** Runs runnable once the floor is on the window (now when it already is). */
    public void runOnAttachToWindow(Runnable runnable) {
        if (isAttachToWindow()) {
            post(runnable, 0);
        } else {
            synchronized (mLockObject) {
                if (mRunnablesExcuteOnAttachToWindow == null) {
                    mRunnablesExcuteOnAttachToWindow = new ArrayList<Runnable>(2);
                }
                mRunnablesExcuteOnAttachToWindow.add(runnable);
            }
        }
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void post(Runnable runnable, int delayMillis) {
        if (mIsDestroy || runnable == null) {
            return;
        }
        if (delayMillis > 0) {
            mHandler.postDelayed(runnable, delayMillis);
        } else {
            mHandler.post(runnable);
        }
    }

    /** Takes the floor out of the list (its template is no longer shown). */
    public void hideFloor() {
        if (mAdapter != null && mBindTemplate != null) {
            mBindTemplate.addToFloor(false);
            mAdapter.hideFloor(mBindTemplate);
        } else if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /** Puts the floor back in the list. */
    public void showFloor() {
        if (mAdapter != null && mBindTemplate != null) {
            mBindTemplate.addToFloor(true);
            mAdapter.showFloor(mBindTemplate);
        } else if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mIsDestroy = true;
        mHandler.removeCallbacksAndMessages(null);
        try {
            onDestroyView();
        } catch (Exception e) {
            Log.e(TAG, "onDestroyView", e);
        }
        synchronized (mLockObject) {
            if (mRunnablesExcuteOnAttachToWindow != null) {
                mRunnablesExcuteOnAttachToWindow.clear();
            }
        }
        mAdapter = null;
    }

    /** A task of a floor that does nothing once the floor is destroyed. */
    public static abstract class FloorRunnable implements Runnable {
        protected final BaseFloor floor;

        public FloorRunnable(BaseFloor floor) {
            this.floor = floor;
        }

        @Override
        public final void run() {
            if (floor != null && floor.mIsDestroy) {
                return;
            }
            runs();
        }

        protected abstract void runs();
    }
}
