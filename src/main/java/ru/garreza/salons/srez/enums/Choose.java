/*
 * Lists the three selection options: service, master or repeat.
 */
package ru.garreza.salons.srez.enums;

public enum Choose
{
    service, master, repeat
}
