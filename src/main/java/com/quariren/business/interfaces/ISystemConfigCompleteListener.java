package com.quariren.business.interfaces;

/**
 * Callback raised once system configuration loading finishes; the flag separates success from
 * failure.
 */
public interface ISystemConfigCompleteListener {
    /**
     * 系统配置完成
     * @param success true 配置加载成功 false 加载失败
     */
    void initComplated(boolean success);
}
