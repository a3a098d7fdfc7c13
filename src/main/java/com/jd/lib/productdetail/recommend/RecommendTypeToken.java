/*
 * Subclassing TypeToken fixes the generic argument so that getType() reports
 * List<RecommendTypeEntity> for parsing the floor data.
 */
package com.jd.lib.productdetail.recommend;

import com.jd.framework.json.TypeToken;
import com.jd.lib.productdetail.recommend.entity.RecommendTypeEntity;

import java.util.List;

final class RecommendTypeToken extends TypeToken<List<RecommendTypeEntity>> {

    final RecommendInteractor interactor;

    RecommendTypeToken(RecommendInteractor interactor) {
        this.interactor = interactor;
    }
}
