/*
 * Builds a clickable promotion label in code: a single line of text with an arrow icon on its
 * right, styled by the page entity's isABTest800 flag. bindPromotionInfo writes the promotion name
 * and stores the promotion entity as the view tag. onClick later reads that tag back to open the
 * promotion URL and report a click event, so the tag is the only link between binding and
 * clicking.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.shop.PdShopPromotionEntity;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

public class PdShopPromotionItem extends TextView  implements View.OnClickListener {

    private Context mContext;
    ProductDetailEntity entity;

    public PdShopPromotionItem(Context context, ProductDetailEntity productDetailEntity) {
        super(context);
        mContext = context;
        entity = productDetailEntity;
        initView();
    }


    /**
     * Styling reads the page entity, so it runs after the constructor has assigned entity; the
     * test variant gets its own background, text color, arrow size and icon padding.
     */
    private void initView(){
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        int padding = ProductDetailUtils.dp2px(mContext, 12.0F);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        int dp27 = ProductDetailUtils.dp2px(mContext, 27.0F);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp27));
        Drawable drawable = getResources().getDrawable(R.drawable.lib_pd_shop_promotion_arrow);
        if (entity != null && entity.isABTest800()) {
            setBackgroundResource(R.drawable.lib_pd_shop_promotion_item_b_bg);
            setTextColor(ContextCompat.getColor(mContext,R.color.pd_black_262626));
            // setCompoundDrawables draws the icon at whatever bounds the drawable already has, so
            // the bounds must be set here first; the test variant uses a 3 by 6 arrow instead of
            // the default 4 by 9.
            drawable.setBounds(0,0,  ProductDetailUtils.dp2px(3.0F), ProductDetailUtils.dp2px(6.0F));
            setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.pd_space_width_7));

        } else {
            setBackgroundResource(R.drawable.lib_pd_shop_promotion_item_bg);
            setTextColor(ContextCompat.getColor(mContext,R.color.pd_color_282800));
            drawable.setBounds(0,0,  ProductDetailUtils.dp2px(4.0F), ProductDetailUtils.dp2px(9.0F));
            setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.pd_space_width_4));
        }
        setCompoundDrawables(null, null, drawable, null);
        setOnClickListener(this);
    }

    public PdShopPromotionItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty or null name hides the label without replacing the earlier text or tag;
     * promotionInfo itself must not be null.
     */
    public void bindPromotionInfo(PdShopPromotionEntity promotionInfo) {

        if(!TextUtils.isEmpty(promotionInfo.name)){
            setText(promotionInfo.name);
            setTag(promotionInfo);
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The type check ignores clicks that arrive before any promotion has been bound, while the
        // tag is still unset.
        if(v.getTag() instanceof PdShopPromotionEntity){
            PdShopPromotionEntity entity = (PdShopPromotionEntity) v.getTag();
            AppJumpHelper.openUrl(mContext, entity.url);
            // The event parameter joins position and name with an underscore, so position 2 and
            // name Sale give 2_Sale.
            ProductDetailUtils.onClick("Productdetail_ShopLabel",entity.position + "_" + entity.name,"com.jd.lib.productdetail.ProductDetailActivity", entity.skuId, entity.skuTag, entity.shopId);
        }
    }
}
