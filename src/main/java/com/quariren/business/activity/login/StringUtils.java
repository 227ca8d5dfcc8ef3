/*
 * Static string helper whose toTrim never returns null.
 */
package com.quariren.business.activity.login;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 去掉首尾空白；null 返回 "" */
    public static String toTrim(String str) {
        return str == null ? "" : str.trim();
    }
}
