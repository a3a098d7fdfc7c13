/*
 * Loads coupons for the key held in sourceKey. A CouponUseCase built from the given repository
 * entity emits raw response strings, and switchMap runs each one through CouponMapper. The
 * returned LiveData carries the latest row list, or null for an empty response.
 */
package com.jd.lib.productdetail.presenter.selection;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PdCouponRepositoryEntity;
import com.jd.lib.productdetail.core.usecase.coupon.CouponUseCase;

import java.util.List;

public final class CouponPresenter extends KeyedPresenter<List<PDCouponCellEntity>> {

    public CouponPresenter(String key) {
        super(key);
    }

    public final LiveData<List<PDCouponCellEntity>> loadCoupons(PdCouponRepositoryEntity entity) {
        return Transformations.switchMap(
                new CouponUseCase().setRepositoryEntity(entity).setKey(sourceKey).execute(),
                new CouponMapper(this));
    }
}
