/*
 * Holds the configuration file of a skin package as a config object that wraps the skin
 * configuration.
 */
package com.jd.lib.productdetail.engine.entity;

import com.jd.lib.productdetail.engine.entity.skin.PDSkinConfigEntity;

/**
 * 换肤包中的配置文件
 */
public class PDConfigurationEntity {

    public Config config;

    public static class Config {
        public PDSkinConfigEntity skinConfig;
    }
}
