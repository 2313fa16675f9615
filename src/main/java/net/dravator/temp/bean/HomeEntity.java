/*
 * An integer key paired with a list of untyped objects, read-only.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

public class HomeEntity {
    private int key;
    private ArrayList<Object> data;

    public int getKey() {
        return key;
    }

    public ArrayList<Object> getData() {
        return data;
    }
}
