/*
 * Carries a search request: an int type, its label and the keyword, all settable.
 */
package com.zx.wzdsb.bean;

public class SearchBean {
    private int type;
    private String typeStr;
    private String keyStr;

    /**
     * Returns the type as text, e.g. setType(2) gives "2". Before any setType call it gives "0".
     */
    public String getType() {
        return String.valueOf(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
}
