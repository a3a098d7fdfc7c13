/*
 * Builds the row list for a coupon panel from a coupon response string. The JSON is parsed into
 * PDCouponBaseEntity, and non-null coupons are split by applicability and tagged as content rows.
 * The result is a usable section (a header plus its coupons, or a placeholder row when none are
 * usable), followed by an unusable section only when that section has entries. For example,
 * coupons A usable, B unusable and C usable produce [header 0, A, C, header 1, B].
 */
package com.jd.lib.productdetail.presenter.selection;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.entity.coupon.PDCouponBaseEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.entity.coupon.PDCouponMapEntity;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

final class CouponMapper implements Function<String, LiveData<List<PDCouponCellEntity>>> {
    final CouponPresenter presenter;

    CouponMapper(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final LiveData<List<PDCouponCellEntity>> apply(String response) {
        if (Log.D) {
            Log.d("qjj PdCouponUserCase", "apply");
        }
        MutableLiveData<List<PDCouponCellEntity>> mutableLiveData = new MutableLiveData<>();
        // An empty response, or one with no coupon list, posts null rather than an empty list, so
        // observers must handle null.
        if (TextUtils.isEmpty(response)) {
            mutableLiveData.postValue(null);
            return mutableLiveData;
        }
        PDCouponBaseEntity baseEntity = JDJSON.parseObject(response,
                PDCouponBaseEntity.class);
        if (baseEntity == null || baseEntity.resMap == null
                || baseEntity.resMap.couponInfo == null
                || baseEntity.resMap.couponInfo.isEmpty()) {
            mutableLiveData.postValue(null);
            return mutableLiveData;
        }
        PDCouponMapEntity entity = baseEntity.resMap;
        List<PDCouponCellEntity> couponEntities = new ArrayList<>();
        List<PDCouponCellEntity> usableCoupons = new ArrayList<>();
        List<PDCouponCellEntity> unusableCoupons = new ArrayList<>();
        // Null entries are dropped, and input order is kept within each section.
        for (PDCouponCellEntity couponEntity : entity.couponInfo) {
            if (couponEntity == null) {
                continue;
            }
            if (couponEntity.applicability) {
                usableCoupons.add(couponEntity);
            } else {
                unusableCoupons.add(couponEntity);
            }
            // 优惠券内容项
            couponEntity.itemType = 2;
        }
        if (!usableCoupons.isEmpty()) {
            // 可用优惠券标题
            PDCouponCellEntity cell = new PDCouponCellEntity();
            cell.itemType = 0;
            // Only the usable header or the placeholder carries the hasFinanceCoupon flag; the
            // unusable header leaves it at its default.
            cell.hasFinanceCoupon = entity.hasFinanceCoupon;
            // Inserting at index 0 puts the header ahead of the coupons it introduces, before the
            // section is copied into the result.
            usableCoupons.add(0, cell);
            couponEntities.addAll(usableCoupons);
        } else {
            // 无可用优惠券占位项
            PDCouponCellEntity cell = new PDCouponCellEntity();
            cell.itemType = 3;
            cell.hasFinanceCoupon = entity.hasFinanceCoupon;
            couponEntities.add(0, cell);
        }
        if (!unusableCoupons.isEmpty()) {
            // 不可用优惠券标题
            PDCouponCellEntity cell = new PDCouponCellEntity();
            cell.itemType = 1;
            unusableCoupons.add(0, cell);
            couponEntities.addAll(unusableCoupons);
        }
        mutableLiveData.postValue(couponEntities);
        return mutableLiveData;
    }
}
