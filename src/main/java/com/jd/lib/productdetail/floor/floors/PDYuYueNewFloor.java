/*
 * Shows a product page's reservation block from the reservation info in the floor template.
 * showData decides whether a timer applies and passes that flag to showYuyueData. showYuyueData
 * fills the state label, tip and buy time, adds the reserved count only when the flag is set, then
 * calls getYuyueStep to enable step indicators by reservation type. Tapping the tip opens the
 * reservation rules when rule text exists.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

/**
 * 商详预约楼层
 */
public class PDYuYueNewFloor extends PDBaseFloor implements View.OnClickListener {
    //展示区域
    private TextView mYuyueStateLable, mYuyueTips,mYuyueNum;//预约标签、预约提示
    private TextView mYuyueStep1,mYuyueStep2,mYuyueStep3,mLinkLine1,mLinkLine2,mYuyueTime;//预约步骤控件，视具体步骤显示
    //数据定义区域
    private ProductDetailEntity.YuYueInfo mYuyueInfo;
    /**
     * Holds the last flag passed to showYuyueData; showData computes a local flag of its own and
     * passes it in.
     */
    private boolean showTimer =false;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public PDYuYueNewFloor(Context context, PDFloorData floorData, String uniqueSign, ViewGroup viewGroup) {
        super(context, floorData, uniqueSign, viewGroup);
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_yuyue_info_new;
    }

    protected void onDestroyView() {
        mYuyueStateLable = null;
        mYuyueTips = null;
        mYuyueNum = null;
        mYuyueStep1 = null;
        mYuyueStep2 = null;
        mYuyueStep3 = null;
        mLinkLine1 = null;
        mLinkLine2 = null;
        mYuyueTime = null;
    }

    protected void initView() {
        mYuyueStateLable = (TextView) findViewById(R.id.lib_pd_yuyueinfo_status);
        mYuyueTips = (TextView) findViewById(R.id.lib_pd_yuyueinfo_status_tips);
        mYuyueTips.setOnClickListener(this);
        mYuyueNum = (TextView) findViewById(R.id.lib_pd_yuyueinfo_number);
        mYuyueStep1 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_step1);
        mYuyueStep2 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_step2);
        mYuyueStep3 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_step3);
        mLinkLine1 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_line1);
        mLinkLine2 = (TextView) findViewById(R.id.lib_pd_yuyueinfo_line2);
        mYuyueTime = (TextView) findViewById(R.id.lib_pd_yuyueinfo_time);
    }

    @Override
    public void showData(FloorTemplate template) {
        mYuyueInfo = (ProductDetailEntity.YuYueInfo) template.mData;
        // The flag is true for an active seckill or for flash info whose state equals 2; otherwise
        // false.
        boolean showTimer = false;
        if (mProduct.miaoShaInfo != null && mProduct.miaoShaInfo.miaosha) {
            showTimer = true;
        } else if (mProduct.mFlashInfo != null && mProduct.mFlashInfo.state == 2) {
            showTimer = true;
        }
        showYuyueData(showTimer);
    }

    /**
     * Public, so the timer flag can be changed without new data; it reads mYuyueInfo, which
     * showData must have set first.
     */
    public void showYuyueData(boolean show) {
        showTimer =show;
        // Hidden first, then shown only when the flag is set and the count is above 0.
        mYuyueNum.setVisibility(View.GONE);
        if(showTimer) {
            if(mYuyueInfo.yuyueNum > 0) {
                mYuyueNum.setVisibility(View.VISIBLE);
                mYuyueNum.setText(mContext.getString(R.string.pd_yuyue_num, String.valueOf(mYuyueInfo.yuyueNum)));
            }
        }
        //设置UI适配
        ViewCompat.setBackground(mYuyueStateLable, UnIconConfigHelper.getDrawable("tab_var_071"));
        //接口数据
        if (!TextUtils.isEmpty(mYuyueInfo.yuyueState)) {
            // Uses the state text from the data, or the default label resource when it is empty.
            mYuyueStateLable.setText(mYuyueInfo.yuyueState);
        } else {
            mYuyueStateLable.setText(mContext.getResources().getString(R.string.lib_pd_yuyue));
        }
        //接口数据
        mYuyueTips.setText(!TextUtils.isEmpty(mYuyueInfo.yuyueTip)?mYuyueInfo.yuyueTip:mContext.getString(R.string.pd_yuyue_tip));
        //接口数据
        if (!TextUtils.isEmpty(mYuyueInfo.yuyueBuyTime)){
            mYuyueTime.setVisibility(View.VISIBLE);
            mYuyueTime.setText(mYuyueInfo.yuyueBuyTime);
        } else {
            mYuyueTime.setVisibility(View.GONE);
        }
        getYuyueStep();
    }

    //根据预约的不同类型，判断显示预约步骤
    private void getYuyueStep(){
        mYuyueStep1.setEnabled(false);
        mYuyueStep2.setEnabled(false);
        mYuyueStep3.setEnabled(false);
        mLinkLine1.setEnabled(false);
        mLinkLine2.setEnabled(false);
        mYuyueTime.setEnabled(false);
        switch (mYuyueInfo.yuyueType) {
            case 2:
                mYuyueStep1.setEnabled(true);
                break;
            case 3:
                mYuyueStep1.setEnabled(true);
                mLinkLine1.setEnabled(true);
                break;
            case 4:
                mYuyueStep1.setEnabled(true);
                mLinkLine1.setEnabled(true);
                mYuyueStep2.setEnabled(true);
                mYuyueTime.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing without rule text; otherwise it reports the click with "0" as the second
        // argument, where the presale floor passes "1", then opens the rules layer.
        if(mYuyueInfo.yuyueRuleText !=null && !mYuyueInfo.yuyueRuleText.isEmpty()) { //接口数据
            ProductDetailUtils.onClick("Productdetail_ReservePresaleInfo","0","com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),null);
            showServiceLayer(mContext.getResources().getString(R.string.pd_yuyue_rule), mYuyueInfo.yuyueRuleText);//预约规则
        }
    }
}
