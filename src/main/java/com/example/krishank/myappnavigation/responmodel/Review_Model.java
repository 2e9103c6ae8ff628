/*
 * Collects one delivery group through setters after a no-argument construction. Getters exist only
 * for the delivery charge, the delivery date and the item array, so those are the values readers
 * can use.
 */
package com.example.krishank.myappnavigation.responmodel;

import org.json.JSONArray;

/**
 * One MultiShipping group of the ShippingList response: the item names it holds (jsonArray) and
 * its delivery charge and date.
 */
public class Review_Model {
    String Days,DeliveryCharge,DeliveryChargeCal,DeliveryDate,CountItem;
    /**
     * Stored by reference, so later changes to the array that was passed in are visible through
     * getJsonArray. The field is null until setJsonArray is called.
     */
    JSONArray jsonArray;

    public void setDays(String days) {
        Days = days;
    }

    public String getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }

    public void setDeliveryChargeCal(String deliveryChargeCal) {
        DeliveryChargeCal = deliveryChargeCal;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public void setCountItem(String countItem) {
        CountItem = countItem;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
