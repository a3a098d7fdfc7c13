/*
 * Shows a coupon list made of title rows (the two headers and the empty placeholder) and coupon
 * cards. The constructor reads the sku, shop, vender and tracking info from WareBusinessData once,
 * and updateData copies the caller's rows into mDataList. Each coupon ViewHolder remembers its
 * entity and position from the last bind. A tap on the card goes to onCouponAction, which either
 * sends a receive request (after login if needed) or opens the shop, then reports a tracking
 * click. Arrow taps open or close the addition notes through onCouponTagClick.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponAdditionEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.protocol.CouponReceiveProtocol;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.mall.mylib.CouponUnit.CommonCouponEntity;
import com.weltetia.app.mall.mylib.CouponUnit.CommonCouponView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.DeviceFinger;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon layer list of the B-gateway coupon floors (BusinessCouponLayerView). The list comes from
 * CouponMapper: itemType 0 = "可领优惠券" header, 1 = "已领优惠券" header, 3 = "no coupon to take"
 * placeholder, 2 = a coupon. Taking a coupon sends CouponReceiveProtocol with the row's position,
 * so the answer (detail_coupon_receive_key) lets the layer mark exactly that row as taken.
 */
public class BusinessCouponRcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values match PDCouponCellEntity.itemType; getItemViewType maps a null cell to
     * TYPE_EMPTY.
     */
    private static final int TYPE_HEADER_CAN_TAKE = 0;
    private static final int TYPE_HEADER_TAKEN = 1;
    private static final int TYPE_COUPON = 2;
    private static final int TYPE_EMPTY = 3;

    /** The page's manage key; receive and refresh answers are tagged with it. */
    final String context;
    /** The sku whose coupon list is refreshed after login. */
    final String requestKey;
    /**
     * Host context. It inflates nothing here but is used for login when it is an IMyActivity, for
     * sending the request when it is a BaseActivity, and for the shop jump.
     */
    final Context activity;
    /**
     * Added to the receive request only when non-empty.
     */
    final String cateId;
    /**
     * Needed for the shop jump in onCouponAction; without it, taken shop coupons do nothing on
     * tap.
     */
    final String shopId;
    /**
     * May be null; the shop link then carries an empty venderId.
     */
    final String venderId;
    /**
     * When null, no tracking click is reported for any coupon action or arrow tap.
     */
    final PDMtaEntity mtaEntity;
    private final List<PDCouponCellEntity> mDataList = new ArrayList<>();

    public BusinessCouponRcAdapter(Context activity, WareBusinessData data, String manageKey, String cateId) {
        this.activity = activity;
        this.context = manageKey;
        this.cateId = cateId;
        // Each value stays null when data or its sub-object is missing. A null requestKey is then
        // written as the text null in the receive link, since String.format prints null that way.
        String sku = null;
        String shop = null;
        String vender = null;
        PDMtaEntity mta = null;
        if (data != null) {
            sku = data.getBusinessSkuId();
            if (data.shopInfo != null) {
                shop = data.shopInfo.getShopId();
            }
            if (data.wareInfo != null) {
                vender = data.wareInfo.venderId;
            }
            mta = data.mtaInfo;
        }
        this.requestKey = sku;
        this.shopId = shop;
        this.venderId = vender;
        this.mtaEntity = mta;
    }

    /** Replaces the rows; the layer keeps the same list, so positions match its indexes. */
    public void updateData(List<PDCouponCellEntity> list) {
        mDataList.clear();
        // A null list just empties the adapter.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        PDCouponCellEntity entity = mDataList.get(position);
        // itemType is used as is, so a value outside 0 to 3 also gets a title row, and
        // TitleHolder.bind renders it as the placeholder.
        return entity == null ? TYPE_EMPTY : entity.itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only coupon rows use the card layout; headers, the placeholder and any other type share
        // the title layout.
        if (viewType == TYPE_COUPON) {
            return new ViewHolder(inflater.inflate(R.layout.lib_pd_promotion_layer_coupon_item, parent, false), this);
        }
        return new TitleHolder(inflater.inflate(R.layout.lib_pd_promotion_layer_coupon_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PDCouponCellEntity entity = mDataList.get(position);
        // The entity may be null; ViewHolder.bind checks for that, and TitleHolder.bind uses only
        // the type.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(entity, position);
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind(entity, getItemViewType(position));
        }
    }

    /** Header and placeholder rows. */
    static final class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.pd_promotion_title);
            subTitle = itemView.findViewById(R.id.pd_promotion_sub_title);
            // Padding and text styles are the same for every title row, so they are set once here:
            // 12dp on three sides and half of that at the bottom.
            int padding = ProductDetailUtils.dpToPx(12f);
            itemView.setPadding(padding, padding, padding, padding / 2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            title.setTextColor(ProductDetailUtils.parseColor("#262626"));
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            subTitle.setTextColor(ProductDetailUtils.parseColor("#8C8C8C"));
        }

        void bind(PDCouponCellEntity entity, int type) {
            Context ctx = itemView.getContext();
            // The subtitle is hidden first so that a recycled placeholder row does not keep its
            // subtitle when it becomes a header.
            subTitle.setVisibility(View.GONE);
            if (type == TYPE_HEADER_TAKEN) {
                title.setText(ctx.getString(R.string.pd_coupon_canuse));
            } else if (type == TYPE_HEADER_CAN_TAKE) {
                title.setText(ctx.getString(R.string.pd_coupon_cantake));
            } else {
                // The placeholder reuses the can-take title and adds a visible subtitle under it.
                title.setText(ctx.getString(R.string.pd_coupon_cantake));
                subTitle.setText("暂无可领优惠券");
                subTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /** One coupon: card, expandable addition notes, take / use actions. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final BusinessCouponRcAdapter adapter;
        final CommonCouponView couponView;
        final LinearLayout additionLayout;
        final LinearLayout additionDescLayout;
        /**
         * Set on every bind and read by onCouponAction and receive, so both always act on the last
         * bound row.
         */
        PDCouponCellEntity entity;
        int position;

        ViewHolder(View itemView, BusinessCouponRcAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            couponView = itemView.findViewById(R.id.lib_pd_coupon_layout);
            additionLayout = itemView.findViewById(R.id.lib_pd_coupon_addition_desc_layout);
            additionDescLayout = itemView.findViewById(R.id.lib_pd_coupon_addition_desc);
        }

        /** Countdown animations run only while the layer is resumed. */
        public void setResumed(boolean resumed) {
            // Only cards with a countdown have an animation to pause or resume. Before the first
            // bind, entity is null and this does nothing.
            if (entity != null && couponView != null && entity.isShowCountdownTime()) {
                couponView.playOrStopAnimation(resumed);
            }
        }

        void bind(PDCouponCellEntity entity, int position) {
            // Entity and position are stored before the null check. A null row therefore clears
            // the old entity, and a later card tap does nothing.
            this.entity = entity;
            this.position = position;
            if (entity == null || couponView == null) {
                return;
            }
            couponView.setData(toCard(entity, itemView.getContext()));
            // The countdown view is shown and started together whenever the cell asks for it;
            // setResumed later pauses or resumes it.
            couponView.showOrNotLottieView(entity.isShowCountdownTime());
            couponView.playOrStopAnimation(entity.isShowCountdownTime());
            // The listeners are replaced on every bind, so a recycled card never acts on an
            // earlier row's coupon.
            couponView.setOnLeftArrowClickListner(new CouponTagZeroClickListener(this, entity));
            couponView.setOnRightArrowClickListner(new CouponTagOneClickListener(this, entity));
            couponView.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCouponAction();
                }
            });
            // The open state is kept on the cell, so it survives recycling. Rows without addition
            // info always hide the panel.
            if (entity.isHasAdditionInfo()) {
                renderAddition(entity);
                additionLayout.setVisibility(entity.isAdditionLayoutOpened ? View.VISIBLE : View.GONE);
            } else {
                additionLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The arrows of a card: the coupon rides on the view tag. Both open or close its addition
         * notes; type ("0" left, "1" right) is reported with the click.
         */
        public static void onCouponTagClick(ViewHolder holder, View view, String type) {
            Object tag = view.getTag();
            // Only a PDCouponCellEntity tag toggles the panel. Any other tag skips the toggle, but
            // the click is still reported.
            if (tag instanceof PDCouponCellEntity) {
                PDCouponCellEntity entity = (PDCouponCellEntity) tag;
                if (entity.isHasAdditionInfo()) {
                    // The flag is flipped before renderAddition, which draws only for an open
                    // cell. On close, the old notes stay in the layout, which is just hidden.
                    entity.isAdditionLayoutOpened = !entity.isAdditionLayoutOpened;
                    holder.renderAddition(entity);
                    holder.additionLayout.setVisibility(entity.isAdditionLayoutOpened ? View.VISIBLE : View.GONE);
                }
            }
            PDMtaEntity mta = holder.adapter.mtaEntity;
            if (mta != null) {
                ProductDetailUtils.onClick("Productdetail_CouponInfo", type,
                        "com.jd.lib.productdetail.ProductDetailActivity", mta.skuId, mta.skuTag, mta.shopId);
            }
        }

        /** Take an applicable coupon (login first), else "go use": shop coupons open the shop. */
        void onCouponAction() {
            PDCouponCellEntity cell = entity;
            if (cell == null) {
                return;
            }
            String kind;
            // An applicable coupon can still be taken, and its kind is reported as 0.
            if (cell.applicability) {
                kind = "0";
                // A logged-in user sends the request at once. Otherwise CouponHttpRunnable is
                // handed to the login helper. If the host is not an IMyActivity, nothing is sent,
                // but the click is still reported below.
                if (LoginUserBase.hasLogin()) {
                    receive(cell);
                } else if (adapter.activity instanceof IMyActivity) {
                    LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) adapter.activity,
                            new CouponHttpRunnable(this));
                }
            } else {
                // For any other coupon, kind is couponKind. Only kind 1 with a known shopId opens
                // the shop's all-products page.
                kind = String.valueOf(cell.couponKind);
                if (cell.couponKind == 1 && !TextUtils.isEmpty(adapter.shopId)) {
                    String url = String.format("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"jumpTab\":\"allProduct\",\"shopId\":\"%s\",\"venderId\":\"%s\"}",
                            adapter.shopId, adapter.venderId == null ? "" : adapter.venderId);
                    JumpUtils.jumpTo(adapter.activity, null, url);
                }
            }
            PDMtaEntity mta = adapter.mtaEntity;
            if (mta != null) {
                // The parameter is batchId_kind_source_fans, where a personal coupon is checked
                // before finance. Example: batch 123, applicable, ordinary, not fans gives
                // 123_0_0_0; the same coupon as a personal one gives 123_0_1_0.
                String param = cell.batchId + "_" + kind + (cell.personalCoupon ? "_1" : cell.isFinanceCoupon() ? "_2" : "_0")
                        + (cell.isFansCoupon() ? "_1" : "_0");
                ProductDetailUtils.onClick("Productdetail_Coupon", param,
                        "com.jd.lib.productdetail.ProductDetailActivity", mta.skuId, mta.skuTag, mta.shopId);
            }
        }

        /**
         * receiveType 3: personal coupon keyed by ruleId; 2: finance coupon (encryptedKey +
         * jrBatchId); 1: ordinary coupon (encryptedKey + roleId as ruleId).
         */
        void receive(PDCouponCellEntity cell) {
            try {
                JSONObject params = new JSONObject();
                String finger = DeviceFinger.getFinger(adapter.activity);
                // An empty device fingerprint is sent as -1.
                params.put("eid", TextUtils.isEmpty(finger) ? "-1" : finger);
                // Personal is checked before finance, so a cell that is both is sent as
                // receiveType 3.
                if (cell.personalCoupon) {
                    params.put("receiveType", 3);
                    params.put("couponKey", cell.ruleId);
                } else if (cell.isFinanceCoupon()) {
                    params.put("receiveType", 2);
                    params.put("couponKey", cell.encryptedKey);
                    params.put("batchId", cell.jrBatchId);
                } else {
                    params.put("receiveType", 1);
                    params.put("couponKey", cell.encryptedKey);
                    params.put("ruleId", cell.roleId);
                }
                if (!TextUtils.isEmpty(adapter.cateId)) {
                    params.put("cateId", adapter.cateId);
                }
                // Deep link back to the detail page of requestKey.
                params.put("childActivityUrl", String.format(
                        "openApp.shopMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"%s\"}",
                        adapter.requestKey));
                // The request is queued only when the host is a BaseActivity; otherwise it is
                // built and then dropped.
                CouponReceiveProtocol protocol = new CouponReceiveProtocol(position, adapter.context, false);
                protocol.setParams(params);
                if (adapter.activity instanceof BaseActivity) {
                    ((BaseActivity) adapter.activity).addHttpGroupWithNPSSetting(protocol.getHttpSetting());
                }
            } catch (JSONException e) {
                // no request without a body
            }
        }

        void renderAddition(PDCouponCellEntity cell) {
            // Nothing is drawn for a closed cell, or when the notes container is missing.
            if (!cell.isAdditionLayoutOpened || additionDescLayout == null) {
                return;
            }
            // Old notes are removed before rebuilding, so repeated opens do not stack copies.
            additionDescLayout.removeAllViews();
            if (cell.couponIcon == null) {
                return;
            }
            // One 12sp grey TextView per non-null addition, each with a 5dp top margin.
            for (PDCouponAdditionEntity addition : cell.couponIcon) {
                if (addition == null) {
                    continue;
                }
                TextView text = new TextView(itemView.getContext());
                text.setText(addition.iconDesc);
                text.setTextColor(ProductDetailUtils.parseColor("#686868"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ProductDetailUtils.dpToPx(5f);
                additionDescLayout.addView(text, params);
            }
        }

        /** What the card shows, from the coupon cell. */
        static CommonCouponEntity toCard(PDCouponCellEntity cell, Context ctx) {
            CommonCouponEntity card = new CommonCouponEntity();
            // Discount coupons show couponValue as is. Others prefer ¥ plus discount, so discount
            // 20 gives ¥20, and fall back to couponValue when discount is empty.
            if (cell.isDiscountCoupon()) {
                card.price = cell.couponValue;
            } else {
                card.price = TextUtils.isEmpty(cell.discount) ? cell.couponValue : "¥" + cell.discount;
            }
            if (cell.isFullSubscribeCoupon()) {
                // When isFullSubscribeCoupon holds, quota is put into the pd_coupon_use_desc
                // format; otherwise the raw quota is shown.
                card.quota = ctx.getString(R.string.pd_coupon_use_desc, cell.quota);
            } else {
                card.quota = cell.quota;
            }
            card.name = cell.desc;
            card.timeDesc = cell.timeDesc;
            // couponType 0 and 1 get a tag; any other type shows no tag text.
            card.tagText = cell.couponType == 0 ? "京券" : cell.couponType == 1 ? "东券" : "";
            // A card counts as received when the coupon can no longer be taken or has the
            // taken-icon flag. The button reads take while applicable, have with the taken icon,
            // and go-use otherwise.
            card.received = !cell.applicability || cell.isSetTakenIcon;
            card.available = cell.applicability;
            card.buttonText = cell.applicability ? ctx.getString(R.string.pd_get_coupon)
                    : (cell.isSetTakenIcon ? ctx.getString(R.string.pd_have_coupon) : "去使用");
            return card;
        }
    }
}
