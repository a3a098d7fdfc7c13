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
        List<PDCouponCellEntity> couponList1 = new ArrayList<>();
        List<PDCouponCellEntity> couponList2 = new ArrayList<>();
        // Null entries are skipped, and order is kept within each group. If every entry is null,
        // the result is just the no-usable placeholder.
        for (PDCouponCellEntity couponEntity : entity.couponInfo) {
            if (couponEntity == null) {
                continue;
            }
            if (couponEntity.applicability) {
                couponList1.add(couponEntity);
            } else {
                couponList2.add(couponEntity);
            }
            // 优惠券内容项
            couponEntity.itemType = 2;
        }
        // The final layout is: type 0 header plus usable coupons, or a type 3 placeholder when
        // none are usable. After that comes a type 1 header plus unusable coupons, but only if
        // there are any. For example, A usable, B unusable and C usable give 0, A, C, 1, B.
        // hasFinanceCoupon is copied only onto the type 0 and type 3 rows.
        if (!couponList1.isEmpty()) {
            // 可用优惠券标题
            PDCouponCellEntity entity1 = new PDCouponCellEntity();
            entity1.itemType = 0;
            entity1.hasFinanceCoupon = entity.hasFinanceCoupon;
            couponList1.add(0, entity1);
            couponEntities.addAll(couponList1);
        } else {
            // 无可用优惠券占位项
            PDCouponCellEntity entity1 = new PDCouponCellEntity();
            entity1.itemType = 3;
            entity1.hasFinanceCoupon = entity.hasFinanceCoupon;
            couponEntities.add(0, entity1);
        }
        if (!couponList2.isEmpty()) {
            // 不可用优惠券标题
            PDCouponCellEntity entity1 = new PDCouponCellEntity();
            entity1.itemType = 1;
            couponList2.add(0, entity1);
            couponEntities.addAll(couponList2);
        }
        mutableLiveData.postValue(couponEntities);
        return mutableLiveData;
    }
}
