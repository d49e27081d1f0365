/*
 * Holds one calendar day for a schedule view: its time in milliseconds, a week-day number, and the
 * list of that day's events, plus a year, month and day of month derived from the millisecond
 * value. Only setDay fills the derived fields. The three-argument constructor stores day and
 * weekDay as given and leaves year, month and tian at 0. Equality and the hash code use only day,
 * weekDay and events.
 */
package com.cytenia.ezoffice.workmanager.event.vo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * <p>Description: 日程事件日历数据信息</p>
 */
public class DayData implements Serializable {
	private long day;   //日期毫秒值
    private int year;   // 年
    private int month;  //月
    private int tian;   //日
    private int weekDay;    //星期几
	private List events;    //当天时间的日程事件集合信息

	public DayData(long day, int weekDay, List events) {
		this.day = day;
		this.weekDay = weekDay;
		this.events = events;
	}

	public DayData() {
	}
	
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DayData)) return false;

		final DayData dayData = (DayData) o;

		if (day != dayData.day) return false;
		if (weekDay != dayData.weekDay) return false;
		if (events != null ? !events.equals(dayData.events) : dayData.events != null) return false;

		return true;
	}

	public long getDay() {
		return day;
	}

	public List getEvents() {
		return events;
	}

    public int getMonth() {
        return month;
    }

    public int getTian() {
        return tian;
    }

    public int getWeekDay() {
		return weekDay;
	}

    public int getYear() {
        return year;
    }

    public int hashCode() {
		int result;
		result = (int) (day ^ (day >>> 32));
		result = 29 * result + weekDay;
		result = 29 * result + (events != null ? events.hashCode() : 0);
		return result;
	}

	/**
	 * Derives the other fields using the default time zone. The month is shifted to 1 to 12, and
	 * weekDay is DAY_OF_WEEK plus 1, so Sunday (1) gives 2 and Saturday (7) gives 8.
	 */
	public void setDay(long day) {
		this.day = day;
		GregorianCalendar dn = new GregorianCalendar(Locale.CHINESE);
		dn.setTimeInMillis(day);
		this.year = dn.get(Calendar.YEAR);
		this.month = dn.get(Calendar.MONTH) + 1;
		this.tian = dn.get(Calendar.DAY_OF_MONTH);
		this.weekDay = dn.get(Calendar.DAY_OF_WEEK) + 1;
	}

	public void setEvents(List events) {
		this.events = events;
	}

	public String toString() {
		return "DayData{" +
				"day=" + day +
				", weekDay=" + weekDay +
				", events=" + events +
				'}';
	}
}
