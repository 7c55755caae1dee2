/*
 * Contract that HttpUtils drives: a cache check, conversion, progress reports, and a final success
 * or failure.
 */
package com.ly.http;

/**
 * HttpUtils 的回调，全部在主线程调用。
 * convert 在后台线程把下载的字节变成结果，返回 null 算失败。
 */
public abstract class HttpCallback<T> {

    /** 网络请求前先问缓存，有结果就不走网络；默认没有缓存 */
    public T fromCache() {
        return null;
    }

    public abstract T convert(byte[] data) throws Exception;

    /**
     * total is -1 when the server sends no length.
     */
    public void onLoading(long total, long current) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFail(String reason);
}
