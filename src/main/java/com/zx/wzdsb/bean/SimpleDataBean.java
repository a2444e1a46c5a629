/*
 * A public, mutable id and name pair with an optional area, which stays null when the two-argument
 * constructor is used. toString yields just the name.
 */
package com.zx.wzdsb.bean;

public class SimpleDataBean {
    public String id;
    public String name;
    public String area;

    public SimpleDataBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SimpleDataBean(String id, String name, String area) {
        this(id, name);
        this.area = area;
    }

    @Override
    public String toString() {
        return name;
    }
}
