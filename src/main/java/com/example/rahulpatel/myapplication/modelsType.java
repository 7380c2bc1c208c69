/*
 * A mutable row model with public fields: a type code (one of the three constants, 0 to 2), an int
 * payload, two text fields and a selection flag, which also has accessors.
 */
package com.example.rahulpatel.myapplication;

public class modelsType {

    public static final int TEXT_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int AUDIO_TYPE = 2;
    public int type;
    public int data;
    public String text;
    public String text2;
    public boolean isSelected;

    public modelsType(int type, String text, String text2, int data, boolean isSelected) {
        this.type = type;
        this.data = data;
        this.text = text;
        this.text2 = text2;
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
