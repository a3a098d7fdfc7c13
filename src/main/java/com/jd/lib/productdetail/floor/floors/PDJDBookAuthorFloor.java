/*
 * Shows a book author card with an icon, the author's name, a description and two optional lines,
 * all from a PDJDBookAuthorEntity passed to showData. initView binds the views and routes taps on
 * the whole card and on the talk row to onClick, which reads the entity that showData stored. A
 * tap on the talk row runs a PlayTimeClickListener through the login helper; any other tap opens a
 * book list for the author's name; both then send a click-tracking event. The floor has a fixed
 * height and a fixed background color.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.entitys.PDJDBookAuthorEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 图书作者楼层
 */
public class PDJDBookAuthorFloor extends PDBaseFloor implements View.OnClickListener{
    /**
     * Set by each valid showData and read by onClick; an invalid call hides the floor but leaves
     * the previous entity here.
     */
    PDJDBookAuthorEntity mEntity;
    private ImageView icon;
    private TextView tvAuthor,tvDesc,tvHisBooks,tvTalkText;
    private LinearLayout toTalkLayout;

    @Override
    public void showData(FloorTemplate data) {
        // Null data or any other payload type hides the floor, so the cast below cannot fail.
        if (data == null || !(data.mData instanceof PDJDBookAuthorEntity)) {
            hideFloor();
            return;
        }

        mEntity = (PDJDBookAuthorEntity) data.mData;
        // An empty URL skips loading and shows the placeholder directly. The placeholder
        // covers empty, failed and in-progress loads.
        if (!TextUtils.isEmpty(mEntity.imgUrl)) {
            JDDisplayImageOptions options = new JDDisplayImageOptions()
                    .showImageForEmptyUri(R.drawable.lib_pd_floor_jdbook_icon)
                    .showImageOnFail(R.drawable.lib_pd_floor_jdbook_icon)
                    .showImageOnLoading(R.drawable.lib_pd_floor_jdbook_icon);
            JDImageUtils.displayImage(mEntity.imgUrl, icon, options,false);
        } else {
            icon.setImageResource(R.drawable.lib_pd_floor_jdbook_icon);
        }
        tvAuthor.setText(mEntity.author);
        tvDesc.setText(mEntity.descText);
        // Empty or null text removes the line from layout (GONE), not just hiding it, so no blank
        // gap remains.
        if (!TextUtils.isEmpty(mEntity.hisWorksText)) {
            tvHisBooks.setVisibility(View.VISIBLE);
            tvHisBooks.setText(mEntity.hisWorksText);
        } else {
            tvHisBooks.setVisibility(View.GONE);
        }
        // The whole talk row is hidden along with its text, which also removes its tap target.
        if (!TextUtils.isEmpty(mEntity.talkText)) {
            toTalkLayout.setVisibility(View.VISIBLE);
            tvTalkText.setText(mEntity.talkText);
        } else {
            toTalkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_jdbook_author;
    }

    @Override
    protected void onDestroyView() {
        icon = null;
        tvAuthor = null;
        tvDesc = null;
        tvHisBooks = null;
        tvTalkText = null;
        toTalkLayout = null;
    }

    @Override
    protected int getFloorHeigt() {
        // The height comes from a dimension resource, converted from float pixels to int by
        // truncation.
        return (int)mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    @Override
    protected int getBackGroundColor() {
        return ProductDetailUtils.parseColor("#f7dd7a");
    }

    @Override
    protected void initView() {
        // The view is cast to SimpleDraweeView but stored as an ImageView, so the layout must hold
        // that type at this id.
        icon = (SimpleDraweeView) findViewById(R.id.lib_pd_jdauthor_icon);
        tvAuthor = (TextView) findViewById(R.id.lib_pd_jdauthor_author);
        tvDesc = (TextView) findViewById(R.id.lib_pd_jdauthor_desc);
        tvHisBooks = (TextView) findViewById(R.id.lib_pd_jdauthor_hisworks);
        tvTalkText = (TextView) findViewById(R.id.lib_pd_jdauthor_talkText);
        toTalkLayout = (LinearLayout) findViewById(R.id.lib_pd_jdauthor_totalk);
        toTalkLayout.setOnClickListener(this);
        // The root and the talk row share one listener; onClick tells them apart by the view id,
        // and every non-talk id counts as a card tap.
        mRootView.setOnClickListener(this);
    }

    public PDJDBookAuthorFloor(Context context, PDFloorData floorData, String tag, ViewGroup parent) {
        super(context, floorData, tag, parent);
    }

    @Override
    public void onClick(View v) {
        // Without an entity the tap does nothing, not even the tracking call.
        if(mEntity ==null) return;
        if (v.getId() == R.id.lib_pd_jdauthor_totalk){
            // mContext must be a BaseActivity here, or the cast throws.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext,new PlayTimeClickListener(this));
        } else {
            // An empty author skips the navigation, but the tracking call below still runs.
            if (!TextUtils.isEmpty(mEntity.author)) {
                ImageBrowserHelper.openBookList(mContext,"author",mEntity.author);
            }
        }
        // The event records "1" for the talk row and "2" for any other tap, along with the SKU,
        // its tag and the shop id from mProduct.
        ProductDetailUtils.onClick("Productdetail_JDQAuthor",v.getId() == R.id.lib_pd_jdauthor_totalk?"1":"2","com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
    }
}
