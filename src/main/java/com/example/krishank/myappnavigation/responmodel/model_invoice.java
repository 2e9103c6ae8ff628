/*
 * Holds one order line for an invoice: product, order, buyer, payment, delivery and per-stage
 * tracking data, all kept as raw Strings except the int id. An instance is filled in one pass by
 * the 19-argument constructor and then read or changed field by field through plain getters and
 * setters. No method parses, checks or converts any value, so dates, prices and charges stay
 * exactly as the caller supplied them. Color and Size are not constructor arguments and stay null
 * until setColor or setSize is called.
 */
package com.example.krishank.myappnavigation.responmodel;

public class model_invoice {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the accessors.
     */
    String product_name,order_date,price,image,OrderNo,payType,DeliveryDate,Name,MobileNo,OrderStatus,ShippingCharge,
            OperationName,OperationStatus,Color,Size,PICKEDDATE,PREPAREDDATE,DISPATCHEDDATE,DELIVEREDDATE,ResultCode;
    /**
     * Being a primitive, id defaults to 0 rather than null when never set.
     */
    int id;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getOperationStatus() {
        return OperationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        OperationStatus = operationStatus;
    }

    public String getOperationName() {
        return OperationName;
    }

    public void setOperationName(String operationName) {
        OperationName = operationName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public String getPICKEDDATE() {
        return PICKEDDATE;
    }

    public void setPICKEDDATE(String PICKEDDATE) {
        this.PICKEDDATE = PICKEDDATE;
    }

    public String getPREPAREDDATE() {
        return PREPAREDDATE;
    }

    public void setPREPAREDDATE(String PREPAREDDATE) {
        this.PREPAREDDATE = PREPAREDDATE;
    }

    public String getDISPATCHEDDATE() {
        return DISPATCHEDDATE;
    }

    public void setDISPATCHEDDATE(String DISPATCHEDDATE) {
        this.DISPATCHEDDATE = DISPATCHEDDATE;
    }

    public String getDELIVEREDDATE() {
        return DELIVEREDDATE;
    }

    public void setDELIVEREDDATE(String DELIVEREDDATE) {
        this.DELIVEREDDATE = DELIVEREDDATE;
    }

    /**
     * Eighteen of the nineteen parameters are Strings, so passing two of them in swapped order
     * still compiles and silently stores values in the wrong fields; id is the fourth argument,
     * between price and image.
     */
    public model_invoice(String product_name, String order_date, String price, int id,String image,String orderNo,
            String payType, String deliveryDate, String name, String mobileNo, String orderStatus,String shippingCharge,
                         String operationName,String operationStatus,String pickedDate,String preparedDate,String dispatchedDate,
                         String deliveredDate,String resultCode) {
        this.product_name = product_name;
        this.order_date = order_date;
        this.price = price;
        this.id = id;
        this.image=image;
        OrderNo = orderNo;
        this.payType = payType;
        DeliveryDate = deliveryDate;
        Name = name;
        MobileNo = mobileNo;
        OrderStatus = orderStatus;
        ShippingCharge=shippingCharge;
        OperationName=operationName;
        OperationStatus=operationStatus;
        // The four stage dates map one to one: pickedDate, preparedDate, dispatchedDate and
        // deliveredDate go into PICKEDDATE, PREPAREDDATE, DISPATCHEDDATE and DELIVEREDDATE.
        this.PICKEDDATE = pickedDate;
        PREPAREDDATE = preparedDate;
        DISPATCHEDDATE = dispatchedDate;
        DELIVEREDDATE = deliveredDate;
        ResultCode = resultCode;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
