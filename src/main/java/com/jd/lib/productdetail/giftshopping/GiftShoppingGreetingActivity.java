/*
 * Greeting card editor. onCreate fills the fields from the intent extras and then requests the
 * theme categories. Once themes are in mAiSubject, updateCategory builds the tabs and requests the
 * selected theme's AI wishes, which are handed to setContent. Tab clicks and the change button
 * reuse that request or the cached list, and the complete button checks the three fields before
 * posting saveGreetingCard. The isEdit and isChanged flags decide whether carried-in text is kept
 * and whether back asks for confirmation.
 */
package com.jd.lib.productdetail.giftshopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.giftshopping.entity.Greetings;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 填写贺卡: 按主题 (标签) 取 AI 祝福语, 填写收件人、祝福语、发件人后保存, 结果 (toTab, content, sendname,
 * receivename) 交回礼品购购物车 (请求码 100).
 */
public class GiftShoppingGreetingActivity extends BaseActivity implements View.OnClickListener, TabClickListener {

    private static final String TAG = "GiftShoppingGreeting";

    /**
     * 祝福语最多字数
     */
    static final int CONTENT_MAX = 100;

    /**
     * Becomes true once onDestroy runs and is never reset.
     */
    boolean mIsDestroy;
    /**
     * 当前主题标签
     */
    int mCurTab;
    /**
     * 进入时已有写好的贺卡 (编辑而非新写)
     */
    boolean isEdit;
    /**
     * 进入后是否改动过祝福语
     */
    boolean isChanged;
    /**
     * 主题名, 由分类请求得到
     */
    List<String> mAiSubject;

    EditText edContent;
    TextView mContentLimitTv;
    EditText tvSendName;
    EditText tvReceiveName;

    private MoreTabView mTabView;
    private TextView mAiDescTv;

