/*
 * Shows a skin banner with a countdown for the current product on the detail page. initData
 * compares the skin version in a cached JSON config file with the version in mProduct.mSkinDyInfo,
 * then either starts a SkinDownloader or binds the cached config. bindData2View also runs when an
 * EventMessage of type detail_change_skin_key arrives for the same manage key. Binding picks the
 * skin entry whose SKU list contains the current SKU and loads its main image; only after the
 * image loads does it apply the countdown colours, post pd_change_skin_key and start the timer.
 * The timer redraws the shared dateDrawable on each tick and posts a page-refresh event when it
 * ends.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.CountDownDrawable;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.event.ActionEvent2;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.engine.request.SkinDownloader;
import com.jd.lib.productdetail.engine.entity.PDConfigurationEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinConfigEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinCutDownEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinDyInfoEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkinItemEntity;
import com.jd.lib.productdetail.engine.entity.skin.PDSkuSkinEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Pd首页换肤
 *
 */
public class PDChangeSkinView extends PDBaseRelativeView{

	/**
	 * Message code used both to start MyCountdownTimer and to cancel it, so each cancel targets
	 * that same timer.
	 */
	private static final int REFRESH_WHAT = 100000;
	
	private ImageView mSkinBg;

	private ImageView mSkinTime;

	CountDownDrawable dateDrawable;

	private MyCountdownTimer myCountdownTimer;

	LinearLayout mTimeLayout;
	
	TextView mTimeTitle;
	
	/**
	 * Size of one digit box of the countdown drawable, converted from dp to pixels.
	 */
	private int timeWidth = DPIUtil.dip2px(17);
	
	private int timeHeight = DPIUtil.dip2px(22);
	
	private PDSkinConfigEntity skinConfigEntity;
	
	/**
     * 描述我们缓存下载后下来的皮肤配置文件的类
     */
    File skinFile;
    
    
	public PDChangeSkinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void initView() {
		mSkinBg = (SimpleDraweeView) findViewById(R.id.pd_skin_bg);
		mSkinTime = (SimpleDraweeView)findViewById(R.id.pd_skin_time);
		mTimeTitle = (TextView)findViewById(R.id.pd_skin_time_title);
		mTimeLayout = (LinearLayout)findViewById(R.id.pd_skin_time_layout);
		dateDrawable = new CountDownDrawable(true);
		dateDrawable.setWidth(timeWidth);
		dateDrawable.setHeight(timeHeight);
		dateDrawable.setTextSize(DPIUtil.dip2px(12));
		dateDrawable.setHour("00");
		dateDrawable.setMinute("00");
		dateDrawable.setSecond("00");
		mSkinTime.setImageDrawable(dateDrawable);
		// Sizes the image to three digit boxes plus ten 2dp gaps wide, and one box plus 2dp above
		// and below high; where 1dp is 2px that gives 34*3+40 = 142 by 44+8 = 52 pixels.
		mSkinTime.setLayoutParams(new LinearLayout.LayoutParams(timeWidth * 3+DPIUtil.dip2px(2) * 10, timeHeight + DPIUtil.dip2px(2) * 2 ));
	}

	@Override
	public void onDestoryView() {
		super.onDestoryView();
		// Stops any running countdown so its callbacks do not keep ticking after the view is torn
		// down.
		if(myCountdownTimer != null) {
			myCountdownTimer.cancel(REFRESH_WHAT);
		}
	}

	public void initData(String filepath) {
		PDSkinDyInfoEntity mSkinDyInfo = mProduct.mSkinDyInfo;
	    /**
	     *  先根据文件是否存在及版本号
	     *  决定是否重新下载文件
	     *  防止本地文件没有及时更新
	     */
        long localVersionNo = 0;
        // Kept in a field so the image-failure callback in bindData2View can delete this same
        // file.
        skinFile = new File(filepath);
        /**
         * 文件路径直接传入的.config
         */
        if(skinFile.exists()) {
        	/**
        	 * 将文件中的皮肤版本号取出
        	 */
	    	String fileStr = getFileFromData(filepath);
	    	if(!TextUtils.isEmpty(fileStr)) {
	    		PDConfigurationEntity config = JDJSON.parseObject(fileStr, PDConfigurationEntity.class);
	    		skinConfigEntity = config.config.skinConfig;
	    		if(skinConfigEntity != null) {
	    			// localVersionNo stays 0 when the file is missing, empty or has no skin
	    			// config, so a download starts whenever the remote version is positive.
	    			localVersionNo = skinConfigEntity.skinVersion;
	    		}
	    	}
        }
        
    	// Example: a cached version of 3 and a remote version of 5 start a download, while cached
    	// 5 and remote 5 bind the cached config with no network request.
    	if (localVersionNo < mSkinDyInfo.skinVersion) {
    		SkinDownloader downloader = new SkinDownloader(mProduct.mManageKey);
    		downloader.start(mSkinDyInfo.businessName, skinFile, mContext.getFilesDir());
    		((BaseActivity)mContext).addHttpGroupWithNPSSetting(downloader.build());
    	}else {
    		bindData2View(skinConfigEntity);
    	}
	}
	
