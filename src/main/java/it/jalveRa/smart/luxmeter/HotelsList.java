package it.jalveRa.smart.luxmeter;

import it.jalveRa.smart.R;

/**
 * Hotel areas list: EducationalList with its own places and their recommended maximum and minimum lux.
 */
public class HotelsList extends EducationalList {
	{
		names = new String[] { "Reception", "Kitchen", "Restaurant", "Bedrooms", "Corridors" };
		max = new int[] { 500, 750, 300, 200, 200 };
		min = new int[] { 300, 500, 200, 100, 100 };
		header = R.layout.header_hotels_lux;
	}
}
