/*
 * After a successful submit, shows a success toast, packs the current tab, the content and the
 * trimmed sender and receiver names into a Bundle, returns it with RESULT_OK and finishes the
 * greeting activity. Nothing happens if the activity was destroyed before the runnable ran.
 */
package com.jd.lib.productdetail.giftshopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class GreetingSubmitRunnable implements Runnable {

    final GreetingSubmitResponseListener parent;

    GreetingSubmitRunnable(GreetingSubmitResponseListener par) {
        this.parent = par;
    }

    @Override
    public final void run() {
        if (!parent.activity.mIsDestroy) {
            ProductDetailUtils.showToast(parent.activity.getString(R.string.lib_pd_gift_greet_submit_suc));
            Bundle bundle = new Bundle();
            // These key names must match what the calling screen reads from the result Intent.
            bundle.putInt("toTab", parent.activity.mCurTab);
            bundle.putString("content", parent.activity.getContent());
            bundle.putString("sendname", parent.activity.tvSendName.getText().toString().trim());
            bundle.putString("receivename", parent.activity.tvReceiveName.getText().toString().trim());
            // The result is set before finish so that it is delivered with the closing activity.
            parent.activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            parent.activity.finish();
        }
    }
}
