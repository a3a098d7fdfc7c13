package com.jd.lib.productdetail.core.base.view;

import com.jd.lib.productdetail.core.base.callback.StyleViewCallback;

/**
 * 规格选择楼层 (见 StyleViewCallback).
 */
public interface StyleInputView extends StyleViewCallback {
}
