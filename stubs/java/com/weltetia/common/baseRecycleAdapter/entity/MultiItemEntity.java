/* Stand-in for the platform class of the same name: a row that names its view type. */
package com.weltetia.common.baseRecycleAdapter.entity;

public interface MultiItemEntity {
    int getItemType();
}
