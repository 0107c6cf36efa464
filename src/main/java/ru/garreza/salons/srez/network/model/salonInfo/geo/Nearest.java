package ru.garreza.salons.srez.network.model.salonInfo.geo;

/**
 * Answer of get_nearest: the town nearest to the given point.
 */
public class Nearest {

    /**
     * Null when the answer has no town object.
     */
    private Town town;

    public Town getTown() {
        return town;
    }
}
