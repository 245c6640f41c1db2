/*
 * Stand-in for com.zym.map, a private address-picker library that no registry serves: the address
 * the picker hands back under ActivityMapMainIndex.KEY_RESULT_DATA (province, city, district, detailed
 * address, longitude and latitude).
 */
package com.zym.map.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressDetail implements Parcelable {
    private final String pname;
    private final String cityname;
    private final String adname;
    private final String detail;
    private final double lng;
    private final double lat;

    public AddressDetail(String pname, String cityname, String adname, String detail, double lng, double lat) {
        this.pname = pname;
        this.cityname = cityname;
        this.adname = adname;
        this.detail = detail;
        this.lng = lng;
        this.lat = lat;
    }

    protected AddressDetail(Parcel in) {
        pname = in.readString();
        cityname = in.readString();
        adname = in.readString();
        detail = in.readString();
        lng = in.readDouble();
        lat = in.readDouble();
    }

    /** Province name. */
    public String getPname() {
        return pname;
    }

    /** City name. */
    public String getCityname() {
        return cityname;
    }

    /** District name. */
    public String getAdname() {
        return adname;
    }

    /** Street address within the district. */
    public String getDetail() {
        return detail;
    }

    /** Longitude in degrees. */
    public double getLng() {
        return lng;
    }

    /** Latitude in degrees. */
    public double getLat() {
        return lat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pname);
        dest.writeString(cityname);
        dest.writeString(adname);
        dest.writeString(detail);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressDetail> CREATOR = new Creator<AddressDetail>() {
        @Override
        public AddressDetail createFromParcel(Parcel in) {
            return new AddressDetail(in);
        }

        @Override
        public AddressDetail[] newArray(int size) {
            return new AddressDetail[size];
        }
    };
}
