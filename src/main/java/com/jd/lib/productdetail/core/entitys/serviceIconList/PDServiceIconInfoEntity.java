/*
 * Groups the normal and final icon lists with a title image and text and an optional trust
 * section.
 */
package com.jd.lib.productdetail.core.entitys.serviceIconList;

import java.io.Serializable;
import java.util.List;

public class PDServiceIconInfoEntity implements Serializable {
    public List<PDServiceIconEntity> mNormalIconList;
    public List<PDServiceIconEntity> mFinalIconList;
    public String titleImage;
    public String titleText;
    public PDServiceIconTrustEntity trustworthy;
}
