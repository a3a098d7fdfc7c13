/*
 * Forwards a main-image tap to JumpUtils.startBigPic with the position, tap count, image list and
 * optional extra images, without checking them.
 */
package com.jd.lib.productdetail.navigation.bigimage;

import android.content.Context;

import com.jd.lib.productdetail.core.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主图进入大图浏览 (可附带 3D 图列表), 实现见 JumpUtils.startBigPic.
 */
public final class PDBigPicLauncher {

    private PDBigPicLauncher() {
    }

    public static void launch(Context context, int position, int clickTimes, ArrayList<String> images, List<String> extraImages) {
        JumpUtils.startBigPic(context, position, clickTimes, images, extraImages);
    }
}
