package com.example.krishank.myappnavigation.responmodel;

/**
 * One order of the myOrder response. status is the order status code ("1" pending, "2" partly
 * delivered, "3" delivered); id is the order id that MyInvoice loads.
 */
public class model_myorder {
    String order_number,order_date,amount,status,delivery_date;
    int id;

    public model_myorder(String order_number, String order_date, String amount, String status, String delivery_date, int id) {
        this.order_number = order_number;
        this.order_date = order_date;
        this.amount = amount;
        this.status = status;
        this.delivery_date = delivery_date;
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }
}
