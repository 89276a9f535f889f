/*
 * Holds one row's title and value strings plus an int type kept in t_type, which is read and
 * written through getT and setT.
 */
package com.fenrotec.shenq_huang.power_meter;

//每个条目的数据源
public class RecycleViewItemData<T> {

    int t_type;

    String Title = "";
    String Value = "";

    /**
     * The arguments come in the order title, type, value.
     */
    public RecycleViewItemData(String _Title, int _type, String _Value) {
        this.t_type = _type;
        this.Title = _Title;
        this.Value = _Value;
    }

    public int getT() {
        return t_type;
    }

    public void setT(int t) {
        this.t_type = t;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
