/*
 * Click listener that opens ESoukImageActivity for a SoukItem's image, passing the item's image
 * URL as the "imgURL" extra. Mode 0 and every other mode take identical steps.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.SoukItem;
import com.lanredor.arktrader.view.ESoukImageActivity;

public final class SoukImageClickListener implements View.OnClickListener {
    public final int mode;

    public final SoukItem item;

    public SoukImageClickListener(SoukItem trex, int i) {
        this.mode = i;
        this.item = trex;
    }
    @Override
    public void onClick(View view) {
        switch (this.mode) {
            default:
                ATraderApp mainApp = ATraderApp.instance;
                // The intent is built with the app context but started from the main activity, so
                // no new-task flag is needed.
                Intent mainMedia = new Intent(AppUtils.getAppContext(), ESoukImageActivity.class);
                mainMedia.putExtra("imgURL", this.item.getItemImageURL());
                AppUtils.getMainActivity().startActivity(mainMedia);
                return;
            case 0:
                ATraderApp detailApp = ATraderApp.instance;
                Intent detailMedia = new Intent(AppUtils.getAppContext(), ESoukImageActivity.class);
                detailMedia.putExtra("imgURL", this.item.getItemImageURL());
                AppUtils.getMainActivity().startActivity(detailMedia);
                return;
        }
    }
}
