package com.fenrotec.shenq_huang.power_meter;

public class RecyclerViewItemData_Function {

    String Title = "", Content = "", Type = "";
    /**
     * A new object starts with all three fields as "" until this or the setters are called.
     */
    void setItem (String _Title , String _Content ,  String _Type) {

        Title = _Title;
        Content = _Content;
        Type = _Type;
    }

    public String getContent() {
        return Content;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        Type = type;
    }
}
