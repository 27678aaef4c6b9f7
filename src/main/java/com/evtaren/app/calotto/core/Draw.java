/*
 * Holds one draw's number, its date and a display string for that date, travels between components
 * as a Parcelable, and sorts by draw number.
 */
package com.evtaren.app.calotto.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtaren.app.calotto.util.CaLotteryUtil;

import java.util.Date;

public class Draw implements Comparable<Draw>, Parcelable {

	public String drawDateStr;
	public Date drawDate;
	public int drawNum;
	
	public Draw(int drawNum, Date drawDate) {
		this.drawNum = drawNum;
		this.drawDate = drawDate;
        // The display string is derived here and in the parcel constructor, so it is never written
        // to the parcel.
        this.drawDateStr = CaLotteryUtil.formatDisplayDate(drawDate);
	}
	
	public Date getDrawDate() {
		return drawDate;
	}

	public String getDrawDateStr() {
		return drawDateStr;
	}

	public int getDrawNum() {
		return drawNum;
	}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawNum);
        // The date travels as epoch milliseconds, so drawDate must be non-null.
        dest.writeLong(drawDate.getTime());
    }

    @Override
    public int compareTo(Draw another) {
        // Sorts ascending by draw number, e.g. 2998 before 3000.
        return drawNum - another.drawNum;
    }

    public static final Parcelable.Creator<Draw> CREATOR = new Parcelable.Creator<Draw>() {
        public Draw createFromParcel(Parcel in) {
            return new Draw(in);
        }

        public Draw[] newArray(int size) {
            return new Draw[size];
        }
    };

    public Draw(Parcel in) {
        // Reads the fields in the same order that writeToParcel wrote them.
        drawNum = in.readInt();
        drawDate = new Date(in.readLong());
        drawDateStr = CaLotteryUtil.formatDisplayDate(drawDate);
    }
}
