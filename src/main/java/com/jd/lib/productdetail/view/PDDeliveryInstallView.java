/*
 * Lets the user pick at most one delivery-and-installation option from a flow of tappable labels
 * and shows the chosen option's tip underneath. It also builds the service page link from the
 * chosen option's platform id. bindDeliveyData2View rebuilds the labels from the entity's option
 * list. Each label's click handler flips the selection, updates the tip through setDescText, keeps
 * the entity flags consistent through updateOptionSelectStatus and posts an ActionEvent2. The
 * click handlers and the service link listener share lastSelectView, platformPid and the options'
 * isSelected flags.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ImageBrowserHelper;
import com.jd.lib.productdetail.event.ActionEvent2;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryInstallEntity;
import com.jd.lib.productdetail.core.entitys.delivery.PDDeliveryOptionEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 配送安装 选项组件
 */
public class PDDeliveryInstallView extends RelativeLayout {
    Context mContext;
    // 服务链接
    private TextView tvServiceDesc;
    // 服务说明
    private TextView tvOptionDesc;
    /**
     * The label last tapped, or last bound as selected; a tap on another label uses it to clear
     * the previous highlight.
     */
    TextView lastSelectView;
    /**
     * Base of the service page link, replaced from the entity on each non-empty bind.
     */
    String serviceUrl;
    /**
     * Appended to serviceUrl when the link opens; it is empty after a bind and whenever the tapped
     * option ends up deselected.
     */
    String platformPid;

