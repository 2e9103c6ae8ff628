/*
 * Holds one address as plain String values filled in through setters, plus a selection flag for
 * the UI. Nothing is validated or converted here, so callers parse numeric strings such as
 * AddressId or CityId themselves.
 */
package com.example.krishank.myappnavigation.responmodel;

/**
 * One saved address from useraddresslist. All values are Strings; Default is "1" for the
 * default address. checked marks the row picked on the select screens.
 */
public class AddressModel {
    /**
     * Each of these nine values stays null until its setter runs, so a getter on a partly filled
     * object returns null, not an empty string.
     */
    String Name,Landmark,City,ZipCode,Address,Mobile,Default,AddressId,CityId;
    /**
     * Not part of the address data. It starts false and changes only through setChecked, so a
     * newly built list has no row selected.
     */
    boolean checked;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLandmark() {
        return Landmark;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDefault() {
        return Default;
    }

    public void setDefault(String aDefault) {
        Default = aDefault;
    }

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
