package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The calculators' held +/- buttons: each step stops once the amount has reached its limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ATraderApp is not in the build yet
public class CalculateMarginViewModelTest {

    @Test
    public void stepsStopAtTheLimit() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        CalculateMarginViewModel model = new CalculateMarginViewModel();
        amount.setText("1.5");
        model.increase(amount, 0.5, 2.0);
        model.increase(amount, 0.5, 2.0);
        assertEquals("2", amount.getText().toString());
        model.decrease(amount, 0.5, 1.0);
        model.decrease(amount, 0.5, 1.0);
        model.decrease(amount, 0.5, 1.0);
        assertEquals("1", amount.getText().toString());
    }
}
