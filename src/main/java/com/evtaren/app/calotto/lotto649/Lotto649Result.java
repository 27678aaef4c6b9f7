/*
 * Holds one draw: six numbers, a bonus, four extra numbers, prize text and share counts per tier,
 * and an exact-match tier. Every listed field is an OrmLite column, with drawNum as the id.
 * Instances are built by JSON parsing or by the two-argument constructor, while the no-argument
 * constructor lets OrmLite create rows it reads back.
 */
package com.evtaren.app.calotto.lotto649;

import com.j256.ormlite.field.DatabaseField;
import com.evtaren.app.calotto.core.LotteryResult;

import java.util.Date;

public class Lotto649Result implements LotteryResult, Comparable<Lotto649Result> {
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
	public int bonus;
	@DatabaseField
	public String gpNum;

	/**
	 * Prize amounts are stored as text, while the share counts below are ints.
	 */
	@DatabaseField
	public String match7Prize;
	@DatabaseField
	public String match6Prize;
	@DatabaseField
	public String match5Prize;
	@DatabaseField
	public String match4Prize;
	@DatabaseField
	public String match3Prize;
	@DatabaseField
	public String match2Prize;
	@DatabaseField
	public String match1Prize;

	@DatabaseField
	public int match7Share;
	@DatabaseField
	public int match6Share;
	@DatabaseField
	public int match5Share;
	@DatabaseField
	public int match4Share;
	@DatabaseField
	public int match3Share;
	@DatabaseField
	public int match2Share;
	@DatabaseField
	public int match1Share;

	@DatabaseField
	public String exactMatchPrize;
	@DatabaseField
	public int exactMatchShare;

	@DatabaseField
	public int extra1;
	@DatabaseField
	public int extra2;
	@DatabaseField
	public int extra3;
	@DatabaseField
	public int extra4;
	
	@DatabaseField
	public String extraPrize1;
	@DatabaseField
	public String extraPrize2;
	@DatabaseField
	public String extraPrize3;
	@DatabaseField
	public String extraPrize4;
	
	@DatabaseField
	public int extraShare1;
	@DatabaseField
	public int extraShare2;
	@DatabaseField
	public int extraShare3;
	@DatabaseField
	public int extraShare4;

	/**
	 * The id column, so each draw number identifies one stored row.
	 */
	@DatabaseField(id = true)
	public int drawNum;

	@DatabaseField
	public Date drawDate;

	
	public Lotto649Result() {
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
		// Only the draw number and the seven main and bonus numbers are printed; prizes, shares
		// and extras are left out.
		return "Lotto649Result [drawNum=" + drawNum + ", num1=" + num1 + ", num2=" + num2
				+ ", num3=" + num3 + ", num4=" + num4 + ", num5=" + num5 + ", num6=" + num6 + ", bonus=" + bonus
				+ "]";
	}

	public Lotto649Result(int drawNum, Date drawDate) {
		this.drawNum = drawNum;
		this.drawDate = drawDate;
	}

	@Override
	public int compareTo(Lotto649Result result) {
		// Orders by ascending draw number, e.g. draw 10 against draw 12 gives -2.
		return this.drawNum - result.drawNum;
	}
}
