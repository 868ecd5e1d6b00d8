package com.example.model;

/**
 * 各类收藏的条数
 */
public class CollectedNewsNumberModel {
}
