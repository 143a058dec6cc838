package com.zenmevex.powerrecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义模式注解类型
 * 选择需要使用设置什么模式
 * {@link com.zenmevex.powerrecycle.model.ISelect#SINGLE_MODE}
 * or
 * {@link com.zenmevex.powerrecycle.model.ISelect#MULTIPLE_MODE}
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface SelectMode {
}
