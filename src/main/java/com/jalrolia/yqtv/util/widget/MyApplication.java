package com.jalrolia.yqtv.util.widget;

import com.example.mylib.CityApps;

/**
 * 应用入口：城市应用的公共初始化由 CityApps 完成
 */
public class MyApplication extends CityApps {
}
