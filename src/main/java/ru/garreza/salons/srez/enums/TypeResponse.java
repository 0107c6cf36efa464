/*
 * Identifies which server request a response came from, covering salons, location, services,
 * masters, slots, sign-in, user profile and appointments.
 */
package ru.garreza.salons.srez.enums;

public enum TypeResponse {
    GET_SALONS,
    GET_CITY,
    GET_NEAREST,
    GET_SERVICES_TYPE,
    GET_SERVICES,
    GET_MASTERS,
    GET_SLOTS,
    POSTED_APPOINTMENT,
    REGISTER_BY_PHONE,
    ACTIVATE_BY_PHONE,
    GET_USER_INFO,
    GET_USER_APPOINTMENTS,
    UPLOAD_USER_PHOTO,
    UPDATE_USER_DATA,
    DELETE_APPOINTMENT
}
