/*
 * Supplies the article cards for a RecyclerView, where each card shows an ArticleListBean's title,
 * preview text, source, creation time and image. Clicks and exposures are reported to a
 * CardClickListener. The constructor fixes one card width from the list size. onBindViewHolder
 * pairs that width with negative margins on the sides that face a neighbour when there is more
 * than one article. setSkuInfo supplies the listener and reports the card as shown. Until it is
 * called, binds report no exposure and clicks do nothing.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.CardClickListener;
import com.jd.lib.productdetail.core.comment.entity.ArticleListBean;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 评论页文章卡片适配器
 *
 */
public class CommentListArticleAdapter extends RecyclerView.Adapter<CommentListArticleAdapter.ArticleViewHolder> {
    BaseActivity activity;
    List<ArticleListBean> articles;
    String skuId;
    String productId;
    private CardClickListener callback;
    /**
     * Card width in pixels, computed once in the constructor; a later change to the list size does
     * not update it.
     */
    private int itemWidth;

    public CommentListArticleAdapter(List<ArticleListBean> questions, BaseActivity activity) {

        this.articles = questions;
        this.activity = activity;
        // With two or more articles the width is the screen width minus dip2px(25f). For example,
        // 1080 minus 75 gives 1005 if dip2px returns 75. With one article or none it is the full
        // screen width.
        if (null != articles && articles.size() > 1) {
            itemWidth = com.weltetia.jdsdk.utils.DPIUtil.getWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(25f);
        } else {
            itemWidth = com.weltetia.jdsdk.utils.DPIUtil.getWidth();
        }
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_pd_comment_activity_content_item, parent, false);
        return new ArticleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, final int position) {
        LinearLayout.LayoutParams headParams;
        headParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        headParams.width = itemWidth;
        // Both margins are written in every branch because a recycled holder keeps the params of
        // its previous position. The first card gets a negative right margin and later cards a
        // negative left margin, which draws neighbours together.
        if (null != articles && articles.size() > 1) {
            if (position == 0) {
                headParams.leftMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
                headParams.rightMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(-7.5f);
            } else {
                headParams.leftMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(-7.5f);
                headParams.rightMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
            }
        } else {
            headParams.leftMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
            headParams.rightMargin = com.weltetia.jdsdk.utils.DPIUtil.dip2px(0f);
        }
        // No null check is needed here, since getItemCount returns 0 for a null list and then no
        // bind happens.
        final ArticleListBean detail = articles.get(position);
        holder.title.setText(detail.getTitle());

        holder.content.setText(detail.getContent());
        holder.source.setText(detail.getSource());
        holder.time.setText(detail.getCreateTime());

        JDImageUtils.displayImage(detail.getImageUrl(), holder.image);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    // A click reports the zero-based position as a string, while the exposure
                    // below reports position + 1, so the third card clicks as "2" and is exposed
                    // as 3.
                    callback.onArticleClicked(position + "", detail.getUrl(), detail.getArticleId(), detail.getArticleType());
                }
            }
        });

        // Runs on every bind, so a card scrolled away and back is reported again.
        if (null != callback) callback.onArticleExposed(position + 1, detail.getArticleType());
    }

    @Override
    public int getItemCount() {
        return null == articles ? 0 : articles.size();
    }

    final class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;
        TextView title;
        SimpleDraweeView image;
        TextView source;
        LinearLayout contentLayout;

        public ArticleViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.lib_pd_comment_content_item);

            this.image = (SimpleDraweeView) view.findViewById(R.id.lib_pd_commom_content_img);
            this.title = (TextView) view.findViewById(R.id.lib_pd_commom_content_name);
            this.content = (TextView) view.findViewById(R.id.lib_pd_commom_content_preview);
            this.source = (TextView) view.findViewById(R.id.lib_pd_commom_content_source);
            this.time = (TextView) view.findViewById(R.id.lib_pd_commom_content_time);
        }
    }

    public final void setSkuInfo(String skuId, String productId, CardClickListener callback) {
        this.skuId = skuId;
        this.productId = productId;
        this.callback = callback;
        if (null != this.callback && null != articles) {
            // Fires once per call with the article count, and only when both the listener and the
            // list are non-null.
            callback.onArticleCardShown(skuId, productId, articles.size());
        }

    }


}
