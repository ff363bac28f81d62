/*
 * Static conversions between java.util.Date and the java.sql time types, each building the new
 * object from getTime milliseconds; every method throws NullPointerException on null input.
 */
package br.com.zalratia.util;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public class FuncoesSQL {

	public static Timestamp getSQLTimeStamp(Date data) {
		return new Timestamp(data.getTime());
	}

	public static Date getDateFromSQLTimeStamp(Timestamp timestamp) {
		return new Date(timestamp.getTime());
	}

	public static Date getDateFromSQLDate(java.sql.Date data) {
		return new Date(data.getTime());
	}

	public static Date getDateFromSQLTime(Time time) {
		return new Date(time.getTime());
	}

}
