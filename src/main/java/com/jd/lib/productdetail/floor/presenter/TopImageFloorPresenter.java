/*
 * Binds an ImageFloorUI view to a ProductDetailEntity by passing both to the base presenter, and
 * its destroy hook adds no cleanup of its own.
 */
package com.jd.lib.productdetail.floor.presenter;

import com.jd.lib.productdetail.core.e.c;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.floor.ui.ImageFloorUI;

public class TopImageFloorPresenter extends c<ImageFloorUI>
{
    public TopImageFloorPresenter(ImageFloorUI floorUI, ProductDetailEntity entity)
    {
        super(floorUI, entity);
    }

    @Override
    public void onPresenterDestroy()
    {

    }
}
