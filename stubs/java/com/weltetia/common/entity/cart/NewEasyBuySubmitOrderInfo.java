/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.common.entity.SourceEntity;

/** What a one-tap purchase submits: the sku, its count and where it came from. */
public class NewEasyBuySubmitOrderInfo implements Parcelable {
    public String skuId;
    public int skuNumber;
    public SourceEntity sourceEntity;

    public NewEasyBuySubmitOrderInfo(String skuId, SourceEntity sourceEntity, int skuNumber) {
        this.skuId = skuId;
        this.sourceEntity = sourceEntity;
        this.skuNumber = skuNumber;
    }

    /** "skuId,count,sourceType,sourceValue": the statistics string of the checked sku. */
    public String toCheckedStatisticsStr() {
        String type = sourceEntity == null ? "" : sourceEntity.getSourceType();
        String value = sourceEntity == null ? "" : sourceEntity.getSourceValue();
        return skuId + "," + skuNumber + "," + (type == null ? "" : type) + "," + (value == null ? "" : value);
    }

    protected NewEasyBuySubmitOrderInfo(Parcel in) {
        skuId = in.readString();
        skuNumber = in.readInt();
        sourceEntity = (SourceEntity) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeInt(skuNumber);
        dest.writeSerializable(sourceEntity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewEasyBuySubmitOrderInfo> CREATOR = new Creator<NewEasyBuySubmitOrderInfo>() {
        @Override
        public NewEasyBuySubmitOrderInfo createFromParcel(Parcel in) {
            return new NewEasyBuySubmitOrderInfo(in);
        }

        @Override
        public NewEasyBuySubmitOrderInfo[] newArray(int size) {
            return new NewEasyBuySubmitOrderInfo[size];
        }
    };
}
