/*
 * Runnable that, when run, calls onDismiss on the fragment's p field with its x field as the
 * argument.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class DialogDismissRunnable implements Runnable {
   public final androidx.fragment.app.i fragment;

   public DialogDismissRunnable(androidx.fragment.app.i fragment) {
      this.fragment = fragment;
   }

   @Override
   @SuppressLint({"SyntheticAccessor"})
   public void run() {
      androidx.fragment.app.i fragment = this.fragment;
      fragment.p.onDismiss(fragment.x);
   }
}
