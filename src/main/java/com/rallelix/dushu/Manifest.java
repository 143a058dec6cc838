/*
 * Holds one permission name string as a nested constant.
 */
package com.rallelix.dushu;

public final class Manifest {
    public static final class permission {
        public static final String dushu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.fbx.dushu";
    }
}
