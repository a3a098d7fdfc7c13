/*
 * Shows a question-and-answer entry row on a product page. The row stays hidden until
 * bindBuyAskData2View picks what to show: the first question with its first answer, or a fallback
 * text when there are no questions. Tapping the row logs a click and opens the community list for
 * the product's SKU through a deep link. clpParam is shared between binding and the click handler,
 * so a tap is reported with the flag from the most recent bind.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.StatisticsHelper;
import com.jd.lib.productdetail.engine.entity.detailcomment.PDAnswerInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDQuestionInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.weltetia.common.deeplinkhelper.DeepLinkCommuneHelper;

import java.util.ArrayList;

public class PDAskAnswerView extends PDBaseLinearView {

    private TextView tvAsk;
    private TextView tvAnswer;
    /**
     * Statistics flag: "1" when the last bind had questions, "0" otherwise. The click handler
     * reads it so the tap event matches the exposure event.
     */
    String clpParam = "0";

    public PDAskAnswerView(Context context) {
        this(context, null);
    }

    public PDAskAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        tvAsk = (TextView) findViewById(R.id.tv_ask);
        tvAnswer = (TextView) findViewById(R.id.tv_answer);

        // Starts hidden; only bindBuyAskData2View can make the row visible.
        setVisibility(View.GONE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no product bound there is no SKU to pass on, so a tap does nothing.
                if (mProduct != null) {
                    StatisticsHelper.onClick("Productdetail_QAEntrance",clpParam,"com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
                    Bundle bundle = new Bundle();
                    bundle.putString("productSku", mProduct.skuId);
                    DeepLinkCommuneHelper.startCommuneList(mContext, bundle);
                }
            }
        });
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        tvAsk = null;
        tvAnswer = null;
    }

    public void bindBuyAskData2View(PdCommentInfo commentData, boolean hasQuestion) {
        // Hiding first means every early return below leaves the row hidden. For example, a
        // question with an empty answer list never shows text left over from a previous bind.
        setVisibility(View.GONE);
        clpParam ="0";
        if(hasQuestion){
            clpParam ="1";
        }
        // The exposure event is logged on every bind, before the content checks, so it is sent
        // even when the row ends up hidden.
        StatisticsHelper.onClick("Productdetail_QAEntranceExpo",clpParam,"com.jd.lib.productdetail.ProductDetailActivity",mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
        if (hasQuestion) {
            // Only the first question and its first answer are used, and both texts must be
            // non-empty for the row to appear.
            PDQuestionInfo askInfo = commentData.questionList.get(0);
            if (askInfo == null) {
                return;
            }
            ArrayList<PDAnswerInfo> answerlist = askInfo.answerList;
            if (answerlist == null || answerlist.isEmpty()) {
                return;
            }
            PDAnswerInfo questionAnswer = answerlist.get(0);
            if (questionAnswer == null) {
                return;
            }
            String askStr = askInfo.content;
            String answerStr = questionAnswer.content;
            if (TextUtils.isEmpty(askStr)) {
                return;
            }
            if (TextUtils.isEmpty(answerStr)) {
                return;
            }
            tvAsk.setText(askStr);
            tvAnswer.setText(answerStr);
            tvAnswer.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            // With no questions, the fallback text fills the question line and the answer line is
            // hidden.
            tvAsk.setText(commentData.noQuestionText);
            tvAnswer.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
    }
}
