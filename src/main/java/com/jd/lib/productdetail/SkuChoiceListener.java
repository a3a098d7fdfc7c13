package com.jd.lib.productdetail;

import android.content.DialogInterface;

/**
 * 已保存商品编号的选择框: 把选中的编号填入输入框并关闭选择框.
 */
final class SkuChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SkuChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.skuArray != null && which >= 0 && which < activity.skuArray.length) {
            activity.edSkuId.setText(activity.skuArray[which]);
            activity.edSkuId.setSelection(activity.edSkuId.getText().length());
        }
        dialog.dismiss();
    }
}
