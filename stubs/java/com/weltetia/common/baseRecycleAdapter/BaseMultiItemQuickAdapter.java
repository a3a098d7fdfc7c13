/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.baseRecycleAdapter;

public abstract class BaseMultiItemQuickAdapter<T extends com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity, K extends BaseViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<K> {
}
