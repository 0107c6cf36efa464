/*
 * Enumerates keys for user, salon, choice, sign-in and service-related extras.
 */
package ru.garreza.salons.srez.enums;

public enum Extra
{
    USER, FEW_SALONS, CHOOSE, SERVICES_SUBTYPE, IS_SIGN_IN, SERVICE_HISTORY, SERVICE_INFO
}
