/*
 * Shows one row of book information: the author, the publisher, or an e-book price with its title.
 * The integer in template.mData chooses which row is shown, and a tap anywhere on the row is
 * handled. showData maps type 1, 2 or 3 to setEbookData, which stores the description in resParam
 * and then either hides the floor or fills the title, content and extra text. setEbookTitle
 * records mEbookType, which onClick later uses to choose between opening a book list for the
 * author or publisher and opening the e-book URL.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;

/**
 * 图书信息模块
 */
public class ProductDetailEbookFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView mEbookTitleView;
    private TextView mEbookContentView;
    private TextView mEbookOtherView;

    public static final int EBOOK_AUTHOR = 1;
    public static final int EBOOK_PUBLISH = 2;
    public static final int EBOOK_INPUT = 3;
    /**
     * Type of the row last shown, or 0 before setEbookTitle runs; onClick treats any value other
     * than 1 or 2, including 0, as the e-book case.
     */
    private int mEbookType = 0;
    /**
     * Description last passed to setEbookData; onClick uses it as the search value when it opens
     * the author or publisher book list.
     */
    private String resParam = "";

    public ProductDetailEbookFloor(Context context, PDFloorData data, String floorKey, ViewGroup parent) {
        super(context, data, floorKey, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // Values other than 1, 2 or 3 match no case, so the floor is neither filled nor hidden.
        int typeNum = (Integer)template.mData;
        switch (typeNum) {
            case 1:
                // For the author and publisher rows, visibility follows mBasicInfo.display and the
                // extra text is the "more" string.
                setEbookData(mProduct.mBasicInfo.author, EBOOK_AUTHOR, mProduct.mBasicInfo.display,
                                        mContext.getString(R.string.product_ebook_more));
                break;
            case 2:
                setEbookData(mProduct.mBasicInfo.publisher, EBOOK_PUBLISH, mProduct.mBasicInfo.display,
                                        mContext.getString(R.string.product_ebook_more));
                break;
            case 3:
                // An empty price stays empty; otherwise it gets a yen sign, so 12.99 becomes
                // ¥12.99.
                String price = "";
                if (!TextUtils.isEmpty(mProduct.mBasicInfo.mEbookPrice)) {
                    price = "¥" + mProduct.mBasicInfo.mEbookPrice;
                }
                // The e-book row is always shown, and its extra text is the e-book subtitle.
                setEbookData(price, EBOOK_INPUT, true, mProduct.mBasicInfo.ebookSubName);
                break;
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_ebook;
    }

    @Override
    protected void initView() {
        mEbookTitleView = (TextView) findViewById(R.id.detail_ebook_title);
        mEbookContentView = (TextView) findViewById(R.id.detail_ebook_content);
        mEbookOtherView = (TextView) findViewById(R.id.detail_ebook_other);

        mRootView.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Only the title and content views are cleared; setEbookTitle and setEbookContent check
        // them for null, so after this call they skip their view updates.
        mEbookTitleView = null;
        mEbookContentView = null;
    }

    public void setEbookData(String desc, int type, boolean hasVisibleItem, String otherMsg) {
        // Stored even when the floor is hidden, so a later tap still searches with the last
        // description.
        this.resParam = desc;
        if (hasVisibleItem) {
            setEbookTitle(type);
            setEbookContent(desc, type);
            setEbookOther(otherMsg);
        } else {
            hideFloor();
        }
    }

    /**
     * 设置描述
     *
     * @param ebookDesc
     * @param type
     */
    public void setEbookContent(String ebookDesc, int type) {
        if (mEbookContentView != null) {
            mEbookContentView.setText(ebookDesc);
            // Only the e-book price row is bold and takes the price colour from
            // resetPriceTextColor; the author and publisher rows use pd_black_25 at normal weight.
            boolean isBoldStyle = (type == EBOOK_INPUT);
            if (isBoldStyle) {
                resetPriceTextColor(mEbookContentView);
            } else {
                mEbookContentView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
            }
            mEbookContentView.setTypeface(isBoldStyle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void setEbookOther(String otherMsg) {
        if (mEbookOtherView != null) {
            mEbookOtherView.setText(otherMsg);
        }
    }

    /**
     * 设置标题
     *
     * @param type 显示标题类型
     */
    public void setEbookTitle(int type) {
        // Recorded before the view null check, so onClick knows the row type even if the title
        // view has been cleared.
        mEbookType = type;
        if (mEbookTitleView != null) {
            switch (type) {
                case EBOOK_AUTHOR:
                    mEbookTitleView .setText(R.string.product_ebook_author);
                    break;
                case EBOOK_PUBLISH:
                    mEbookTitleView .setText(R.string.product_ebook_publish);
                    break;
                case EBOOK_INPUT:
                    // Unlike the other two rows, the e-book title comes from product data rather
                    // than a string resource.
                    mEbookTitleView .setText(mProduct.mBasicInfo.ebookTitle);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing unless the context is a BaseActivity.
        if (mContext instanceof BaseActivity) {
            // The author and publisher rows open a book list keyed by "author" or "publishers"
            // with resParam and then log a click; every other type logs an e-book event and opens
            // ebookUrl.
            if (mEbookType == EBOOK_AUTHOR) {
                // 作者
                ImageBrowserHelper.openBookList(mContext, "author", resParam);
                ProductDetailUtils.onClick("Productdetail_BookWriter", null,
                        "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            } else if (mEbookType == EBOOK_PUBLISH) {
                // 出版社
                ImageBrowserHelper.openBookList(mContext, "publishers", resParam);
                ProductDetailUtils.onClick("Productdetail_PublishingHouse", null,
                        "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
            } else {
                // 电子书
                ProductDetailUtils.sendClickEvent("Productdetail_Ebook", mProduct.skuId);
                PDJumpUtils.openUrl(mContext, null, mProduct.mBasicInfo.ebookUrl);
            }
        }
    }

}
