/*
 * Holds one draw, both as an ORMLite-persisted record and as the LotteryResult that the display
 * code reads. The draw number is the primary key, followed by the six main numbers, the bonus, six
 * prize divisions, four extra numbers and four extra divisions. Fields are public and filled
 * directly by the deserializer; prize amounts stay as the text received, while winner counts are
 * ints.
 */
package com.evtaren.app.calotto.bc649;

import com.j256.ormlite.field.DatabaseField;
import com.evtaren.app.calotto.core.LotteryResult;

import java.util.Date;

public class Bc649Result implements LotteryResult, Comparable<Bc649Result> {
    /**
     * Primary key, so each draw number identifies one stored row.
     */
    @DatabaseField(id = true)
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
    public int bonus;

    @DatabaseField
    public String match6Prize;

    @DatabaseField
    public int match6Share;

    @DatabaseField
    public String match5Prize;

    @DatabaseField
    public int match5Share;

    @DatabaseField
    public String match4Prize;

    @DatabaseField
    public int match4Share;

    @DatabaseField
    public String match3Prize;

    @DatabaseField
    public int match3Share;

    @DatabaseField
    public String match2Prize;;

    @DatabaseField
    public int match2Share;

    @DatabaseField
    public String match1Prize;

    @DatabaseField
    public int match1Share;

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
    public int extraShare1;
    @DatabaseField
    public String extraPrize2;
    @DatabaseField
    public int extraShare2;
    @DatabaseField
    public String extraPrize3;
    @DatabaseField
    public int extraShare3;
    @DatabaseField
    public String extraPrize4;
    @DatabaseField
    public int extraShare4;

    public Bc649Result() {
        // ORMLite needs a no-arg constructor
    }

    /**
     * Sets only the key and date; every other field keeps its default of 0 or null until the
     * deserializer fills it.
     */
    public Bc649Result(int drawNum, Date drawDate) {
        this.drawNum = drawNum;
        this.drawDate = drawDate;
    }

    @Override
    public int getDrawNum() {
        return drawNum;
    }

    @Override
    public Date getDrawDate() {
        return drawDate;
    }

    @Override
    public int compareTo(Bc649Result another) {
        return drawNum - another.drawNum;
    }

    @Override
    public String toString() {
        return "Bc649Result [drawNum=" + drawNum + ", num1=" + num1 + ", num2=" + num2 + ", num3=" + num3
                + ", num4=" + num4 + ", num5=" + num5 + ", num6=" + num6 + ", bonus=" + bonus + "]";
    }
}
