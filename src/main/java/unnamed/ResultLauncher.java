package unnamed;

import androidx.core.app.ActivityOptionsCompat;
import android.annotation.SuppressLint;

public abstract class ResultLauncher {

    /**
     * Executes the launch operation.
     *
     * @param input Input used to parameterize behavior when launching.
     */
    public abstract void launch(@SuppressLint("UnknownNullness") Object input,
            ActivityOptionsCompat options);

    /**
     * Executes the launch operation without options.
     *
     * @param input Input used to parameterize behavior when launching.
     */
    public void launch(@SuppressLint("UnknownNullness") Object input) {
        // Passes null options, so implementations of launch(input, options) must accept null.
        launch(input, null);
    }

}
