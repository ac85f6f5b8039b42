package com.yanzhenjie.nohttp;

/**
 * Stand-in for NoHttp's OkHttp network executor (the separate nohttp "okhttp" artifact). Only
 * its constructor is called; the stand-in queue does its HTTP with HttpURLConnection.
 */
public class OkHttpNetworkExecutor {
}
