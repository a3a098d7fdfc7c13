/*
 * Stand-in for the platform's HostConfig: the host models (entries and selected index) read from
 * the raw resource host_config (stubs/res/raw/host_config.properties); the chosen index is kept
 * in shared preferences.
 */
package com.weltetia.jdsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.weltetia.common.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class HostConfig {
    private static final String PREFERENCES_NAME = "host_config";
    private static final String SELECTED_SUFFIX = ".selected";
    private static HostConfig instance;

    private final Properties properties = new Properties();
    private final ArrayMap<String, HostModel> hostModelArrayMap = new ArrayMap<String, HostModel>();

    public static class HostModel {
        public String key;
        public List<String> list = new ArrayList<String>();
        public int selectIndex;

        /** Chooses entry index of this model and keeps the choice. */
        public void setSelectIndex(int index) {
            if (index < 0 || index >= list.size()) {
                return;
            }
            selectIndex = index;
            preferences().edit().putInt(key, index).apply();
        }

        public String getHost() {
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(selectIndex >= 0 && selectIndex < list.size() ? selectIndex : 0);
        }
    }

    public static synchronized HostConfig getInstance() {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    private HostConfig() {
        Context context = BaseApplication.getInstance();
        InputStream in = context.getResources().openRawResource(com.weltetia.common.R.raw.host_config);
        try {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("host_config cannot be read", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        SharedPreferences sp = preferences();
        for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
            if (key.contains(".")) {
                continue;
            }
            HostModel model = new HostModel();
            model.key = key;
            for (String host : properties.getProperty(key).split(",")) {
                if (host.trim().length() > 0) {
                    model.list.add(host.trim());
                }
            }
            int selected = 0;
            try {
                selected = Integer.parseInt(properties.getProperty(key + SELECTED_SUFFIX, "0").trim());
            } catch (NumberFormatException ignored) {
            }
            selected = sp.getInt(key, selected);
            model.selectIndex = selected >= 0 && selected < model.list.size() ? selected : 0;
            hostModelArrayMap.put(key, model);
        }
    }

    static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public ArrayMap<String, HostModel> getHostModelArrayMap() {
        return hostModelArrayMap;
    }

    public HostModel getHostModel(String key) {
        return hostModelArrayMap.get(key);
    }

    /** The selected entry of the host model key, or null when there is none. */
    public String getHost(String key) {
        HostModel model = hostModelArrayMap.get(key);
        return model == null ? null : model.getHost();
    }

    public void setSelectIndex(String key, int index) {
        HostModel model = hostModelArrayMap.get(key);
        if (model != null) {
            model.setSelectIndex(index);
        }
    }

    /** Any other setting of the file (keys with a dot included). */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
