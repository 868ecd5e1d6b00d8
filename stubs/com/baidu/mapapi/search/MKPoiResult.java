// Stand-in for the Baidu map SDK's MKPoiResult: a place search's answer (the callers read nothing of it).
package com.baidu.mapapi.search;

public class MKPoiResult {
}
