// Stand-in for OkGo's CacheMode. This stand-in keeps no cache, so every mode asks the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE
}
