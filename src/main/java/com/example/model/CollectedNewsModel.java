package com.example.model;

/**
 * 收藏的一条新闻
 */
public class CollectedNewsModel {
}
