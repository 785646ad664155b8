package com.sellatec.security.adapter;

/**
 * 滚轮适配器
 */

public interface WheelAdapter {
    /**
     * 获取竖直方向滚轮个数
     */
    public int getItemsCount();
    
    /**
     * 获取具体类容
     * @param index 条目位置
     */
    public String getItem(int  index);
    
    /**
     * 获取字符串的最大长度
     */
    public int getMaximumLength();
}