    private String mMainSkuId;
    private int mSourceType;
    /**
     * 当前主题的 AI 祝福语与正在显示的那条
     */
    private List<String> mAiContents;
    /**
     * Index into mAiContents; it is reset to 0 for each new list and wrapped by the list size when
     * shown.
     */
    private int mAiContentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_pd_giftshopping_greeting_activity);
        View title = findViewById(R.id.lib_pd_greeting_title);
        ((TextView) title.findViewById(R.id.titleText)).setText(getString(R.string.lib_pd_gift_write_greeting));
        View back = title.findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new GreetingBackClickListener(this));

        mTabView = (MoreTabView) findViewById(R.id.lib_pd_gift_card_tabView);
        mTabView.setTabClickListener(this);
        mAiDescTv = (TextView) findViewById(R.id.lib_pd_gift_card_ai_desc_tv);
        tvReceiveName = (EditText) findViewById(R.id.lib_pd_receive_name);
        edContent = (EditText) findViewById(R.id.lib_pd_greetings_content);
        mContentLimitTv = (TextView) findViewById(R.id.lib_pd_card_cur_word_tv);
        ((TextView) findViewById(R.id.lib_pd_card_word_limit_tv)).setText("/" + CONTENT_MAX);
        tvSendName = (EditText) findViewById(R.id.lib_pd_from_name);
        findViewById(R.id.lib_pd_gift_card_change_btn).setOnClickListener(this);
        findViewById(R.id.lib_pd_gift_card_complete_btn).setOnClickListener(this);

        Greetings greetings = new Greetings();
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            mCurTab = extras.getInt("toTab", 0);
            greetings.content = extras.getString("content");
            greetings.sendname = extras.getString("sendname");
            greetings.receivename = extras.getString("receivename");
            mSourceType = extras.getInt("soureType", 0);
            mMainSkuId = extras.getString("mainSkuId");
        }
        isEdit = greetings.hasSaved();
        // The watcher is registered before setText, so the carried-in text also passes through it.
        edContent.addTextChangedListener(new GreetingEditTextWatcher(this));
        edContent.setText(greetings.content == null ? "" : greetings.content);
        tvSendName.setText(greetings.sendname);
        tvReceiveName.setText(greetings.receivename);
        // 以上是带入的内容, 不算改动
        isChanged = false;
        // Categories are requested last, after the fields already hold the carried-in values that
        // setContent may keep.
        queryCategory();
    }

    /**
     * Unlike the cart's requests, this uses effect 0 and makes no setUseCookies call; every
     * request from this page is built here.
     */
    private HttpSetting newSetting(String functionId, JSONObject params, HttpGroup.OnCommonListener listener) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(functionId);
        httpSetting.setJsonParams(params);
        httpSetting.setNotifyUser(false);
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setReadTimeout(15000);
        httpSetting.setAttempts(5);
        httpSetting.setEffect(0);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(listener);
        return httpSetting;
    }

    /**
     * Takes alternating key and value strings; a null value drops its pair, and a trailing key
     * with no value is ignored. Example: ("a","1","b",null,"c") gives {a:"1"}.
     */
    private JSONObject params(String... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    params.put(keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, e.getMessage());
            }
        }
        return params;
    }

    private void queryCategory() {
        getHttpGroupaAsynPool().add(newSetting("greetingCardCategory",
                params("mainSkuId", mMainSkuId, "soureType", String.valueOf(mSourceType)),
                new GreetingCategoryResponseListener(this)));
    }

    private void queryAiContent() {
        // Skipped until themes arrive and while the tab lies outside them, so no request is sent
        // without a subject.
        if (mAiSubject == null || mCurTab < 0 || mCurTab >= mAiSubject.size()) {
            return;
        }
        // categoryId is one-based, so tab 0 sends "1"; the listener is given the tab it was
        // requested for.
        getHttpGroupaAsynPool().add(newSetting("greetingCardAiContent",
                params("categoryId", String.valueOf(mCurTab + 1), "subject", mAiSubject.get(mCurTab), "mainSkuId", mMainSkuId),
                new GreetingAiContentResponseListener(this, mCurTab)));
    }

    /**
     * 主题到达: 建立标签, 选中带入的标签 (越界时第一个), 取该主题的 AI 祝福语
     */
    final void updateCategory() {
        // No themes: the tab bar is hidden and no wishes are requested, so mAiContents stays empty
        // and the change button falls back to queryAiContent, which returns at once.
        if (mAiSubject == null || mAiSubject.isEmpty()) {
            mTabView.setVisibility(View.GONE);
            return;
        }
        if (mCurTab < 0 || mCurTab >= mAiSubject.size()) {
            mCurTab = 0;
        }
        mTabView.setVisibility(View.VISIBLE);
        mTabView.setTabs(mAiSubject, mCurTab);
        queryAiContent();
    }

    @Override
    public void onTabClick(int index) {
        // MoreTabView calls this only when the selected tab actually changes; the shown wishes are
        // replaced when the new request answers.
        mCurTab = index;
        queryAiContent();
    }

    /**
     * 当前主题的 AI 祝福语: 编辑已写好且未改动的贺卡时保留原文, 否则填入第一条
     */
    final void setContent(List<String> aiContents) {
        // The list and index are stored even when the text is kept, so a later change click starts
        // at index 1, the second wish when there are two or more.
        mAiContents = aiContents;
        mAiContentIndex = 0;
        mAiDescTv.setVisibility(View.VISIBLE);
        // A saved card opened for editing keeps its text until the user edits it; after any edit,
        // a new theme's wishes overwrite the field.
        if (isEdit && !isChanged) {
            return;
        }
        showAiContent();
    }

    private void showAiContent() {
        if (mAiContents == null || mAiContents.isEmpty()) {
            return;
        }
        // The modulo keeps the read in range even if the stored index is past the end of the list.
        String text = mAiContents.get(mAiContentIndex % mAiContents.size());
        if (text.length() > CONTENT_MAX) {
            text = text.substring(0, CONTENT_MAX);
        }
        edContent.setText(text);
        // Moves the cursor to the end of the new text.
        edContent.setSelection(text.length());
    }

    final String getContent() {
        return edContent.getText().toString();
    }

    /**
     * 放弃编辑的确认: 左 "继续编辑" 关闭对话框, 右 "离开" 关闭页面
     */
    final void showCancleDialog() {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this,
                getString(R.string.lib_pd_gift_greet_cancel_tips),
                getString(R.string.lib_pd_gift_greet_continue), getString(R.string.lib_pd_gift_greet_leave));
        dialog.setOnLeftButtonClickListener(new GreetingDialogConfirmListener(this, dialog));
        dialog.setOnRightButtonClickListener(new GreetingLeaveClickListener(this, dialog));
        dialog.show();
    }

    private void submit() {
        // All three fields are trimmed before checking and sending, and only the first empty one
        // is reported, in the order receiver, wish, sender.
        String content = getContent().trim();
        String receiveName = tvReceiveName.getText().toString().trim();
        String sendName = tvSendName.getText().toString().trim();
        if (TextUtils.isEmpty(receiveName)) {
            ProductDetailUtils.showToast(getString(R.string.lib_pd_gift_greet_receive_empty));
        } else if (TextUtils.isEmpty(content)) {
            ProductDetailUtils.showToast(getString(R.string.lib_pd_gift_greet_content_empty));
        } else if (TextUtils.isEmpty(sendName)) {
            ProductDetailUtils.showToast(getString(R.string.lib_pd_gift_greet_send_empty));
        } else {
            // categoryId is null when themes never arrived, and params then leaves it out, so the
            // save carries no category.
            String categoryId = mAiSubject != null && mCurTab < mAiSubject.size() ? String.valueOf(mCurTab + 1) : null;
            getHttpGroupaAsynPool().add(newSetting("saveGreetingCard",
                    params("mainSkuId", mMainSkuId, "content", content, "sendName", sendName,
                            "receiveName", receiveName, "categoryId", categoryId),
                    new GreetingSubmitResponseListener(this)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_pd_gift_card_change_btn) {
            // 换一换: 当前主题的下一条 AI 祝福语
            if (mAiContents != null && !mAiContents.isEmpty()) {
                // Cycles through the cached wishes: with three, successive clicks show index 1, 2,
                // 0, 1.
                mAiContentIndex = (mAiContentIndex + 1) % mAiContents.size();
                showAiContent();
            } else {
                // No wishes cached yet, so the request for the current tab is tried again.
                queryAiContent();
            }
        } else if (id == R.id.lib_pd_gift_card_complete_btn) {
            submit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation unless this is an untouched saved card, so a new card asks
        // even when nothing was typed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(isEdit && !isChanged)) {
            showCancleDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        super.onDestroy();
    }
}
