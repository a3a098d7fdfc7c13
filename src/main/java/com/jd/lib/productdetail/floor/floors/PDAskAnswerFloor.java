/*
 * Product detail floor for pre-purchase questions, built from a PdCommentInfo carried in the
 * template's mData. showData hides the floor unless the info allows it and has either a non-empty
 * question list or no-question text, then bindBuyAskData2View fills one of two layouts: a list of
 * question rows or a no-question message. Each row is built in code by getQuestionLayout or, when
 * abTest equals "A", by getQuestionLayoutAb, which stacks the answer count under the title and may
 * append a button. initView must run before binding, since the bind reads the view fields that
 * onDestroyView sets to null.
 */
package com.jd.lib.productdetail.floor.floors;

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
import com.jd.lib.productdetail.core.entitys.detailcomment.PDQuestionInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDAskAnswerFloor extends PDBaseFloor {

    private LinearLayout hasQuestionLayout;
    //一问N答布局
    private TextView tvTitle;
    private TextView tvDesc;
    private LinearLayout quetionLayout;

    //无问答时的布局
    private RelativeLayout noQuestionLayout;
    private TextView noQuestionTitle;
    private TextView noQuestionDesc;

    String clpParam = "";
    /**
     * Both views are recolored on each bind depending on the product type.
     */
    private View line1;
    private View line3;
    /**
     * Compared with data.abTest to pick the A row style; any other value, null included, gets the
     * default rows.
     */
    private final String testA = "A";

    public PDAskAnswerFloor(Context context, PDFloorData PDFloorVo, String tag, ViewGroup pRootView) {
        super(context, PDFloorVo, tag, pRootView);
    }

    @Override
    public void showData(FloorTemplate template) {
        // A template whose mData is not a PdCommentInfo is ignored: the floor is neither bound nor
        // hidden.
        Object object = template.mData;
        if (object instanceof PdCommentInfo) {
            boolean haveQuestion = false;
            boolean haveNoquestionText = false;

            PdCommentInfo data = (PdCommentInfo) object;
            // instanceof already excludes null, so isShowAskFloor is what decides here.
            if (data == null || !data.isShowAskFloor()) {
                hideFloor();
                return;
            }
            // This counts raw list entries; invalid entries are filtered later, so it can be true
            // and still yield no rows.
            if (data.questionList != null && !data.questionList.isEmpty()){
                haveQuestion = true;
            }

            if (!TextUtils.isEmpty(data.noQuestionText)){
                haveNoquestionText = true;
            }

            // Example: an empty question list with non-empty noQuestionText still binds and shows
            // the no-question layout.
            if (!haveQuestion && !haveNoquestionText) {
                hideFloor();
                return;
            }
            // haveQuestion picks the layout; haveNoquestionText only feeds the hide check above.
            bindBuyAskData2View(data, haveQuestion);
        }
    }

    @Override
    protected void onDestroyView() {
        // Binding after this without a new initView would dereference these null fields.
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


    @Override
    protected void onCreatedView() {
        // Only records the layout resource id; the views are looked up in initView.
        mLayoutId = R.layout.lib_pd_askanswer;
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

        line1 = findViewById(R.id.line1);
        line3 = findViewById(R.id.line3);
    }


    /**
     * 绑定买前问
     */
    private void bindBuyAskData2View(final PdCommentInfo data, final boolean haveQuestion) {
        // A null product or a non-JX product gets the f0250f color on both lines; JX products get
        // the tab indicator color.
        if (null==mProduct || !mProduct.isJX) {
            line1.setBackgroundResource(R.color.pd_color_f0250f);
            line3.setBackgroundResource(R.color.pd_color_f0250f);
        } else {
            line1.setBackgroundResource(R.color.pd_tab_indicator_color);
            line3.setBackgroundResource(R.color.pd_tab_indicator_color);
        }
        final String url = data.biData;
        // Spacing values are converted from dp to pixels on every bind.
        int padding = DPIUtil.dip2px(10);
        int paddingTop = DPIUtil.dip2px(15);
        int buttonPaddingTop = DPIUtil.dip2px(19);
        // Used only as the root's bottom padding in the no-question case.
        int buttonPaddingBottom = DPIUtil.dip2px(20);
        int buttonHeight = DPIUtil.dip2px(34);
        int titlePaddingTop = DPIUtil.dip2px(5);

        // hasHeader becomes true once at least one valid row is added; haveNoQuestion is set only
        // in the no-question branch.
        boolean hasHeader = false;       //是否有问大家
        boolean haveNoQuestion = false;  //暂无买前问

        // Reset first so a bind whose mdKey is empty does not keep the previous bind's value.
        clpParam = "";
        if (!TextUtils.isEmpty(data.mdKey)) {
            clpParam = data.mdKey;
        }
        String abTest = data.abTest;

        boolean abTestVersionA = TextUtils.equals(testA, abTest);
        // Registered on every bind, even when the floor ends up hidden at the end of this method.
        runOnAttachToWindow(new AskAnswerAttachListener(this));

        // The whole root gets a click listener carrying biData as url, whichever layout is shown.
        mRootView.setOnClickListener(new AskAnswerClickListener(this, url));

        // Both layouts start hidden so that exactly one, or neither, becomes visible below.
        hasQuestionLayout.setVisibility(View.GONE);
        noQuestionLayout.setVisibility(View.GONE);
        // questionGeneralInfo is dereferenced without a check, so it must be non-null in both
        // branches.
        String title = data.questionGeneralInfo.questionText;

        if (haveQuestion) {
            hasQuestionLayout.setVisibility(View.VISIBLE);
            // The same container is reused across binds, so old rows are cleared first.
            quetionLayout.removeAllViews();
            for (PDQuestionInfo questionItem : data.questionList) {
                // Rows need both content and answerCountText; e.g. three questions where one lacks
                // answerCountText give two rows.
                if (questionItem != null && isQAValid(questionItem)) {
                    hasHeader = true;
                    View questionlayout;
                    // Every row uses the same icon from questionGeneralInfo.
                    String questionIcon = data.questionGeneralInfo.questionIcon;
                    String questionText = questionItem.content;
                    String answerCountText = questionItem.answerCountText;
                    if(abTestVersionA){
                        questionlayout = getQuestionLayoutAb(questionIcon, questionText, answerCountText);
                        if (questionlayout != null) {
                            quetionLayout.addView(questionlayout);
                        }
                    }else{
                        questionlayout = getQuestionLayout(questionIcon, questionText, answerCountText);
                        if (questionlayout != null) {
                            quetionLayout.addView(questionlayout);
                        }
                    }
                }
            }

            tvTitle.setText(title);

            String desc = data.questionCountText;

            if (!TextUtils.isEmpty(desc)) {
                tvDesc.setText(desc);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            // params stays null if the container's layout params are not LinearLayout ones, and
            // then the margin change below is skipped.
            LinearLayout.LayoutParams params = null;

            if (quetionLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                params = (LinearLayout.LayoutParams) quetionLayout.getLayoutParams();
            }

            if (abTestVersionA) {
                String buttonTxt = data.newStyleText;
                // The button is added only for the A style and only with non-empty newStyleText;
                // it goes into the same container after the rows, 34dp tall with a 25dp top
                // margin.
                if (!TextUtils.isEmpty(buttonTxt)) {
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                    buttonParams.setMargins(0, DPIUtil.dip2px(25.0f), 0, 0);
                    TextView button = getQuestionButton(buttonTxt, buttonPaddingTop, url);
                    if (button != null) {
                        quetionLayout.addView(button, buttonParams);
                    }
                }

                //调整问题列表的上边距
                if (params != null) {
                    // A rows carry their own 10dp top padding, so the container margin is zeroed;
                    // default rows instead get a 5dp top margin.
                    params.setMargins(0, 0, 0, 0);
                }
                // Root padding: the A style uses 10dp sides and 15dp top and bottom, the default
                // uses 10dp on all sides.
                mRootView.setPadding(padding, paddingTop, padding, paddingTop);
            } else {
                if (params != null) {
                    params.setMargins(0, titlePaddingTop, 0, 0);
                }
                mRootView.setPadding(padding, padding, padding, padding);
            }
        } else {
            // Reached only when noQuestionText is non-empty, because showData hides the floor
            // otherwise.
            haveNoQuestion = true;
            noQuestionLayout.setVisibility(View.VISIBLE);
            noQuestionTitle.setText(title);
            noQuestionDesc.setText(data.noQuestionText);
            // 10dp sides, 15dp top and 20dp bottom for the no-question message.
            mRootView.setPadding(padding, paddingTop, padding, buttonPaddingBottom);
        }

        // Hides the floor when the list had entries but none passed isQAValid; e.g. two questions
        // both lacking content leave hasHeader false.
        if (!hasHeader && !haveNoQuestion) {
            hideFloor();
        }
    }

    /**
     * The icon is not checked; only the question text and the answer count text must be non-empty.
     */
    private boolean isQAValid(PDQuestionInfo qaInfo) {
        return !TextUtils.isEmpty(qaInfo.answerCountText)
                && !TextUtils.isEmpty(qaInfo.content);
    }

    /**
     * 具体每一问的布局
     *
     * @param icon   Q标签图片
     * @param title  问题标题
     * @param number 回答数量
     */
    private RelativeLayout getQuestionLayout(String icon, String title, String number) {
        // The icon (17x18dp) sits at the left, the answer count at the right, and the single-line
        // title between them; all three are vertically centered.
        RelativeLayout.LayoutParams iconParams;
        RelativeLayout.LayoutParams answerParams;
        RelativeLayout.LayoutParams titleParams;

        RelativeLayout mRl = new RelativeLayout(mContext);
        mRl.setPadding(0, DPIUtil.dip2px(3), 0, DPIUtil.dip2px(3));
        //左侧Q图标
        iconParams = new RelativeLayout.LayoutParams(
                DPIUtil.dip2px(17), DPIUtil.dip2px(18));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        SimpleDraweeView questionIcon = new SimpleDraweeView(mContext);
        // RelativeLayout rules resolve only among a row's own children, so repeating these ids in
        // every row does not mix rows up.
        questionIcon.setId(R.id.pd_askfloor_icon);
        JDImageUtils.displayImage(icon, questionIcon);
        mRl.addView(questionIcon, iconParams);

        //回答数量
        TextView answerNumber = new TextView(mContext);
        answerNumber.setId(R.id.pd_askfloor_answer);
        answerNumber.setText(number);
        answerNumber.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_868489));
        answerNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        answerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        answerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRl.addView(answerNumber, answerParams);

        //问题标题
        TextView questionTitle = new TextView(mContext);
        questionTitle.setText(title);
        questionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
        questionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        questionTitle.setMaxLines(1);
        questionTitle.setEllipsize(TextUtils.TruncateAt.END);
        titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF and LEFT_OF together bound the title's width, so a long question is ellipsized
        // before reaching the count.
        titleParams.addRule(RelativeLayout.RIGHT_OF, questionIcon.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, answerNumber.getId());
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = DPIUtil.dip2px(5);
        mRl.addView(questionTitle, titleParams);

        return mRl;
    }
    /**
     * 具体每一问的布局（AB实验A版）
     *
     * @param icon   Q标签图片
     * @param title  问题标题
     * @param number 回答数量
     */
    private RelativeLayout getQuestionLayoutAb(String icon, String title, String number) {
        RelativeLayout.LayoutParams iconParams;
        RelativeLayout.LayoutParams answerParams;
        RelativeLayout.LayoutParams titleParams;

        RelativeLayout mRl = new RelativeLayout(mContext);
        // 10dp top padding per row and none at the bottom, which is why the A style zeroes the
        // container margin.
        mRl.setPadding(0, DPIUtil.dip2px(10), 0, 0);
        //左侧Q图标
        iconParams = new RelativeLayout.LayoutParams(
                DPIUtil.dip2px(17), DPIUtil.dip2px(18));
        SimpleDraweeView questionIcon = new SimpleDraweeView(mContext);
        questionIcon.setId(R.id.pd_askfloor_icon);
        JDImageUtils.displayImage(icon, questionIcon);
        mRl.addView(questionIcon, iconParams);

        //问题标题
        TextView questionTitle = new TextView(mContext);
        // The title needs an id here because the count is placed BELOW it.
        questionTitle.setId(R.id.pd_askfloor_question);
        questionTitle.setText(title);
        questionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_25));
        questionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        questionTitle.setMaxLines(1);
        questionTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Dropping font padding removes the extra spacing above and below the title text, keeping
        // the 3dp-offset count close to it.
        questionTitle.setIncludeFontPadding(false);
        titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, questionIcon.getId());
        titleParams.leftMargin = DPIUtil.dip2px(5);
        mRl.addView(questionTitle, titleParams);


        //回答数量
        TextView answerNumber = new TextView(mContext);
        answerNumber.setText(number);
        answerNumber.setTextColor(ContextCompat.getColor(mContext, R.color.pd_color_868489));
        // 12sp here versus 11sp in the default row.
        answerNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        answerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams.addRule(RelativeLayout.BELOW, questionTitle.getId());
        // 22dp indent equals the 17dp icon plus the title's 5dp left margin, so the count lines up
        // under the title text.
        answerParams.leftMargin = DPIUtil.dip2px(22);
        answerParams.topMargin = DPIUtil.dip2px(3);
        mRl.addView(answerNumber, answerParams);

        return mRl;
    }

    /**
     * 问题列表大的button
     */
    private TextView getQuestionButton(String question, int paddingTop,
                                             final String url) {
        // A centered, fake-bold label over a selector background; no null path exists, since a new
        // view is always returned.
        TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(question);
            button.getPaint().setFakeBoldText(true);
            // The paddingTop argument is applied to the left and right sides, so the 19dp value
            // becomes horizontal padding; the height comes from the caller's 34dp layout params.
            button.setPadding(paddingTop, 0, paddingTop, 0);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.pd_common_dark_gray_FF111014));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setBackgroundResource(R.drawable.lib_pd_commemt_more_selector);
        // Carries the same url as the root's click listener.
        button.setOnClickListener(new QuestionButtonClickListener(this, url));
        return button;
    }
}
