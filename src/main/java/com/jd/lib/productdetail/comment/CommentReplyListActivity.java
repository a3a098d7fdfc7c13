/*
 * Shows the replies to one customer comment in a pull-to-refresh list and lets the user post a
 * reply from an input box at the bottom. onCreate reads the comment id, the product id and the
 * isFromCommentPhoto flag from the launching Intent. It hands the ids to CommentReplyPresenter,
 * builds the views and requests the first page. The presenter reports back through the
 * CommentReplyView callbacks, and each one queues a runnable with post instead of touching the
 * list inline. Leaving through back or finishReply hands the caller a reply count, and it plays
 * the slide animations when the screen was opened from the comment photo view.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListViewEx;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.mvp.adapter.CommentReplyAdapter;
import com.jd.lib.productdetail.comment.mvp.presenter.CommentReplyPresenter;
import com.jd.lib.productdetail.comment.mvp.view.CommentReplyView;
import com.jd.lib.productdetail.core.comment.entity.CooReply;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

/**
 * 顾客印象回复列表
 */

public class CommentReplyListActivity extends MvpBaseActivity<CommentReplyPresenter,BaseNavigator> implements CommentReplyView {
    static final String TAG =  CommentReplyListActivity.class.getSimpleName();
    static final String CLASS_NAME =  CommentReplyListActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default page-view reporting is switched off here; the explicit sendPagePv call at the
        // end of onCreate reports this screen instead.
        setUseBasePV(false);
        commentId = getIntent().getStringExtra("commentId");
        // The presenter must hold the product and comment ids before getCommentReply at the end of
        // onCreate sends a request. A missing productId extra arrives as 0.
        getPresenter().setCommentInfo(getIntent().getLongExtra("productId", 0), commentId);
        isFromCommentPhoto = getIntent().getBooleanExtra("isFromCommentPhoto", false);
        // The enter animation is only overridden for the photo entry path, and finish() applies
        // the matching exit animation under the same flag.
        if (isFromCommentPhoto) {
            overridePendingTransition(com.weltetia.common.R.anim.slide_in_from_bottom_medium_time,com.weltetia.common.R.anim.slide_out_to_top_medium_time);
        }
        // Views are built before the first request so the posted result runnables find mListView
        // and etReply already set.
        initView();
        getCommentReply(false);

