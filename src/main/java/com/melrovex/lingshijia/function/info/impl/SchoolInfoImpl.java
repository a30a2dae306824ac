/*
 * School record with location, distance and type, which JsonObjectToJsonStr serializes with a
 * default Gson.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.SchoolInfo;

public class SchoolInfoImpl extends SchoolInfo {
    public int id = 0;
    public String code = null;
    public String name = null;
    public int cityId = 0;
    public int areaId = 0;
    public double longitude = 0;
    public double latitude = 0;
    public double distance = 0;
    public int type = 0;

    public String JsonObjectToJsonStr() {
        return new Gson().toJson(this);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int getCityId() {
        return cityId;
    }

    @Override
    public int getAreaId() {
        return areaId;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * info must be non-null. Any info with type 1 is never the same as this school, whatever its
     * id; for other types the ids are compared. Example: ids 5 and 5 give true when info has type
     * 0 and false when it has type 1.
     */
    @Override
    public boolean isSameSchoolInfo(SchoolInfo info) {
        if(info.getType() == 1)
            return false;
        else
            return this.id == info.getId();
    }

    @Override
    public String getName() {
        return name;
    }
}
