package ru.garreza.salons.srez.network.model;

import ru.garreza.salons.srez.enums.NetworkStatus;
import ru.garreza.salons.srez.enums.TypeResponse;

/**
 * One state of a request: its status, the parsed body on success, and the call it answers.
 */
public class ObjectResponse<T> {

    private final NetworkStatus networkStatus;
    /**
     * Null for LOADING and ERROR. A SUCCESS with an empty body is null too.
     */
    private final T object;
    /**
     * It tells which call this answers, so one observer can serve several calls.
     */
    private final TypeResponse typeResponse;

    public ObjectResponse(NetworkStatus networkStatus, T object, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.object = object;
        this.typeResponse = typeResponse;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public T getObject() {
        return object;
    }

    public TypeResponse getTypeResponse() {
        return typeResponse;
    }
}
