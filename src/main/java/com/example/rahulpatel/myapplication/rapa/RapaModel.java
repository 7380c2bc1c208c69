/*
 * Holds one price record as public fields with getters and setters: shape group, shape, color,
 * clarity, two size values, a carat price kept as text and two date strings. It can also carry a
 * nested list of further records.
 */
package com.example.rahulpatel.myapplication.rapa;

import java.util.ArrayList;

public class RapaModel {

    public String shapeGroup, shape, color, clarity, caratPrize, rapaDate, insertDate;
    public double sizeOne, sizeTwo;
    /**
     * Not set by the constructor, so it stays null until setRapaList is called.
     */
    private ArrayList<RapaModel> rapaList;


    /**
     * Every field except rapaList is taken from the arguments. caratPrize, rapaDate and insertDate
     * are kept as the given strings, with no parsing.
     */
    public RapaModel(String shapeGroup, String shape, String color, String clarity, double sizeOne, double sizeTwo, String caratPrize,
                     String rapaDate,
                     String insertDate) {
        this.shapeGroup = shapeGroup;
        this.shape = shape;
        this.color = color;
        this.clarity = clarity;
        this.sizeOne = sizeOne;
        this.sizeTwo = sizeTwo;
        this.caratPrize = caratPrize;
        this.rapaDate = rapaDate;
        this.insertDate = insertDate;

    }


    public String getShapeGroup() {
        return shapeGroup;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this model's list.
     */
    public ArrayList<RapaModel> getRapaList() {
        return rapaList;
    }

    /**
     * Stores the given reference as is, and null is accepted.
     */
    public void setRapaList(ArrayList<RapaModel> rapaList) {
        this.rapaList = rapaList;
    }

    public void setShapeGroup(String shapeGroup) {
        this.shapeGroup = shapeGroup;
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

    public double getSizeOne() {
        return sizeOne;
    }

    public void setSizeOne(double sizeOne) {
        this.sizeOne = sizeOne;
    }

    public double getSizeTwo() {
        return sizeTwo;
    }

    public void setSizeTwo(double sizeTwo) {
        this.sizeTwo = sizeTwo;
    }

    public String getCaratPrize() {
        return caratPrize;
    }

    /**
     * The price stays a string; callers parse it when they need a number.
     */
    public void setCaratPrize(String caratPrize) {
        this.caratPrize = caratPrize;
    }

    public String getRapaDate() {
        return rapaDate;
    }

    public void setRapaDate(String rapaDate) {
        this.rapaDate = rapaDate;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }


}
