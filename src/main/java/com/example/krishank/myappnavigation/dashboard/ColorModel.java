/*
 * Plain data holder for one colour filter option: its title, id, code and item count, all kept as
 * strings, plus a flag recording whether the user has selected it.
 */
package com.example.krishank.myappnavigation.dashboard;

public class ColorModel {
    private String Title,Id,Code, pcount;
    /**
     * Selection flag read and written through isCHecked and setCHecked.
     */
    private boolean isCHecked;

    public boolean isCHecked() {
        return isCHecked;
    }

    public void setCHecked(boolean CHecked) {
        isCHecked = CHecked;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPcount() {
        return pcount;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }
}
