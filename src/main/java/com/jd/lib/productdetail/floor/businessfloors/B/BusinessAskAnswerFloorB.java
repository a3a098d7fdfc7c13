/*
 * Builds the buyer question-and-answer entry floor. It shows either a list of question rows with
 * an optional button, or a no-question prompt with an ask entry, and it hides itself when there is
 * nothing to show. showData applies the hide rules, caches tracking data, SKU id and property from
 * the SKU base data, then calls bindBuyAskData2View. That method builds each row with
 * getQuestionLayoutAb and the button with getQuestionButton. The click listeners and the exposure
 * runnable are constructed with this floor after those fields have been set. initView must run
 * before binding, and onDestroyView drops every view reference it found.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDQuestionInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;

public class BusinessAskAnswerFloorB extends PDBaseFloor {
    private TextView mToAskBuyserTv;
    private TextView tvTitle;
    private TextView tvDesc;
    private LinearLayout quetionLayout;
    private RelativeLayout noQuestionLayout;
    private LinearLayout hasQuestionLayout;
    private TextView noQuestionTitle;
    private TextView noQuestionDesc;
    /**
     * Copied from the SKU base data in showData, before the listeners and the runnable that
     * receive this floor are created.
     */
    PDMtaEntity mTaInfo;
    String mSkuId;
    WarePropertyInfo mProperty;
    private WareBusinessData mWareBusinessData;
    private View line1;
    private View line3;
    private final String testA = "A";

    public BusinessAskAnswerFloorB(Context context, PDFloorData floorData, String key, ViewGroup parent) {
        super(context, floorData, key, parent);
    }

    @Override
    public void showData(FloorTemplate data) {
        // A payload that isn't comment info hides the floor instead of leaving stale content.
        if (!(data.mData instanceof PdCommentInfo)) {
            hideFloor();
            return;
        }
        PdCommentInfo mPdQaEntity = (PdCommentInfo) data.mData;
        if (!mPdQaEntity.isShowAskFloor()) {
            hideFloor();
        } else {
            // The floor needs either at least one question or a no-question text; with neither, it
            // is hidden.
            boolean hasQa = mPdQaEntity.questionList != null && !mPdQaEntity.questionList.isEmpty();
            boolean hasNoQuestionText = !TextUtils.isEmpty(mPdQaEntity.noQuestionText);
            if (!hasQa && !hasNoQuestionText) {
                hideFloor();
            } else {
                mWareBusinessData = data.mSkuBaseData;
                if (mWareBusinessData != null) {
                    mTaInfo = mWareBusinessData.mtaInfo;
                    mProperty = mWareBusinessData.property;
                    if(mWareBusinessData.wareInfo != null) {
                        // mSkuId is updated only when wareInfo is present, so it can keep a value
                        // from an earlier bind.
                        mSkuId = mWareBusinessData.wareInfo.skuId;
                    }
                }
                bindBuyAskData2View(mPdQaEntity, hasQa);
            }
        }
    }

    @Override
    protected void onDestroyView() {
        tvTitle = null;
        tvDesc = null;
        quetionLayout = null;
        hasQuestionLayout = null;
        noQuestionTitle = null;
        noQuestionDesc = null;
        noQuestionLayout = null;
        mToAskBuyserTv = null;
        line1 = null;
        line3 = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_askanswer_b;
    }

    @Override
    protected void setBackGroundColor() {
        if (mRootView != null) {
            LayerDrawable layerDrawable = ProductDetailUtils.createCornerBackground(false,true,Color.parseColor("#ffffff"));
            ViewCompat.setBackground(mRootView, layerDrawable);
        }
    }

    @Override
    protected void initView() {
        hasQuestionLayout = (LinearLayout) findViewById(R.id.lib_pd_ask_hasquestion_layout);
        tvTitle = (TextView) findViewById(R.id.lib_pd_ask_title);
        tvDesc = (TextView) findViewById(R.id.lib_pd_ask_desc);
        quetionLayout = (LinearLayout) findViewById(R.id.lib_pd_ask_questionList);
        noQuestionLayout = (RelativeLayout) findViewById(R.id.lib_pd_ask_noquestion_layout);
        noQuestionTitle = (TextView) findViewById(R.id.lib_pd_ask_noquestion);
        noQuestionDesc = (TextView) findViewById(R.id.lib_pd_ask_noquestion_text);
        mToAskBuyserTv = (TextView) findViewById(R.id.lib_pd_askbuyer_tvid);
        line1 = findViewById(R.id.line1);
        line3 = findViewById(R.id.line3);
    }

    /**
     * Tracking key taken from mdKey. It is reset to empty on every bind, so a payload without
     * mdKey doesn't reuse the previous key.
     */
    String clpParam = "";

    private void bindBuyAskData2View(PdCommentInfo mQa, boolean bHasQuestion) {
        final String biData = mQa.biData;

        // Sizes are converted from dp to pixels: 19 for the button's side padding, 30 for its
        // height, 18 for the root's left and right padding, and 24 for its top and bottom padding.
        final int padding = ProductDetailUtils.dip2px(19f);
        final int buttonHeight = ProductDetailUtils.dip2px(30f);
        final int leftAndRight = ProductDetailUtils.dip2px(18f);
        final int topAndBottom = ProductDetailUtils.dip2px(24f);

        int mailId = leftAndRight;
        clpParam = "";
        if (!TextUtils.isEmpty(mQa.mdKey)) {
            clpParam = mQa.mdKey;
        }
        TextUtils.equals(testA, mQa.abTest);

        // The exposure runnable is handed to runOnAttachToWindow. The whole floor is made
        // clickable here; the no-question branch removes this listener again.
        runOnAttachToWindow(new QaEntranceExpoRunnable(this));
        mRootView.setOnClickListener(new QaEntryClickListener(this, biData));

        // Both layouts start hidden, so on a rebind only the layout of the branch taken below
        // becomes visible.
        hasQuestionLayout.setVisibility(View.GONE);
        noQuestionLayout.setVisibility(View.GONE);

        // The same general question text is the title in both branches.
        String allQuestion = mQa.questionGeneralInfo.questionText;
        boolean hasClick = false;

        if (bHasQuestion) {
            hasQuestionLayout.setVisibility(View.VISIBLE);
            final String questionIcon = mQa.questionGeneralInfo.questionIcon;
            // Removes rows left from an earlier bind before new ones are added.
            quetionLayout.removeAllViews();
            // stays true when no question is valid, which hides the floor below
            hasClick = true;
            // Null items and items missing either text are skipped. For example, with three
            // questions where only one has both content and an answer count, one row is added and
            // hasClick ends false.
            for (PDQuestionInfo item : mQa.questionList) {
                if (item != null && isQAValid(item)) {
                    String content = item.content;
                    String answerCountText = item.answerCountText;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = ProductDetailUtils.dip2px(18f);
                    RelativeLayout questionLayout = getQuestionLayoutAb(questionIcon, content, answerCountText);
                    if (questionLayout != null) {
                        quetionLayout.addView(questionLayout, layoutParams);
                    }
                    hasClick = false;
                }
            }
            // The header is set even when the floor is hidden at the end of this method.
            tvTitle.setText(allQuestion);

            if (!TextUtils.isEmpty(mQa.questionCountText)) {
                tvDesc.setText(mQa.questionCountText);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            // Read before the button is added. When the list sits in a LinearLayout, its own
            // margins are zeroed below, so spacing comes only from the 18dp top margin of each row
            // and the 25dp top margin of the button.
            LinearLayout.LayoutParams llParams = null;
            if (quetionLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                llParams = (LinearLayout.LayoutParams) quetionLayout.getLayoutParams();
            }
            // The button is appended inside the question list after the rows, and only when
            // newStyleText is non-empty.
            if (!TextUtils.isEmpty(mQa.newStyleText)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                layoutParams.setMargins(0, ProductDetailUtils.dip2px(25f), 0, 0);
                TextView questionTextView = getQuestionButton(mQa.newStyleText, padding,biData);
                if (questionTextView != null) {
                    quetionLayout.addView(questionTextView, layoutParams);
                }
            }
            if (llParams != null) {
                llParams.setMargins(0, 0, 0, 0);
            }
            mRootView.setPadding(mailId, topAndBottom, leftAndRight, topAndBottom);
        } else {
            // Without questions the whole floor is no longer clickable; only the ask text view
            // gets a listener, set below.
            mRootView.setOnClickListener(null);
            noQuestionLayout.setVisibility(View.VISIBLE);

            noQuestionTitle.setText(allQuestion);
            noQuestionDesc.setText(mQa.noQuestionText);
            mRootView.setPadding(mailId, topAndBottom, leftAndRight, topAndBottom);

            mToAskBuyserTv.setOnClickListener(new AskAnswerClickListener(this, biData));
        }

        // Questions existed but none passed isQAValid, so there is nothing to show.
        if (hasClick) {
            hideFloor();
        }
    }

    /**
     * A question counts only when both its content and its answer count text are non-empty.
     */
    private boolean isQAValid(PDQuestionInfo qaListEntity) {
        return !TextUtils.isEmpty(qaListEntity.answerCountText) && !TextUtils.isEmpty(qaListEntity.content);
    }

    /**
     * Builds one row. A 15dp icon sits on the left, and the question text sits to its right on a
     * single line, cut with an ellipsis. The text keeps a 62dp right margin so it doesn't run
     * under the answer count. The count is right-aligned, limited to 60dp wide, and also cut with
     * an ellipsis. The icon gets an id so the RIGHT_OF rule can refer to it.
     */
    private RelativeLayout getQuestionLayoutAb(String questionIcon, String content, String answerCount) {

        RelativeLayout questionLayout = new RelativeLayout(mContext);

        // Reused below: each child gets a new params object, so the rules of one child don't leak
        // into the next.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ProductDetailUtils.dip2px(15f), ProductDetailUtils.dip2px(15f));
        SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
        draweeView.setId(R.id.pd_askfloor_icon_b);
        JDImageUtils.displayImage(questionIcon, draweeView);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        questionLayout.addView(draweeView, layoutParams);

        TextView questionText = new TextView(mContext);
        questionText.setId(R.id.pd_askfloor_question_b);
        questionText.setText(content);
        questionText.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        questionText.setMaxLines(1);
        questionText.setEllipsize(TextUtils.TruncateAt.END);
        questionText.setIncludeFontPadding(false);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, draweeView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = ProductDetailUtils.dip2px(5f);
        layoutParams.rightMargin = ProductDetailUtils.dip2px(62f);
        questionLayout.addView(questionText, layoutParams);

        TextView questionCountText = new TextView(mContext);
        questionCountText.setText(answerCount);
        questionCountText.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_8C8C8C));
        questionCountText.setLines(1);
        questionCountText.setMaxWidth(ProductDetailUtils.dip2px(60f));
        questionCountText.setEllipsize(TextUtils.TruncateAt.END);
        questionCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        questionCountText.setGravity(Gravity.CENTER_VERTICAL);
        questionLayout.addView(questionCountText, layoutParams);
        return questionLayout;
    }

    /**
     * Builds the rounded button shown under the rows. The padding is applied on both sides; the
     * height comes from the params the caller passes to addView. Its click goes to its own
     * listener, built with the same biData as the floor click.
     */
    private TextView getQuestionButton(String buttonText, int padding, final String biData) {
        TextView questionButton = new TextView(mContext);
        questionButton.setGravity(Gravity.CENTER);
        questionButton.setText(buttonText);
        questionButton.setPadding(padding, 0, padding, 0);
        questionButton.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
        questionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        questionButton.setBackgroundResource(R.drawable.lib_pd_floor_common_btn_selector);
        questionButton.setOnClickListener(new QaEntryAltClickListener(this, biData));
        return questionButton;
    }

}
