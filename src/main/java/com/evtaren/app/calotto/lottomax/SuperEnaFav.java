/*
 * Stores one favourite set of up to six numbers, with zero marking an empty slot. It can be built
 * from a sorted set, which fills the slots in ascending order, or read back from a Parcel in the
 * field order writeToParcel uses. getFavNumbers turns the slots back into a sorted set without
 * zeros, and compareTo orders favourites slot by slot.
 */
package com.evtaren.app.calotto.lottomax;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.evtaren.app.calotto.core.LottoFav;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class SuperEnaFav implements Parcelable, Comparable<SuperEnaFav>, LottoFav {

	/**
	 * Carried through the Parcel and returned by getId, but not marked as a DatabaseField like the
	 * numbers.
	 */
	public int favId;
	
	@DatabaseField
	public int num1;
	@DatabaseField
	public int num2;
	@DatabaseField
	public int num3;
	@DatabaseField
	public int num4;
	@DatabaseField
	public int num5;
	@DatabaseField
	public int num6;

	public String getDisplay() {
		return num1 + ", " + num2 + ", " + num3 + ", " + num4 + ", " + num5 + ", " + num6;
	}
	
	/**
	 * Zeros are skipped and duplicates collapse: slots 12, 5, 0, 5, 0, 40 give {5, 12, 40}.
	 */
	public Set<Integer> getFavNumbers() {
		Set<Integer> numbers = new TreeSet<Integer>();
		if (num1 != 0) numbers.add(num1);
		if (num2 != 0) numbers.add(num2);
		if (num3 != 0) numbers.add(num3);
		if (num4 != 0) numbers.add(num4);
		if (num5 != 0) numbers.add(num5);
		if (num6 != 0) numbers.add(num6);
		return numbers;
	}
	
	/**
	 * Reads the first six entries, so the array needs at least six, each non-null because they
	 * unbox into int fields.
	 */
	public void setNumbers(Integer[] array) {
		num1 = array[0];
		num2 = array[1];
		num3 = array[2];
		num4 = array[3];
		num5 = array[4];
		num6 = array[5];
	}
	
	@Override
	public String toString() {
		return "id=" + favId + ", " + "num1=" + num1 + ", " + "num2=" + num2 + ", " + "num3=" + num3 + ", " + "num4=" + num4 + ", " + "num5=" + num5 + ", " + "num6=" + num6;
	}

	/**
	 * A null set leaves every number at 0. Otherwise the set's order means the six smallest
	 * numbers are kept, and the slots past a shorter set stay 0.
	 */
	public SuperEnaFav(TreeSet<Integer> favNumberSet) {
		if (favNumberSet == null) return;
		Integer[] array = favNumberSet.toArray(new Integer[favNumberSet.size()]);
		array = Arrays.copyOf(array, 6);
		// Copying to six pads a shorter array with nulls, which setNumbers could not unbox, so
		// they become 0: {3, 8, 21} gives [3, 8, 21, 0, 0, 0]. A set of eight keeps its first six,
		// and the fill range is empty.
		Arrays.fill(array, Math.min(favNumberSet.size(), 6), 6, 0);
		setNumbers(array);
	}
	
	/**
	 * Negative when int1 is smaller, positive when it is larger.
	 */
	public final int compareInts(Integer int1, Integer int2) {
		return int1 - int2;
	}
	
	@Override
	public int compareTo(SuperEnaFav other) {
		// Any favourite sorts after null.
		if (other == null) {
			return 1;
		}
		// Slots are compared in order and the first difference decides, so [1, 4, ...] sorts
		// before [1, 9, ...].
		int result = compareInts(this.num1, other.num1);
		if (result != 0) return result;
		result = compareInts(this.num2, other.num2);
		if (result != 0) return result;
		result = compareInts(this.num3, other.num3);
		if (result != 0) return result;
		result = compareInts(this.num4, other.num4);
		if (result != 0) return result;
		result = compareInts(this.num5, other.num5);
		if (result != 0) return result;
		result = compareInts(this.num6, other.num6);
		if (result != 0) return result;
		return 0;
	}
	

 	@Override
 	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here must match the read order in the Parcel constructor.
		out.writeInt(favId);
		out.writeInt(num1);
		out.writeInt(num2);
		out.writeInt(num3);
		out.writeInt(num4);
		out.writeInt(num5);
		out.writeInt(num6);
	}
	

	public static final Parcelable.Creator<SuperEnaFav> CREATOR
	= new Parcelable.Creator<SuperEnaFav>() {
		@Override
		public SuperEnaFav createFromParcel(Parcel in) {
			return new SuperEnaFav(in);
		}

		@Override
		public SuperEnaFav[] newArray(int size) {
			return new SuperEnaFav[size];
		}
	};
	
	public SuperEnaFav(Parcel in) {
		favId = in.readInt();
		num1 = in.readInt();
		num2 = in.readInt();
		num3 = in.readInt();
		num4 = in.readInt();
		num5 = in.readInt();
		num6 = in.readInt();
	}

	@Override
	public int getId() {
		return favId;
	}

}
