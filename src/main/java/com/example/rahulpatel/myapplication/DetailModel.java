/*
 * Holds one master row as id, name, code and default flag, plus an image and a mutable selected
 * flag that the chips toggle through setSelected. The four-argument constructor leaves image null
 * and selected false.
 */
package com.example.rahulpatel.myapplication;

/**
 * One master row (shape, colour, clarity or code) as the certified chips show it.
 */
public class DetailModel {
    private String id;
    private String name;
    private String code;
    private String isDefault;
    private String image;
    private boolean selected;

    public DetailModel(String id, String name, String code, String isDefault) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.isDefault = isDefault;
    }

    /**
     * Fills the first four fields through the shorter constructor, then adds the image and the
     * selection.
     */
    public DetailModel(String id, String name, String code, String isDefault, String image, boolean selected) {
        this(id, name, code, isDefault);
        this.image = image;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
