/*
 * Carries one cart line between screens by writing its fields into a Parcel and reading them back.
 * CREATOR rebuilds an instance through the protected Parcel constructor. equals and hashCode let
 * collections treat rows with the same product, size and colour ids as one line, whatever their
 * quantity or row id.
 */
package com.example.krishank.myappnavigation.responmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the local cart table. Rows are passed between the checkout screens as Parcelables.
 * Two rows are the same cart line when product, size and colour match (equals); RowId, Time and
 * Qty are left out of that comparison.
 */
public class Addtocartdatalist_modal implements Parcelable {
    /**
     * Prices, ids and the time are all kept as Strings exactly as set. Nothing here parses them,
     * so a malformed price fails only where a caller converts it.
     */
    String Id,Title,Old_price,New_price,Product_image,Color,ColorCode,ColorId,Size,SizeId,SizeType,Time;
    int RowId,Qty;

    public Addtocartdatalist_modal() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: twelve Strings, then RowId
     * and Qty. Reordering or adding a field on one side only shifts every later value and corrupts
     * the object.
     */
    protected Addtocartdatalist_modal(Parcel in) {
        Id = in.readString();
        Title = in.readString();
        Old_price = in.readString();
        New_price = in.readString();
        Product_image = in.readString();
        Color = in.readString();
        ColorCode = in.readString();
        ColorId = in.readString();
        Size = in.readString();
        SizeId = in.readString();
        SizeType = in.readString();
        Time = in.readString();
        RowId = in.readInt();
        Qty = in.readInt();
    }

    /**
     * Must stay in step with the Parcel constructor above. Strings go first, in declaration order,
     * followed by the two ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Title);
        dest.writeString(Old_price);
        dest.writeString(New_price);
        dest.writeString(Product_image);
        dest.writeString(Color);
        dest.writeString(ColorCode);
        dest.writeString(ColorId);
        dest.writeString(Size);
        dest.writeString(SizeId);
        dest.writeString(SizeType);
        dest.writeString(Time);
        dest.writeInt(RowId);
        dest.writeInt(Qty);
    }

    /**
     * Returns 0 because the object holds no file descriptors, only Strings and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must keep the name
     * CREATOR. newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<Addtocartdatalist_modal> CREATOR = new Creator<Addtocartdatalist_modal>() {
        @Override
        public Addtocartdatalist_modal createFromParcel(Parcel in) {
            return new Addtocartdatalist_modal(in);
        }

        @Override
        public Addtocartdatalist_modal[] newArray(int size) {
            return new Addtocartdatalist_modal[size];
        }
    };

    /**
     * Compares Id, SizeId and ColorId through String.valueOf, so two null ids compare as the
     * string "null" and match instead of throwing. For example, rows with Id "101", SizeId "1" and
     * ColorId "1" are equal even when their Qty values are 1 and 3.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Addtocartdatalist_modal)) return false;
        Addtocartdatalist_modal m = (Addtocartdatalist_modal) o;
        return String.valueOf(Id).equals(String.valueOf(m.Id)) && String.valueOf(SizeId).equals(String.valueOf(m.SizeId))
                && String.valueOf(ColorId).equals(String.valueOf(m.ColorId));
    }

    @Override
    public int hashCode() {
        // Hashes only Id. Equal rows always share Id, so they get the same hash, which keeps
        // hashCode consistent with equals. Rows that differ only in size or colour land in the
        // same bucket and are then told apart by equals.
        return String.valueOf(Id).hashCode();
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setOld_price(String old_price) {
        Old_price = old_price;
    }

    public String getNew_price() {
        return New_price;
    }

    public void setNew_price(String new_price) {
        New_price = new_price;
    }

    public String getProduct_image() {
        return Product_image;
    }

    public void setProduct_image(String product_image) {
        Product_image = product_image;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getColorId() {
        return ColorId;
    }

    public void setColorId(String colorId) {
        ColorId = colorId;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getSizeId() {
        return SizeId;
    }

    public void setSizeId(String sizeId) {
        SizeId = sizeId;
    }

    public String getSizeType() {
        return SizeType;
    }

    public void setSizeType(String sizeType) {
        SizeType = sizeType;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getRowId() {
        return RowId;
    }

    public void setRowId(int rowId) {
        RowId = rowId;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }
}
