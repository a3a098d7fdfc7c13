/*
 * Receives the router's completion and error callbacks for the similar-items page and takes no
 * action on either.
 */
package com.jd.lib.productdetail.recommend;

import com.weltetia.common.unification.router.CallBackListener;

final class PdSimilarCallBackListener implements CallBackListener {

    final PdSimilarClickListener parent;

    PdSimilarCallBackListener(PdSimilarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int i) {

    }
}
