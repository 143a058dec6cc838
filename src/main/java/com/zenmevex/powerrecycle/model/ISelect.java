package com.zenmevex.powerrecycle.model;

/**
 * 定义选择模式
 */
public interface ISelect {
    /**
     * Modes are distinct bit flags, so SINGLE_MODE is 1 and MULTIPLE_MODE is 2.
     */
    int SINGLE_MODE = 1;
    int MULTIPLE_MODE = 1 << 1;

    /**
     * 设置是否选中
     *
     * @param select true 选中 false 未选中
     */
    void setSelected(boolean select);

    /**
     * 是否选中
     *
     * @return true 选中 false 未选中
     */
    boolean isSelected();
}
