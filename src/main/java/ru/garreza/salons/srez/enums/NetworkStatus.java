/*
 * Tracks a network request as loading, succeeded, failed or none.
 */
package ru.garreza.salons.srez.enums;

public enum NetworkStatus
{
    LOADING, SUCCESS, ERROR, NONE
}