    private PDFlowLayout layoutOptions;    // 选择面板的容器
    /**
     * The bound option list, which updateOptionSelectStatus walks to leave only one entry
     * selected.
     */
    private ArrayList<PDDeliveryOptionEntity> optionsListEntity;
    public PDDeliveryInstallView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }


    /**
     * Called from the constructor, so the text views and the option container exist before any
     * bind. The layout gets 10dp padding, a hidden title icon, a gray title, and 10dp spacing in
     * the option container.
     */
    protected void initView() {
        int padding = DPIUtil.dip2px(10);

        View groupView = ImageUtil.inflate(mContext, R.layout.lib_pd_style_service_group, null);
        groupView.setPadding(padding, padding, padding, padding);
        tvServiceDesc = groupView.findViewById(R.id.detail_style_service_explain);
        tvServiceDesc.setOnClickListener(serviceDescClick);
        tvOptionDesc = groupView.findViewById(R.id.delivery_option_desc);
        tvOptionDesc.setVisibility(View.VISIBLE);

        layoutOptions = groupView.findViewById(R.id.detail_style_service_container);
        layoutOptions.setSpace(padding, padding);

        groupView.findViewById(R.id.detail_style_service_title_img).setVisibility(View.GONE);
        TextView tvTitle = groupView.findViewById(R.id.detail_style_service_title_name);
        tvTitle.setText(mContext.getString(R.string.pd_style_deliveryinstall_title));
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.pd_gray));

        addView(groupView);
    }

    private OnClickListener serviceDescClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no url the tap does nothing. For example, serviceUrl "u" with platformPid "12"
            // opens "u12", while an empty platformPid opens just "u".
            if (!TextUtils.isEmpty(serviceUrl)) {
                // 生成配送安装服务url
                String url = serviceUrl;
                if (!TextUtils.isEmpty(platformPid)) {
                    url = serviceUrl + platformPid;
                }
                ImageBrowserHelper.openUrl(null, url);
            }
        }
    };
    public void bindDeliveyData2View(PDDeliveryInstallEntity deliveryInstallEntity) {
        // A null entity, or a null or empty option list, hides the whole component.
        if (deliveryInstallEntity == null || deliveryInstallEntity.optionList == null || deliveryInstallEntity.optionList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Removing the old labels and resetting platformPid makes a rebind start without a
            // chosen platform id.
            layoutOptions.removeAllViews();
            platformPid = "";
            serviceUrl = deliveryInstallEntity.url;
            optionsListEntity = deliveryInstallEntity.optionList;
            // The default description shows first and is replaced by the tip of any option already
            // marked selected; if several are marked, the last one wins.
            setDescText(false, mContext.getString(R.string.pd_style_deliveryinstall_desc));

            for (PDDeliveryOptionEntity optionPd : optionsListEntity) {
                if (optionPd != null) {
                    TextView tvItem = getOptionView(optionPd);
                    if (tvItem != null) {
                        // Each label gets a fixed size of 164dp by 27dp before it joins the flow
                        // container.
                        tvItem.setWidth(DPIUtil.dip2px(164));
                        tvItem.setHeight(DPIUtil.dip2px(27));
                        layoutOptions.addView(tvItem);
                    }

                    // This is checked even when no label was built, in which case lastSelectView
                    // becomes null.
                    if (optionPd.isSelected) {
                        lastSelectView = tvItem;
                        setDescText(true, optionPd.tip);
                    }
                }
            }
        }
    }




    /**
     * 获取服务安装视图
     */
    private TextView getOptionView(PDDeliveryOptionEntity optionPd) {
        TextView tvOption = null;
        // An option missing its name, price or tip gets no label, and null is returned.
        if (!TextUtils.isEmpty(optionPd.sortName) && !TextUtils.isEmpty(optionPd.price) && !TextUtils.isEmpty(optionPd.tip)) {
            tvOption = new TextView(mContext);

            tvOption.setSelected(optionPd.isSelected);
            tvOption.setBackgroundResource(R.drawable.lib_pd_style_longtxt_selector);
            tvOption.setTextColor(getResources().getColor(optionPd.isSelected ? R.color.pd_style_item_select : R.color.pd_style_item_normal));
            tvOption.setText(getOptionViewName(optionPd.sortName, optionPd.price));
            tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvOption.setGravity(Gravity.CENTER);
            tvOption.setSingleLine();
            tvOption.setEllipsize(TextUtils.TruncateAt.END);

            tvOption.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView tv = (TextView) view;

                    boolean isSelectItem = false;
                    // Tapping a different label clears the old highlight and selects the new one;
                    // tapping the same label toggles it, so a chosen option can be deselected.
                    if (lastSelectView != tv) {
                        if (lastSelectView != null) {
                            lastSelectView.setSelected(false);
                            lastSelectView.setTextColor(getResources().getColor(R.color.pd_style_item_normal));
                        }
                        isSelectItem = true;
                    } else {
                        if (lastSelectView.isSelected()) {
                            isSelectItem = false;
                        } else {
                            isSelectItem = true;
                        }
                    }

                    lastSelectView = tv;
                    tv.setSelected(isSelectItem);
                    tv.setTextColor(isSelectItem ? getResources().getColor(R.color.pd_style_item_select) : getResources().getColor(R.color.pd_style_item_normal));

                    setDescText(isSelectItem, optionPd.tip);
                    // The entity flag and platformPid follow the label state, so the service link
                    // opened afterwards reflects the new choice.
                    optionPd.isSelected = isSelectItem;
                    platformPid = isSelectItem ? String.valueOf(optionPd.platformPid) : "";

                    // Clears isSelected on every other option, so at most one entity stays
                    // selected.
                    updateOptionSelectStatus(optionPd, isSelectItem);

                    // Posted only after all selection state is updated, so a subscriber sees the
                    // final choice.
                    EventBus.getDefault().post(new ActionEvent2("pd_PDStyleInputView_delivery", null));
                }
            });
        }
        return tvOption;
    }

    /**
     * When unselected, shows the fixed default description in the pd_style_item_select color and
     * ignores desc; when selected, shows desc in the pd_delivery_option_desc color.
     */
    final void setDescText(boolean isSelectItem, String desc) {
        final String descText =
                !isSelectItem ? mContext.getString(R.string.pd_style_deliveryinstall_desc) : desc;
        tvOptionDesc.setText(descText);

        tvOptionDesc.setTextColor(isSelectItem ? mContext.getResources().getColor(R.color.pd_delivery_option_desc) : mContext.getResources().getColor(R.color.pd_style_item_select));
    }
    /**
     * 更新选项的选中状态
     */
    final void updateOptionSelectStatus(PDDeliveryOptionEntity source, boolean isSelect) {
        if (optionsListEntity != null && !optionsListEntity.isEmpty()) {
            for (PDDeliveryOptionEntity option : optionsListEntity) {
                if (option != null) {
                    // The comparison is by reference, so only the exact entity that the tapped
                    // label was built from receives isSelect.
                    if (option == source) {
                        option.isSelected = isSelect;
                    } else {
                        option.isSelected = false;
                    }
                }
            }
        }
    }

    /**
     * 服务安装名称不同颜色区分
     */
    private Spannable getOptionViewName(String sortName, String price) {
        Spannable spannable = null;
        // Returns null for an empty name, though the only caller has already rejected that case.
        if (!TextUtils.isEmpty(sortName)) {
            String append = mContext.getString(R.string.pd_style_yaobao_item_selection);
            String priceStr = "¥" + price;
            // The colored span covers only the separator text between the name and the price. For
            // example, a name of length 4 and a separator of length 3 give a span from 4 to 7,
            // leaving the name and the "¥"-prefixed price in the label's own color.
            int start = sortName.length();
            int end = sortName.length();
            int priceStart = end + append.length();
            spannable = new SpannableString(sortName + append + priceStr);

            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pd_service_section)),
                    start, priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
