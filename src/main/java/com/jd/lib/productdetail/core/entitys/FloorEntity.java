/*
 * Floor entries are keyed by floorType plus floorBusiness: equals and hashCode use only these two,
 * so entries for the same floor are equal whatever their data or flags, and isMe matches a
 * template by the same pair. getMtaParam prefers the entry's own mtaParam and otherwise asks the
 * attached template.
 */
package com.jd.lib.productdetail.core.entitys;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.FloorConstant;

import java.io.Serializable;

/**
 * 旧版楼层列表(FloorBuilder)的一个楼层：按楼层类型和业务名区分，mData 为楼层数据。
 */
public class FloorEntity implements Serializable {
    public int floorType;
    public String floorBusiness;
    public Object mData;
    public FloorTemplate mFloorTemplate;
    public String mtaParam;
    public boolean isAddToFloor;
    public boolean isShow;
    public boolean showSimple;
    public boolean isExpo;
    public boolean isExpo2;
    public boolean expoFlag;

    /**
     * A type-only floor has a null business name, which TextUtils.equals treats as equal only to
     * another null name.
     */
    public FloorEntity(int floorType) {
        this(floorType, null);
    }

    public FloorEntity(int floorType, String floorBusiness) {
        this.floorType = floorType;
        this.floorBusiness = floorBusiness;
    }

    public void addToFloor() {
        isAddToFloor = true;
    }

    public String getMtaParam() {
        if (!TextUtils.isEmpty(mtaParam)) {
            return mtaParam;
        }
        // Falls back to the template's parameter, or to an empty string when no template is
        // attached.
        return mFloorTemplate == null ? "" : mFloorTemplate.getMtaParam();
    }

    /** 分隔线楼层 */
    public boolean isLine() {
        return FloorConstant.isLine(floorType);
    }

    /** 模板是否对应本楼层：类型和业务名都相同 */
    public boolean isMe(FloorTemplate template) {
        // floorType is compared as text: type 12 matches template type "12" but not "012", and a
        // null template never matches.
        return template != null && TextUtils.equals(String.valueOf(floorType), template.floorType)
                && TextUtils.equals(floorBusiness, template.bussinessName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloorEntity)) {
            return false;
        }
        FloorEntity other = (FloorEntity) o;
        return floorType == other.floorType && TextUtils.equals(floorBusiness, other.floorBusiness);
    }

    @Override
    public int hashCode() {
        // Example: type 3 with a null business hashes to 3 * 31 + 0 = 93; equal entries always
        // share a hash because both methods use the same two keys.
        return floorType * 31 + (floorBusiness == null ? 0 : floorBusiness.hashCode());
    }
}
