/*
 * Feeds a list view with floor entities, rendering each one through a BaseFloor made by the
 * FloorBuilder. setData snapshots the list and notifies the view. getView reuses a recycled row
 * only when the BaseFloor stored in its tag accepts the item via isMyLayout; otherwise it asks the
 * builder for a new floor. Each row's item is then handed to its floor through onDataShowed. The
 * row's view type is the entity's floorType, counted against FloorConstant.FLOOR_TYPE_CLASS.
 */
package com.jd.lib.productdetail.floor;

import com.jd.lib.productdetail.core.floor.FloorConstant;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public class FloorAdapter extends BaseAdapter
{
	/**
	 * Null when no data has been set or after an empty set, which makes getCount return 0.
	 */
	private ArrayList<FloorEntity> mDataList;
	Context mContext;
	private FloorBuilder mFloorBuilder;
	public FloorAdapter(final Context context, final FloorBuilder floorBuilder) {
		mContext = context;
		mFloorBuilder = floorBuilder;
	}

	@Override
	public int getCount() {
		return null == mDataList ? 0 : mDataList.size();
	}

	/**
	 * Copies into a new list, so later changes to the caller's list don't affect rows until
	 * setData is called again.
	 */
	public synchronized void setData(ArrayList<FloorEntity> datas) {
		if (null == datas || datas.isEmpty()) {
			mDataList = null;
		} else {
			mDataList = new ArrayList<>(datas);
		}
		dealData();
		notifyDataSetChanged();
	}

	private void dealData()
	{
	}

	@Override
	public int getViewTypeCount() {
		// floorType values must fall between zero and this size minus one, as BaseAdapter requires
		// of getItemViewType.
		return FloorConstant.FLOOR_TYPE_CLASS.size();
	}

	@Override
	public int getItemViewType(int position) {
		FloorEntity item = getItem(position);
		return item != null ? item.floorType : 0;
	}

	@Override
    public FloorEntity getItem(int position) {
		// Positions past the end give null, and getView then returns convertView unchanged.
		return null != mDataList && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FloorEntity item = getItem(position);
		if (item != null) {
			if(Log.D){
				Log.d("FloorAdapter",FloorConstant.FLOOR_TYPE_CLASS.get(item.floorType)+" convertView == null "+(convertView == null)+"getCount = "+getCount());
			}
			// Rebuilds when there is no recycled row, no floor in its tag, or a floor whose layout
			// doesn't fit this item.
			if (convertView == null || convertView.getTag() == null || !((BaseFloor) convertView.getTag()).isMyLayout(item)) {
				if(Log.D){
					Log.d("FloorAdapter",FloorConstant.FLOOR_TYPE_CLASS.get(item.floorType)+" create View ");
				}
				final BaseFloor floor = mFloorBuilder.createFloor(item);
				if (floor == null) {
					// no floor for this type: show an empty placeholder view
					convertView = new View(mContext);
					// The placeholder has no tag, so when it is recycled the getTag() null check
					// forces a new floor.
					return convertView;
				}
				convertView = floor.getView();
				// The floor is kept in the tag so a recycled row can be matched by isMyLayout and
				// rebound without rebuilding.
				convertView.setTag(floor);
			}
			((BaseFloor) convertView.getTag()).onDataShowed(item);
		}
		return convertView;
	}

	/**
	 * Drops the builder, so getView must not build new floors after this.
	 */
	public void onDestroy() {
		if (mDataList != null) {
			mDataList.clear();
		}
		mFloorBuilder = null;
	}
}
