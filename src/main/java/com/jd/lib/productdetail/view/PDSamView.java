/*
 * Shows a membership card section with two tappable texts, one to buy a membership and one to bind
 * an existing card. bindData2View only stores the entity, and both click paths read it, so it must
 * be bound before any click. Buying opens another ProductDetailActivity for the card's numeric id.
 * Binding passes a Runnable that opens the entity's card-binding URL to LoginUserHelper. Each
 * click sends a click event tagged with the current SKU.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.PDMtaUtils;
import com.jd.lib.productdetail.engine.entity.sam.PDSamEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

import java.io.Serializable;

public class PDSamView extends PDBaseRelativeView implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor. onClick casts it to BaseActivity.
     */
    Context mContext;
    public TextView mSamMember;
    public TextView mSamTieCard;
    PDSamEntity mSamEntity;

    public PDSamView(Context context) {
        super(context);
    }

    public PDSamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void initView() {
        mSamMember = (TextView) findViewById(R.id.detail_sam_buy_member);
        mSamMember.setOnClickListener(this);
        mSamTieCard = (TextView)findViewById(R.id.detail_sam_tieoncard);
        // The styled text is built once when the view is set up.
        mSamTieCard.setText(getTieCardText());
        mSamTieCard.setOnClickListener(this);
    }

    public void bindData2View(PDSamEntity samEntity) {
        mSamEntity = samEntity;
    }

    /**
     * Colors the last three characters of the fixed text with the section's font color.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
     */
    private Spannable getTieCardText() {
        String text = "已是Sam's会员?  去绑卡";
        SpannableString sparseSpan = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.pd_sam_font_color));
        sparseSpan.setSpan(colorSpan, text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sparseSpan;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.detail_sam_buy_member) {
            // cardId is used as a product id. Non-numeric text is treated as 0, and an id
            // of 0 skips the launch. The click event is sent whether or not a page opened.
            if(!TextUtils.isEmpty(mSamEntity.cardId)) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                long productId=0;
                try {
                    productId=Long.parseLong(mSamEntity.cardId);
                } catch (NumberFormatException e) {
                    productId=0;
                }
                if(baseActivity!=null&&productId!=0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",productId);
                    if(!TextUtils.isEmpty(null))
                        bundle.putString("title", null);
                    if (!TextUtils.isEmpty(null))
                        bundle.putString("image", null);
                    if (!TextUtils.isEmpty(null))
                        bundle.putString("price", null);
                    if (!TextUtils.isEmpty(null))
                        bundle.putString("targetUrl",null);
                    // The new screen gets the card id as the long "id" extra and a null "source"
                    // extra.
                    Intent intent=new Intent(baseActivity, ProductDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("source", (Serializable) null);
                    baseActivity.startActivity(intent);
                }
            }
            PDMtaUtils.sendClick("Productdetail_BuySamMShipCard", mProduct.skuId);
        } else if (id == R.id.detail_sam_tieoncard) {
            // The URL opening is wrapped in a Runnable and handed to executeLoginRunnable,
            // together with the host activity.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity)mContext, new Runnable() {
                @Override
                public void run() {
                    PDJumpUtils.openUrl(null, mSamEntity
                            .boundCardUrl);
                }
            });
            PDMtaUtils.sendClick("Productdetail_BindSamMShipCard", mProduct.skuId);
        }

    }
}
