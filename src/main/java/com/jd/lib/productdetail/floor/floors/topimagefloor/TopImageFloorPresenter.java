/*
 * Presenter that binds itself to the top-image view when built and holds the product entity; its
 * start and stop do nothing.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

public final class TopImageFloorPresenter implements FloorContract.Presenter {

    private final FloorContract.View2 view;
    private final ProductDetailEntity productDetail;
    private boolean hasShown = false;

    public TopImageFloorPresenter(FloorContract.View2 view, ProductDetailEntity productDetailEntity) {
        this.view = view;
        this.productDetail = productDetailEntity;
        // A null view is accepted, and the presenter is then simply not attached to any view.
        if(this.view!=null){
            this.view.setPresenter(this);
        }
    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }
}
