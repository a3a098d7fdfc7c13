/*
 * Shows a quantity picker for one product: an edit field between add and reduce buttons, plus a
 * text that states the allowed range. showData works out the lower and upper bounds from the
 * floor's limit entity, seeds the product's number with 1 and writes it into the field. Button
 * taps and every text change go to addOnReleaseOne, which parses the field, shifts and bounds the
 * count, rewrites the field when the value changed, refreshes the buttons and stores the result in
 * mProduct.number through setNumber. confirmCount follows the same path but also raises the count
 * to the lower bound and treats an empty field as zero.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.view.layout.LayoutChangeWatcher;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPucchaseLimitEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;

public class BusinessWanJiaPurchaseLimitFloor extends PDBaseFloor implements TextWatcher, View.OnClickListener {

    private TextView tvCount;
    private View addBtn;
    private View reduceBtn;
    private EditText editCount;
    private TextView limitText;

    /**
     * Last count taken from the field; it can hold 0 or a value below the lower bound, while
     * setNumber keeps the clamped value in mProduct.number.
     */
    private int mProductCount = 1;

    //最小起购数量
    private int lowestBuyNum = 1;
    //最大购买数量
    private int buyMaxNum = 200;

    /**
     * True only when the entity gave a positive minLimit.
     */
    private boolean lowestBuy;

    public BusinessWanJiaPurchaseLimitFloor(Context context, PDFloorData temp, String key, ViewGroup viewGroup) {
        super(context, temp, key, viewGroup);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        tvCount = (TextView) findViewById(R.id.wanjia_purchase_limit_count);
        addBtn = (View) findViewById(R.id.wanjia_purchase_limit_add);
        reduceBtn = (View) findViewById(R.id.wanjia_purchase_limit_reduce);
        editCount = (EditText) findViewById(R.id.wanjia_purchase_limit_edit);
        limitText = (TextView) findViewById(R.id.wanjia_purchase_limit_text);

        addBtn.setOnClickListener(this);
        reduceBtn.setOnClickListener(this);

        editCount.addTextChangedListener(this);

        // The watcher observes the purchase layout and reports to a PurchaseCountListener that
        // holds this floor.
        LayoutChangeWatcher watcher = new LayoutChangeWatcher(findViewById(R.id.purchase_layout));
        watcher.setListener(new PurchaseCountListener(this));
    }

    @Override
    public void showData(FloorTemplate temp) {
        if (temp != null) {
            Object obj = temp.mData;

            if (obj instanceof WareBusinessPucchaseLimitEntity) {
                WareBusinessPucchaseLimitEntity entity = (WareBusinessPucchaseLimitEntity) obj;
                int lowNum = entity.minLimit;
                lowestBuyNum = lowNum;
                lowestBuy = true;
                // A zero or negative minimum means no minimum purchase, so the floor falls back to
                // 1 and setNumber skips the minimum check.
                if (lowestBuyNum <= 0) {
                    lowestBuy = false;
                    lowestBuyNum = 1;
                }

                int maxLimitNumber = 0;
                if (entity.maxLimit > 0) {
                    maxLimitNumber = entity.maxLimit;
                }

                int limitPurchaseCount = 0;
                if (entity.purchaseLimit > 0) {
                    limitPurchaseCount = entity.purchaseLimit;
                }

                int inventory = 0;
                if (entity.stockRemain > 0) {
                    inventory = entity.stockRemain;
                }
                // The upper bound is the smallest positive value among maxLimit, purchaseLimit and
                // stockRemain, or 200 when none is positive; e.g. maxLimit 0, purchaseLimit 50,
                // stockRemain 30 gives min(200, 50) = 50, then min(50, 30) = 30.
                if (maxLimitNumber != 0) {
                    buyMaxNum = maxLimitNumber;
                }
                if (limitPurchaseCount != 0) {
                    buyMaxNum = Math.min(buyMaxNum, limitPurchaseCount);
                }

                if (inventory != 0) {
                    buyMaxNum = Math.min(buyMaxNum, inventory);
                }
            }
        }

        // Runs even when temp is null, so the field always starts from a clamped 1, e.g. 5 when
        // the minimum is 5.
        setNumber(1);//默认为1
        mProductCount = mProduct.number;
        // setText also fires onTextChanged, which runs addOnReleaseOne(0) on the new text.
        editCount.setText(mProductCount + "");
        limitText.setText(getResources().getString(R.string.lib_pd_count_purcase
                , lowestBuyNum, buyMaxNum));
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * Clamps count into the range before storing it: lowestBuyNum 5 turns 2 into 5, buyMaxNum 30
     * turns 40 into 30, and 0 or a negative count with no minimum becomes 1.
     */
    public void setNumber(int count) {
        mProduct.number = count;
        if (lowestBuy && mProduct.number < lowestBuyNum) {
            mProduct.number = lowestBuyNum;
        }

        if (mProduct.number > buyMaxNum && buyMaxNum > 0) {
            mProduct.number = buyMaxNum;
        } else if (mProduct.number <= 1){
            mProduct.number = 1;
        }
    }

    @Override
    protected void onDestroyView() {
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_purchase_limit;
    }

    @Override
    public void handlerEvent(PDEvent event) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wanjia_purchase_limit_add) {
            addOnReleaseOne(1);
        } else if (v.getId() == R.id.wanjia_purchase_limit_reduce) {
            addOnReleaseOne(-1);
        }
    }

    /**
     * Adds count (1, -1 or 0) to the number typed in the field. A value below the minimum only
     * raises a toast and is kept, while a value above the positive maximum is cut to it with a
     * toast; e.g. text 3 with a maximum of 3 and count 1 gives 4, then 3. With an empty field num
     * stays 0, and setNumber stores 1.
     */
    private void addOnReleaseOne(int count){
        int num = 0;
        if (editCount != null) {
            Editable edit = editCount.getText();
            String countString = null;
            if (edit != null) {
                countString = edit.toString();
            }
            int parsed = 0;
            if (!TextUtils.isEmpty(countString)) {
                try {
                    parsed = Integer.parseInt(countString);
                } catch (NumberFormatException ex) {
                    parsed = 0;
                    if (OKLog.D) {
                        OKLog.d("exception", ex.getMessage());
                    }
                }
                num = parsed + count;
                if (num < lowestBuyNum) {
                    ToastUtils.shortToast(mContext, getResources().getString(R.string.lib_pd_count_purcase_limit, lowestBuyNum));
                }
                if (num > buyMaxNum && buyMaxNum > 0) {
                    num = buyMaxNum;
                    ToastUtils.shortToast(mContext, getResources().getString(R.string.lib_pd_count_purcase_max, buyMaxNum));
                }

                setBtnLeftStatus(num);
            }
            // The field is only rewritten when the value changed; the rewrite fires onTextChanged
            // again, and that nested call finds num equal to parsed and stops, which prevents
            // endless recursion.
            if (num != parsed) {
                String text = num + "";
                editCount.setText(text);
                // Moves the cursor after the new digits.
                editCount.setSelection(text.length());
            }
            mProductCount = num;
            setNumber(mProductCount);
        }
    }


    /**
     * Like addOnReleaseOne, but a result below lowestBuyNum is raised to it, and an empty field
     * counts as 0; e.g. empty text, count 0 and a minimum of 2 gives 2, and the field is rewritten
     * to "2".
     */
    final void confirmCount(int count) {

        int num = 0;
        if (editCount != null) {
            Editable edit = editCount.getText();
            String countString = null;
            if (edit != null) {
                countString = edit.toString();
            }
            int parsed = 0;
            if (!TextUtils.isEmpty(countString)) {
                try {
                    parsed = Integer.parseInt(countString);
                } catch (NumberFormatException ex) {
                    parsed = 0;
                    if (OKLog.D) {
                        OKLog.d("exception", ex.getMessage());
                    }
                }
                num = parsed + count;
                if (num < lowestBuyNum) {
                    num = lowestBuyNum;
                }
                if (num > buyMaxNum && buyMaxNum > 0) {
                    num = buyMaxNum;
                }
                setBtnLeftStatus(num);
            } else {
                try {
                    parsed = Integer.parseInt("0");
                } catch (NumberFormatException ex) {

                    if (OKLog.D) {
                        OKLog.d("exception", ex.getMessage());
                    }
                }

                num = parsed + count;
                if (num < lowestBuyNum) {
                    num = lowestBuyNum;
                }
                if (num > buyMaxNum && buyMaxNum > 0) {
                    num = buyMaxNum;
                }
                setBtnLeftStatus(num);
            }
            if (num != parsed) {
                String text = num + "";
                editCount.setText(text);
                editCount.setSelection(text.length());
            }
            mProductCount = num;
            setNumber(mProductCount);
        }
    }

    /**
     * Button states come from mProduct's lowestBuy, lowestBuyNum and buyMaxNum, not from this
     * floor's fields. Reduce is disabled at or below that minimum, or at 1 or below; add is
     * disabled once count reaches that maximum.
     */
    private void setBtnLeftStatus(int count) {


        if (reduceBtn != null) {
            if (mProduct.lowestBuy && count <= mProduct.lowestBuyNum) {
                reduceBtn.setBackgroundResource(R.drawable.lib_pd_style_num_reduce_disable);
                reduceBtn.setEnabled(false);
            } else if (count > 1) {
                reduceBtn.setBackgroundResource(R.drawable.lib_pd_style_num_reduce_selector);
                reduceBtn.setEnabled(true);
            }else{//数量不大于1，则将减按钮灰化并禁用
                reduceBtn.setBackgroundResource(R.drawable.lib_pd_style_num_reduce_disable);
                reduceBtn.setEnabled(false);
            }
        }

        if (addBtn != null) {
            if (count >= mProduct.buyMaxNum) {
                addBtn.setEnabled(false);
            } else {
                addBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit, including the programmatic setText calls, goes back through the bounding
        // logic with a step of 0.
        addOnReleaseOne(0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
