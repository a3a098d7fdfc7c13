/*
 * Coupon list. Every field of the coupon repository entity goes to the ware host as
 * "getCouponList" through UseCase.execute.
 */
package com.jd.lib.productdetail.core.usecase.coupon;

import com.jd.lib.productdetail.core.entitys.coupon.PdCouponRepositoryEntity;
import com.jd.lib.productdetail.core.usecase.UseCase;
import com.weltetia.jdsdk.config.Configuration;

/**
 * 优惠券列表（新版）：参数为仓库实体的全部字段
 */
public class CouponUseCase extends UseCase<PdCouponRepositoryEntity, CouponUseCase> {

    @Override
    protected String getFunctionId() {
        return "getCouponList";
    }

    @Override
    protected String getHost() {
        return Configuration.getWareHost();
    }
}
