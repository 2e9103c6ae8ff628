/*
 * Carries a ButtonFragment's arguments through a Bundle: the sub-category map and the featured
 * items as JSON text, either of which may be null. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order, the map first as a Serializable and
 * then the string.
 */
package com.example.krishank.myappnavigation.TabSwap;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ButtonFragment_helper implements Parcelable {
	
	HashMap<Integer, String> subCat;
	String arr_featured;
	public String getArr_featured() {
		return arr_featured;
	}
	public void setArr_featured(String arr_featured) {
		this.arr_featured = arr_featured;
	}
	public ButtonFragment_helper(HashMap<Integer, String> subCat, String arr_featured) {
		 this.subCat=subCat;
		 this.arr_featured=arr_featured;
	}
	public HashMap<Integer, String> getSubCat() {
		return subCat;
	}
	public void setSubCat(HashMap<Integer, String> subCat) {
		this.subCat = subCat;
	}

	
	public int describeContents() {
		
		return 0;
	}

	
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeSerializable(subCat);
		dest.writeString(arr_featured);
	}
	

	/**
	 * Reads the fields in the order writeToParcel wrote them. The map cast is unchecked.
	 */
	private ButtonFragment_helper(Parcel parcel) {
		subCat = (HashMap<Integer,String>) parcel.readSerializable();
		arr_featured = parcel.readString();
	}

	public static final Creator<ButtonFragment_helper> CREATOR = new Creator<ButtonFragment_helper>() {
		public ButtonFragment_helper createFromParcel(Parcel source) {
			return new ButtonFragment_helper(source);
		}

		public ButtonFragment_helper[] newArray(int size) {
			return new ButtonFragment_helper[size]; 
		}
	};
	
	
}
