/*
 * Binds a list of CooReply entries to rows for a CommentReplyListActivity. setReplies swaps the
 * backing list (null becomes an empty list) and refreshes the rows. getView fills each row with
 * the nickname, the formatted content, the date and the avatar. It then attaches a
 * ReplyItemClickListener, which passes that reply's nickname and id back to the activity's
 * showReplyTo.
 */
package com.jd.lib.productdetail.comment.mvp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.CommentReplyListActivity;
import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooReply;
import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复列表：点击一条回复即回复该用户
 */
public class CommentReplyAdapter extends BaseAdapter {

    /**
     * Package-visible so that ReplyItemClickListener can reach showReplyTo; it also serves as the
     * context used to inflate rows.
     */
    final CommentReplyListActivity activity;
    private List<CooReply> replies = new ArrayList<>();

    public CommentReplyAdapter(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    public final void setReplies(List<CooReply> replies) {
        // Null is replaced by an empty list so that getCount and getView never dereference null; a
        // non-null list is stored by reference.
        this.replies = replies == null ? new ArrayList<CooReply>() : replies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; its child views are looked up again on every
        // bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.lib_pd_comment_activity_list_item, parent, false);
        CooReply reply = replies.get(position);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        ExpandTextView content = (ExpandTextView) view.findViewById(R.id.tv_content);
        TextView date = (TextView) view.findViewById(R.id.tv_pub_time);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        View ratingBar = view.findViewById(R.id.rb_score);
        // The shared item layout may hold a score bar, and it is hidden for every reply row; the
        // null check lets the layout lack it.
        if (ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }
        name.setText(reply.getUserNickName());
        String text = CommentFormatUtil.formatContent(reply.getReplyData());
        // A parent nickname adds a prefix, e.g. parent "A" and content "ok" give "回复 A: ok".
        if (!TextUtils.isEmpty(reply.getParentNickName())) {
            text = "回复 " + reply.getParentNickName() + ": " + text;
        }
        content.setContent(text);
        date.setText(CommentFormatUtil.formatDate(reply.getReplyDate()));
        JDImageUtils.displayImage(reply.getUserImgURL(), avatar);
        // A new listener is made on each bind, so a recycled row always answers for the reply it
        // now shows.
        view.setOnClickListener(new ReplyItemClickListener(this, reply));
        return view;
    }
}
