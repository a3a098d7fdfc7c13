package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessJingPriceEntity implements Serializable {
    public String plusJumpUrl;
    public PriceIcon priceIcon;
    public PriceInfo priceInfo;

    public static class PriceIcon implements Serializable {
        public String clothes;
        public String jiangJia;
        public String kanJia;
    }

    public static class PriceInfo implements Serializable {
        public String hagglePrice;
        public boolean isCut;
        public String tokenPrice;
        public String userNewPrice;
    }
}
