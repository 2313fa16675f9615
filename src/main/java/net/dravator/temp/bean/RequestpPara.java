/*
 * Bundles one request's parameter map with a target class, a cache flag and a cache key.
 */
package net.dravator.temp.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One request for RequestAction: the "action" key of para is the server path, the other keys are
 * its parameters.
 */
public class RequestpPara {
    /**
     * Never replaced, so callers fill the map that getPara returns in place.
     */
    private Map<String, Object> para = new HashMap<String, Object>();
    private Class<?> targetClass;
    /**
     * Public with no setter; false unless set directly.
     */
    public boolean isCache;
    private String cacheKey;

    public Map<String, Object> getPara() {
        return para;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
