/*
 * Holds one size entry from the size response: its id, label and product count as strings, plus a
 * checked flag. It overrides ColorModel's checked and count accessors with its own fields, so
 * calls through a ColorModel reference read and write these fields.
 */
package com.example.krishank.myappnavigation.dashboard;

public class SizeModel extends ColorModel
{
    private String SizeId;
    private String pcount;
    private String Size;
    private boolean isCHecked;

    @Override
    public boolean isCHecked()
    {
        return isCHecked;
    }

    @Override
    public void setCHecked(boolean isCHecked)
    {
        this.isCHecked = isCHecked;
    }

    public String getSizeId()
    {
        return SizeId;
    }

    public void setSizeId(String sizeId)
    {
        SizeId = sizeId;
    }

    public String getSize()
    {
        return Size;
    }

    public void setSize(String size)
    {
        Size = size;
    }

    @Override
    public String getPcount()
    {
        return pcount;
    }

    @Override
    public void setPcount(String pcount)
    {
        this.pcount = pcount;
    }


}
