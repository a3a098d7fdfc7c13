/*
 * Supplies the question-and-answer cards for a RecyclerView; each card shows a question, its
 * answer-count text, and only the first answer with its time. The constructor fixes the card width
 * from the list size, and onBindViewHolder combines it with negative margins so several cards sit
 * closer together. setQuestionParams stores the sku, product id and listener, turns the sort flag
 * into "1" or "0", and reports the card as shown. Before that call, binds report no exposure and
 * clicks do nothing.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.CardClickListener;
import com.jd.lib.productdetail.core.comment.entity.AnswerListBean;
import com.jd.lib.productdetail.core.comment.entity.QuestionBean;
import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;
import com.weltetia.common.BaseActivity;

import java.util.List;

/**
 * 问大家适配器
 *
 */
public class CommentListQuestionAdapter extends RecyclerView.Adapter<CommentListQuestionAdapter.QuestionViewHolder> {
    BaseActivity activity;
    List<QuestionBean> questions;
    String skuId;
    String productId;
    private String sortFlag;
    private CardClickListener callback;
    private int itemWidth;

    public CommentListQuestionAdapter(List<QuestionBean> questions, BaseActivity activity) {
        this.questions = questions;
        this.activity = activity;
        // With two or more questions each card is the screen width minus dip2px(70f). For example,
        // 1080 minus 210 gives 870 if dip2px returns 210. Otherwise the card takes the full width.
        if (null != questions && questions.size() > 1) {
            itemWidth = com.weltetia.jdsdk.utils.DPIUtil.getWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(70f);
        } else {
            itemWidth = com.weltetia.jdsdk.utils.DPIUtil.getWidth();
        }
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_comment__qa_item, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, final int position) {
        LinearLayout.LayoutParams headParams;
        headParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        headParams.width = itemWidth;
        // Both margins are set in every branch because a recycled holder keeps its old params. The
        // first card gets a -10f right margin and later ones a -10f left margin.
        if (null != questions && questions.size() > 1) {
            if (position == 0) {
                headParams.leftMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
                headParams.rightMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(-10f);
            } else {
                headParams.leftMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(-10f);
                headParams.rightMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
            }
        } else {
            headParams.leftMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
            headParams.rightMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
        }
        final QuestionBean questionBean = questions.get(position);
        String questionContent = questionBean.getQuestionContent();
        // Empty or null text shows as an empty string, so CommentFormatUtil.formatText only ever
        // gets non-empty input.
        if (TextUtils.isEmpty(questionContent)) {
            holder.questionText.setText("");
        } else {
            holder.questionText.setText(CommentFormatUtil.formatText(questionContent));
        }
        String answerCountText = questionBean.getAnswerCountText();
        if (TextUtils.isEmpty(answerCountText)) {
            holder.answerCountText.setText("");
        } else {
            holder.answerCountText.setText(CommentFormatUtil.formatText(answerCountText));
        }
        List<AnswerListBean> answers = questionBean.getAnswerList();
        // Only the first answer is shown; non-empty content is trimmed, and empty content is set
        // as it is.
        if (null != answers && answers.size() > 0) {
            if (!TextUtils.isEmpty(answers.get(0).getAnswerContent())) {
                holder.answerText.setText(answers.get(0).getAnswerContent().trim());
            } else {
                holder.answerText.setText(answers.get(0).getAnswerContent());
            }
            holder.answerTime.setText(answers.get(0).getAnswerTime());
        } else {
            // With no answers both fields are cleared, so a recycled card does not keep the
            // previous question's answer.
            holder.answerText.setText("");
            holder.answerTime.setText("");
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    // A click reports the zero-based position as a string together with the
                    // question id, while the exposure below uses position + 1, so the first card
                    // clicks as "0" and is exposed as 1.
                    callback.onQuestionClicked(position + "", questionBean.getQuestionId());
                }
            }
        });
        // Runs on every bind, so a card that scrolls back into view is reported again.
        if (null != callback) callback.onQuestionExposed(position + 1);
    }

    @Override
    public int getItemCount() {
        return null == questions ? 0 : questions.size();
    }

    final class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView answerText;

        LinearLayout contentLayout;

        TextView answerCountText;

        TextView answerTime;


        public QuestionViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.lib_pd_comment_qa_content_item);
            this.questionText = (TextView) view.findViewById(R.id.lib_pd_comment_qa_content_qus);
            this.answerText = (TextView) view.findViewById(R.id.lib_pd_comment_qa_content_ans);
            this.answerCountText = (TextView) view.findViewById(R.id.lib_pd_comment_qa_content_qus_num);
            this.answerTime = (TextView) view.findViewById(R.id.lib_pd_comment_qa_content_time);

        }
    }

    public final void setQuestionParams(String skuId, String productId, boolean sortChanged, CardClickListener listener) {
        this.skuId = skuId;
        this.productId = productId;
        // true maps to "1" and false to "0"; the stored flag is passed on to onQuestionCardShown.
        this.sortFlag = sortChanged ? "1" : "0";
        this.callback = listener;
        if (null != this.callback && null != this.questions) {
            listener.onQuestionCardShown(skuId, productId, questions.size(), this.sortFlag);
        }

    }


}
