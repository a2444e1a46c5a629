/*
 * Holds an id, a name and an area as read-only text. The keys match SimpleDataBean's, but there is
 * no constructor.
 */
package com.zx.wzdsb.bean;

public class SimpleServerBean {
    private String id;
    private String name;
    private String area;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }
}