	/**
	 * Skin entry that isChangeSkin matched for the current SKU; it is set only on a match and
	 * otherwise keeps any earlier value.
	 */
	PDSkinItemEntity mCurItemSkin;

	/**
	 * 绑定数据
	 * @param entity
	 */
	public void bindData2View(PDSkinConfigEntity entity){
        // The view is hidden unless a config is given and one of its entries lists this SKU; when
        // the matched entry has no skuSkin, nothing changes here.
        if(entity != null && isChangeSkin(entity)) {
        	if(mCurItemSkin != null && mCurItemSkin.skuSkin != null) {
        		JDImageUtils.displayImage(mCurItemSkin.skuSkin.mainImage, mSkinBg, new JDSimpleImageLoadingListener() {
					
					@Override
					public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
						// Deleting the cached config means the next initData finds no file, reads
						// version 0 and downloads the config again.
						PDChangeSkinView.this.setVisibility(GONE);
						if(skinFile != null && skinFile.exists()) {
							skinFile.delete();
						}
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// This local entity shadows the method parameter and refers to the matched
						// entry's skuSkin.
						PDSkuSkinEntity entity = mCurItemSkin.skuSkin;
						if(entity != null) {
							PDChangeSkinView.this.setVisibility(VISIBLE);
							PDSkinCutDownEntity skinCutDownEntity = entity.cutDown;
							if(skinCutDownEntity != null) {
								if(!TextUtils.isEmpty(skinCutDownEntity.cutDownColor)) {
									// 背景色
									mTimeLayout.setBackgroundColor(Color.parseColor(skinCutDownEntity.cutDownColor));
								}
								// The frame colour is applied to both the minute and the second
								// boxes.
								if(!TextUtils.isEmpty(skinCutDownEntity.cutDownFrameColor)) {
									// 边框
									dateDrawable.setMinuteColor(Color.parseColor(skinCutDownEntity.cutDownFrameColor));
								}
								if(!TextUtils.isEmpty(skinCutDownEntity.cutDownFrameColor)) {
									dateDrawable.setSecondColor(Color.parseColor(skinCutDownEntity.cutDownFrameColor));
								}
								if(!TextUtils.isEmpty(skinCutDownEntity.cutDownNum)) {
									//内容色
									dateDrawable.setNumberColor(Color.parseColor(skinCutDownEntity.cutDownNum));
								}
								if(!TextUtils.isEmpty(skinCutDownEntity.cutDownTitle)) {
									// 标题
									mTimeTitle.setTextColor(Color.parseColor(skinCutDownEntity.cutDownTitle));
								}
							}
						//发送换肤事件
                        EventBus.getDefault().post(new ActionEvent2("pd_change_skin_key", entity));
                        //最好在皮肤内容绑定到view后再做倒计时
                        updateCountTimer(mProduct.mSkinDyInfo.cutDownTime);
						}
					}
				});
        	}
        } else {
        	PDChangeSkinView.this.setVisibility(GONE);
        }
    }




	/**
	 * 倒计时计时器
	 * @param startTime
	 */
	public void updateCountTimer(long startTime){

		// A remaining time of zero or less hides the countdown row and starts no timer.
		if(startTime <= 0){
			mTimeLayout.setVisibility(View.GONE);
		}else{
			mTimeLayout.setVisibility(View.VISIBLE);
						
			// The old timer is cancelled first so that two timers never write to dateDrawable when
			// binding happens again.
			if(myCountdownTimer != null)
				myCountdownTimer.cancel(REFRESH_WHAT);
			
			// startTime is treated as seconds and multiplied by 1000, so 90 becomes 90000.
			myCountdownTimer = new MyCountdownTimer(startTime * 1000, 1000, REFRESH_WHAT){

				@Override
				public void onTick(long leftSeconds, int what) {
					// isDestory is checked so that ticks arriving after teardown leave the
					// drawable alone.
					if(!isDestory){
						
						/**
						 * 时间分配(时:分:秒)
						 */
						long[] leftTimes = StatisticsHelper.splitTime(leftSeconds);
						
						//分钟时间
						showTimer(leftTimes);
						
					}
				}

				@Override
				public void onFinish(int what) {
					if(!isDestory){
						dateDrawable.setHour("00");
						dateDrawable.setMinute("00");
						dateDrawable.setSecond("00");
						
						if(mTimeLayout != null)
							mTimeLayout.setVisibility(View.GONE);
						/** 刷新页面 **/
						Bundle bundle = new Bundle();
						// The refresh event carries the SKU under the key "key" so the receiver
						// knows which product page to reload.
						bundle.putString("key", mProduct.skuId);
						EventBus.getDefault().post(new ActionEvent2("pd_ProductDetailActivity_refreshPage", bundle));
					}
				}
				
			}.start();
		}
	}
	
	/**
	 * 填充时间
	 * @param leftTimes
	 */
	final void showTimer(long[] leftTimes){
		// Hour, minute and second are read from indices 1 to 3 of the splitTime result; index 0 is
		// not shown.
		String hour = leftTimes[1] + "";
		String minte = leftTimes[2]+"";
		String second = leftTimes[3]+"";
		// Single digits get a leading zero, so 5 becomes 05 while 12 stays 12.
		dateDrawable.setHour(hour.length() > 1 ? hour: "0" + hour);
		dateDrawable.setMinute(minte.length() > 1 ? minte: "0"+minte);
		dateDrawable.setSecond(second.length() > 1 ? second : "0"+second);
		// invalidateSelf is needed because the drawable's text changed while the ImageView itself
		// did not.
		dateDrawable.invalidateSelf();
	}
	
	 /**
     * 返回true代表是需要换肤的sku
     *
     * @param entity 配置表
     * @return true代表是需要换肤的sku
     */
    private boolean isChangeSkin(PDSkinConfigEntity entity) {
        boolean isChange = false;
        // Wrapping the SKU in commas makes the match exact: skuId 123 gives ,123, which matches
        // inside ,55,123,9, but not inside ,1234, so an entry at the very start or end of skusStr
        // matches only if skusStr has a comma there too.
        String sku = "," + mProduct.skuId + ",";
        List<PDSkinItemEntity> list = entity.skinList;
        if(list != null && !list.isEmpty()) {
        	// The first matching entry wins and is stored in mCurItemSkin.
        	for (int i = 0, size = list.size(); i < size; i++) {
        		PDSkinItemEntity skinItemEntity = list.get(i);
        		if(skinItemEntity != null) {
        			String skusStr = skinItemEntity.skusStr;
        			if(!TextUtils.isEmpty(skusStr) && skusStr.contains(sku)) {
        				isChange = true;
        				mCurItemSkin = skinItemEntity;
        				break;
        			}
        		}
        	}
        }
        return isChange;
    }
    
    
    /**
	 * 从本地文件中取出配置表数据
	 * @param filePath 配置文件路径
	 * @return
	 */
	private String getFileFromData(String filePath) {
		FileInputStream inputStream = null;
	    BufferedReader bufReader = null;
		// Lines are joined with no separator, which is enough for JSON; on any read error, the
		// text read so far is returned, or the empty string if nothing was read.
		String result = "";
		try {
			inputStream =  new FileInputStream(filePath);
			bufReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
			String line = "";
			while ((line = bufReader.readLine()) != null){
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
				if(bufReader != null) {
					bufReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

    /**
     * greenrobot EventBus calls this on the main thread; only messages for this product's manage
     * key with type detail_change_skin_key are bound, and their data is cast to
     * PDSkinConfigEntity.
     */
    public void onEventMainThread(EventMessage eventMessage) {
		if (eventMessage != null
				&& eventMessage.data != null
				&& TextUtils.equals(eventMessage.manageKey, mProduct.mManageKey)
				&& TextUtils.equals("detail_change_skin_key",
				eventMessage.type)) {
			bindData2View((PDSkinConfigEntity) eventMessage.data);
		}
	}
	
}
