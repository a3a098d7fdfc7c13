/*
 * Holds a skin configuration object under a single `config` field.
 */
package com.jd.lib.productdetail.engine.entity.style;

import com.jd.lib.productdetail.engine.entity.skin.PDSkinConfigEntity;

/**
 * PDSkinConfigEntity 配置信息
 */
public class PDConfigEntity {

    public PDSkinConfigEntity config;
}
