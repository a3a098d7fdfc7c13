package com.jd.lib.productdetail.core.entitys.giftshopping;

import java.io.Serializable;
import java.util.List;

/**
 * 按主题生成的贺卡祝福语。
 */
public class AiCardContent implements Serializable {
    public List<String> aiContents;
}
