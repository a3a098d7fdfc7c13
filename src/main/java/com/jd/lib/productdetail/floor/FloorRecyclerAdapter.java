/*
 * Turns a list of FloorEntity items into RecyclerView rows, each backed by a BaseFloor created by
 * reflection. setData stores a copy of the list and notifies the view. getItemViewType returns the
 * entity's floorType, which onCreateViewHolder maps through FloorConstant.FLOOR_TYPE_CLASS to a
 * class name for createFloor. onBindViewHolder passes the entity at that position to the holder's
 * floor through onDataShowed, and every floor is built with the same context and product.
 */
package com.jd.lib.productdetail.floor;

import com.jd.lib.productdetail.core.floor.FloorConstant;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.weltetia.corelib.utils.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class FloorRecyclerAdapter extends RecyclerView.Adapter<FloorRecyclerAdapter.FloorViewHolder>{

    private ArrayList<FloorEntity> mDataList;
    Context mContext;
    ProductDetailEntity mProduct;

    public FloorRecyclerAdapter(Context context, ProductDetailEntity product){
        mContext = context;
        mProduct = product;
    }

    /**
     * Null or empty input stores null rather than an empty list, so getItemCount returns 0 and
     * getItem returns null. Other input is copied, so later edits to the caller's list don't reach
     * the adapter until setData is called again.
     */
    public void setData(ArrayList<FloorEntity> data){
        if(data == null || data.isEmpty()){
            mDataList = null;
        }else{
            mDataList = new ArrayList(data);
        }
        dealData();
        notifyDataSetChanged();
    }

    private void dealData(){

    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        if(Log.D) Log.d("FloorAdapter", "onCreateViewHolder "+FloorConstant.FLOOR_TYPE_CLASS.get(viewType) +" convertView == null ");
        BaseFloor floor = createFloor(viewType);
        return new FloorViewHolder(floor);
    }

    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        if (holder == null){
            return;
        }

        // An item may be null here (no list, or a position past the end), and it is passed to the
        // floor as is.
        FloorEntity item = getItem(position);
        holder.mBaseFloor.onDataShowed(item);
    }


    @Override
    public int getItemViewType(int position){
        FloorEntity item = getItem(position);
        // A missing item maps to view type 0, which is then resolved through FLOOR_TYPE_CLASS like
        // any other type.
        return item==null ? 0: item.floorType;
    }

    public FloorEntity getItem(int position) {
        return mDataList !=null && position < mDataList.size() ? mDataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataList!=null?mDataList.size():0;
    }


    /**
     * Loads the class named for viewType and builds it through its first public constructor with
     * (mContext, mProduct, null). A failure in either step is rethrown as a RuntimeException
     * naming the class, so an unmapped type (null class name) stops view creation instead of
     * returning a null floor.
     */
    private BaseFloor createFloor(int viewType){
        BaseFloor baseFloor = null;
        Class<?> floorClass = null;
        String floorClassName = FloorConstant.FLOOR_TYPE_CLASS.get(viewType);
        try {
            floorClass = Class.forName(floorClassName);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
            throw new RuntimeException("Cannot create floor " + floorClassName, e);
        }

        Constructor<?>[] constructors = floorClass.getConstructors();
        try {
            baseFloor = (BaseFloor) constructors[0].newInstance(mContext, mProduct, null);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("FloorAdapter", "FloorClassName = " + floorClassName);
                e.printStackTrace();
            }
            throw new RuntimeException("Cannot create floor " + floorClassName, e);
        }
        return baseFloor;
    }


    /**
     * The row's item view is the floor's own view, so getView must already return a non-null view
     * when the holder is built.
     */
    public static class FloorViewHolder extends RecyclerView.ViewHolder{

        public BaseFloor mBaseFloor;

        public FloorViewHolder(BaseFloor baseFloor) {
            super(baseFloor.getView());
            this.mBaseFloor=baseFloor;
        }
    }
}
