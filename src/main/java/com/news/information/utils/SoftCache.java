/*
 * Maps keys to softly referenced values, so the garbage collector may drop a value under memory
 * pressure while its key stays in the map.
 */
package com.news.information.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Set;

// 使用SoftReference保存值的缓存
public class SoftCache<Key, Value> {
    private HashMap<Key, SoftReference<Value>> map = new HashMap<Key, SoftReference<Value>>();

    public Value getValue(Key key) {
        SoftReference<Value> ref = map.get(key);
        if (ref != null) {
            // A cleared reference gives null, just like a missing key, and its stale entry stays
            // in the map until remove or clear is called.
            Value obj = ref.get();
            if (obj != null) {
                return obj;
            }
        }
        return null;
    }

    public void put(Key key, Value value) {
        map.put(key, new SoftReference<Value>(value));
    }

    public void remove(Key key) {
        map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public Set<Key> keySet() {
        return map.keySet();
    }
}
