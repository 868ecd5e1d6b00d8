/*
 * Exposes one custom permission name, for writing push information, as a static string constant.
 */
package com.jalrolia.yqtv;

public final class Manifest {
    public static final class permission {
        /**
         * 允许程序写入推送信息
         */
        public final static java.lang.String yqtv = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.wxyq.yqtv";
    }
}
