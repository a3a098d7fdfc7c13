/*
 * Lists the extended-warranty groups with urls for the more-options page, its bottom tip page and
 * the explanation layer.
 */
package com.jd.lib.productdetail.engine.entity.yanbao;

import java.util.List;

public class PDYanBaoEntity {

    //所有支持分类的数据集合
    public List<PDYanBaoGroupEntity> yanBaoList;
    //跳转到更多延保界面的url
    public String yanBaoDetailUrl;
    //跳转到更多延保底部提示界面的url
    public String yanBaoUrl;
    //延保说明浮层的url
    public String explainUrl;
}
