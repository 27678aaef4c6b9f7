/*
 * Shared static helpers for the lottery screens: per-thread Gson builders, number and date
 * formatters, draw-date parsing, JSON lookup by key, text for prizes and number sets, and toolbar,
 * theme and colour choices per game fragment. Every formatter lives in a ThreadLocal, so each
 * thread gets its own instance through get(). Draw dates flow from extractUnpaddedDrawDate through
 * padDigits into extractDrawDate, while formatDisplayDate and formatUrlDate turn Date values back
 * into text.
 */
package com.evtaren.app.calotto.util;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtaren.app.calotto.R;
import com.evtaren.app.calotto.bc649.Bc649Deserializer;
import com.evtaren.app.calotto.bc649.Bc649Fragment;
import com.evtaren.app.calotto.bc649.Bc649Result;
import com.evtaren.app.calotto.lotto649.Lotto649Deserializer;
import com.evtaren.app.calotto.lotto649.Lotto649Fragment;
import com.evtaren.app.calotto.lotto649.Lotto649Result;
import com.evtaren.app.calotto.lottomax.LottoMaxDeserializer;
import com.evtaren.app.calotto.lottomax.LottoMaxFragment;
import com.evtaren.app.calotto.lottomax.LottoMaxResult;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CaLotteryUtil {

    public static final String LOG_TAG = "CaLotteryUtil";

    public static final String WINNERS_TOTAL = "winnersTotal";
    public static final String PRIZE_AMOUNT = "prizeAmount";
    public static final String RESULT_DRAW_NUM = "draw_num";
    public static final String RESULT_DRAW_DATE = "draw_date";

    public static final int NON_SUBSCRIBER_4D_LIMIT = 2;

    /**
     * Each thread gets its own GsonBuilder with custom deserializers registered for the three
     * result types, so a Gson built from it turns JSON into LottoMaxResult, Lotto649Result or
     * Bc649Result through those classes.
     */
    public static final ThreadLocal<GsonBuilder> BUILDER = new ThreadLocal<GsonBuilder>() {
        @Override
        public GsonBuilder initialValue() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(LottoMaxResult.class, new LottoMaxDeserializer());
            gsonBuilder.registerTypeAdapter(Lotto649Result.class, new Lotto649Deserializer());
            gsonBuilder.registerTypeAdapter(Bc649Result.class, new Bc649Deserializer());
            return gsonBuilder;
        }
    };

    /**
     * Whole-number grouping: 1234567 formats as 1,234,567. Kept per thread because DecimalFormat
     * is not thread-safe.
     */
    public static final ThreadLocal<DecimalFormat> SHARE_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        public DecimalFormat initialValue() {
            return new DecimalFormat("###,###");
        }
    };

    /**
     * Always two decimals with grouping: 1234567.5 becomes 1,234,567.50, and 0.5 becomes .50
     * because no digit is required before the point.
     */
    public static final ThreadLocal<DecimalFormat> PRIZE_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        public DecimalFormat initialValue() {
            return new DecimalFormat("###,###.00");
        }
    };

    // Dates
    public static final ThreadLocal<SimpleDateFormat> SITE_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MMM dd, yyyy", Locale.CANADA);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> URL_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> ENGLISH_DISPLAY_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("dd MMM yyy, E", Locale.US);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> CHINESE_DISPLAY_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy'年'M'月'd'日', E", Locale.CHINA);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DRAW_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // Day comes first, then month. extractUnpaddedDrawDate pads single-digit day and month
            // before parsing with this.
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        }
    };

    /**
     * Left-pads only a one-character string: "5" becomes "05", while "12" and the empty string are
     * returned as is.
     */
    public static String padDigits(String input) {
        if (input.length() == 1) {
            return "0" + input;
        }
        return input;
    }

    /**
     * A string that does not parse against dd/MM/yyyy is logged and surfaces as an unchecked
     * RuntimeException, so this never returns null.
     */
    public static Date extractDrawDate(String drawDate) {
        try {
            return DRAW_DATE_FORMAT.get().parse(drawDate);
        } catch (ParseException e) {
            Log.e(LOG_TAG, "Unable to parse draw date.", e);
            throw new RuntimeException("Unable to parse draw date.");
        }
    }

    /**
     * Pad with a zero: 5/3/2016 --> 05/03/2016
     */
    public static Date extractUnpaddedDrawDate(String drawDate) {
        // The limit of 3 keeps any extra slashes inside the year part; input without two slashes
        // skips padding and goes straight to the parser.
        String[] split = drawDate.split("/", 3);
        if (split.length == 3) {
            drawDate = padDigits(split[0]) + "/" + padDigits(split[1]) + "/" + split[2];
        }
        return extractDrawDate(drawDate);
    }

    public static String formatDisplayDate(Date drawDate) {
        if (drawDate == null) {
            return "";
        }

        // Chinese?
        Locale locale = Locale.getDefault();
        // Locale.equals is exact, so zh_CN, zh_TW and bare zh get the Chinese pattern, while any
        // other Chinese variant, such as zh_HK, falls through to the English one.
        if (locale.equals(Locale.CHINA) || locale.equals(Locale.TAIWAN) || locale.equals(Locale.CHINESE)) {
            return CHINESE_DISPLAY_FORMAT.get().format(drawDate);
        }

        return ENGLISH_DISPLAY_FORMAT.get().format(drawDate);
    }

    public static String formatUrlDate(Date date) {
        return URL_DATE_FORMAT.get().format(date);
    }

    /**
     * Matches the fragment's runtime class against the three game fragments; anything else,
     * including null, gets the fallback colour.
     */
    public static int getColorForFragment(Fragment fragment) {
        if (fragment instanceof Lotto649Fragment) {
            return LOTTO_649_ACTIONBAR_COLOUR;
        } else if (fragment instanceof LottoMaxFragment) {
            return LOTTO_MAX_ACTIONBAR_COLOUR;
        } else if (fragment instanceof Bc649Fragment) {
            return BC_649_ACTIONBAR_COLOUR;
        }
        return 0xffffd54f;
    }

    public static final int BC_649_ACTIONBAR_COLOUR = 0xffd32f2f;
    public static final int LOTTO_MAX_ACTIONBAR_COLOUR = 0xff52950a;
    public static final int LOTTO_649_ACTIONBAR_COLOUR = 0xff295cc7;

    /**
     * Indexes each element of the array by the string value of its key member. When two elements
     * share a value, the later one replaces the earlier, and an element without the member fails
     * with an exception because get returns null.
     */
    public static Map<String, JsonObject> mapByKey(JsonArray jsonPrizes, String key) {
        Map<String, JsonObject> map = new HashMap<>();
        int size = jsonPrizes.size();
        for (int i = 0; i < size; i++) {
            JsonObject jsonObject = jsonPrizes.get(i).getAsJsonObject();
            map.put(jsonObject.get(key).getAsString(), jsonObject);
        }
        return map;
    }

    /**
     * Parses the raw text as a double so it can be shown with PRIZE_FORMAT; text that does not
     * parse, including null, is logged and shown unformatted instead.
     */
    public static void setPrize(TextView prizeTextView, String prize) {
        try {
            double prizeDouble = Double.parseDouble(prize);
            String formatted = PRIZE_FORMAT.get().format(prizeDouble);
            prizeTextView.setText(formatted);
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
            prizeTextView.setText("" + prize);
        }
    }

    /**
     * For example 2500 shows as 2,500; any failure is logged and the plain number is shown.
     */
    public static void setShare(TextView textView, int number) {
        try {
            String formatted = SHARE_FORMAT.get().format(number);
            textView.setText(formatted);
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
            textView.setText("" + number);
        }
    }

    /**
     * Returns null when the activity's layout has no R.id.toolbar view, and in that case the
     * support action bar is left unchanged.
     */
    public static Toolbar setSupportToolbar(AppCompatActivity activity) {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        return toolbar;
    }

    public static void setTheme(Context context) {
        context.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
    }

    /**
     * @return i.e. 12, 16, 22, 34, <b>38</b>, 40, 43
     */
    public static String setToHtml(final Set<Integer> numbers, final Set<Integer> matchedNumbers, final Integer bonus) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (Integer number : numbers) {
            if (!first) {
                stringBuilder.append(", ");
            }
            // A number in matchedNumbers is bold even if it is also the bonus; the bonus alone
            // gets bold italic. With numbers 12 and 38, matched {38} and bonus 12, the result is
            // <b><i>12</i></b>, <b>38</b>, in the set's iteration order.
            if (matchedNumbers.contains(number)) {
                stringBuilder.append("<b>" + number + "</b>");
            } else if (bonus != null && bonus.equals(number)) {
                stringBuilder.append("<b><i>" + number + "</i></b>");
            } else {
                stringBuilder.append(number);
            }
            first = false;
        }
        return stringBuilder.toString();
    }

    /**
     * Same comma joining as setToHtml without markup; an empty set gives an empty string.
     */
    public static String setToString(Set<Integer> set) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (Integer number : set) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(number);
            first = false;
        }
        return stringBuilder.toString();
    }

}
