/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.baseRecycleAdapter;

public class BaseViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    public BaseViewHolder(android.view.View view) {
        super(view);
    }
}
