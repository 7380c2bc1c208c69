/*
 * Plain mutable holder for an order line or, when viewType marks it as an order, for a whole order
 * with its lines in productList. Every field starts as null, zero or false and is filled through
 * setters. count, id, quantity and order_date are also public, so they can be written directly;
 * the setters only assign, so both routes have the same effect.
 */
package com.example.rahulpatel.myapplication;

import java.util.ArrayList;

/**
 * One order line, or (viewType ORDER_TYPE_NUM) one order with its lines in productList, as DBhelper reads them.
 */
public class modelsAddOrder {
    /**
     * These public fields share storage with their getters and setters, so a direct write is seen
     * by getCount, getId and the others.
     */
    public String count;
    public String id;
    private String shape;
    private String color;
    private String clarity;
    private String size;
    private String carat;
    private String code;
    public String quantity;
    /**
     * Price, total and carat values are held as text, so any arithmetic on them needs the caller
     * to parse them first; a null or non-numeric value would fail there.
     */
    private String price;
    private String total;
    private String command_type;
    private String client_id;
    private String pno;
    private String measure_type;
    private String clien_email;
    public String order_date;
    private String login_from;
    private String totalCarats;
    private String refNumber;
    private String remark;
    private int isQuantity;
    private int mainType;
    /**
     * A plain flag read through isOpen and written through setOpen; it starts false.
     */
    private boolean open;
    /**
     * An int compared against the order marker to tell an order from a single line.
     */
    private int viewType;
    /**
     * Null until setProductList is called, so a plain line returns null from getProductList and
     * readers must check for it.
     */
    private ArrayList<modelsAddOrder> productList;
    private String from;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCarat() {
        return carat;
    }

    public void setCarat(String carat) {
        this.carat = carat;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setCommand_type(String command_type) {
        this.command_type = command_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public void setMeasure_type(String measure_type) {
        this.measure_type = measure_type;
    }

    public void setClien_email(String clien_email) {
        this.clien_email = clien_email;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setLogin_from(String login_from) {
        this.login_from = login_from;
    }

    public String getTotalCarats() {
        return totalCarats;
    }

    public void setTotalCarats(String totalCarats) {
        this.totalCarats = totalCarats;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsQuantity(int isQuantity) {
        this.isQuantity = isQuantity;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show in this order.
     */
    public ArrayList<modelsAddOrder> getProductList() {
        return productList;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list show
     * here.
     */
    public void setProductList(ArrayList<modelsAddOrder> productList) {
        this.productList = productList;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
