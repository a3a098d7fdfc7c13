/*
 * Renders the question-and-answer floor from a PdCommentInfo template. showData checks that the
 * floor is enabled and has either question rows or a no-question text. It then copies tracking and
 * sku fields from the template's sku base data and calls bindBuyAskData2View. That method shows
 * one of two panels. The first is a list of question rows built in code, in one of two styles
 * chosen by the abTest value; the "A" style adds a trailing button. The second is a fixed
 * no-question panel. Binding uses the views found in initView, so it must happen after initView
 * and before onDestroyView clears them.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class BusinessAskAnswerFloor extends PDBaseFloor {

    /**
     * Filled from the template's sku base data in showData. When that data or its wareInfo is
     * null, these keep whatever an earlier bind stored.
     */
    WarePropertyInfo mProperty;

    PDMtaEntity mTaInfo;
    String mSkuId;
    /**
     * md参数
     */
    String clpParam = "";

    /**
     * 外层view
     */
    private LinearLayout hasQuestionLayout;
    /**
     * title
     */
    private TextView tvTitle;
    /**
     * desc
     */
    private TextView tvDesc;
    /**
     * quetionList
     */
    private LinearLayout quetionLayout;

    private RelativeLayout noQuestionLayout;
    private TextView noQuestionTitle;
    private TextView noQuestionDesc;
    private View line1;
    private View line3;

    private WareBusinessData mWareBusinessData;
    /**
     * Compared with abTest through TextUtils.equals, which accepts null, so a missing abTest
     * selects the default row style.
     */
    private final String testA = "A";

    public BusinessAskAnswerFloor(Context context, PDFloorData baseEntity, String jsonString, ViewGroup parent) {
        super(context, baseEntity, jsonString, parent);
    }

    @Override
    protected void onCreatedView() {
        // Only records the layout resource; view lookups happen afterwards in initView.
        mLayoutId = R.layout.lib_pd_askanswer;
    }

    @Override
    protected void initView() {
        // The two containers found here are toggled on every bind so that one panel shows at a
        // time.
        hasQuestionLayout = (LinearLayout) findViewById(R.id.lib_pd_ask_hasquestion_layout);
        tvTitle = (TextView) findViewById(R.id.lib_pd_ask_title);
        tvDesc = (TextView) findViewById(R.id.lib_pd_ask_desc);
        quetionLayout = (LinearLayout) findViewById(R.id.lib_pd_ask_questionList);
        noQuestionLayout = (RelativeLayout) findViewById(R.id.lib_pd_ask_noquestion_layout);
        noQuestionTitle = (TextView) findViewById(R.id.lib_pd_ask_noquestion);
        noQuestionDesc = (TextView) findViewById(R.id.lib_pd_ask_noquestion_text);
        line1 = findViewById(R.id.line1);
        line3 = findViewById(R.id.line3);
    }

    @Override
    public void showData(FloorTemplate template) {
        // A payload of another type, a disabled floor, or a floor with neither question rows nor
        // noQuestionText each ends in hideFloor.
        if (template.mData instanceof PdCommentInfo) {
            PdCommentInfo mData = (PdCommentInfo) template.mData;
            boolean isShowAskFloor = mData.isShowAskFloor();
            if (isShowAskFloor) {
                boolean questionList = false;
                // A null list and an empty list are treated the same: questionList stays false.
                if (mData.questionList == null || mData.questionList.isEmpty()) {
                } else {
                    questionList = true;
                }
                boolean noQuestionData = TextUtils.isEmpty(mData.noQuestionText) ? false : true;
                // Example: an empty questionList with a non-empty noQuestionText is still valid
                // and later renders the no-question panel.
                boolean isValid = questionList || noQuestionData;
                if (isValid) {
                    // Sku data is optional: binding goes ahead when mSkuBaseData is null. In that
                    // case mWareBusinessData stays null, so the divider colors take the default
                    // branch.
                    mWareBusinessData = template.mSkuBaseData;
                    if (mWareBusinessData != null) {
                        mTaInfo = mWareBusinessData.mtaInfo;
                        mProperty = mWareBusinessData.property;
                        if (mWareBusinessData.wareInfo != null) {
                            mSkuId = mWareBusinessData.wareInfo.skuId;
                        }
                    }
                    bindBuyAskData2View(mData, questionList);
                } else {
                    hideFloor();
                }
            } else {
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        // Drops the view references only. mWareBusinessData and the sku fields are not cleared
        // here.
        tvTitle = null;
        tvDesc = null;
        quetionLayout = null;
        hasQuestionLayout = null;
        noQuestionTitle = null;
        noQuestionDesc = null;
        noQuestionLayout = null;
        line1 = null;
        line3 = null;
    }

    /**
     * When hasQuestionData is true, showData has already checked that questionList is non-null and
     * non-empty, which the for-each loop below relies on.
     */
    private void bindBuyAskData2View(PdCommentInfo buyproblem, boolean hasQuestionData) {
        // The divider color depends on isNewBusinessJX. A null mWareBusinessData takes the second
        // color.
        if (mWareBusinessData != null && mWareBusinessData.isNewBusinessJX()) {
            line1.setBackgroundResource(R.color.pd_tab_indicator_color);
            line3.setBackgroundResource(R.color.pd_tab_indicator_color);
        } else {
            line1.setBackgroundResource(R.color.pd_color_f0250f);
            line3.setBackgroundResource(R.color.pd_color_f0250f);
        }
        String biData = buyproblem.biData;
        // Pixel sizes are recomputed on each bind and reused for padding, margins and the button
        // below.
        int dp10 = ProductDetailUtils.dp2px(10f);
        int dp15 = ProductDetailUtils.dp2px(15f);
        int dp19 = ProductDetailUtils.dp2px(19f);
        int dp20 = ProductDetailUtils.dp2px(20f);
        int dp34 = ProductDetailUtils.dp2px(34f);
        int dp5 = ProductDetailUtils.dp2px(5f);
        // stays true when the question list contains no valid entry
        boolean noValidQuestion = true;

        // Reset on every bind so an mdKey from a previous template does not survive when the new
        // one has none.
        clpParam = "";
        if (!TextUtils.isEmpty(buyproblem.mdKey)) {
            clpParam = buyproblem.mdKey;
        }

        boolean isABTestA = TextUtils.equals(testA, buyproblem.abTest);
        // A new exposure runnable and a new root click listener are installed on every bind. The
        // click listener captures this bind's biData.
        runOnAttachToWindow(new QaEntranceExpoRunnable(this));
        mRootView.setOnClickListener(new QaEntranceClickListener(this, biData));
        // Both panels are hidden first, so the branch below turns on exactly one of them.
        hasQuestionLayout.setVisibility(View.GONE);
        noQuestionLayout.setVisibility(View.GONE);

        // The same title text heads both panels.
        String title = buyproblem.questionGeneralInfo.questionText;
        if (hasQuestionData) {
            hasQuestionLayout.setVisibility(View.VISIBLE);
            // Cleared before adding rows so a rebind does not stack old rows under the new ones.
            quetionLayout.removeAllViews();

            for (PDQuestionInfo questionInfo : buyproblem.questionList) {
                if (questionInfo == null) {
                    continue;
                }
                // Example: for a list of [null, an entry with empty answerCountText, an entry with
                // both content and answerCountText], only the third adds a row and sets
                // noValidQuestion to false.
                boolean isDataValid = isQAValid(questionInfo);
                if (isDataValid) {
                    // Every row uses the shared questionIcon from questionGeneralInfo rather than
                    // anything from the question entry.
                    String icon = buyproblem.questionGeneralInfo.questionIcon;
                    String questionText = questionInfo.content;
                    String answerText = questionInfo.answerCountText;
                    if (isABTestA) {
                        RelativeLayout layout = getQuestionLayoutAb(icon, questionText, answerText);
                        if (layout != null) {
                            quetionLayout.addView(layout);
                        }
                    } else {
                        RelativeLayout layout = getQuestionLayout(icon, questionText, answerText);
                        if (layout != null) {
                            quetionLayout.addView(layout);
                        }
                    }
                    noValidQuestion = false;
                }
            }
            tvTitle.setText(title);
            // The count line is hidden, not left blank, when questionCountText is empty.
            if (!TextUtils.isEmpty(buyproblem.questionCountText)) {
                tvDesc.setText(buyproblem.questionCountText);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams quetionLayoutParams = null;
            // Margins are only adjusted when the container sits in a LinearLayout. The params
            // object is modified in place.
            if (quetionLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                quetionLayoutParams = (LinearLayout.LayoutParams) quetionLayout.getLayoutParams();
            }
            if (isABTestA) {
                String newStyleText = buyproblem.newStyleText;
                if (!TextUtils.isEmpty(newStyleText)) {
                    // The A-style button goes into the same container as the rows, after the last
                    // one. It is 34dp high, with a 25dp top gap and 19dp side padding.
                    LinearLayout.LayoutParams buttuonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp34);
                    buttuonLayoutParams.setMargins(0, ProductDetailUtils.dp2px(25f), 0, 0);
                    TextView button = getQuestionButton(newStyleText, dp19, biData);
                    if (button != null) {
                        quetionLayout.addView(button, buttuonLayoutParams);
                    }
                }
                // A-style rows each carry 10dp top padding, so the container gets no margin here.
                // Default rows pad only 3dp, and the container gets a 5dp top margin instead.
                if (quetionLayoutParams != null) {
                    quetionLayoutParams.setMargins(0, 0, 0, 0);
                }
                mRootView.setPadding(dp10, dp15, dp10, dp15);
            } else {
                if (quetionLayoutParams != null) {
                    quetionLayoutParams.setMargins(0, dp5, 0, 0);
                }
                mRootView.setPadding(dp10, dp10, dp10, dp10);
            }
        } else {
            // This path always counts as having content, because showData only reaches it with a
            // non-empty noQuestionText.
            noValidQuestion = false;
            noQuestionLayout.setVisibility(View.VISIBLE);
            noQuestionTitle.setText(title);
            noQuestionDesc.setText(buyproblem.noQuestionText);
            mRootView.setPadding(dp10, dp15, dp10, dp20);
        }
        // True only when hasQuestionData was true but every entry was null or failed isQAValid.
        // The question panel was already made visible before this hideFloor call.
        if (noValidQuestion) {
            hideFloor();
        }
    }

    /**
     * A row needs both non-empty question content and a non-empty answer count text; if either is
     * missing, the entry is skipped.
     */
    private boolean isQAValid(
            PDQuestionInfo questionInfo) {
        boolean isAnswerValid = !TextUtils.isEmpty(questionInfo.answerCountText);
        boolean isQuestionValid = !TextUtils.isEmpty(questionInfo.content);
        return isAnswerValid && isQuestionValid;
    }

    /**
     * 问题布局
     */
    private RelativeLayout getQuestionLayout(String icon, String content, String comment) {

        // Builds one single-line row: icon on the left, answer count on the right, and the
        // question text between them, cut to one line with an ending ellipsis.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setPadding(0, ProductDetailUtils.dp2px(3f), 0, ProductDetailUtils.dp2px(3));
        //ICON布局
        RelativeLayout.LayoutParams iconLayParams = new RelativeLayout.LayoutParams(ProductDetailUtils.dp2px(17), ProductDetailUtils.dp2px(18));
        iconLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconLayParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        SimpleDraweeView ivView = new SimpleDraweeView(mContext);
        // The ids are needed because the question text is positioned RIGHT_OF the icon and LEFT_OF
        // the answer view by id. RelativeLayout resolves these among its own children, so
        // repeating the ids in every row works.
        ivView.setId(R.id.pd_askfloor_icon);
        JDImageUtils.displayImage(icon, ivView);
        layout.addView(ivView, iconLayParams);

        //回答数
        TextView tvAnswerView = new TextView(mContext);
        tvAnswerView.setId(R.id.pd_askfloor_answer);
        tvAnswerView.setText(comment);
        tvAnswerView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_868489));
        tvAnswerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F);
        RelativeLayout.LayoutParams answerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        answerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        answerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(tvAnswerView, answerParams);


        TextView tvView = new TextView(mContext);
        tvView.setText(content);
        tvView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        tvView.setMaxLines(1);
        tvView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With both horizontal rules, the text width is bounded by the icon and the answer count,
        // which is what lets the one-line ellipsis take effect.
        tvParams.addRule(RelativeLayout.RIGHT_OF, ivView.getId());
        tvParams.addRule(RelativeLayout.LEFT_OF, tvAnswerView.getId());
        tvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tvParams.leftMargin = ProductDetailUtils.dp2px(5f);
        layout.addView(tvView, tvParams);

        return layout;
    }

    /**
     * 问题布局AB实验
     */
    private RelativeLayout getQuestionLayoutAb(String icon, String content, String comment) {

        // Two-line variant: icon and question text on the first line, answer count underneath the
        // text. It pads 10dp on top and nothing below.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setPadding(0, ProductDetailUtils.dp2px(10f), 0, 0);
        //ICON布局
        RelativeLayout.LayoutParams iconLayParams = new RelativeLayout.LayoutParams(ProductDetailUtils.dp2px(17), ProductDetailUtils.dp2px(18));
        SimpleDraweeView ivView = new SimpleDraweeView(mContext);
        ivView.setId(R.id.pd_askfloor_icon);
        JDImageUtils.displayImage(icon, ivView);
        layout.addView(ivView, iconLayParams);

        //问题
        TextView tvAnswerView = new TextView(mContext);
        // The view named tvAnswerView holds the question content here. Its id is the anchor that
        // the answer count is placed BELOW.
        tvAnswerView.setId(R.id.pd_askfloor_question);
        tvAnswerView.setText(content);
        tvAnswerView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
        tvAnswerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        tvAnswerView.setMaxLines(1);
        tvAnswerView.setEllipsize(TextUtils.TruncateAt.END);
        tvAnswerView.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams answerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        answerParams.addRule(RelativeLayout.RIGHT_OF, ivView.getId());
        answerParams.leftMargin = ProductDetailUtils.dp2px(5f);
        layout.addView(tvAnswerView, answerParams);


        TextView tvView = new TextView(mContext);
        tvView.setText(comment);
        tvView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_868489));
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.BELOW, tvAnswerView.getId());
        // 22dp is the 17dp icon width plus the question text's 5dp left margin, so the answer
        // count lines up under the start of the question text.
        tvParams.leftMargin = ProductDetailUtils.dp2px(22f);
        tvParams.topMargin = ProductDetailUtils.dp2px(3f);
        layout.addView(tvView, tvParams);

        return layout;
    }

    /**
     * 问题按钮
     */
    private TextView getQuestionButton(String text, int leftRightPadding, final String biData) {
        // Builds the A-style trailing button. Its click goes to QaEntranceSecondClickListener with
        // biData, separately from the root click listener.
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.getPaint().setFakeBoldText(true);
        textView.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_dark_gray_FF111014));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        textView.setBackgroundResource(R.drawable.lib_pd_commemt_more_selector);
        textView.setOnClickListener(new QaEntranceSecondClickListener(this, biData));
        return textView;
    }
}
