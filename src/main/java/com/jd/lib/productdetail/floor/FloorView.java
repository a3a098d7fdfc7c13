package com.jd.lib.productdetail.floor;

/**
 * 详情页面各楼层控件View接口
 *
 * @param <T> 楼层控件对应的Presenter
 */
public interface FloorView<T extends FloorPresenter> {
    /**
     * Binds this view to its presenter; T limits it to the matching FloorPresenter type.
     */
    void setPresenter(T presenter);
}
