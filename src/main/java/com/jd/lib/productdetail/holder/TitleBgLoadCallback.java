/*
 * Runs when the theme title background has loaded. If the bar is not destroyed and hasThemeBg is
 * still set, bgDrawable becomes the theme image's top drawable, or the default nav background if
 * the theme no longer applies. It starts at alpha 0, and hasThemeBg is then cleared so the
 * callback acts only once.
 */
package com.jd.lib.productdetail.holder;

import android.support.v4.content.ContextCompat;

import com.weltetia.common.unification.title.theme.ILoadBgCallback;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;

final class TitleBgLoadCallback implements ILoadBgCallback {
    private final DetailTitleBar holder;

    TitleBgLoadCallback(DetailTitleBar holder) {
        this.holder = holder;
    }

    @Override
    public void loadBack() {
        if (!holder.destroyed && holder.hasThemeBg) {
            boolean hasThemeTitle = ThemeTitleHelper.isThemeTitleEffected("DETAIL");
            if (hasThemeTitle) {
                holder.bgDrawable = holder.themeImage.getTopLevelDrawable();
            } else {
                holder.bgDrawable = ContextCompat.getDrawable(holder.titleContext, holder.navBackgroundRes);
            }
            if (holder.bgDrawable != null) {
                holder.bgDrawable.setAlpha(0);
            }
            holder.hasThemeBg = false;
        }
    }
}
