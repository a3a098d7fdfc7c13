/*
 * Wraps a size-helper response: a code, the helper data, an open-app flag and string, a url, and
 * three state texts named for the has-result, no-result and unfilled cases.
 */
package com.jd.lib.productdetail.core.entitys.sizehelper;

import com.jd.lib.productdetail.engine.entity.sizehelper.PDSizeHelperInfoEntity;
import java.io.Serializable;

public class PDSizeHelperEntity implements Serializable {
    public int code;
    public PDSizeHelperInfoEntity data;
    public boolean isOpenApp;
    public String openAppStr;
    public StateMap stateMap;
    public String url;

    public static class StateMap implements Serializable {
        public String stateHasResult;
        public String stateNoResult;
        public String stateUnfilled;
    }
}
