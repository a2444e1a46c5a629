/*
 * Pairs an int type tag with an untyped payload that is fixed at construction. Callers read type
 * to decide which cast to apply to data.
 */
package com.zx.wzdsb.bean;

public class ListItemBean {
    private int type;
    private Object data;

    public ListItemBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
