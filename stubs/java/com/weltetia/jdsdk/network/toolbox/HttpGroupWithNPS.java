/*
 * Stand-in for the platform's HttpGroupWithNPS: a page's HttpGroup tied to its activity.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.frame.IMyActivity;

public class HttpGroupWithNPS {
    private final HttpGroup httpGroup = new HttpGroup();
    private final IMyActivity activity;
    private final String taskGroup;
    private final String fragmentName;
    private boolean paused;

    public HttpGroupWithNPS(IMyActivity activity, String taskGroup, String fragmentName) {
        this.activity = activity;
        this.taskGroup = taskGroup;
        this.fragmentName = fragmentName;
    }

    public HttpGroupWithNPS(IMyActivity activity) {
        this(activity, null, null);
    }

    public HttpGroup getHttpGroup() {
        return httpGroup;
    }

    public HttpRequest add(HttpSetting setting) {
        return httpGroup.add(setting);
    }

    public IMyActivity getActivity() {
        return activity;
    }

    public String getTaskGroup() {
        return taskGroup;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        httpGroup.onDestroy();
    }
}
