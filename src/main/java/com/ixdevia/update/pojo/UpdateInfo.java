package com.ixdevia.update.pojo;

/**
 * 版本更新信息（OnUpdateListener 只用到这个类型）
 */
public class UpdateInfo {
}
