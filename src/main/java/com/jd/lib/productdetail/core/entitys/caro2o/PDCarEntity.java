/*
 * Car-model data for a product: a show flag, the car model list, links to add or manage cars, and
 * a nested TextMap with a toast text.
 */
package com.jd.lib.productdetail.core.entitys.caro2o;

import java.util.List;
import java.io.Serializable;

public class PDCarEntity implements Serializable {
    public boolean showFlag;
    public List<PDCarItemEntity> carModelInfo;
    public TextMap textMap;
    public String addCarUrl;
    public String carManagerUrl;

    /** 车型相关提示文案 */
    public static class TextMap implements Serializable {
        public String toast;
    }
}