        JDMtaUtils.sendPagePv(this, CommentReplyListActivity.this, "", "Evaluate_CommentReply", "");
    }


    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }


    @Override
    protected int createLayout() {
        return R.layout.lib_pd_comment_reply_list_activity;
    }

    @Override
    public boolean isRetain() {
        return false;
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected CommentReplyPresenter createPresenter() {
        return new CommentReplyPresenter(this);
    }


    CommentReplyAdapter mAdapter = new CommentReplyAdapter(CommentReplyListActivity.this);
    ListView listView;
    PullToRefreshListViewEx mListView;
    EditText etReply;


    private String commentId;
    private boolean isFromCommentPhoto;
    /**
     * Paging state: a refresh resets page to 1 and hasMore to true. When hasMore is false, a
     * load-more request is answered locally without asking the presenter.
     */
    boolean hasMore = true;
    List<CooReply> mContents;
    int page;
    int maxPage = 1;
    /**
     * Read only by finishReply, which returns it as the "replyTimes" extra when it is positive.
     */
    int replyTimes;
    /**
     * Id of the reply target chosen last in showReplyTo.
     */
    String replyTo;
    //顾客印象回复按钮
    private Button ibSubmit;

    private void initView() {

        TextView titleText = (TextView) this.findViewById(com.weltetia.common.R.id.titleText);
        titleText.setText("回复");

        ImageView backBtn = (ImageView) this.findViewById(com.weltetia.common.R.id.title_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        backBtn.setOnClickListener(new BackClickListener(CommentReplyListActivity.this));
        mListView = (PullToRefreshListViewEx) findViewById(R.id.listview);
        // Without the list view, the pull labels, refresh listener and keyboard-hiding touch
        // listeners are all skipped, but the reply box and submit button are still wired.
        if (mListView != null) {
            listView = mListView.getRefreshableView();

            mListView.setHeaderPullLabel("下拉加载更多...");
            mListView.setHeaderReleaseLabel("松开加载更多...");
            mListView.setHeaderRefreshingLabel("加载中...");
            // BOTH enables pulling at either end, and the header labels are worded for loading
            // more rather than refreshing.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setOnRefreshListener(new RefreshListener(this));
            // One InputMethodManager is shared by the touch listeners on the list and on the outer
            // layout.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View.OnTouchListener hideInputListener = new KeyboardHideTouchListener(this, inputManager);
            mListView.setOnTouchListener(hideInputListener);
            findViewById(R.id.rl_coo_reply_layout).setOnTouchListener(new LayoutTouchListener(this, inputManager));
        }
        etReply = (EditText) findViewById(R.id.et_reply);
        ibSubmit = (Button) findViewById(R.id.bt_submit);
        etReply.setOnKeyListener(new ReplyKeyListener(this));
        ibSubmit.setOnClickListener(new SubmitClickListener(CommentReplyListActivity.this));

    }


    /**
     * Clears the input and names the target in the hint, for example name "abc" gives the hint "回复
     * abc:". An empty name falls back to the default hint string. The id is kept in replyTo, and
     * the keyboard runnable is posted 200 ms after the box requests focus.
     */
    public void showReplyTo(CharSequence name, String id) {
        etReply.setText("");
        if (!TextUtils.isEmpty(name)) {
            etReply.setHint("回复 " + name + ":");
        } else {
            etReply.setHint(R.string.lib_pd_comment_reply_input_hint);
        }
        this.replyTo = id;
        etReply.requestFocus();
        etReply.postDelayed(new ShowKeyboardRunnable(this), 200);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finishReply so the reply count reaches the caller.
        finishReply();
    }

    /**
     * A result is set only after at least one reply (replyTimes > 0). Otherwise the caller gets
     * the Activity default, RESULT_CANCELED.
     */
    final void finishReply() {
        if (replyTimes > 0) {
            Intent data = new Intent();
            data.putExtra("replyTimes", replyTimes);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void finish() {
        // overridePendingTransition has to come right after super.finish() to replace the system
        // exit animation.
        super.finish();
        if(isFromCommentPhoto) {
            overridePendingTransition(com.weltetia.common.R.anim.slide_in_from_top, com.weltetia.common.R.anim.slide_out_to_bottom_medium_time);
        }
    }

    /**
     * Worked case: a refresh (false) sets page=1 and hasMore=true, then asks for page 1. A
     * load-more (true) with hasMore already false posts LoadMoreRunnable and returns before any
     * request is made.
     */
    final void getCommentReply(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            hasMore = true;
        }

        if (isLoadMore && !hasMore) {
            post(new LoadMoreRunnable(this));
            return;
        }

        ((CommentReplyPresenter)getPresenter()).getCommentReplyList(isLoadMore, page);
    }

    @Override
    public void getCommentReplyListFailed(boolean isLoadMore) {
        // Failure, list success and submit success are each deferred with post, so the views
        // change in a later step rather than inside the presenter callback.
        post(new ListFailedRunnable(this));
    }

    @Override
    public void commentReplyListSucc(boolean isLoadMore, List<CooReply> list, String page) {
        post(new ListSuccessRunnable(this, page, isLoadMore,list));
    }

    @Override
    public void submitReplySucc() {
        post(new SubmitSuccessRunnable(this));
    }

    /**
     * Clamps the target to the last row, for example with 5 loaded replies, replyCount 2 selects
     * row 2 and replyCount 9 selects row 4. It relies on mContents having been filled by a
     * successful load.
     */
    public void setSelection(int replyCount) {
        int position=replyCount;
        if(position < mContents.size() -1){
            ((ListView)mListView.getRefreshableView()).setSelection(position);
        }else{
            ((ListView)mListView.getRefreshableView()).setSelection(mContents.size() -1);
        }
    }
}
