/*
 * Builds the main-image pager's pages: one image page per entry and, when hasDetailPage() holds,
 * one trailing page with a vertical tip text. Each image page adds a ViewHolder to holders and
 * destroyItem removes it, so holders tracks the live pages that setAttached re-posts click setup
 * to. The first page's image view is kept so a Rotate3dImageUtil binds to it whether it is set
 * before or after page 0 is built. release marks the adapter destroyed and drops its lists and
 * tipText.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWareImageEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.Rotate3dImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主图轮播的适配器：每张主图一页（第一页外包一层tag为topvideo_content的容器，供主图视频内嵌播放）；
 * A方案且不是默认图时，末尾多一页“继续滑动进入图文详情”。
 */
public class BusinessTopImageAdapter extends PagerAdapter {

    /** 第一页容器的tag，主图视频播放器放在这里 */
    public static final String TAG_VIDEO_CONTAINER = "topvideo_content";

    final Context context;
    final ProductDetailEntity product;
    final View.OnClickListener clickListener;
    final PDMtaEntity mtaEntity;
    /**
     * Checked here only by setAttached. release sets it to true.
     */
    boolean destroyed;
    /**
     * Only stored; the call to setAttached(true) is what triggers the click re-post.
     */
    boolean attached;
    /**
     * True for a default image set, which never gets a detail page.
     */
    private boolean isDefault;
    /**
     * Filled by copying in setData, so later changes to the caller's list do not reach the pager.
     */
    private final List<WareBusinessWareImageEntity> images = new ArrayList<>();
    /**
     * Holders of the live image pages, added in createImagePage and removed in destroyItem.
     */
    private final List<ViewHolder> holders = new ArrayList<>();
    /** 3D旋转展示，绑在第一页的图片上 */
    private Rotate3dImageUtil rotate3dImageUtil;
    /**
     * Kept so a 3D util set after page 0 was built can still bind to it.
     */
    private SimpleDraweeView firstImageView;

    /** 是否已滑到图文详情页 */
    public boolean isImageTextDetail;
    /** 末尾图文详情页的提示文字 */
    public TextView tipText;

    public BusinessTopImageAdapter(Context context, ProductDetailEntity product, View.OnClickListener clickListener,
                                   boolean destroyed, PDMtaEntity mtaEntity) {
        this.context = context;
        this.product = product;
        this.clickListener = clickListener;
        this.destroyed = destroyed;
        this.mtaEntity = mtaEntity;
    }

    public void setData(List<WareBusinessWareImageEntity> list, boolean isDefault) {
        images.clear();
        // A null list leaves the pager with no image pages and, because images is empty, no detail
        // page.
        if (list != null) {
            images.addAll(list);
        }
        this.isDefault = isDefault;
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page.
        notifyDataSetChanged();
    }

    /**
     * 3D主图：第一页的图片交给它旋转展示
     */
    public void setRotate3dImageUtil(Rotate3dImageUtil util) {
        rotate3dImageUtil = util;
        // Binds at once only if page 0 already exists; otherwise createImagePage binds it when
        // page 0 is built.
        if (util != null && firstImageView != null) {
            util.setImageView(firstImageView);
        }
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
        // Back on the window, every page gets its click again.
        if (attached && !destroyed) {
            for (ViewHolder holder : holders) {
                // Posted, so the click setup runs later on each view's message queue rather than
                // inside this call.
                holder.imageView.post(new ApplyClickRunnable(new TopImageHolder(holder)));
            }
        }
    }

    public void release() {
        destroyed = true;
        images.clear();
        holders.clear();
        tipText = null;
    }

    private boolean hasDetailPage() {
        // For example, 5 images with isPlanA() true and not default give getCount 6, and position
        // 5 is the detail page. With no images there is never a detail page.
        return product != null && product.isPlanA() && !isDefault && !images.isEmpty();
    }

    @Override
    public int getCount() {
        return images.size() + (hasDetailPage() ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        // Positions below images.size() are image pages; the only larger position getCount allows
        // is the detail page.
        if (position < images.size()) {
            page = createImagePage(position);
        } else {
            page = createDetailPage();
        }
        container.addView(page);
        return page;
    }

    private View createImagePage(int position) {
        RelativeLayout layout = new RelativeLayout(context);
        if (position == 0) {
            // Only page 0's container carries the video tag, so a lookup by that tag finds the
            // first page.
            layout.setTag(TAG_VIDEO_CONTAINER);
        }
        ViewHolder holder = new ViewHolder(this);
        holder.imageView = new SimpleDraweeView(context);
        // The image view's tag is its page index, which is separate from the container's tag.
        holder.imageView.setTag(position);
        holder.clickListener = clickListener;
        layout.addView(holder.imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WareBusinessWareImageEntity image = images.get(position);
        // A null entry gives a null URL, which is passed to the loader as is.
        String url = image == null ? null : image.big;
        JDImageUtils.displayImage(url, holder.imageView, null, new ImageLoadedListener(holder));
        // Each new page posts its click guard setup through its own image view.
        holder.imageView.post(new ClickGuardRunnable(new TopImageHolder(holder)));
        // Rebuilding page 0 replaces firstImageView and rebinds the 3D util to the new view.
        if (position == 0) {
            firstImageView = holder.imageView;
            if (rotate3dImageUtil != null) {
                rotate3dImageUtil.setImageView(firstImageView);
            }
        }
        holders.add(holder);
        return layout;
    }

    private View createDetailPage() {
        RelativeLayout layout = new RelativeLayout(context);
        tipText = new TextView(context);
        tipText.setText("继续滑动进入图文详情");
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipText.setTextColor(0xff999999);
        tipText.setGravity(Gravity.CENTER);
        // One em wide, so the text wraps to about one character per line and reads vertically.
        tipText.setEms(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pinned to the left and centered vertically, so the tip sits at the page's leading edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(tipText, params);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
            // Walks backwards so that removing by index does not skip the next entry. It matches
            // holders whose image view sits directly in the removed page container.
            for (int i = holders.size() - 1; i >= 0; i--) {
                if (holders.get(i).imageView.getParent() == object) {
                    holders.remove(i);
                }
            }
        }
    }

    /**
     * 一页主图
     */
    public static final class ViewHolder {
        /**
         * The owning adapter, fixed at construction.
         */
        final BusinessTopImageAdapter adapter;
        SimpleDraweeView imageView;
        View.OnClickListener clickListener;
        /** 加载完成的图片 */
        android.graphics.Bitmap bitmap;

        ViewHolder(BusinessTopImageAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
