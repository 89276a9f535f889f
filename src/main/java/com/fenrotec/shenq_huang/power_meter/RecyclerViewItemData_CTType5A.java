/*
 * Has the same five string fields and methods as RecyclerViewItemData_CTType333mv: index, name,
 * current, phase system and wiring. Each field starts as "", and each getter returns the last
 * value stored. setItem sets index, name and current together, and the other two are set only by
 * their setters.
 */
package com.fenrotec.shenq_huang.power_meter;

public class RecyclerViewItemData_CTType5A {

    /**
     * These fields are package-private, so code in the same package can access them directly as
     * well as through the getters and setters.
     */
    String IndexNum ="" , Value_Name = "", Value_PhaseSystem = "" , Value_Wiring = "" , Value_Current = "";
    /**
     * "new" leaves every field as "". Call this to set these three fields. PhaseSystem and Wiring
     * can only be set through their setters.
     */
    void setItem (String _IndexNum , String _Value_Name ,  String _Value_Current) {
        IndexNum = _IndexNum;
        Value_Name = _Value_Name;
        Value_Current = _Value_Current;
    }

    public String getValue_Wiring() {
        return Value_Wiring;
    }

    public void setValue_Wiring(String value_Wiring) {
        Value_Wiring = value_Wiring;
    }

    public String getValue_PhaseSystem() {
        return Value_PhaseSystem;
    }

    public void setValue_PhaseSystem(String value_PhaseSystem) {
        Value_PhaseSystem = value_PhaseSystem;
    }

    public void setIndexNum(String indexNum) {
        IndexNum = indexNum;
    }

    public void setValue_Current(String value_Current) {
        Value_Current = value_Current;
    }

    public void setValue_Name(String value_Name) {
        Value_Name = value_Name;
    }

    public String getIndexNum() {

        return IndexNum;
    }

    public String getValue_Current() {
        return Value_Current;
    }

    public String getValue_Name() {
        return Value_Name;
    }
}
