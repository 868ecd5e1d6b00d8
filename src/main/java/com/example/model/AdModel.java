package com.example.model;

/**
 * 个人中心公告
 */
public class AdModel {
}
