/*
 * A moment as year, day of year and decimal hour; decimalHour(6, 30, 36) gives 6 + 0.5 + 0.01 =
 * 6.51.
 */
package qualaRio;

public class Time {
	public int year, doy;
	public float hourDecimal;

	public Time(int year, int doy, float hour) {
		this.year = year;
		this.doy = doy;
		this.hourDecimal = hour;
	}

	public static float decimalHour(int h, int m, int s) {
		return h + m / 60f + s / 3600f;
	}
}
