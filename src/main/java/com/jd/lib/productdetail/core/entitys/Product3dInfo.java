/*
 * Holds a product's 3D model fields, each copied as a string from the JSON key of the same name. A
 * null object leaves all five null; if a read throws, later fields stay null and the trace is
 * printed only when Log.D is set.
 */
package com.jd.lib.productdetail.core.entitys;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;

public class Product3dInfo {
    /**
     * 3d模型的地址
     */
    public String modelUrl;
    /**
     * 模型来源
     */
    public String from;
    /**
     * 模型密码
     */
    public String pwd;
    /**
     * 是否支持AR
     */
    public String arSupport;

    /** 3D 页的跳转协议 */
    public String deepLink;

    public Product3dInfo(JDJSONObject jsonObject){
        if (jsonObject != null) {
            try {
                this.modelUrl = jsonObject.optString("modelUrl");
                this.from = jsonObject.optString("from");
                this.pwd = jsonObject.optString("pwd");
                this.arSupport = jsonObject.optString("arSupport");
                this.deepLink = jsonObject.optString("deepLink");
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
    }
}
