/*
 * Checks how AppointmentData totals the price and minutes of chosen services for a master's type.
 * Each service is parsed from JSON with Gson, and the tests cover type entries, the base price and
 * minutes used as a fallback, and the start-price flag.
 */
package ru.garreza.salons.srez.ui.servicesign.viewmodel;

import com.google.gson.Gson;

import org.junit.Test;

import ru.garreza.salons.srez.network.model.services.Service;

import static org.junit.Assert.assertEquals;

/**
 * The price and time of the chosen services for a master's type, and their fallbacks.
 */
public class AppointmentDataTest {

    /**
     * For type 2 this service's own values, 2000 and 45 minutes, replace the base 1500 and 60.
     */
    private static final String HAIRCUT = "{id: 1, price: 1500, minutes: 60,"
            + " prices: [{type_id: 1, type_price: 1500}, {type_id: 2, type_price: 2000}],"
            + " minutes_types: [{type_id: 1, type_minutes: 60}, {type_id: 2, type_minutes: 45}]}";
    /**
     * Only type 2 has its own values, 3500 and 90 minutes, and this is the only service here with
     * start_price set.
     */
    private static final String COLOURING = "{id: 3, price: 3000, minutes: 120, start_price: true,"
            + " prices: [{type_id: 2, type_price: 3500}], minutes_types: [{type_id: 2, type_minutes: 90}]}";
    /**
     * Has neither prices nor minutes_types.
     */
    private static final String MEN_HAIRCUT = "{id: 2, price: 900, minutes: 40}";

    private static AppointmentData chosen(String... services) {
        AppointmentData data = new AppointmentData();
        for (String service : services) {
            data.addSelectedServices(new Gson().fromJson(service, Service.class));
        }
        return data;
    }

    @Test
    public void aMastersTypeSumsItsOwnPricesAndTimes() {
        AppointmentData data = chosen(HAIRCUT, COLOURING);
        // Both services list type 2, so the totals are 2000 + 3500 = 5500 and 45 + 90 = 135
        // minutes, and start price is true because of COLOURING.
        assertEquals(5500, (int) data.getSelectServicesPriceForMaster(2));
        assertEquals(135, (int) data.getSelectServicesTimeForMaster(2));
        assertEquals(true, data.getStartPrice());
    }

    @Test
    public void aServiceWithoutTypesGivesTheBaseTotals() {
        AppointmentData data = chosen(HAIRCUT, MEN_HAIRCUT);
        // MEN_HAIRCUT lists no types, so the expected totals are the base ones for both services:
        // 1500 + 900 = 2400, not 2000 + 900, and 60 + 40 = 100.
        assertEquals(2400, (int) data.getSelectServicesPriceForMaster(2));
        assertEquals(100, (int) data.getSelectServicesTimeForMaster(2));
        assertEquals(false, data.getStartPrice());
    }

    @Test
    public void aTypeWithoutPricesGivesTheBasePrice() {
        // Neither service lists type 7, so the base prices give 1500 + 3000 = 4500.
        assertEquals(4500, (int) chosen(HAIRCUT, COLOURING).getSelectServicesPriceForMaster(7));
    }
}
