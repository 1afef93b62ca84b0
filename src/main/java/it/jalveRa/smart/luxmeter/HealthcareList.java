package it.jalveRa.smart.luxmeter;

import it.jalveRa.smart.R;

/**
 * Healthcare areas list: EducationalList with its own places and their recommended maximum and minimum lux.
 */
public class HealthcareList extends EducationalList {
	{
		names = new String[] { "Waiting Rooms", "Wards", "Examination Rooms", "Operating Theatres", "Corridors" };
		max = new int[] { 300, 300, 1000, 1500, 200 };
		min = new int[] { 200, 100, 500, 1000, 100 };
		header = R.layout.header_healthcare_lux;
	}
}
