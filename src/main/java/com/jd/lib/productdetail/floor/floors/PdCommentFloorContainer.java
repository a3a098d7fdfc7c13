/*
 * Shows the product comment floor in one of two layouts, picked per data set by the comment data's
 * cardStyle flag: a card layout or the older layout. Each layout's view object is built on first
 * use from its own ViewStub inside the lib_pd_comment layout, then reused, and showing one hides
 * the other. The chosen style goes into a static field shared by every instance, and lifecycle
 * calls are passed on to whichever views exist.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

public class PdCommentFloorContainer extends PDBaseFloor {

    private PdCommentOldView mPdCommentOldView;
    private PdCommentCardView mPdCommentCardView;
    private PdCommentInfo mPdCommentInfo;

    public static final int OLD_STYLE = 0;
    public static final int CARD_STYLE = 1;
    /**
     * Static, so one value is shared by all instances of this floor; each showData call overwrites
     * it with the latest data's style, and it is OLD_STYLE until then.
     */
    public static int type = OLD_STYLE;

    public PdCommentFloorContainer(Context context, PDFloorData pdFloorData, String eventId, ViewGroup viewParent) {
        super(context, pdFloorData, eventId, viewParent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void showData(FloorTemplate data) {
        // Null data, or data of any other type, is ignored and leaves both views as they were.
        if (data != null && data.mData instanceof PdCommentInfo) {
            mPdCommentInfo = (PdCommentInfo) data.mData;

            if (mPdCommentInfo.cardStyle) {//卡片化
                type = CARD_STYLE;
                // Hides the old layout if an earlier call built it, so only one style shows at a
                // time.
                if (mPdCommentOldView != null) {
                    mPdCommentOldView.setVisible(false);
                }

                if (mPdCommentCardView == null) {
                    mPdCommentCardView = new PdCommentCardView(this, getContext(), mFloorData, type);
                    // ViewStub.inflate replaces the stub in the hierarchy, so the lookup and
                    // inflate must run only once, which the null check above ensures; if the id is
                    // not a stub, the card view is still created but never bound.
                    View card = getView().findViewById(R.id.lib_pd_comment_vs_card);
                    if (card instanceof ViewStub) {
                        View inflate = ((ViewStub) card).inflate();
                        mPdCommentCardView.bindView(inflate);
                    }
                }

                mPdCommentCardView.setVisible(true);
                mPdCommentCardView.product = mProduct;
                mPdCommentCardView.setData(mPdCommentInfo);

            } else {//老版本
                type = OLD_STYLE;
                if (mPdCommentCardView != null) {
                    mPdCommentCardView.setVisible(false);
                }

                if (mPdCommentOldView == null) {
                    mPdCommentOldView = new PdCommentOldView(this, getContext(), mFloorData, type);
                    View vs = getView().findViewById(R.id.lib_pd_comment_vs_new);
                    if (vs instanceof ViewStub) {
                        View inflate = ((ViewStub) vs).inflate();
                        mPdCommentOldView.bindView(inflate);
                    }
                }

                mPdCommentOldView.setVisible(true);
                mPdCommentOldView.product = mProduct;
                mPdCommentOldView.setData(mPdCommentInfo);
            }


        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_comment;
    }

    @Override
    public void handlerEvent(PDEvent event) {
        super.handlerEvent(event);
    }

    @Override
    protected void onDestroyView() {
        // Either view may still be null if its style never came up, so each is released only if it
        // was built.
        if (mPdCommentOldView != null) {
            mPdCommentOldView.onDestroy();
        }

        if (mPdCommentCardView != null) {
            mPdCommentCardView.onDestroy();
        }
    }

    @Override
    public void onDetachFromWindow() {
        // Only the old-style view is told of the detach; the card view gets no call here.
        super.onDetachFromWindow();
        if (mPdCommentOldView != null) {
            mPdCommentOldView.onDetachFromWindow();
        }
    }

    @Override
    public void onPause() {
        if (mPdCommentOldView != null) {
            mPdCommentOldView.onPause();
        }
    }
}
