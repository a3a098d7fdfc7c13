/*
 * Queues an easy-buy submit request after a delay. EasyBuySubmitter passes it to
 * OpenAppJumpController.cps. When it runs, it adds usid to the request if usid is known by then,
 * and then hands the request to owner.addToRequestPool.
 */
package com.jd.lib.productdetail.core.common;

import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.utils.OrderQueueHttpSetting;

/**
 *
 * 添加到请求池的一种方式
 *
 */

final class AddToPoolTask implements Runnable {

    final EasyBuySubmitter owner;
    final OrderQueueHttpSetting setting;

    AddToPoolTask(EasyBuySubmitter owner, OrderQueueHttpSetting setting) {
        this.owner = owner;
        this.setting = setting;
    }

    @Override
    public void run() {
        if (OpenAppJumpController.usid != null) {
            setting.putMapParams("usid", OpenAppJumpController.usid);
        }
        owner.addToRequestPool(setting);
    }
}
