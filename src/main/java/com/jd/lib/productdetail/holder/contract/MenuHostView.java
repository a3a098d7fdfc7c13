package com.jd.lib.productdetail.holder.contract;

import com.jd.lib.productdetail.core.holder.DetailHolderContract;

/**
 * 右上角功能菜单hostView
 */
public interface MenuHostView extends DetailHolderContract {


}
