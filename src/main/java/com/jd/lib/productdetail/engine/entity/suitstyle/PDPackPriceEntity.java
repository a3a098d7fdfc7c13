/*
 * Wraps the bundle's suit price object sent by the server.
 */
package com.jd.lib.productdetail.engine.entity.suitstyle;

/**
 * PDPackPriceEntity
 * 服务器下发的数据
 */
public class PDPackPriceEntity {

    public PDPackSuitPriceEntity suitPrice;
}
