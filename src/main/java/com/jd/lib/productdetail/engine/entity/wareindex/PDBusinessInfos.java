/*
 * Builds merchant info entries from the wareIndex array. Each entry either carries its own info
 * (dataType 2) or names a slash-separated path into one of the two JSON objects passed to dealData
 * (dataType 1). That path is walked node by node, and the last node is parsed into a
 * PDBusinessInfoEntity. Flags from the entry are copied onto the result, which is then stored
 * under its numeric uid in a TreeMap or, when flagged special, kept as the single special entry.
 * dealData rebuilds everything on each call, and destroy drops all references.
 */
package com.jd.lib.productdetail.engine.entity.wareindex;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家云图信息
 */
public class PDBusinessInfos {


	/**
	 * 用于区分多套货品信息Json的解析
	 */
	private JSONObject skuDetail;
	/**
	 * Second path root, used only when an entry's path has no skuDetail value. Both roots are set
	 * by dealData before parsing starts.
	 */
	private JSONObject skuDyInfo;

	/**
	 * A TreeMap, so iteration runs in ascending uid order. A repeated uid keeps the entry parsed
	 * last.
	 */
	public Map<Integer, PDBusinessInfoEntity> mBusinessData;
	public JSONArray wareIndex;
	/**
	 * Set by the last special-flagged entry with a non-empty uid. Such entries never go into
	 * mBusinessData.
	 */
	public PDBusinessInfoEntity mSpecialBusiness;

	public void destroy() {
		if (mBusinessData != null) {
			mBusinessData.clear();
		}
		mBusinessData = null;
		wareIndex = null;
		mSpecialBusiness = null;
		skuDetail = null;
		skuDyInfo = null;
	}


    public PDBusinessInfos(JSONArray wareIndex) {
        this.wareIndex = wareIndex;
    }

    public boolean hasBussinessData() {
        return mBusinessData != null && !mBusinessData.isEmpty();
    }

    /**
     * wareIndex must be non-null, so this can't run after destroy. The two roots are assigned
     * first because the parse reads them.
     */
    public void dealData(JSONObject skuDetail, JSONObject skuDyInfo) {
        this.skuDetail = skuDetail;
        this.skuDyInfo = skuDyInfo;
        getBusinessMapData(wareIndex.toString());
    }

	private void getBusinessMapData(String jsonstring) {
		if (mBusinessData == null) {
			mBusinessData = new TreeMap<>();
		}
		if (!mBusinessData.isEmpty()) {
			mBusinessData.clear();
		}
		// Reset so a special entry from an earlier call doesn't survive the rebuild.
		mSpecialBusiness = null;
		List<PDBusinessItemEntity> pns = JDJSON.parseArray(jsonstring, PDBusinessItemEntity.class);
		if (pns != null && !pns.isEmpty()) {
			for (int j = 0; j < pns.size(); j++) {
				PDBusinessItemEntity businessInfoItem = pns.get(j);
				procesData(businessInfoItem);
			}
		}
	}

	private void procesData(PDBusinessItemEntity businessInfoItem) {
		if (businessInfoItem != null) {
			if (businessInfoItem.dataType == 2) {
				getBusinessInfo(businessInfoItem, null, 2);
			} else if (businessInfoItem.dataType == 1) {
				PDBusinessPathEntity businessPathInfo = businessInfoItem.path;
				if (businessPathInfo != null) {
					String[] split = null;
					JSONObject jsonObject = null;
					// Statuses 1 and 2 resolve the path the same way, preferring skuDetail. Any
					// other status leaves split null, and parseJson then does nothing.
					if (businessInfoItem.status == 1) {
						if (businessPathInfo.skuDetail != null) {
							// For example, "/a/b" splits into ["", "a", "b"]. parseJson starts at
							// index 1, so the first segment is never looked up.
							split = businessPathInfo.skuDetail.split("/");
							jsonObject = skuDetail;
						} else if (businessPathInfo.skuDyInfo != null) {
							split = businessPathInfo.skuDyInfo.split("/");
							jsonObject = skuDyInfo;
						}
					} else if (businessInfoItem.status == 2) {
						if (businessPathInfo.skuDetail != null) {
							split = businessPathInfo.skuDetail.split("/");
							jsonObject = skuDetail;
						} else if (businessPathInfo.skuDyInfo != null) {
							split = businessPathInfo.skuDyInfo.split("/");
							jsonObject = skuDyInfo;
						}
					}
					parseJson(businessInfoItem, jsonObject, split, 1);
				}
			}
		}
	}

	/**
	 * 根据Json解析数据
	 *
	 * @param businessInfoItem
	 * @param jsonObject
	 */
	private void getBusinessInfo(PDBusinessItemEntity businessInfoItem,
								 JSONObject jsonObject, int type) {
		PDBusinessInfoEntity mBusinessInfo;
		if (type == 2) {
			mBusinessInfo = businessInfoItem.getBusinessInfo();
		} else {
			// Only reached from parseJson, which always passes a non-null node.
			mBusinessInfo = JDJSON.parseObject(jsonObject.toString(), PDBusinessInfoEntity.class);
		}
		if (mBusinessInfo != null) {
			mBusinessInfo.businessType = businessInfoItem.businessType;
			mBusinessInfo.jumpToType = businessInfoItem.jumpToType;
			mBusinessInfo.isLogin = businessInfoItem.isLogin;
			mBusinessInfo.isLv = businessInfoItem.isLv;
			mBusinessInfo.isSpecialBusiness = businessInfoItem.isSpecialBusiness;
			mBusinessInfo.nameColor = businessInfoItem.nameColor;
			mBusinessInfo.subNameColor = businessInfoItem.subNameColor;

			if (!TextUtils.isEmpty(businessInfoItem.uid)) {
				if (businessInfoItem.isSpecialBusiness) {
					mSpecialBusiness = mBusinessInfo;
				} else {
					// uid must be decimal integer text, since Integer.parseInt throws
					// NumberFormatException otherwise.
					mBusinessData.put(Integer.parseInt(businessInfoItem.uid), mBusinessInfo);
				}
			}
		}
	}

	/**
	 * 根据节点路径递归解析数据
	 */
	private void parseJson(PDBusinessItemEntity businessInfoItem, JSONObject jsonObject,
						   String[] split, int i) {
		// A one-segment path such as "a" has length 1, so it stops here with no result.
		if (split != null && i < split.length && jsonObject != null) {
			// optJSONObject gives null for a missing key or a non-object value, which ends the
			// walk without storing anything.
			JSONObject nextJsonObject = jsonObject.optJSONObject(split[i]);
			if (nextJsonObject != null) {
				if (i == split.length - 1) {
					getBusinessInfo(businessInfoItem, nextJsonObject, -1);
				} else {
					parseJson(businessInfoItem, nextJsonObject, split, i + 1);
				}
			}
		}
	}

}
