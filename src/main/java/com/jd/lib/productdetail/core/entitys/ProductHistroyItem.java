/*
 * Converts a JSON array of browsing-history entries into ProductHistroyItem objects by binding
 * each element by key name to the five public fields. toList never returns null; a null array
 * gives an empty list.
 */
package com.jd.lib.productdetail.core.entitys;

import com.jd.framework.json.JDJSON;
import java.util.ArrayList;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import java.io.Serializable;

public class ProductHistroyItem implements Serializable {
    public String imageUrl;
    public String jdPrice;
    public String name;
    public String priceLabel;
    public String skuId;

    /** 浏览记录数组 → 列表；数组为空时返回空列表 */
    public static ArrayList<ProductHistroyItem> toList(JDJSONArray array) {
        ArrayList<ProductHistroyItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject item = array.getJSONObject(i);
                if (item != null) {
                    // Round-trips each element through a JSON string so the library's bean binding
                    // fills the fields; null elements are skipped, so the list can be shorter than
                    // the array.
                    list.add(JDJSON.parseObject(item.toJSONString(), ProductHistroyItem.class));
                }
            }
        }
        return list;
    }
}
