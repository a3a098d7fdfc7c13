/*
 * Stand-in for the platform's FloorRecyclerViewAdapter: the floor list. showFloors takes a page's
 * templates; each template marked isAddToFloor whose mId is registered (PlatformHelper, under the
 * floor data's appId) becomes a row, preceded by the divider its divideLine names. A row's floor
 * is the registered class, created with (Context, floor data, mId, ViewGroup), and is bound to
 * its template through showData.
 */
package com.weltetia.sdk.platform.floor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.platform.PlatformHelper;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;
import com.weltetia.sdk.platform.floor.listener.OnFloorAttachToWindowListener;
import com.weltetia.sdk.platform.floor.utils.FloorTemplateCreator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class FloorRecyclerViewAdapter extends RecyclerView.Adapter<FloorRecyclerViewAdapter.FloorViewHolder> {
    private static final String TAG = "FloorRecyclerViewAdapter";

    protected Context mContext;
    protected BaseFloorData mFloorData;
    protected RecyclerView mRecyclerView;
    /** The rows shown, in order. */
    protected final List<BaseTemplateEntity> mData = new ArrayList<BaseTemplateEntity>();
    /** The templates last given to showFloors, shown or not. */
    private final List<BaseTemplateEntity> mTemplates = new ArrayList<BaseTemplateEntity>();
    /** Dividers made for the templates, by the template they precede. */
    private final List<BaseTemplateEntity[]> mDividers = new ArrayList<BaseTemplateEntity[]>();
    private final List<String> mViewTypes = new ArrayList<String>();
    private final ArrayList<BaseFloor> mFloors = new ArrayList<BaseFloor>();
    private FloorTemplateCreator mFloorTemplateCreator;
    private OnFloorAttachToWindowListener mOnFloorAttachToWindowListener;
    private boolean mPreLoadFloor;
    private boolean mDestroyed;

    public FloorRecyclerViewAdapter(Context context, BaseFloorData floorData, RecyclerView recyclerView) {
        this.mContext = context;
        this.mFloorData = floorData;
        this.mRecyclerView = recyclerView;
    }

    public static class FloorViewHolder extends RecyclerView.ViewHolder {
        public final BaseFloor floor;

        FloorViewHolder(View itemView, BaseFloor floor) {
            super(itemView);
            this.floor = floor;
        }
    }

    public void setFloorTemplateCreator(FloorTemplateCreator creator) {
        mFloorTemplateCreator = creator;
    }

    /** Whether each floor is built as soon as its template arrives (before it scrolls into view). */
    public void setPreLoadFloor(boolean preLoadFloor) {
        mPreLoadFloor = preLoadFloor;
    }

    public void setOnFloorAttachToWindowListener(OnFloorAttachToWindowListener listener) {
        mOnFloorAttachToWindowListener = listener;
    }

    /** The rows shown, in order. */
    public List<BaseTemplateEntity> getData() {
        return mData;
    }

    /** Every floor built so far. */
    public ArrayList<BaseFloor> getAllFloor() {
        return mFloors;
    }

    private String appId() {
        return mFloorData == null ? null : mFloorData.mAppId;
    }

    private boolean isRegistered(String mId) {
        return !TextUtils.isEmpty(mId) && PlatformHelper.isFloorRegister(appId(), mId);
    }

    /** Shows templates: the page's whole list of floors, each flagged with addToFloor. */
    public void showFloors(List<? extends BaseTemplateEntity> templates) {
        if (mDestroyed) {
            return;
        }
        boolean isRefresh = !mData.isEmpty();
        mTemplates.clear();
        if (templates != null) {
            for (BaseTemplateEntity template : templates) {
                if (template != null) {
                    mTemplates.add(template);
                }
            }
        }
        rebuild(isRefresh);
    }

    /** Shows template (again): its row is bound anew, or added in its place in the list. */
    public void showFloor(BaseTemplateEntity template) {
        if (mDestroyed || template == null) {
            return;
        }
        if (indexOfTemplate(mTemplates, template) < 0) {
            mTemplates.add(template);
        }
        // its data may have changed: the floor shows it again
        template.isShow = false;
        rebuild(true);
    }

    /** Takes the floor named by template (the same object or the same mId and bId) out of the list. */
    public void hideFloor(BaseTemplateEntity template) {
        if (mDestroyed || template == null) {
            return;
        }
        boolean found = false;
        for (BaseTemplateEntity entity : mTemplates) {
            if (entity.isSameFloor(template)) {
                entity.addToFloor(false);
                found = true;
            }
        }
        if (found) {
            rebuild(true);
        }
    }

    /** Marks every floor's data as out of date; the next showFloors binds every row anew. */
    public void disableAllFloor() {
        for (BaseFloor floor : mFloors) {
            if (floor != null) {
                floor.disable();
            }
        }
        for (BaseTemplateEntity template : mTemplates) {
            template.isShow = false;
        }
    }

    private static int indexOfTemplate(List<BaseTemplateEntity> list, BaseTemplateEntity template) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == template) {
                return i;
            }
        }
        return -1;
    }

    private BaseTemplateEntity dividerFor(BaseTemplateEntity template) {
        for (BaseTemplateEntity[] pair : mDividers) {
            if (pair[0] == template) {
                if (pair[1] != null && TextUtils.equals(pair[1].mId, template.divideLine)) {
                    return pair[1];
                }
                mDividers.remove(pair);
                break;
            }
        }
        if (mFloorTemplateCreator == null) {
            return null;
        }
        BaseTemplateEntity divider = mFloorTemplateCreator.createFloorTemplate(template.divideLine, template.bId);
        if (divider == null) {
            return null;
        }
        divider.addToFloor(true);
        mDividers.add(new BaseTemplateEntity[]{template, divider});
        return divider;
    }

    private void rebuild(final boolean isRefresh) {
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            // asked while the list binds a row (a floor hiding itself in showData): after the layout
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed) {
                        rebuild(isRefresh);
                    }
                }
            });
            return;
        }
        ArrayList<BaseTemplateEntity> model = new ArrayList<BaseTemplateEntity>();
        for (BaseTemplateEntity template : mTemplates) {
            if (!template.isAddToFloor() || !isRegistered(template.mId)) {
                continue;
            }
            if (!TextUtils.isEmpty(template.divideLine) && isRegistered(template.divideLine)) {
                BaseTemplateEntity divider = dividerFor(template);
                if (divider != null) {
                    model.add(divider);
                }
            }
            model.add(template);
        }
        onShowFloors(model, isRefresh);
        mData.clear();
        mData.addAll(model);
        if (mPreLoadFloor && mRecyclerView != null) {
            // every row keeps its floor: a floor scrolled away is not bound again
            mRecyclerView.setItemViewCacheSize(Math.max(2, mData.size()));
        }
        notifyDataSetChanged();
    }

    /** Called with the rows before they are shown, for the page to adjust them. */
    public void onShowFloors(ArrayList<BaseTemplateEntity> model, boolean isRefresh) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        String mId = mData.get(position).mId;
        int type = mViewTypes.indexOf(mId);
        if (type < 0) {
            mViewTypes.add(mId);
            type = mViewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String mId = mViewTypes.get(viewType);
        BaseFloor floor = createFloor(mId, parent);
        View view;
        if (floor != null) {
            floor.setAdapter(this);
            mFloors.add(floor);
            view = floor.getView();
        } else {
            view = new View(mContext);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new FloorViewHolder(view, floor);
    }

    /** Creates the floor class registered for mId. */
    protected BaseFloor createFloor(String mId, ViewGroup parent) {
        Class<? extends BaseFloor> floorClass = PlatformHelper.getFloorClass(appId(), mId);
        if (floorClass == null) {
            return null;
        }
        try {
            for (Constructor<?> constructor : floorClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 4 && types[0].isAssignableFrom(mContext.getClass())
                        && (mFloorData == null || types[1].isInstance(mFloorData))
                        && types[2] == String.class && ViewGroup.class.isAssignableFrom(types[3])) {
                    return (BaseFloor) constructor.newInstance(mContext, mFloorData, mId, parent);
                }
            }
            Log.e(TAG, "no constructor (Context, floor data, String, ViewGroup) in " + floorClass.getName());
        } catch (Exception e) {
            Log.e(TAG, "floor " + mId + " could not be created", e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        BaseTemplateEntity template = mData.get(position);
        if (holder.floor != null) {
            holder.floor.bindTemplate(template);
        }
    }

    @Override
    public void onViewAttachedToWindow(FloorViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.floor == null) {
            return;
        }
        holder.floor.onAttachToWindow();
        if (mOnFloorAttachToWindowListener != null) {
            mOnFloorAttachToWindowListener.onAttachToWindow(holder.floor, holder.floor.getBindTemplate());
        }
    }

    @Override
    public void onViewDetachedFromWindow(FloorViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.floor != null) {
            holder.floor.onDetachFromWindow();
        }
    }

    /** Destroys every floor; the list shows nothing more. */
    public void onDestroy() {
        mDestroyed = true;
        for (BaseFloor floor : mFloors) {
            if (floor != null) {
                floor.onDestroy();
            }
        }
        mFloors.clear();
        mData.clear();
        mTemplates.clear();
        mDividers.clear();
    }
}
