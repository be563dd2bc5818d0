/*
 * Receives DownloadService's outcome on the main thread, as the string "finish" or "fail".
 */
package com.quanotix.sdtl.service;

/**
 * DownloadService 的结果回调
 */
public interface ICallbackResult {

    void OnBackResult(Object s);
}
