/* A local date and time; calendar arithmetic changes it in place. */
package ValvaRio;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class DateTime {
	private LocalDateTime value;

	DateTime(LocalDateTime value) {
		this.value = value;
	}

	public DateTime() {
		this(LocalDateTime.now());
	}

	public DateTime(int year, int month, int day) {
		this(year, month, day, 0, 0, 0);
	}

	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		this(LocalDateTime.of(year, month, day, hour, minute, second));
	}

	public static DateTime now() { return new DateTime(); }

	/**
	 * Reads the local value in the system's default zone, so the millis depend on the machine's
	 * zone setting.
	 */
	public long getTime() { return value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

	/** Calendar days from other to this, days beginning hourOffset hours after midnight. */
	public long differenceInDays(DateTime other, int hourOffset) {
		// Both times move back hourOffset hours before their dates are compared: with offset 6,
		// day 1 23:00 to day 2 05:00 gives 0, and the result is negative when other is later.
		return ChronoUnit.DAYS.between(other.value.minusHours(hourOffset).toLocalDate(), value.minusHours(hourOffset).toLocalDate());
	}

	/**
	 * The day is clamped to the target month's length: the 31st moved into a 30-day month becomes
	 * the 30th.
	 */
	public void addMonths(int months) { value = value.plusMonths(months); }

	public int getYear() { return value.getYear(); }

	public int getMonth() { return value.getMonthValue(); }

	public int getDaysInMonth() { return value.toLocalDate().lengthOfMonth(); }

	@Override
	public String toString() { return value.toLocalDate().toString(); }
}
