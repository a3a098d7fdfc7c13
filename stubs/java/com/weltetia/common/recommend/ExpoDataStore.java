/* Stand-in for the platform's exposure statistics: gathers the exposed items and sends nothing any job reads. */
package com.weltetia.common.recommend;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class ExpoDataStore {
    private final String eventId;
    private final String pageId;
    private final String pageParam;
    private final Set<String> data = new LinkedHashSet<>();
    private int expoNum = 100;
    private boolean filterRepeat = true;

    ExpoDataStore(String eventId, String pageId, String pageParam) {
        this.eventId = eventId;
        this.pageId = pageId;
        this.pageParam = pageParam;
    }

    public static ExpoDataStore createExpoDataStore(String eventId, String pageId, String pageParam) {
        return new ExpoDataStore(eventId, pageId, pageParam);
    }

    public static ExpoDataStore createExpoDataStpre(String eventId, String pageId) {
        return new ExpoDataStore(eventId, pageId, "");
    }

    public void setExpoNum(int expoNum) {
        this.expoNum = expoNum;
    }

    public void setFilterRepeat(boolean filterRepeat) {
        this.filterRepeat = filterRepeat;
    }

    public void putExpoData(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(v);
        }
        if (data.size() < expoNum && (!filterRepeat || !data.contains(sb.toString()))) {
            data.add(sb.toString());
        }
    }

    public void sendExpoMta(Context context) {
        sendExpoMta(context, true);
    }

    public void sendExpoMta(Context context, boolean clear) {
        if (clear) {
            data.clear();
        }
    }
}
