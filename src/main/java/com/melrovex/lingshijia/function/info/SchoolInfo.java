/*
 * Abstract school record: int ids for itself, city and area, name, code and type, latitude and
 * longitude, a distance value and a same-school check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class SchoolInfo
{
	public abstract int getId();
	public abstract String getName();
	public abstract String getCode();
	public abstract int getType();
	public abstract int getCityId();
	public abstract int getAreaId();
	public abstract double getLatitude();
	public abstract double getLongitude();
	public abstract double getDistance();
	public abstract boolean isSameSchoolInfo(SchoolInfo schoolInfo);	
}
