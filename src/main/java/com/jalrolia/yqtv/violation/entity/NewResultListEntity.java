package com.jalrolia.yqtv.violation.entity;

/**
 * 违章查询结果中的一条记录（NewResultDataEntity.XX 的元素）
 */
public class NewResultListEntity {
}
