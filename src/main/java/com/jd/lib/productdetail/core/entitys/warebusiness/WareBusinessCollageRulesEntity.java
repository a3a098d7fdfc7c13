/*
 * Serializable group-buy rules: a list of rule lines, a title, content and a jump url.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.util.List;
import java.io.Serializable;

public class WareBusinessCollageRulesEntity implements Serializable {
    public List<String> ruleList;
    public String title;
    public String content;
    public String jumpUrl;

}
