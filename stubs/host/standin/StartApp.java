// The host's part of a start: Robolectric stands in for the Android device. It starts the results
// service stand-in as the HTTP proxy, then the app as Android does, and prints what the screen shows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/**
 * mvn test -Dtest=StartApp [-Dspinner=1|2|3]: the position picked on the toolbar's lottery spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ResultsService service = ResultsService.startAsProxy(Paths.get("stubs/data"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            int position = Integer.getInteger("spinner", 0);
            if (position > 0) {
                Spinner spinner = activity.findViewById(com.evtaren.app.calotto.R.id.lottery_spinner);
                spinner.setSelection(position);
                // Waits, ten seconds at most, for the game's latest draw to arrive.
                for (int i = 0; i < 200 && !drawShown(activity); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("---- screen ----");
            print(activity.getWindow().getDecorView());
        } finally {
            service.stop();
        }
    }

    static boolean drawShown(Activity activity) {
        TextView drawNum = activity.findViewById(com.evtaren.app.calotto.R.id.draw_num);
        return drawNum != null && drawNum.getText().length() > 0;
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
