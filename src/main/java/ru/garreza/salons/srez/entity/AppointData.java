/*
 * Holds an appointment selection type as an int, readable directly or through accessors.
 */
package ru.garreza.salons.srez.entity;

public class AppointData {

    public int chooseType;

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }
}
