/*
 * Gift-card purchase dialog that collects a real name and an identity card number before sending
 * the buyer to the fill-order page. Every request posts the SKU and a verify method to the
 * "giftCard" function on the ware host. The submit button sends "verifyname" with the entered name
 * and number, while the public one-argument getGiftCardApi sends only the method. Replies are
 * parsed to PDGiftCardInfo and run through handleResponse on the activity, which, by return code,
 * shows a toast, shows this dialog, opens the fill-order page or updates the attempts tip. The
 * context must be a BaseActivity, because onCreate and the request code cast it.
 */
package com.jd.lib.productdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.giftcard.PDGiftCardInfo;
import com.jd.lib.productdetail.engine.entity.giftcard.PDGiftCardMapInfo;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PDGiftCardDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Set only by the four-argument constructor, which also sets the SKU and card count that the
     * requests and the fill-order page need.
     */
    Context mContext;
    /**
     * Values for the verifymethod request field. "isverify" is public for callers of
     * getGiftCardApi(String); "verifyname" is sent by the submit button together with the name and
     * ID.
     */
    public static final String PD_GIFTCARD_REQUEST_PARAM_CHECK = "isverify";
    private static final String PD_GIFTCARD_REQUEST_PARAM_UNCHECK = "verifyname";
    private static final String PD_GIFTCARD_RESPONSE_GC0001 = "GC0001";
    private static final String PD_GIFTCARD_RESPONSE_GC0002 = "GC0002";
    private static final String PD_GIFTCARD_THROUGH_CHECK = "GC3001";
    private static final String PD_GIFTCARD_CHECKED = "GC2001";
    private static final String PD_GIFTCARD_UNCHECKED = "GC2002";
    private static final String PD_GIFTCARD_NOTBY_CHECK = "GC3002";
    private static final String PD_GIFTCARD_OVER_CHECK_COUNT = "GC3003";
    private static final String PD_GIFTCARD_RESPONSE_GC9999 = "GC9999";

    private TextView mSystemTip;
    private TextView mNameErrorTip;
    private TextView mIdErrorTip;
    private TextView mSubmitBtn;
    private TextView mCancelBtn;
    private EditText mNameEdit;
    private EditText mIdEdit;
    private String mSkuId;
    /**
     * Attempt count shown for a GC2001 reply. Nothing in this class changes it; failed checks show
     * the server's remainCount instead.
     */
    private int mCheckCount = 3;
    /**
     * Number of cards passed on to the fill-order page.
     */
    private int mCardNum;
    /**
     * Set true by dismiss. The response listener checks it both when the reply arrives and again
     * inside the posted Runnable, so a reply after dismissal changes no views and opens no page.
     */
    boolean isDestroy = false;

    public PDGiftCardDialog(Context context) {
        super(context);
    }

    public PDGiftCardDialog(Context context, int theme, String skuId, int cardNum) {
        super(context, theme);
        mContext = context;
        this.mSkuId = skuId;
        this.mCardNum = cardNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Display d = ((BaseActivity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The dialog is 84% of the display width, truncated to whole pixels: a 1080 px display
        // gives (int) 907.2 = 907.
        p.width = (int) (d.getWidth() * 0.84);
        getWindow().setAttributes(p);
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.lib_pd_giftcard_dlg, null);
        setContentView(contentView);

        mSystemTip = (TextView) contentView
                .findViewById(R.id.pd_giftcard_systip);
        mNameErrorTip = (TextView) contentView
                .findViewById(R.id.pd_giftcard_name_errortip);
        mIdErrorTip = (TextView) contentView
                .findViewById(R.id.pd_giftcard_id_errortip);
        mSubmitBtn = (TextView) contentView
                .findViewById(R.id.pd_giftcard_btn_ok);
        mSubmitBtn.setOnClickListener(this);
        mCancelBtn = (TextView) contentView
                .findViewById(R.id.pd_giftcard_btn_cancel);
        mCancelBtn.setOnClickListener(this);

        mNameEdit = (EditText) contentView
                .findViewById(R.id.pd_giftcard_name_edit);
        mIdEdit = (EditText) contentView.findViewById(R.id.pd_giftcard_id_edit);

        // The system tip starts INVISIBLE rather than GONE, so it keeps its space and the layout
        // does not shift when a tip appears later.
        mSystemTip.setVisibility(View.INVISIBLE);
        mSubmitBtn.setTextColor(mContext.getResources().getColor(
                R.color.pd_white));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both fields are checked on every submit, so each error tip is set or cleared on its own.
        // The request is sent only if both pass.
        boolean checkIfIdentity = true;

        if (R.id.pd_giftcard_btn_ok == id) {
            String name = mNameEdit.getText().toString();
            String idcard = mIdEdit.getText().toString();

            if (TextUtils.isEmpty(name)) {
                checkIfIdentity = false;
                mNameErrorTip.setVisibility(View.VISIBLE);
                mNameErrorTip.setText(mContext
                        .getString(R.string.pd_giftcard_name_error));
            } else {
                mNameErrorTip.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(idcard)) {
                checkIfIdentity = false;
                mIdErrorTip.setVisibility(View.VISIBLE);
                mIdErrorTip.setText(mContext
                        .getString(R.string.pd_giftcard_id_error_none));
            } else if (!isIDcard(idcard)) {
                checkIfIdentity = false;
                mIdErrorTip.setVisibility(View.VISIBLE);
                mIdErrorTip
                        .setText(mContext.getString(R.string.pd_giftcard_id_error));
            } else {
                mIdErrorTip.setVisibility(View.INVISIBLE);
            }
            if (checkIfIdentity) {
                getGiftCardApi(PD_GIFTCARD_REQUEST_PARAM_UNCHECK, name, idcard);
            }

        } else if (R.id.pd_giftcard_btn_cancel == id) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Marks the dialog destroyed after closing it, which stops pending request callbacks. This
        // also happens when handleResponse dismisses on GC3001 just before opening the order page.
        super.dismiss();
        isDestroy = true;
    }

    /**
     * Accepts either 17 digits followed by a digit or an uppercase X (18 characters), or exactly
     * 15 digits. matches() requires the whole string to fit, so "12345678901234567X" passes, but
     * the same text with a lowercase x or a trailing space fails.
     */
    private boolean isIDcard(String num) {
        String reg = "([0-9]{17}([0-9]|X))|([0-9]{15})";
        return match(reg, num);
    }

    private boolean match(String regex, String str) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Sends the request with only a verify method such as PD_GIFTCARD_REQUEST_PARAM_CHECK, and no
     * name or ID.
     */
    public void getGiftCardApi(String param) {
        getGiftCardApi(param, null, null);
    }

    private void getGiftCardApi(String param, String name, String id) {
        // The body carries wareId, verifymethod, cardName and cardId. The request is a POST whose
        // reply is read as a fast-JSON object.
        JSONObject body = new JSONObject();
        try {
            body.put("wareId", mSkuId);
            body.put("verifymethod", param);
            body.put("cardName", name);
            body.put("cardId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setFunctionId("giftCard");
        setting.setHost(Configuration.getWareHost());
        setting.setJsonParams(body);
        setting.setUseFastJsonParser(true);

        setting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onError(HttpError error) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (isDestroy) {
                    return;
                }

                // Replies without a fast-JSON object are dropped. The parsed info is handed to the
                // activity's post, and isDestroy is checked again there because the dialog may be
                // dismissed in between.
                JDJSONObject response = httpResponse.getFastJsonObject();
                if (response == null) {
                    return;
                }

                final PDGiftCardInfo info = JDJSON.parseObject(response.toString(),
                        PDGiftCardInfo.class);

                ((BaseActivity) mContext).post(new Runnable() {

                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }
                        // A reply without resMap leaves the dialog unchanged.
                        if (info != null && info.resMap != null) {
                            handleResponse(info.resMap);
                        }

                    }
                });
            }
        });
        ((BaseActivity) mContext).addHttpGroupWithNPSSetting(setting);
    }

    /**
     * Does nothing until initView has set mSystemTip. textColor is a color resource id, not a
     * color value.
     */
    private void setTipText(CharSequence text, int textColor) {
        if (mSystemTip != null) {
            mSystemTip.setText(text);
            mSystemTip.setTextColor(mContext.getResources().getColor(textColor));
        }
    }

    /**
     * Picks one action from retCode, and unlisted codes leave the dialog as it is. GC0001/GC0002
     * show a system error toast. GC2001 shows this dialog with the mCheckCount tip, GC2002 goes
     * straight to the fill-order page, and GC3001 closes the dialog and then opens that page.
     * GC3002 and GC9999 show the tip with the server's remainCount and re-enable submit. GC3003
     * shows a red no-attempts message and greys out and disables submit.
     */
    final void handleResponse(PDGiftCardMapInfo info) {
        String retCode = info.retCode;

        if (Arrays.asList(PD_GIFTCARD_RESPONSE_GC0001, PD_GIFTCARD_RESPONSE_GC0002).contains(retCode)) {
            DetailStatUtils.showToast(mContext.getString(R.string.lib_pd_error_system));
        } else if (PD_GIFTCARD_CHECKED.equals(retCode)) {
            setTipText(getCheckCountText(mCheckCount), R.color.pd_gray);
            this.show();
        } else if (PD_GIFTCARD_UNCHECKED.equals(retCode)) {
            switchOrderActivity();
        } else if (PD_GIFTCARD_THROUGH_CHECK.equals(retCode)) {
            // 实名校验通过，转入订单确认页
            this.dismiss();
            switchOrderActivity();
        } else if (PD_GIFTCARD_NOTBY_CHECK.equals(retCode)
                || PD_GIFTCARD_RESPONSE_GC9999.equals(retCode)) {
            // 认证失败
            mSystemTip.setVisibility(View.VISIBLE);
            mSubmitBtn.setEnabled(true);
            setTipText(getCheckCountText(info.remainCount), R.color.pd_gray);
        }
        // 认证次数已用完
        else if (PD_GIFTCARD_OVER_CHECK_COUNT.equals(retCode) && mSystemTip != null
                && mSubmitBtn != null) {
            mSystemTip.setVisibility(View.VISIBLE);
            setTipText(mContext.getString(R.string.pd_giftcard_systipd),
                    R.color.pd_red);
            mSubmitBtn.setTextColor(mContext.getResources().getColor(
                    R.color.pd_btn_gray));
            mSubmitBtn.setEnabled(false);
        }


    }

    /**
     * Passes the SKU, the card count, the GIFTCARD order type and the constant 2 to the fill-order
     * deep link.
     */
    private void switchOrderActivity() {
        DeepLinkFillOrderHelper.startFillOrder(mContext, mSkuId, mCardNum, FillOrder.GIFTCARD, 2);
    }
    // 文字不变红，次数变红
    private CharSequence getCheckCountText(int counts) {
        String left = mContext
                .getString(R.string.lib_pd_giftcard_systipd_count);
        String center = "  " + counts + "  ";
        String right = mContext
                .getString(R.string.lib_pd_tims_unit);

        String giftCardResult = left + center + right;
        SpannableString colorGiftCardResult = new SpannableString(giftCardResult);
        // The span covers only the count and the two spaces on each side of it. With a 5-character
        // left text and counts 2, center is "  2  ", so characters 5 to 10 are coloured.
        colorGiftCardResult.setSpan(new ForegroundColorSpan(DetailStatUtils.parseColor("#f15353")),
                left.length(),(left + center).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return colorGiftCardResult;
    }
}
