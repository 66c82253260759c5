/*
 * Plain holder of a cache entry's key, its creation and expiry times, and its duration.
 */
package com.fenvatec.ksbao.util;

import java.util.Date;

final class CacheInfo {

    public String key;
    public Date createTime;
    public Date expireTime;
    public long duration;

}
