/*
 * Default comment entry in the comment list, reporting item type 9. Its good-count text is stored
 * Base64-encoded and decoded to UTF-8 on every read, so a value passed to the setter is returned
 * decoded, not as stored.
 */
package com.jd.lib.productdetail.core.comment.entity;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 默认评价
 *
 */
public class DefaultComment extends BaseComment {
    /**
     * Base64 编码的文本
     */
    private String defaultGoodCountText;
    private String defaultGoodLogo;
    private int style;


    public String getDefaultGoodCountText() {
        // A null or empty value is returned as is without decoding. Non-empty input that is not
        // valid Base64 makes android.util.Base64.decode throw IllegalArgumentException.
        if (!TextUtils.isEmpty(defaultGoodCountText)) {
            return new String(Base64.decode(defaultGoodCountText, Base64.NO_WRAP), Charset.forName("UTF-8"));
        }
        return defaultGoodCountText;
    }

    public void setDefaultGoodCountText(String defaultGoodCountText) {
        this.defaultGoodCountText = defaultGoodCountText;
    }

    public String getDefaultGoodLogo() {
        return defaultGoodLogo;
    }

    public void setDefaultGoodLogo(String defaultGoodLogo) {
        this.defaultGoodLogo = defaultGoodLogo;
    }

    @Override
    public int getItemType() {
        // Type code that sets this entry apart from other BaseComment subclasses, such as 8 for
        // JShowInfo and 3 for ReportData.
        return 9;
    }

    public void setStyle(int style){
        this.style = style;
    }

    public int getStyle(){
        return style;
    }
}
