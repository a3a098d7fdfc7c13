/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.productdetail;

import java.util.List;

/** One button of a style row (a colour, a size…). */
public class PDStylePropertyEntity {
    public static final int STATUS_NORMAL = 0;
    public String text;
    public String title;
    public List<String> skuList;
    public int status;
    public int position;
    public boolean isSelect;
    public boolean isDash;
}
