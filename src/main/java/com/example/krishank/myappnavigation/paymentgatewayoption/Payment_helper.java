/*
 * Holds one order in the same shape as the JSON that PaymentActivity.SendData builds: address,
 * shipping charge, total, device and pay type, result code, coupon, user, and an array of
 * products. Every value is a String. The nested Product_class describes one line item with its id,
 * quantity, color and size.
 */
package com.example.krishank.myappnavigation.paymentgatewayoption;

public class Payment_helper {

    String AddressId;
    String ShippingCharge;
    String TotalPrice;
    /**
     * Defaults to "3", the same DeviceType value SendData puts in its payload. ResultCode starts
     * empty.
     */
    String DeviceType = "3";
    String ResultCode = "";
    String PayType;
    String CouponCode;
    String CouponPrice;
    String  UserId ;

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public String getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public String getCouponPrice() {
        return CouponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        CouponPrice = couponPrice;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public Product_class[] getProduct_array() {
        return Product;
    }

    public void setProduct_array(Product_class[] product) {
        Product = product;
    }

    /**
     * Backing array for getProduct_array and setProduct_array. It stays null until it is set.
     */
    Product_class[] Product;

    /**
     * Static, so instances can be created without an enclosing Payment_helper.
     */
    public static  class Product_class {
        String ProductId;
        /**
         * The constructor always assigns qty, so this "1" default is replaced by whatever is
         * passed in, null included.
         */
        String Qty = "1";
        String ProductColor;
        String ProductSize;
        String ColorId;
        String  SizeId;



        public Product_class(String productId, String qty, String productColor, String productSize, String colorId, String sizeId) {
            ProductId = productId;
            Qty = qty;
            ProductColor = productColor;
            ProductSize = productSize;
            ColorId = colorId;
            SizeId = sizeId;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getQty() {
            return Qty;
        }

        public void setQty(String qty) {
            Qty = qty;
        }

        public String getProductColor() {
            return ProductColor;
        }

        public void setProductColor(String productColor) {
            ProductColor = productColor;
        }

        public String getProductSize() {
            return ProductSize;
        }

        public void setProductSize(String productSize) {
            ProductSize = productSize;
        }

        public String getColorId() {
            return ColorId;
        }

        public void setColorId(String colorId) {
            ColorId = colorId;
        }

        public String getSizeId() {
            return SizeId;
        }

        public void setSizeId(String sizeId) {
            SizeId = sizeId;
        }
    }
 }
