/*
 * Book author card data: name, description, works text, image and talk text; it is held in
 * ProductDetailEntity.BasicInfo.jdBookEntity.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDJDBookAuthorEntity implements Serializable {
    public String author;
    public String descText;
    public String hisWorksText;
    public String imgUrl;
    public String talkText;
}
