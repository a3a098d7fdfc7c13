/*
 * Groups the marker interfaces that pair a top-image floor view with its presenter through
 * FloorView's generic type.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.jd.lib.productdetail.floor.FloorPresenter;
import com.jd.lib.productdetail.floor.FloorView;

public final class FloorContract {


    public interface Presenter extends FloorPresenter {

    }

    public interface View2 extends FloorView<Presenter> {
        
    }
}
