/*
 * Shows a product's price rows and good-review score, and opens a plus link on tap. initView must
 * run before showData, onEvent or onClick, since all three use the view fields it looks up.
 * showData reads prices from mProduct. When a plus price exists, it fills both the JD row and the
 * plus row. Otherwise it hides the JD row and reuses the plus slot for the JD price. The score
 * comes separately through onEvent and is kept in strScore, so a later showData does not hide a
 * score that was already set.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 价格信息
 *
 */
public class JXPriceFloor extends PDBaseFloor implements View.OnClickListener {
    /**
     * Returned by getActionName as this floor's action name.
     */
    public static final String ACTION = "JXPriceFloor";

    /**
     * Event name that onEvent reacts to; its payload is a Bundle whose "key" string holds the
     * score text.
     */
    public static final String EVENT_SHOW_GOOD_SCORE = "EVENT_SHOW_GOOD_SCORE";

    /**
     * jd 价格布局
     */
    private LinearLayout mJdPriceLayout;
    /**
     * jd 价格名称
     */
    private TextView tvJdName;
    /**
     * jd 价格
     */
    private TextView tvJdPrice;
    /**
     * plus 价格名称
     */
    private TextView tvPlusName;
    /**
     * plus 价格
     */
    private TextView tvPlusPrice;

    /**
     * 好评度
     */
    private TextView tvGoodScore;

    /**
     * 好评度字符串
     */
    private String strScore;

    /**
     * plus 会员布局
     */
    private LinearLayout layoutPlus;

    /**
     * plus 图标
     */
    private SimpleDraweeView mPLusMemberIcon;

    public JXPriceFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }

    /**
     * Two layouts: with a non-empty plus price, the JD row and the plus icon are visible and both
     * prices are set; otherwise both are gone, and the plus-price TextView shows the JD price
     * under the JD label.
     */
    @Override
    public void showData(FloorTemplate data) {
        if (mProduct.mPlusEntity != null && !TextUtils.isEmpty(mProduct.mPlusEntity.plusPrice)) {
            mJdPriceLayout.setVisibility(View.VISIBLE);
            tvJdName.setText(mContext.getString(R.string.lib_pd_price_name_jd));
            tvJdPrice.setText(mContext.getString(R.string.lib_pd_jx_price_lable, mProduct.getJdPrice()));
            tvPlusPrice.setText(mContext.getString(R.string.lib_pd_jx_price_lable, mProduct.mPlusEntity.plusPrice));
            tvPlusName.setText(mContext.getString(R.string.lib_pd_price_name_plus));
            mPLusMemberIcon.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(mProduct.mPlusEntity.plusIcon), mPLusMemberIcon);
        } else {
            mJdPriceLayout.setVisibility(View.GONE);
            mPLusMemberIcon.setVisibility(View.GONE);
            tvPlusPrice.setText(mContext.getString(R.string.lib_pd_jx_price_lable, mProduct.getJdPrice()));
            tvPlusName.setText(mContext.getString(R.string.lib_pd_price_name_jd));
        }

        // This only hides the score view. Showing it is left to onEvent, so a score delivered
        // earlier stays visible.
        if (TextUtils.isEmpty(strScore)) {
            tvGoodScore.setVisibility(View.GONE);
        }
    }

    /**
     * A non-Bundle or null payload is ignored. An empty or missing "key" hides the score, and any
     * other value is formatted into pd_good_score and shown. The value is stored in strScore so
     * showData keeps the same state.
     */
    @Override
    public void onEvent(String event, Object obj) {
        if (EVENT_SHOW_GOOD_SCORE.equals(event)) {
            Bundle data = null;
            if (obj != null && obj instanceof Bundle) {
                data = (Bundle) obj;
            }
            if (data != null) {
                strScore = data.getString("key");
                if (TextUtils.isEmpty(strScore)) {
                    tvGoodScore.setVisibility(View.GONE);
                } else {
                    tvGoodScore.setText(mContext.getString(R.string.pd_good_score, strScore));
                    tvGoodScore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public String getActionName() {
        return ACTION;
    }

    /**
     * mPLusMemberIcon and mJdPriceLayout are not cleared here.
     */
    @Override
    protected void onDestroyView() {
        tvJdName = null;
        tvJdPrice = null;
        tvPlusName = null;
        tvPlusPrice = null;
        tvGoodScore = null;
        layoutPlus = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_price;
    }

    /**
     * Binds every view field used by the other methods, and registers this floor as the click
     * listener of the plus layout.
     */
    @Override
    protected void initView() {
        tvJdName = (TextView) findViewById(R.id.lib_pd_jx_jdprice_name);
        tvJdPrice = (TextView) findViewById(R.id.lib_pd_jx_jdprice);
        FontsUtil.changeTextFont(tvJdPrice, 4097);
        tvPlusName = (TextView) findViewById(R.id.lib_pd_jx_plusprice_name);
        tvPlusPrice = (TextView) findViewById(R.id.lib_pd_jx_plusprice);
        layoutPlus = (LinearLayout) findViewById(R.id.lib_pd_jx_plus_layout);
        layoutPlus.setOnClickListener(this);
        tvGoodScore = (TextView) findViewById(R.id.lib_pd_jx_good_scroe);
        mPLusMemberIcon = (SimpleDraweeView) findViewById(R.id.lib_pd_jx_plus_icon);
        mJdPriceLayout = (LinearLayout) findViewById(R.id.lib_pd_jx_jdprice_layout);
    }

    /**
     * Acts only when the plus entity has a non-empty url and the context is an IMyActivity. It
     * then hands a PlusLinkRunnable built from this floor to LoginUserHelper.executeLoginRunnable.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lib_pd_jx_plus_layout) {
            if (mProduct.mPlusEntity != null && !TextUtils.isEmpty(mProduct.mPlusEntity.url) && mContext instanceof IMyActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) mContext, new PlusLinkRunnable(this));
            }
        }
    }
}
