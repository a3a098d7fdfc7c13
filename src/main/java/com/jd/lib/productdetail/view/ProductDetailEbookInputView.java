/*
 * Shows a banner on the product detail screen that recommends an e-book reader app. setReaderData
 * decides whether the banner is visible from a reader URL, a flag and a stored preference. It also
 * keeps the product and puts the target package name on the download button's tag. A click on that
 * button launches the installed reader or opens the download URL. A click on the close icon hides
 * the banner and records that choice in a preference. The view must be inflated, so that
 * onFinishInflate has run, before setReaderData, or the tag is never set.
 */
package com.jd.lib.productdetail.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public class ProductDetailEbookInputView extends RelativeLayout implements View.OnClickListener {

    /**
     * Preference key. Once the close button sets it to true, setReaderData keeps the banner hidden
     * on every later call.
     */
    public static final String HIDDEN_READER_DOWNLOAD_INPUT = "hidden_reader_download_input";  //标记阅读器推荐是否隐藏;
    /**
     * Passed as the page name in the click tracking calls.
     */
    private static final String CLASS_NAME = ProductDetailActivity.class.getName();

    private Context mContext;
    private String mDownloadUrl;
    private RelativeLayout mDownloadBtn;
    private ImageView mCancelBtn;
    private ProductDetailEntity mProduct;

    public ProductDetailEbookInputView(Context context) {
        super(context);
    }

    public ProductDetailEbookInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ProductDetailEbookInputView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both child views must exist in the inflated layout, or these casts and listener calls
        // fail.
        mDownloadBtn = (RelativeLayout) findViewById(R.id.ebook_reader_click_layout);
        mDownloadBtn.setClickable(true);
        mDownloadBtn.setOnClickListener(this);
        mCancelBtn = (ImageView) findViewById(R.id.ebook_reader_cancel);
        mCancelBtn.setOnClickListener(this);
    }

    /**
     * @param isReader      是否显电子书数据标志
     * @param readUrl       阅读器跳转地址
     * @param productDetail 商品详情数据
     */
    public void setReaderData(boolean isReader, String readUrl,ProductDetailEntity productDetail) {
        // A null or empty URL hides the view and returns before mDownloadUrl and mProduct change,
        // so any earlier values stay.
        if (TextUtils.isEmpty(readUrl)) {//电子书数据无阅读器下载地址，
            setVisibility(GONE);//阅读器推荐随影藏
            return;
        }
        this.mDownloadUrl = readUrl;
        // Visible only when isReader is true and the user has not dismissed the banner. For
        // example, isReader true with the stored flag false gives VISIBLE.
        setVisibility((!CommonUtil.getBooleanFromPreference(HIDDEN_READER_DOWNLOAD_INPUT, false) && isReader) ? VISIBLE : GONE);
        if (getVisibility() != View.GONE) {
            this.mProduct = productDetail;
            if (mDownloadBtn != null) {
                // The package name travels on the tag, and onClick reads it back from the clicked
                // view. Only the download layout gets a tag.
                mDownloadBtn.setTag("com.weltetia.app.reader");
            }
        }
    }

    @Override
    public void onClick(View v) {//点击阅读器推荐
        int id = v.getId();
        // The cancel icon gets no tag here, so this is null on that path, which does not use it.
        String packageNmae = (String) v.getTag();
        //判断点击 事件 Reader   or X
        if (R.id.ebook_reader_click_layout == id) {
            launcherReader(packageNmae);
            // Tracking reads mProduct, which is assigned only when the banner became visible.
            ProductDetailUtils.onClick("ProductDetail_Jdread", mProduct.skuId, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId() );
        } else if (R.id.ebook_reader_cancel == id) {
            // Storing the flag keeps the banner dismissed beyond this screen.
            CommonUtil.putBooleanToPreference(HIDDEN_READER_DOWNLOAD_INPUT, true);  //点击消除 阅读器推荐
            ProductDetailUtils.onClick("ProductDetail_Jdreadclose", null, CLASS_NAME, mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId() );
            setVisibility(GONE);
        }
    }

    /**
     * 判断是否安装
     */
    private boolean isInstall(String packageNmae) {
        // Installation is judged by asking PackageManager for the package.
        try {
            mContext.getPackageManager().getPackageInfo(packageNmae, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装则启动阅读器，否则打开下载地址
     */
    private void launcherReader(String packageNmae) {
        // An installed reader is started directly; otherwise the stored URL is opened instead.
        if (isInstall(packageNmae)) {
            openApk(packageNmae);
        } else {
            if (!TextUtils.isEmpty(mDownloadUrl)) {
                try {
                    Intent intent = new Intent();
                    // A VIEW intent carrying the URL lets the system pick a handler. Any failure
                    // to start it is caught and only logged in debug builds.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(mDownloadUrl);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    if(Log.D){
                        Log.d("exception", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 启动应用
     *
     * @param ebookReaderPackage 应用包名
     */
    private void openApk(String ebookReaderPackage) {
        PackageManager packageManager = mContext.getPackageManager();
        // This is null when the package has no launchable activity, and then nothing happens.
        Intent intent = packageManager.getLaunchIntentForPackage(ebookReaderPackage);
        if (intent != null) {
            // NEW_TASK starts the reader in its own task rather than on top of the current one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                // Fallback after the first start fails: look up the package's MAIN/LAUNCHER
                // activities and start the first one found with an explicit component.
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(ebookReaderPackage);
                List<ResolveInfo> appList = packageManager
                        .queryIntentActivities(intent, 0);
                if (appList.size() > 0) {
                    ResolveInfo app = appList.get(0);
                    if (app != null) {
                        ComponentName componentName = new ComponentName(
                                app.activityInfo.packageName, app.activityInfo.name);
                        intent.setComponent(componentName);
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    }
}
