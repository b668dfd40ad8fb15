package com.calberia.juxian.bean;

/**
 * A column of the media account (id, name, item count), filled from the column list by hand.
 */
public class ColumnBean {

    private int columnCode;
    private String columnName;
    /**
     * The count is kept as the text it arrives in and is never parsed.
     */
    private String num;

    public int getColumnCode() {
        return columnCode;
    }

    /**
     * Set by hand from the column list, not by Gson.
     */
    public void setColumnCode(int columnCode) {
        this.columnCode = columnCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
