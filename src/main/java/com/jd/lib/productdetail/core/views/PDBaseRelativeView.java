/*
 * Provides a RelativeLayout base for product-detail views that hooks into a per-product
 * EventBusHelper. Subclasses build their children in initView after XML inflation. They then
 * receive data through initParamData, which looks up the helper by the product's manage key and
 * registers the view as a listener only when getActionName returns a non-empty name.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

import de.greenrobot.event.EventBus;

/**
 *带eventbus通知的相对布局
 *
 */
public abstract class PDBaseRelativeView extends RelativeLayout implements EventBusHelper.DetailListener{
    protected EventBusHelper mDetailManager;
    public String mManagerKey;
    public ProductDetailEntity mProduct;
	public Context mContext;
	public boolean isDestory = false;
    protected static final String CLASS_NAME = "com.jd.lib.productdetail.ProductDetailActivity";
    public PDBaseRelativeView(Context context) {
        super(context);
		mContext = context;
    }

    public PDBaseRelativeView(Context context, AttributeSet attrs){
        super(context, attrs);
		mContext = context;
    }

    protected abstract void initView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the view is inflated from XML, so the children set up here exist before
        // initParamData is called.
        initView();
    }

    /**
     * 初始化数据
     *
     */
    public void initParamData(ProductDetailEntity product){
        // product must be non-null; its mManageKey selects which EventBusHelper instance this view
        // shares with other views.
        mProduct = product;
        mManagerKey = product.mManageKey;
        mDetailManager = EventBusHelper.getInstance(mManagerKey);
        // The default getActionName returns null, so a subclass must override it to be registered
        // at all.
        if(!TextUtils.isEmpty(getActionName())){
            mDetailManager.addListener(this);
        }
    }


    /**用于主View发送消息*/
    public EventBus getEventBus() {
        return EventBusHelper.getEventBus();
    }

    /**接收主View消息*/
    public String getActionName(){
        return null;
    }

	public void onDestoryView(){
		isDestory = true;
	}
	
    public void onEvent(String action,Object data){

    }

    /**是否做进一步处理*/
    public boolean isValid(){
        return true;
    }

    public Object getData(String key){ return null;}
}
