/*
 * Holds one gem package for display, with product ID, gem counts, discount and price all kept as
 * strings, plus a mutable selection flag. The flag has two accessor pairs, isClick/setClick and
 * getIsClick/setIsClick, and both pairs read and write the same isClick field.
 */
package com.cyvatro.momo.bean;

public class ChargeBean {
    String productId;
    String gemCount;
    String realFemCount;
    String discount;
    String price;
    /**
     * Selection state: it is given at construction and can be changed later through either setter.
     */
    boolean isClick;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ChargeBean(String productId, String gemCount, String realFemCount, String discount, String price, boolean isClick) {
        this.productId = productId;
        this.gemCount = gemCount;
        this.realFemCount = realFemCount;
        this.discount = discount;
        this.price = price;
        this.isClick = isClick;
    }

    public String getGemCount() {
        return gemCount;
    }

    public void setGemCount(String gemCount) {
        this.gemCount = gemCount;
    }

    public String getRealFemCount() {
        return realFemCount;
    }

    public void setRealFemCount(String realFemCount) {
        this.realFemCount = realFemCount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Returns the same field as isClick(), so a value set through setClick is seen here and the
     * reverse.
     */
    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
