/*
 * Holds one Lotto Max draw as an ORMLite row keyed by draw number. The row has the seven main
 * numbers and bonus, prize text and winner counts for seven divisions, and four extra numbers with
 * four extra divisions. compareTo orders results by draw number.
 */
package com.evtaren.app.calotto.lottomax;

import com.j256.ormlite.field.DatabaseField;
import com.evtaren.app.calotto.core.LotteryResult;

import java.util.Date;

public class LottoMaxResult implements LotteryResult, Comparable<LottoMaxResult> {

	/**
	 * Primary key, so each draw number maps to a single stored row.
	 */
	@DatabaseField(id=true)
	public int drawNum;
	
	@DatabaseField
	public Date drawDate;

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
	@DatabaseField
	public int num7;
	@DatabaseField
	public int bonus;
	@DatabaseField
	public int match1Share;
	@DatabaseField
	public int match2Share;
	@DatabaseField
	public int match3Share;
	@DatabaseField
	public int match4Share;
	@DatabaseField
	public int match5Share;
	@DatabaseField
	public int match6Share;
	@DatabaseField
	public int match7Share;

	/**
	 * Prize amounts stay as the raw text the deserializer read, not as parsed numbers.
	 */
	@DatabaseField
	public String match1Prize;
	@DatabaseField
	public String match2Prize;
	@DatabaseField
	public String match3Prize;
	@DatabaseField
	public String match4Prize;
	@DatabaseField
	public String match5Prize;
	@DatabaseField
	public String match6Prize;
	@DatabaseField
	public String match7Prize;

	@DatabaseField
	public int extra1;
	@DatabaseField
	public int extra2;
	@DatabaseField
	public int extra3;
	@DatabaseField
	public int extra4;
	@DatabaseField
	public int extraShare1;
	@DatabaseField
	public int extraShare2;
	@DatabaseField
	public int extraShare3;
	@DatabaseField
	public int extraShare4;
	
	@DatabaseField
	public String extraPrize1;
	@DatabaseField
	public String extraPrize2;
	@DatabaseField
	public String extraPrize3;
	@DatabaseField
	public String extraPrize4;

	/**
	 * No-argument constructor that ORMLite uses when it builds objects from database rows.
	 */
	public LottoMaxResult() {
	}

	public LottoMaxResult(int drawNum, Date drawDate) {
		this.drawNum = drawNum;
		this.drawDate = drawDate;
	}

	@Override
	public int compareTo(LottoMaxResult other) {
		// Subtracts draw numbers: draw 120 against draw 118 gives 2, so lower draw numbers sort
		// first.
		return this.drawNum - other.drawNum;
	}

	@Override
	public Date getDrawDate() {
		return drawDate;
	}

	@Override
	public int getDrawNum() {
		return drawNum;
	}

	@Override
	public String toString() {
		// Lists only the draw number, main numbers and bonus, leaving out prizes, shares and
		// extras.
		return "Lotto649Result [drawNum=" + drawNum + ", num1=" + num1
				+ ", num2=" + num2 + ", num3=" + num3 + ", num4=" + num4
				+ ", num5=" + num5 + ", num6=" + num6 + ", num7=" + num7
				+ ", bonus=" + bonus + "]";
	}

}
