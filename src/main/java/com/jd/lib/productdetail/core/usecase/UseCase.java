/*
 * Runs one HTTP request per execute call. Each top-level field of the repository entity becomes a
 * JSON request parameter. The raw reply text arrives through a fresh LiveData. Subclasses supply
 * only the function id and host, and U is the concrete subclass, which lets the setters chain.
 */
package com.jd.lib.productdetail.core.usecase;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 数据请求用例：把仓库参数实体原样作为请求体发出，返回的JSON文本通过LiveData交给调用方映射。
 *
 * @param <E> 仓库参数实体
 * @param <U> 具体用例（setter链式返回）
 */
public abstract class UseCase<E, U extends UseCase<E, U>> {

    /**
     * Serialized to JSON and flattened into top-level parameters; when it is null, no body
     * parameters are sent.
     */
    protected E repositoryEntity;
    protected String key;

    protected abstract String getFunctionId();

    protected abstract String getHost();

    /**
     * The unchecked cast holds only when U is the subclass itself, as in CommentUseCase extends
     * UseCase<..., CommentUseCase>.
     */
    @SuppressWarnings("unchecked")
    public U setRepositoryEntity(E entity) {
        repositoryEntity = entity;
        return (U) this;
    }

    @SuppressWarnings("unchecked")
    public U setKey(String key) {
        this.key = key;
        return (U) this;
    }

    /**
     * 发出请求；结果（JSON文本）到达后更新返回的LiveData
     */
    public LiveData<String> execute() {
        // Each call creates its own LiveData, so observers of an earlier call never see this
        // request's result.
        MutableLiveData<String> liveData = new MutableLiveData<>();
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(getFunctionId());
        setting.setHost(getHost());
        setting.setUseFastJsonParser(true);
        setting.setEffect(HttpSetting.EFFECT_NO);
        if (repositoryEntity != null) {
            // The JSON round trip turns each top-level field into one parameter. Nested objects
            // stay as nested values rather than being flattened further.
            JDJSONObject body = JDJSON.parseObject(JDJSON.toJSONString(repositoryEntity));
            if (body != null) {
                for (String name : body.keySet()) {
                    setting.putJsonParam(name, body.get(name));
                }
            }
        }
        // The listener posts the reply text, or null on error, into the LiveData returned below.
        setting.setListener(new UseCaseListener(liveData));
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
        return liveData;
    }
}
