/*
 * Recommendation payload with a title, error texts and image, and the list of recommended wares.
 */
package com.jd.lib.productdetail.core.entitys.add2carreco;

import java.io.Serializable;
import java.util.List;

public class PDAdd2CarRecoEntity implements Serializable {
    public String title;
    public String errorImgUrl;
    public String errorMsg;
    public String subErrorMsg;
    public List<PDAdd2CarRecoItemEntity> wareInfoList;
}
