/*
 * Stand-in for the platform's address picker: a list of areas, level by level (province, city, area,
 * town), each level asked of the ware host: functionId "getAddressAreaList", body {"level","parentId","skuId"},
 * answer {"code":"0","areas":[{"id","name"}]}. A pick at the last level (or one with no sub-areas)
 * becomes the address in use (AddressUtil) and the listener hears onSelectCompleted.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class JDAddressSelectViewHelper {
    public static final String FUNCTION_ID = "getAddressAreaList";
    static final int MAX_LEVEL = 4;

    public interface OnAddressListener {
        void onAddressSelected(int type, AddressGlobal addressGlobal);

        void onSelectCompleted(int level, AddressGlobal addressGlobal, boolean isChanged);

        void onClose();

        void onLoadAddressed(boolean isSuccess, boolean isResponse, AddressEntity entity);
    }

    /** One answer of the area list: the level it is for and the answer's JSON. */
    public static class AddressEntity {
        public int flag;
        public JDJSONObject jsonObject;
    }

    private final Activity activity;
    private final int mode;
    private final LinearLayout root;
    private final TextView pathView;
    private final ListView listView;
    private final List<String> names = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private final int[] pickedIds = new int[MAX_LEVEL];
    private final String[] pickedNames = new String[MAX_LEVEL];
    private int level = 1;
    private String skuId;
    private OnAddressListener listener;
    private JDAddressSelectView.JMAHelper jmaHelper;
    private boolean destroyed;

    public JDAddressSelectViewHelper(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        pathView = new TextView(activity);
        pathView.setText("请选择");
        header.addView(pathView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jmaHelper != null) {
                    jmaHelper.onCloseClick();
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        header.addView(close);
        root.addView(header);
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The product the address is for; loading starts at the province level. */
    public void setData(String skuId, int timeout) {
        this.skuId = skuId;
        level = 1;
        load(0);
    }

    /** Shows the picker from the first level again. */
    public void showAddress(boolean isJx, boolean isOldAddress) {
        level = 1;
        load(0);
    }

    public void setOnAddressListener(OnAddressListener listener) {
        this.listener = listener;
    }

    public void setJMAHelper(JDAddressSelectView.JMAHelper helper) {
        this.jmaHelper = helper;
    }

    public View getView() {
        return root;
    }

    /** Goes up a level; false at the first level. */
    public boolean back() {
        if (level <= 1) {
            return false;
        }
        level--;
        load(level == 1 ? 0 : pickedIds[level - 2]);
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private void pick(int position) {
        if (position < 0 || position >= ids.size()) {
            return;
        }
        pickedIds[level - 1] = ids.get(position);
        pickedNames[level - 1] = names.get(position);
        if (level >= MAX_LEVEL) {
            complete();
        } else {
            level++;
            load(pickedIds[level - 2]);
        }
    }

    private void complete() {
        AddressGlobal global = new AddressGlobal();
        global.setIdProvince(pickedIds[0]);
        global.setProvinceName(pickedNames[0]);
        global.setIdCity(level >= 2 ? pickedIds[1] : 0);
        global.setCityName(level >= 2 ? pickedNames[1] : null);
        global.setIdArea(level >= 3 ? pickedIds[2] : 0);
        global.setAreaName(level >= 3 ? pickedNames[2] : null);
        global.setIdTown(level >= 4 ? pickedIds[3] : 0);
        global.setTownName(level >= 4 ? pickedNames[3] : null);
        global.setIsUserAddress(false);
        AddressUtil.updateAddressGlobal(global);
        if (listener != null) {
            listener.onAddressSelected(0, global);
            listener.onSelectCompleted(level, global, true);
        }
    }

    private void showPath() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < level - 1; i++) {
            sb.append(pickedNames[i]).append(' ');
        }
        pathView.setText(sb.length() == 0 ? "请选择" : sb.toString().trim());
    }

    private void load(int parentId) {
        showPath();
        final int forLevel = level;
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_ID);
        setting.setHost(Configuration.getWareHost());
        setting.putJsonParam("level", forLevel);
        setting.putJsonParam("parentId", parentId);
        setting.putJsonParam("skuId", skuId);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                if (destroyed || forLevel != level) {
                    return;
                }
                JDJSONObject json = response == null ? null : response.getFastJsonObject();
                AddressEntity entity = new AddressEntity();
                entity.flag = forLevel;
                entity.jsonObject = json;
                JDJSONArray areas = json == null ? null : json.optJSONArray("areas");
                boolean ok = json != null && "0".equals(json.optString("code")) && areas != null;
                if (ok && areas.size() == 0 && forLevel > 1) {
                    level--;
                    complete();
                    return;
                }
                names.clear();
                ids.clear();
                if (ok) {
                    for (int i = 0; i < areas.size(); i++) {
                        JDJSONObject area = areas.optJSONObject(i);
                        if (area != null) {
                            ids.add(area.optInt("id"));
                            names.add(area.optString("name"));
                        }
                    }
                }
                ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
                if (listener != null) {
                    listener.onLoadAddressed(ok, true, entity);
                }
            }

            @Override
            public void onError(HttpError error) {
                if (!destroyed && listener != null) {
                    AddressEntity entity = new AddressEntity();
                    entity.flag = forLevel;
                    listener.onLoadAddressed(false, false, entity);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
