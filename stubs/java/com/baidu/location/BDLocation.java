/*
 * Stand-in for the Baidu location SDK's BDLocation (a location fix with its address). The real SDK
 * cannot be had; this one is a plain Parcelable value holder that LocationClient fills from a
 * setting.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
	double latitude, longitude;
	String province, city, district, street, floor, addrStr;

	public BDLocation() {
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public String getStreet() { return street; }
	public String getFloor() { return floor; }
	public String getAddrStr() { return addrStr; }
	public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		for (String s : new String[] { province, city, district, street, floor, addrStr })
			out.writeString(s);
	}

	public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
		@Override
		public BDLocation createFromParcel(Parcel in) {
			BDLocation l = new BDLocation();
			l.latitude = in.readDouble();
			l.longitude = in.readDouble();
			l.province = in.readString();
			l.city = in.readString();
			l.district = in.readString();
			l.street = in.readString();
			l.floor = in.readString();
			l.addrStr = in.readString();
			return l;
		}

		@Override
		public BDLocation[] newArray(int size) {
			return new BDLocation[size];
		}
	};
}
