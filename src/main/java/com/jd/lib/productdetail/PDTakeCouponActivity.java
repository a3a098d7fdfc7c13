/*
 * Runs a captcha check before a coupon is taken. onCreate reads the coupon and request context
 * from the intent extras, binds the coupon card and asks for a first captcha with operation "1".
 * Submitting the typed answer sends operation "2" together with the identity stored with the last
 * captcha. Results reach onEventMainThread as PDEvent objects from the event bus this activity
 * registers with, and handleHttpOkResponse acts on the operation echoed in each response. A 9001
 * code hands off to another screen started for a result, and that result closes this activity.
 */
package com.jd.lib.productdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponReceiveEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdCouponEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.view.VerticalImageSpan;
import com.weltetia.common.BaseActivity;


public class PDTakeCouponActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Passed as the request code to startNoPayPin; onActivityResult matches on it.
     */
    public static final int RESULT_CODE_NOPAY = 8964;

    private RelativeLayout layoutLeft;
    private TextView tvDiscount;
    private TextView tvDiscountDesc;
    private TextView tvShopName;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    private TextView tvTimeLine;

    private ImageView mVerifyImg;
    EditText mVerifyEdit;
    Button mCouponSubmit;

    private String skuId;
    private PdCouponEntity mCouponEntry;

    /**
     * Set only by updateVerifyImg and sent with the typed answer in operation "2"; null until the
     * first captcha arrives.
     */
    private String identity;
    /**
     * This and mEventKey come from the extras and are handed to CouponReceiveProtocol with every
     * request.
     */
    private int mPosition;

    private String mEventKey;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code closes the activity, cancels included; resultCode and
        // data are not read.
        if (requestCode == RESULT_CODE_NOPAY) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_pd_activity_take_coupon_verify);
        // Without extras, or when the bundle has no couponEntry, the activity closes before any
        // view is looked up or any request is sent.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            initData(getIntent().getExtras());
            if (mCouponEntry == null) {
                finish();
            } else {
                // initView must come first, because sendRequest clears mVerifyEdit and the text
                // watcher touches mCouponSubmit.
                initView();
                bindData2View();
                sendRequest("1");
                // Registration happens only on this path, and onDestroy unregisters only when
                // registered, so the early-finish paths stay balanced.
                if (!EventBusHelper.getEventBus().isRegistered(this)) {
                    EventBusHelper.getEventBus().register(this);
                }
            }
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.titleText)).setText(getResources().getString(R.string.pd_coupon_title));
        setTitleBack((ImageView) findViewById(R.id.title_back));
        mVerifyImg = (ImageView)findViewById(R.id.pd_verify_img);
        mVerifyImg.setOnClickListener(this);
        mVerifyEdit = (EditText)findViewById(R.id.pd_verify_result);
        mVerifyEdit.requestFocus();
        mVerifyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled from four characters up: "abc" leaves it disabled, "abcd"
                // enables it. The watcher is attached before mCouponSubmit is looked up, but the
                // first text change, the setText("") in sendRequest, comes only after initView
                // returns.
                int textLength = s.length();
                if (textLength<4) {
                    mCouponSubmit.setEnabled(false);
                } else {
                    mCouponSubmit.setEnabled(true);
                }
            }
        });
        mCouponSubmit = (Button)findViewById(R.id.pd_verify_submit);
        mCouponSubmit.setOnClickListener(this);
        mCouponSubmit.setEnabled(false);

        tvDiscount = (TextView) findViewById(R.id.lib_pd_coupon_tv_discount);
        tvDiscountDesc = (TextView) findViewById(R.id.lib_pd_coupon_tv_discount_desc);
        tvShopName = (TextView) findViewById(R.id.lib_pd_coupon_tv_use_desc);
        tvBeginTime = (TextView) findViewById(R.id.lib_pd_coupon_begintime);
        tvTimeLine = (TextView) findViewById(R.id.lib_pd_coupon_line);
        tvEndTime = (TextView) findViewById(R.id.lib_pd_coupon_endtime);
        layoutLeft = (RelativeLayout)findViewById(R.id.lib_pd_coupon_layout_discount);
    }

    private void initData(Bundle bundle) {
        mPosition = bundle.getInt("position");
        skuId = bundle.getString("skuId");
        // A missing couponEntry leaves mCouponEntry null, which onCreate treats as a reason to
        // finish.
        mCouponEntry = bundle.getParcelable("couponEntry");
        mEventKey = bundle.getString("eventKey");
    }

    private void bindData2View() {
        tvDiscount.setText(mCouponEntry.getDiscount());
        tvDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCouponEntry.discountTextSize());
        int bgid;
        int circleid;
        // isDongCoupon() picks one of two card styles; only the true branch shows the quota line,
        // and each branch uses its own background and label drawable.
        if (mCouponEntry.isDongCoupon()) {
            tvDiscountDesc.setVisibility(View.VISIBLE);
            tvDiscountDesc.setText(mCouponEntry.getQuota(getString(R.string.pd_coupon_use_desc)));
            bgid = R.drawable.lib_pd_coupon_bg_dong;
            circleid = R.drawable.lib_pd_coupon_lable_dong;
        } else {
            tvDiscountDesc.setVisibility(View.GONE);
            bgid = R.drawable.lib_pd_coupon_bg_jing;
            circleid = R.drawable.lib_pd_coupon_lable_jing;
        }
        layoutLeft.setBackgroundResource(bgid);
        Bitmap bmircle = BitmapFactory.decodeResource(getResources(), circleid);
        VerticalImageSpan circleSpan = new VerticalImageSpan(this, bmircle);
        tvShopName.setText(getImageSpan(circleSpan, mCouponEntry.name));
        // With isShowTime() the begin and end times appear with the separator between them;
        // otherwise timeDesc alone fills the begin-time slot.
        if (mCouponEntry.isShowTime()) {
            tvTimeLine.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.VISIBLE);
            tvBeginTime.setText(mCouponEntry.strBeginTime);
            tvEndTime.setText(mCouponEntry.strEndTime);
        } else {
            tvTimeLine.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            tvBeginTime.setText(mCouponEntry.timeDesc);
        }
    }

    private SpannableString getImageSpan(ImageSpan imgSpan, String name) {
        // Two spaces are prefixed and the span covers only index 0, so the image replaces the
        // first space and the second stays as a gap: "Shop" becomes "  Shop" with the icon at
        // position 0.
        String imageTag = "  ";
        SpannableString imgSpanText = new SpannableString(imageTag + name);
        imgSpanText.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }

    /**
     * The success key carries a PDCouponReceiveEntity, and the error key carries an Object[]
     * holding the error code at index 0 and the message at index 1.
     */
    public void onEventMainThread(PDEvent event) {
        if(event != null) {
            switch (event.key) {
                case "detail_coupon_receive_key":
                    handleHttpOkResponse((PDCouponReceiveEntity)event.data);
                    break;
                case "detail_coupon_receive_error_key":
                    Object[] errorData = (Object[])event.data;
                    String errorCode = errorData[0].toString();
                    String errorMessage = errorData[1].toString();
                    // Only codes "1" and "2" with a non-empty message show a toast; other errors
                    // are dropped without feedback.
                    if((TextUtils.equals(errorCode,"2") || TextUtils.equals(errorCode,"1")) && !TextUtils.isEmpty(errorMessage)){
                        ProductDetailUtils.showToast(this, (byte) 1, errorMessage);

                    }
                    break;
            }
        }
    }

    private void sendRequest(String operation) {
        // Operation "1" fetches a new captcha, so it clears the field and sends a null answer and
        // identity. Operation "2" sends the current text and the stored identity. Any other value
        // sends nulls and leaves the field as it is.
        String authroityInput = null;
        String authroityInputIdentity = null;
        if (TextUtils.equals(operation, "1")) {
            mVerifyEdit.setText("");
        } else if (TextUtils.equals(operation, "2")) {
            authroityInput = mVerifyEdit.getText().toString();
            authroityInputIdentity = identity;
        }
        String couponBatchId = String.valueOf(mCouponEntry.batchId);
        // Packs three values into one comma-separated field; roleId 123 with key k1 gives
        // "123,k1,4".
        String roleId = mCouponEntry.roleId+","+mCouponEntry.encryptedKey+",4";
        com.jd.lib.productdetail.core.protocol.CouponReceiveProtocol request = new com.jd.lib.productdetail.core.protocol.CouponReceiveProtocol(mPosition, mEventKey, false);
        request.setVerifyParams(couponBatchId, roleId, operation, authroityInput, authroityInputIdentity);
        addHttpGroupWithNPSSetting(request.getHttpSetting());
    }

    private void handleHttpOkResponse(PDCouponReceiveEntity entity) {
        if(entity != null) {
            final String code = entity.e;
            // Code 9001 skips all other handling and starts the other screen with the payConfig
            // function id and URL.
            if(TextUtils.equals(code,"9001")){
                ProductDetailNavigator.startNoPayPin(this, entity.payConfig.functionId, entity.payConfig.url, RESULT_CODE_NOPAY);
            }else {
                boolean isSuccess = false;
                // An empty code counts as success just like 9000.
                if (TextUtils.isEmpty(code) || TextUtils.equals(code, "9000")){
                    isSuccess = true;
                }

                // The branch follows the operation echoed in the response, not the one last sent.
                if (TextUtils.equals(entity.operation, "1")) {
                    if (isSuccess) {
                        updateVerifyImg(entity.captcha, entity.identity);
                    } else {
                        String tips = !TextUtils.isEmpty(entity.desc) ? entity.desc : getString(R.string.lib_pd_coupon_authcode_faild);
                        ProductDetailUtils.showToast(this, (byte) 1, tips);
                    }

                } else if (TextUtils.equals(entity.operation, "2")) {
                    byte type = isSuccess ? (byte) 2 : (byte) 1;
                    String tips;
                    if (isSuccess) {
                        tips = !TextUtils.isEmpty(entity.desc) ? entity.desc
                                : getString(R.string.lib_pd_coupon_submit_suc);
                    } else {
                        tips = !TextUtils.isEmpty(entity.desc) ? entity.desc
                                : getString(R.string.lib_pd_coupon_submit_faild);
                    }

                    ProductDetailUtils.showToast(this, type, tips);
                    if(isSuccess){
                        finish();
                    } else {
                        // Only 9005 refreshes the captcha after a failed submit. Every failure
                        // clears the typed answer, and through the text watcher that also disables
                        // submit.
                        if(TextUtils.equals(code, "9005")){
                            updateVerifyImg(entity.captcha, entity.identity);
                        }
                        if(mVerifyEdit != null){
                            mVerifyEdit.setText("");
                        }
                    }
                }
            }
        }
    }

    private void updateVerifyImg(String captcha ,String identity) {
        // The identity is replaced together with the image, because operation "2" sends whichever
        // identity was stored last.
        this.identity = identity;
        Bitmap b = ProductDetailUtils.base64ToBitmap(captcha);
        mVerifyImg.setImageBitmap(b);
    }

    @Override
    public void onTitleBack() {
        super.onTitleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers activities that finished early in onCreate without registering; afterwards
        // the soft keyboard is hidden through the focused view's window token.
        if (EventBusHelper.getEventBus().isRegistered(this)) {
            EventBusHelper.getEventBus().unregister(this);
        }
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the captcha image requests a new one; submitting an empty field shows a hint
        // instead of sending.
        if(R.id.pd_verify_img == viewId) {
            sendRequest("1");
        } else if(R.id.pd_verify_submit == viewId) {
            if (TextUtils.isEmpty(mVerifyEdit.getText().toString())) {
                ProductDetailUtils.showToast(this, (byte) 1, getString(R.string.lib_pd_coupon_authcode_tips));
            } else {
                sendRequest("2");
            }
        }
    }
}
