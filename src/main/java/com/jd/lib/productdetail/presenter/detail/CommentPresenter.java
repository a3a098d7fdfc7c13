/*
 * Requests a product's comments and shows them on the attached comment UI. attachUI and detachUI
 * route through attachToUI and detachFromUI, which add event-bus registration on top of the base
 * attach and detach. loadComments stores the product and queues a CommentProtocol request on the
 * activity; a matching PDDataEvent under "detail_comment_key" is then passed to showComment, while
 * the detached flag and the product's manage key filter out all other events.
 */
package com.jd.lib.productdetail.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.base.ui.ICommentUI;
import com.jd.lib.productdetail.core.event.PDDataEvent;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.protocol.CommentProtocol;
import com.jd.lib.productdetail.core.utils.EventBusUtils;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

/**
 * 评论模块P层
 */
public final class CommentPresenter extends BasePresenter<ICommentUI> {
    private ProductDetailEntity productDetail;

    private BaseActivity activity;
    private ICommentUI ui;

    /**
     * Set on detach and cleared on attach, so events are dropped while no UI is attached.
     */
    private boolean detached;

    public CommentPresenter(BaseActivity activity , ICommentUI ui) {
        this.activity = activity;
        this.ui = ui;
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected void onAttach(IBaseUI newUI) {
        ui = (ICommentUI) newUI;
        detached = false;
    }

    public void attachToUI(ICommentUI newUI) {
        // Calls the base attachUI, not this class's override, which would loop straight back into
        // attachToUI.
        super.attachUI(newUI);
        // Keeps the same presenter from being registered on the bus twice when attach runs again.
        if(!EventBusUtils.getEventBus().isRegistered(this)){
            EventBusUtils.getEventBus().register(this);
        }
    }


    public void detachFromUI(ICommentUI newUI) {
        super.detachUI(newUI);
        EventBusUtils.getEventBus().unregister(this);
    }

    @Override
    protected void onDetach(IBaseUI oldUI) {
        detached = true;
    }

    @Override
    protected ICommentUI createNullObject() {
        // No placeholder UI is supplied, which is why the UI call in the event handler checks ui
        // for null.
        return null;
    }

    @Override
    public void attachUI(IBaseUI newUI) {
        attachToUI((ICommentUI) newUI);
    }

    @Override
    public void detachUI(IBaseUI oldUI) {
        detachFromUI((ICommentUI) oldUI);
    }

    public void loadComments(ProductDetailEntity productDetail) {
        // Stored before the request is queued so the event handler can match the response's manage
        // key; until this runs, every PDDataEvent is dropped.
        this.productDetail = productDetail;
        // 查询评论
        CommentProtocol commentProtocol = new CommentProtocol(productDetail.mManageKey);
        // Requires mBasicInfo to be set; a pop item sends "0" and any other item sends "1".
        commentProtocol.setParams(this.productDetail.skuId, this.productDetail.mBasicInfo.strCategoryIds, this.productDetail.mBasicInfo.isPop ? "0" : "1", this.productDetail.isShadowSku);
        activity.addHttpGroupWithNPSSetting(commentProtocol.getHttpSetting());
    }

    public final void onEvent(BaseEvent event) {
    }

    public final void onEventMainThread(BaseEvent event) {
    }

    public void onEventMainThread(PDDataEvent message) {
        if (null == message || detached || null == productDetail || !TextUtils.equals(message.manageKey, productDetail.mManageKey)) {
            return;
        }
        if (TextUtils.equals("detail_comment_key", message.key)) {
            if (this.ui != null) {
                // Event data of any other type reaches the UI as a null comment.
                PdCommentInfo comment = null;
                if (message.data instanceof PdCommentInfo) {
                    comment = (PdCommentInfo) message.data;
                }
                ui.showComment(comment);
            }
        }
    }
}
