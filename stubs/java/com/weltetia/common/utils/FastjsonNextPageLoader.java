/*
 * Stand-in for the platform's paged list loader: requests page after page of functionId (pageNum,
 * pageSize in the body), turns each answer into rows through toList and shows them in the list.
 */
package com.weltetia.common.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public abstract class FastjsonNextPageLoader {
    protected final IMyActivity myActivity;
    protected final AdapterView<?> adapterView;
    protected final View loadingView;
    protected final String functionId;
    protected JSONObject params;
    protected Integer pageNum = 1;
    protected Integer pageSize = 10;

    private final ArrayList<Object> showItemList = new ArrayList<>();
    private MySimpleAdapter adapter;
    private boolean loading;
    private boolean hasNext = true;

    public FastjsonNextPageLoader(IMyActivity activity, AdapterView<?> adapterView, View loadingView, String functionId, JSONObject params) {
        this.myActivity = activity;
        this.adapterView = adapterView;
        this.loadingView = loadingView;
        this.functionId = functionId;
        this.params = params == null ? new JSONObject() : params;
        if (adapterView instanceof AbsListView) {
            ((AbsListView) adapterView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        tryShowNextPage();
                    }
                }
            });
        }
    }

    /** Starts over from page one; with clear, the rows shown are dropped first. */
    public void showPageOne(boolean clear) {
        if (clear) {
            showItemList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        pageNum = 1;
        hasNext = true;
        loading = false;
        load();
    }

    public void tryShowNextPage() {
        if (!loading && hasNext && !showItemList.isEmpty()) {
            pageNum = pageNum + 1;
            load();
        }
    }

    private void load() {
        loading = true;
        try {
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            // the names are valid
        }
        handleParamsBeforeLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setHost(getHost());
        setting.setJsonParams(params);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                loading = false;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                ArrayList<?> list = toList(response);
                if (list == null) {
                    showError();
                    return;
                }
                hasNext = list.size() >= pageSize;
                showItemList.addAll(list);
                showList();
            }

            @Override
            public void onError(HttpError error) {
                loading = false;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                showError();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
        HttpGroup group = myActivity == null ? null : myActivity.getHttpGroupaAsynPool();
        if (group == null) {
            group = com.weltetia.common.network.HttpGroupUtils.getHttpGroupaAsynPool();
        }
        group.add(setting);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showList() {
        if (adapter == null) {
            adapter = createAdapter(myActivity, adapterView, showItemList);
            ((AdapterView) adapterView).setAdapter((ListAdapter) adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<?> getAllProductList() {
        return showItemList;
    }

    public void setSelection(int position) {
        adapterView.setSelection(position);
    }

    protected void handleParamsBeforeLoading() {
    }

    public abstract String getHost();

    protected abstract MySimpleAdapter createAdapter(IMyActivity activity, AdapterView listView, ArrayList<?> list);

    protected abstract ArrayList<?> toList(HttpResponse response);

    protected void showError() {
    }
}
