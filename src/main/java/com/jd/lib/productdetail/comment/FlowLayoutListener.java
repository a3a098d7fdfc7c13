/*
 * Records the tag area's expanded or collapsed state on the content fragment. It also sets the
 * flow layout's row limit to the fragment's matching expanded or collapsed row count.
 */
package com.jd.lib.productdetail.comment;

/**
 * 标签展开/收起：记下状态，重建列表时保持
 */
final class FlowLayoutListener implements PDFlowLayoutMoreView.OnMoreToggleListener {

    final CommentListContentFragment fragment;
    final PDFlowLayoutMoreView flowLayout;

    FlowLayoutListener(CommentListContentFragment fragment, PDFlowLayoutMoreView flowLayout) {
        this.fragment = fragment;
        this.flowLayout = flowLayout;
    }

    @Override
    public void onToggled(boolean isMore) {
        fragment.isExpanded = isMore;
        flowLayout.setMaxRows(isMore ? fragment.expandedRows : fragment.collapsedRows);
    }
}
