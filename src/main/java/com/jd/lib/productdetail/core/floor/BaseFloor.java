/*
 * Base for one block ("floor") of a product detail page. The constructor lets a subclass choose
 * its layout in onCreatedView, inflates it and runs initView; any failure there makes getView
 * return an empty placeholder. The host then feeds data through onDataShowed, which sets the
 * background and template and calls showData only for an unshown entity, or for a new entity on a
 * reused floor type; an exception there hides the floor. Window attach and detach drive deferred
 * runnables, a one-time height reset, exposure reporting and, when enabled, swapping the real
 * layout for a bitmap snapshot. Messages arrive through DetailManager callbacks, an EventBus
 * filtered by manager key and optional local broadcasts, and onDestroy detaches all three before
 * dropping views and context.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.core.R;
import com.jd.lib.productdetail.core.base.BaseContainer;
import com.jd.lib.productdetail.core.event.DetailEvent;
import com.jd.lib.productdetail.core.event.FloorEvent;
import com.jd.lib.productdetail.core.event.LayerEvent;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.utils.DetailManager;
import com.jd.lib.productdetail.core.utils.PDLocalReceiver;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFloor extends BaseContainer implements DetailManager.FloorCallback {

    // 楼层 名称
    public String TAG = "BaseFloor";

    // 楼层业务名称，对于有些相同类型的楼层，后台需要做区分
    public String floorBusiness;

    /**
     * Stays -1 only until the constructor assigns the caller's type; it drives the reuse, divider
     * and matching checks and the removal request in hideFloor.
     */
    public int floorType = -1;

    /**
     * Copied from the entity in onDataShowed, so it is null during construction unless a subclass
     * sets it, and getExceptionStr then writes an empty template id.
     */
    protected FloorTemplate floorTemplate;

    // 当前楼层数据
    public FloorEntity mFloorEntity;

    //当前楼层是否已经销毁
    public boolean mIsDestroy = false;

    // 上下文对象
    public Context mContext;

    /** 是否被挂到了window上 */
    private boolean isAttachToWindow = false;

    // 楼层数据是否有效
    private boolean isValid = false;
    // 是否注册eventbus
    private boolean mIsRegister = false;
    // 是否初始化成功
    private boolean mIsInit = false;

    // 是否重置了楼层高度
    private boolean isResetHeight = false;

    // 是否随着页面去回收复用了
    public boolean isUsedByRecycleView = false;

    // 布局ID
    protected int mLayoutId;

    // 根布局
    public ViewGroup mRootView;
    /**
     * Inner content layout when the snapshot wrapper is used: mRootView is then the wrapper, and
     * this is what supportQuickScroll removes and supportContent re-adds. Otherwise it stays null.
     */
    protected ViewGroup mRealRootView;

    /** 快速滑动时显示的快照 */
    protected SimpleDraweeView mSnapView;
    /** 快照对应的bitmap */
    private Bitmap mSnapBitmap;

    // 初始化失败时显示的空布局
    private ViewGroup mEmptyView;

    // 商品数据接口
    public ProductDetailEntity mProduct;

    /** 保存在挂到window时，需要延迟执行的runnable */
    protected List<Runnable> mRunnablesExcuteOnAttachToWindow;
    /** mRunnablesExcuteOnAttachToWindow的锁对象 */
    private Object mLockObject = new Object();

    // 广播接受者
    public PDLocalReceiver pdLocalReceiver;
    /**
     * Set in registerBroadcastReceiver; unRegisterBroadcastReceiver relies on it being non-null
     * whenever pdLocalReceiver is.
     */
    public LocalBroadcastManager localBroadcastManager;

    // 商详管理器的key
    public String mManagerKey;
    /**
     * Looked up by the product's manager key, so floors built with the same key share one manager;
     * the same key filters incoming EventBus events.
     */
    public DetailManager mDetailManager;

    /**
     * Passed as the page name with every floor exception report and exposure report sent through
     * PDUtils.onClick.
     */
    protected static final String CLASS_NAME = "com.jd.lib.productdetail.ProductDetailActivity";

    /**
     * 构建新楼层（不指定父容器）
     */
    public BaseFloor(Context context, ProductDetailEntity product, int floorType) {
        this(context, product, floorType, null);
    }

    /**
     * 构建新楼层
     * 构建新楼层时可能会出异常
     */
    public BaseFloor(Context context, ProductDetailEntity product, int floorType, ViewGroup parent) {
        // The subclass overrides onCreatedView and initView run inside this constructor, before
        // the subclass's own field initializers; a value they store in a field that has an
        // initializer is overwritten once this constructor returns.
        this.mContext = context;
        this.mProduct = product;
        this.floorType = floorType;
        // product must be non-null: its manager key is read here, and its sku, tag and shop id go
        // into every report.
        this.mManagerKey = product.mManageKey;
        mDetailManager = DetailManager.getInstance(mManagerKey);

        // Runs before inflation so a subclass can set mLayoutId, or build mRootView itself, which
        // skips inflation.
        onCreatedView();

        // 创建布局
        try {
            if (mRootView == null && mLayoutId != 0) {
                // With snapshots, the real layout is inflated into a wrapper that also holds the
                // hidden snapshot view; it is added at index 0, so it draws beneath the snapshot.
                if (isSupportQuickScrollReal()) {
                    ViewGroup vgRoot = (ViewGroup) ImageUtil.inflate(context,
                            R.layout.lib_pd_floor_root, parent, false);
                    if (vgRoot != null) {
                        mSnapView = (SimpleDraweeView) vgRoot.findViewById(R.id.lib_pd_floor_root_snap);
                        mSnapView.setVisibility(View.GONE);
                        mSnapView.setOnClickListener(new SnapClickListener(this));

                        mRealRootView = (ViewGroup) ImageUtil.inflate(context, mLayoutId, vgRoot, false);

                        vgRoot.addView(mRealRootView, 0);
                        mRootView = vgRoot;
                    }
                } else {
                    mRootView = (ViewGroup) ImageUtil.inflate(context, mLayoutId, parent, false);
                }
            }

            if (mRootView != null) {
                // These params replace whatever inflation produced, which also guarantees that
                // setFloorHeight later finds non-null params to adjust.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mRootView.setLayoutParams(params);
            }

            initView();

            mIsInit = true;//只有成功了才能算初始化成功，否则显示的时候会显示空布局
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
            // Exception and Error are both reported under the "0_" prefix from getExceptionStr.
            // mIsInit stays false, so getView falls back to the empty layout, but the
            // registrations below still happen.
            PDUtils.onClick("Productdetail_FloorExceptions", getExceptionStr("0") + PDUtils.getErrorInfo(e), CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        } catch (Error e) {
            if (Log.D) {
                e.printStackTrace();
            }
            PDUtils.onClick("Productdetail_FloorExceptions", getExceptionStr("0") + PDUtils.getErrorInfo(e), CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
        // Only floors that return an action name join the manager's callbacks; onDestroy applies
        // the same test when it unregisters.
        if (!TextUtils.isEmpty(getActionName())) {
            mDetailManager.register(this);
        }
        registerEventBus();
    }

    /**
     * Builds "<action>_<floorType>_<templateId>_". For example, action "0" with type 12 and no
     * template gives "0_12__", and the caller appends the error text.
     */
    private String getExceptionStr(String action) {
        StringBuilder stringBuilder = new StringBuilder(action);
        stringBuilder.append("_").append(floorType).append("_").append(floorTemplate != null ? floorTemplate.tempId : "").append("_");
        return stringBuilder.toString();
    }

    /**
     * 初始化布局
     */
    protected abstract void initView();

    protected abstract void onCreatedView();

    protected abstract void onDestroyView();

    public View getView() {
        // A floor whose constructor failed gets one cached empty LinearLayout, and mRootView is
        // pointed at it, so later findViewById calls return null and the background is applied to
        // the placeholder.
        if (!mIsInit) {//如果没有初始化成功
            if (mEmptyView == null) {
                mEmptyView = new LinearLayout(mContext);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mEmptyView.setLayoutParams(params);
            }
            mRootView = mEmptyView;
        }
        // 对于展示的布局而言，设置点击
        mRootView.setClickable(true);
        return mRootView;
    }

    /**
     * 在楼层被显示的时候进行赋值
     * @param floor
     */
    public abstract void showData(FloorEntity floor);

    /**
     * 添加在attach到window上时，运行的任务
     */
    public void runOnAttachToWindow(SafeRunnable runnable) {
        // An attached floor posts the task at once with zero delay. Otherwise the task waits in
        // the list until onAttachToWindow, and SafeRunnable still skips it if the floor has been
        // destroyed by then.
        if (isAttachToWindow()) {
            post(runnable, 0);
        } else {
            synchronized (mLockObject) {
                if (mRunnablesExcuteOnAttachToWindow == null) {
                    mRunnablesExcuteOnAttachToWindow = new ArrayList<>(2);
                }
                mRunnablesExcuteOnAttachToWindow.add(runnable);
            }
        }
    }

    /**
     * 执行attachtowindow时应该执行的任务
     */
    private void excuteRunnablesOnAttachToWindow() {
        // Runs under the same lock that runOnAttachToWindow uses, and the list is cleared after
        // posting, so each queued task is posted once.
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

    /**
     * Searches mRootView, which may be the snapshot wrapper or the empty placeholder. While
     * supportQuickScroll has removed the real layout, its views cannot be found.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public EventBus getEventBus() {
        // The bus comes from a static DetailManager getter rather than from this floor's manager,
        // which is why the handlers below compare manage keys.
        return DetailManager.getEventBus();
    }

    /**
     * 如果需要接受EventBus事件，则重写为true;默认是不支持
     *
     * @return
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    public void registerEventBus() {
        // mIsRegister is set only when this method does the registering, so unRegisterEventBus
        // never undoes a registration made elsewhere, and repeated calls register once.
        if (isRegisterEventBus()) {
            if (!getEventBus().isRegistered(this)) {
                mIsRegister = true;
                getEventBus().register(this);
            }
        }
    }

    public void unRegisterEventBus() {
        if (mIsRegister) {
            mIsRegister = false;
            getEventBus().unregister(this);
        }
    }

    /**
     * 是否支持在滚动时显示快照，
     * 子类需要支持的话，需要复写相应逻辑；
     */
    protected boolean isSupportQuickScroll() {
        return false;
    }

    /**
     * 实际是否支持在滚动时显示快照
     */
    private boolean isSupportQuickScrollReal() {
        return false;
    }

    /**
     * 刷新楼层
     */
    @Override
    public void refreshView(String action, Bundle bundle) {

    }

    // 是否可用，仅显示后才能用
    @Override
    public boolean isValid() {
        return isValid;
    }
    public boolean isAttachToWindow(){
        return isAttachToWindow;
    }

    /**
     * 当被添加到容器中
     * @param directly 是否已挂到window上
     */
    public void addToContainer(boolean directly){
        isAttachToWindow = directly;
        setFloorHeight();
    }

    public String getManagerKey() {
        return mManagerKey;
    }

    private boolean isReUsed() {
        // Reuse is decided per floor type by FloorConstant; onDataShowed refills a reused floor
        // when it is handed a different entity.
        return FloorConstant.isFloorReUsed(floorType);
    }

    /**
     * 比较mFloorEntity
     *
     * @param floor
     * @return
     */
    private boolean isSameEntity(FloorEntity floor) {
        // Identity comparison: an equal but distinct entity object counts as new.
        return floor == mFloorEntity;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
        // Set first so that SafeRunnable tasks and event handlers running during teardown do
        // nothing.
        mIsDestroy = true;

        if (Log.D) {
            Log.d(TAG, "onViewDestroy = " + floorType + " _ " + FloorConstant.FLOOR_TYPE_CLASS.get(floorType));
        }

        if (!TextUtils.isEmpty(getActionName())) {
            mDetailManager.unregister(this);
        }
        // Listeners are detached before onDestroyView and before the fields are cleared, so no
        // later callback reaches a floor whose context and product are null.
        unRegisterEventBus();
        unRegisterBroadcastReceiver();

        onDestroyView();

        if (mRootView != null) {
            mRootView.setTag(null);
        }
        mRootView = null;
        // With mContext null, both post methods become no-ops, so any work posted afterwards is
        // dropped.
        mContext = null;
        mProduct = null;
        // The snapshot view releases the bitmap before it is recycled, so it never draws a
        // recycled bitmap.
        if (null != mSnapView) {
            mSnapView.setImageBitmap(null);
        }
        mSnapView = null;
        if (null != mSnapBitmap && !mSnapBitmap.isRecycled()) {
            mSnapBitmap.recycle();
        }
        mSnapBitmap = null;
        mRealRootView = null;

        // Queued attach tasks are discarded without ever being posted.
        if (mRunnablesExcuteOnAttachToWindow != null) {
            mRunnablesExcuteOnAttachToWindow.clear();
        }
        mRunnablesExcuteOnAttachToWindow = null;
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public Object getData(String action) {
        return null;
    }

    public void post(Runnable runnable) {
        // mContext must be a BaseActivity, because the cast throws otherwise; after onDestroy the
        // null context turns this into a no-op.
        if (mContext != null) {
            ((BaseActivity) mContext).post(runnable);
        }
    }

    public void post(Runnable runnable, int deleyMs) {
        if (mContext != null) {
            ((BaseActivity) mContext).post(runnable, deleyMs);
        }
    }

    /**
     * 楼层是否处于可见范围
     *
     * @param viewY 指内容显示的起始y
     * @return
     */
    public boolean isVisibility(int viewY) {
        return isAttachToWindow()//首先得是已经被绘制到窗口上来的了
                && mRootView!=null
                && ((mRootView.getTop() >= viewY
                && mRootView.getTop() <= viewY + getView().getHeight())
                || (mRootView.getTop() + getView().getHeight() >= viewY
        && mRootView.getTop() + getView().getHeight() <= viewY + getView().getHeight()));
    }

    /**
     * 显示楼层前判断是不是有给楼层赋值，如果没有就给他赋值，如果有就直接显示
     * 返回是否执行了数据填充
     */
    public boolean onDataShowed(FloorEntity floor) {
        if (Log.D) {
            Log.d(TAG, "onDataShowed = " + floor.floorType);
        }

        boolean showFloor = false;

        // 是否在新数据对象上显示
        boolean isSameEntity = isSameEntity(floor);
        if (Log.D) {
            Log.d(TAG, "onDataShowed isSameEntity = " + isSameEntity);
        }
        // Floors whose constructor failed, and destroyed floors, ignore the data and return false.
        // Otherwise the entity, business and template are stored even when no fill follows.
        if (floor != null && mIsInit && !mIsDestroy) {//如果已经初始化成功，并且还没有销毁
            // 更新
            mFloorEntity = floor;
            floorBusiness = floor.floorBusiness;
            floorTemplate = floor.mFloorTemplate;

            // isReUsed 如果是相同的数据对象但是空布局被复用就需要重新赋值；如果是在新对象上面显示就不存在这个问题
            if (isReUsed() && !isSameEntity || !floor.isShow) {//如果没有赋值过，或者是一个可复用的坑位，那么在这个坑位都得赋值
                //进到这里就是显示的时候了，日志先放在这里吧
                if(Log.D){
                    Log.d(TAG, "showData = " + floor.floorType);
                }
                // && binds tighter than ||, so a fill happens when the entity was never shown, or
                // when the type is reused and a different entity arrives. For example, a
                // non-reused floor given the same entity twice fills only the first time. isShow
                // is set before showData, so a fill that throws is not retried on that entity.
                floor.isShow = true;
                try {
                    // 更新数据之前 配置UI
                    showConfig();
                    //配置完UI就内容填充吧
                    showData(floor);
                    isValid = true;//只有不报异常，才真正认为是可用的
                } catch (Exception ex) {
                    //异常就隐藏楼层
                    hideFloor();
                    if(Log.D){
                        ex.printStackTrace();
                    }
                    // The "1_" prefix separates fill failures from construction failures, which
                    // use "0_". isValid keeps its previous value here.
                    String mta = getExceptionStr("1") + PDUtils.getErrorInfo(ex);
                    ExceptionReporter.reportExceptionToBugly(ex);
                    PDUtils.onClick("Productdetail_FloorExceptions", mta, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                }
                // Returns true whenever a fill was attempted, including one that threw and hid the
                // floor.
                showFloor = true;
            }

            // Called on every accepted call, whether or not a fill happened.
            onViewShowed(floor);
        }
        return showFloor;
    }

    protected void onViewShowed(FloorEntity floor) {
    }

    protected void showConfig() {
        // The background is set before showConfigData and showData, so a background a subclass
        // sets in those methods is not overwritten.
        setBackGroundColor();
        if (floorTemplate != null) {
            showConfigData(floorTemplate);
        }
    }

    /**
     * 是否允许设置背景色
     */
    protected boolean canSetBg() {
        return true;
    }

    /**
     * 获得背景色
     */
    protected int getBackGroundColor() {
        return 0;
    }

    /**
     * 设置背景
     */
    protected void setBackGroundColor() {
        // Divider floors, floors that opt out through canSetBg, and a missing root all keep their
        // existing background.
        if (!canSetBg() || mRootView == null || isLine()) {
            return;
        }
        // 0 means unset throughout: the template color is tried first, then getBackGroundColor,
        // then white. A template value that parses to 0, such as fully transparent "#00000000", is
        // treated as unset and falls through, and an unparsable value is ignored the same way.
        int color = 0;
        //后台有配置颜色的话颜色优先
        if (floorTemplate != null) {
            String backgroundColor = floorTemplate.backgroundColor;
            if (!TextUtils.isEmpty(backgroundColor)) {
                try {
                    color = Color.parseColor(backgroundColor);
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //如果后台颜色没配置 那么使用各个楼层的默认颜色
        if (color == 0) {
            color = getBackGroundColor();
        }
        //或者还是没有配置背景色 直接设置成白色
        if (color == 0) {
            color = Color.parseColor("#ffffff");
        }
        mRootView.setBackgroundColor(color);
    }

    protected void showConfigData(FloorTemplate floorTemplate) {
    }

    /**
     * 判断是否是其本身
     */
    public boolean isMyLayout(FloorEntity floor) {
        if (Log.D) {
            Log.d(TAG, "floatType = " + floorType);
        }
        // Matches on type alone; isMe also requires the business to match.
        return floor.floorType == floorType;
    }

    /**
     * 判断是否是身本身
     * 楼层类型相同，且业务类型相同
     */
    public boolean isMe(FloorEntity floor) {
        if (Log.D) {
            Log.d(TAG, "floatType = " + floorType);
        }
        // Null and empty business strings count as equal. For example, null against "" matches
        // through the isEmpty test, although TextUtils.equals alone would reject it.
        return floor.floorType == floorType
                && (TextUtils.isEmpty(floor.floorBusiness) && TextUtils.isEmpty(floorBusiness)
                || TextUtils.equals(floor.floorBusiness, floorBusiness));
    }

    /**
     * 通知移除当前楼层
     */
    public void hideFloor() {
        // Must not run after onDestroy, which nulls mProduct. The floor does not remove its own
        // view; it sends the request through the manager instead.
        Bundle bundle = new Bundle();
        bundle.putInt("key", floorType);
        bundle.putString("key1", floorBusiness);
        DetailManager.getInstance(mProduct.mManageKey).dispatch("pd_PDInfoFragment", "pd_pdinfofragment_remove_floor", bundle);
    }

    /**
     * 是否是分割线楼层
     */
    public boolean isLine() {
        return FloorConstant.isLine(floorType);
    }

    /**
     * 执行预渲染，无需等待用户主动上滑。
     *
     * @param parent
     * @param preDrawValid 为true时，即使已测量过也执行预渲染
     */
    public void preDrawFloor(ViewGroup parent, boolean preDrawValid) {
        if (Log.D) {
            Log.d(TAG, "preDrawFloor = " + floorBusiness + " _ isUsedByRecycleView = " + isUsedByRecycleView);
        }
        // Skipped for floors whose views a RecyclerView manages. The view is pre-drawn only when
        // it has no parent yet: always when preDrawValid is set, otherwise only while its width is
        // still 0, meaning it has not been laid out.
        if ((PDUtils.isPreDrawEnabled()
                || isSupportQuickScrollReal())
                && !isUsedByRecycleView) {
            if (parent != null) {
                View view = getView();
                if (view != null && view.getParent() == null) {
                    if (preDrawValid || view.getWidth() == 0) {
                        if (Log.D) {
                            Log.d(TAG, "preDrawFloor = " + floorBusiness + " _ " + floorType);
                        }
                        parent.addView(getView());
                        if (isSupportQuickScrollReal() && null != mRealRootView && null == mRealRootView.getParent()) {
                            // 如果支持快速滚动，则也把原始布局拼接上去
                            mRootView.addView(mRealRootView, 0);
                        }
                        parent.invalidate();
                        post(new PreDrawTask(this, parent), 0);
                    }
                }
            }
        }
    }

    /**
     * 离开window时，用快照替换真实布局
     */
    public void supportQuickScroll() {
        if (isSupportQuickScrollReal()
                && !isAttachToWindow()) {
            if (Log.D) {
                Log.d(TAG, "supportQuickScroll = " + floorType);
            }

            // Requires the real layout to still be attached inside the wrapper. The previous
            // snapshot bitmap is recycled only after the new one replaces it in mSnapView, and a
            // failed capture hides the snapshot and leaves the real layout in place.
            if (mSnapView != null && mRealRootView != null && null != mRealRootView.getParent()) {

                Bitmap bitmap = PDUtils.createBitmap(mContext.getResources().getColor(R.color.pd_white), mRealRootView);
                if (null != bitmap) {
                    if (Log.D) {
                        Log.d(TAG, "supportQuickScroll Bitmap= " + floorType);
                        Log.d(TAG, "supportQuickScroll Bitmap height = " + bitmap.getHeight());
                        Log.d(TAG, "supportQuickScroll mRootView height = " + mRootView.getHeight());
                        Log.d(TAG, "supportQuickScroll mSnapView height= " + mSnapView.getHeight());
                    }

                    mSnapView.setImageBitmap(bitmap);

                    mSnapView.setVisibility(View.VISIBLE);

                    mRootView.removeView(mRealRootView);
                    if (null != mSnapBitmap && !mSnapBitmap.isRecycled()) {
                        mSnapBitmap.recycle();
                    }
                    mSnapBitmap = bitmap;
                } else {
                    if (Log.D) {
                        Log.d(TAG, "supportQuickScroll IMAGE VIEW NULL = " + floorType);
                    }
                    mSnapView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示真正的内容
     *
     * @param force 快照点击时，必须显示真正的内容
     */
    final void supportContent(boolean force) {
        // 挂在window上、真实内容未添加，且强制或滚动空闲(0)时，显示真实内容
        if (isSupportQuickScrollReal()
                && isAttachToWindow()
                && null != mRealRootView
                && null == mRealRootView.getParent()
                && (force
                || mProduct.mScrolleState == 0)) {
            if (Log.D) {
                Log.d(TAG, "supportContent = mScrolleState = " + mProduct.mScrolleState + " floortype = " + floorType);
            }
            // Index 0 puts the content beneath the snapshot view, which is then hidden and emptied
            // before its bitmap is recycled.
            mRootView.addView(mRealRootView, 0);
            if (null != mSnapView) {
                mSnapView.setVisibility(View.GONE);
                mSnapView.setImageBitmap(null);

                if (null != mSnapBitmap && !mSnapBitmap.isRecycled()) {
                    mSnapBitmap.recycle();
                }
            }
        }
    }

    //-----EventBus---------------------------------------------

    /**
     * @param event
     */
    public void onEventMainThread(FloorEvent event) {
        // Only live, valid floors of the same detail page receive events, so disable silences a
        // floor without unregistering it.
        if (!mIsDestroy && isValid() && event != null && TextUtils.equals(event.manageKey, mProduct.mManageKey)) {
            // This action is consumed here and never reaches handlerEvent; the scroll check runs
            // 10 ms later through the activity.
            if (TextUtils.equals("pd_PdInfoFragment_check_scroll_state", event.action)) {
                // 延迟检查滚动状态
                post(new ScrollStateChecker(this), 10);
            } else {
                handlerEvent(event);
            }
        }
    }

    public void onEventMainThread(DetailEvent event) {
        if (!mIsDestroy && isValid() && event != null && TextUtils.equals(event.manageKey, mProduct.mManageKey)) {
            handlerEvent(event);
        }
    }

    /**
     * Default no-op. A subclass overrides it and returns true from isRegisterEventBus to receive
     * events.
     */
    public void handlerEvent(FloorEvent event) {

    }

    public void handlerEvent(DetailEvent event) {

    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public void onAttachToWindow() {
        // The flag is set first because supportContent checks it; queued tasks are posted only
        // after the content and the height have been restored.
        isAttachToWindow = true;
        if (Log.D) {
            Log.d(TAG, "onAttachToWindow floorType = " + floorType);
        }
        supportContent(false);
        setFloorHeight();
        excuteRunnablesOnAttachToWindow();
        // 楼层首次曝光埋点
        if (mFloorEntity != null && !mFloorEntity.showSimple && !FloorConstant.isLine(floorType) && !mFloorEntity.expoFlag) {
            if (Log.D && mFloorEntity.mFloorTemplate != null) {
                Log.d(TAG, "Productdetail_FloorExpo Mta Utils = " + mFloorEntity.getMtaParam());
            }
            mFloorEntity.expoFlag = true;
            PDUtils.onClick("Productdetail_FloorExpo", mFloorEntity.getMtaParam(), CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    public void onDetachFromWindow() {
        // Cleared before supportQuickScroll, which only snapshots floors that are off the window.
        isAttachToWindow = false;
        supportQuickScroll();
    }

    /**
     * 重置高度
     */
    private void setFloorHeight() {
        // Applied at most once, and only when the floor is valid (showData succeeded) and
        // getFloorHeigt is positive; earlier calls from addToContainer or onAttachToWindow leave
        // it for a later try. The width is pinned to the screen width when that is known.
        if (!isResetHeight && mRootView != null && isValid() && getFloorHeigt() > 0) {
            ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = getFloorHeigt();
                if (PDUtils.getScreenWidth() > 0) {
                    layoutParams.width = PDUtils.getScreenWidth();
                }
                mRootView.setLayoutParams(layoutParams);
                isResetHeight = true;
            }
        }
    }

    /**
     * 高度不是0则重置高度
     */
    protected int getFloorHeigt() {
        // Subclasses return a positive height to fix the floor's height; 0 keeps the WRAP_CONTENT
        // set in the constructor.
        return 0;
    }

    public void registerBroadcastReceiver(String action) {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // One receiver is kept per floor and registered again for each action passed in;
        // unRegisterBroadcastReceiver removes it for all of those actions.
        if (pdLocalReceiver == null) {
            pdLocalReceiver = new PDLocalReceiver(mProduct);
        }
        Log.d(TAG, "checkLocUrl() 111 -->> " + localBroadcastManager);
        IntentFilter filter = new IntentFilter(action);
        localBroadcastManager.registerReceiver(pdLocalReceiver, filter);
    }

    public void unRegisterBroadcastReceiver() {
        if (pdLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(pdLocalReceiver);
            pdLocalReceiver = null;
        }
    }

    //---------------------------------楼层主题---------------------------------
    private int getFloorTheme() {
        return mProduct.getFloorTheme();
    }

    /**
     * Each theme helper calls prepareTheme on the manager first, then applies the product's floor
     * theme to the given views.
     */
    protected int getCurrentThemeColor() {
        DetailManager.getInstance(mManagerKey).prepareTheme();
        return FloorThemeHelper.getThemeColor(mContext, getFloorTheme());
    }

    protected void resetFrameTextTheme(TextView... textViews) {
        DetailManager.getInstance(mManagerKey).prepareTheme();
        FloorThemeHelper.applyFrameTextTheme(mContext, getFloorTheme(), textViews);
    }

    protected void resetTextViewColor(TextView... textViews) {
        DetailManager.getInstance(mManagerKey).prepareTheme();
        FloorThemeHelper.applyTextViewColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetFramePriceTextColor(TextView... textViews) {
        DetailManager.getInstance(mManagerKey).prepareTheme();
        FloorThemeHelper.applyFramePriceTextColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetPriceTextColor(TextView... textViews) {
        DetailManager.getInstance(mManagerKey).prepareTheme();
        FloorThemeHelper.applyPriceTextColor(mContext, getFloorTheme(), textViews);
    }

    protected void resetIndicatorViewBackground(View... views) {
        DetailManager.getInstance(mManagerKey).prepareTheme();
        FloorThemeHelper.applyIndicatorBackground(getFloorTheme(), views);
    }

    /**
     * 禁用楼层
     * 如果需要完全释放的调用{@link #onRecycle()}
     */
    public void disable() {
        // Only clears isValid: event handlers and the height reset then skip this floor, but its
        // listeners stay registered until onRecycle.
        isValid = false;
    }

    /**
     * 回收楼层
     */
    public void onRecycle() {
        // Recycling is full destruction; afterwards onDataShowed rejects the floor because it is
        // marked destroyed.
        onDestroy();
    }

    /**
     * 显示规则浮层
     */
    public void showServiceLayer(String ruleName, String[] desc) {
        // The rule lines are wrapped as a list, or null when desc is null, inside the event's
        // argument array.
        getEventBus().post(new LayerEvent("action_event_layer_common_rule", new Object[]{ruleName, desc == null ? null : java.util.Arrays.asList(desc)}));
    }

    /**
     * An inner class, so each task holds its floor. The destroy check happens when the task runs,
     * not when it is queued.
     */
    abstract public class SafeRunnable implements Runnable {

        protected SafeRunnable() {
        }

        @Override
        public void run() {
            if (mIsDestroy == false) {
                execute();
            }
        }

        protected abstract void execute();
    }
}
