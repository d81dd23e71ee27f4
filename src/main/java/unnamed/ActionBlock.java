/*
 * A single Function1 whose invoke runs one of several unrelated actions, chosen by the kind given
 * at construction. Each branch casts the argument to the type it expects, so a value of the wrong
 * type throws ClassCastException. Kind 0 configures a KsPrefs config for plain-text storage,
 * automatic saving and apply-style commits. Kinds 1 and 2 size an icon drawable to 56 dp with a
 * primary or accent background. Kind 3 edits a drawer slider's item adapter. Kinds 4 and 5 forward
 * to DataEventBus. Every other kind deletes all SymbolRealm objects inside the MutableRealm it is
 * given.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.DataEventBus;
import com.lanredor.arktrader.data.model.realm.SymbolRealm;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.cioccarellia.ksprefs.config.EncryptionType;
import com.cioccarellia.ksprefs.config.KspConfig;
import com.cioccarellia.ksprefs.config.model.AutoSavePolicy;
import com.cioccarellia.ksprefs.config.model.CommitStrategy;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsConvertersKt;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import io.realm.kotlin.MutableRealm;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ActionBlock implements Function1 {
    /**
     * Picks the branch in invoke; any value other than 0 to 7 takes the default branch, which does
     * the same as 6 and 7.
     */
    public final int kind;

    public ActionBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                KspConfig $receiver = (KspConfig) obj;
                ATraderApp app = ATraderApp.instance;
                // Fails with the receiver's name when the config is null, before any setter runs.
                Intrinsics.checkNotNullParameter($receiver, "$this$KsPrefs");
                $receiver.setEncryptionType(new EncryptionType.PlainText());
                $receiver.setAutoSave(AutoSavePolicy.AUTOMATIC);
                $receiver.setCommitStrategy(CommitStrategy.APPLY);
                return Unit.INSTANCE;
            case 1:
                IconicsDrawable apply = (IconicsDrawable) obj;
                Intrinsics.checkNotNullParameter(apply, "$this$apply");
                IconicsConvertersKt.setBackgroundColorRes(apply, R.color.colorPrimary);
                IconicsConvertersKt.setSizeDp(apply, 56);
                return Unit.INSTANCE;
            case 2:
                IconicsDrawable apply2 = (IconicsDrawable) obj;
                Intrinsics.checkNotNullParameter(apply2, "$this$apply");
                IconicsConvertersKt.setBackgroundColorRes(apply2, R.color.colorAccent);
                IconicsConvertersKt.setSizeDp(apply2, 56);
                return Unit.INSTANCE;
            case 3:
                MaterialDrawerSliderView apply3 = (MaterialDrawerSliderView) obj;
                Intrinsics.checkNotNullParameter(apply3, "$this$apply");
                apply3.getItemAdapter().remove(2);
                return Unit.INSTANCE;
            case 4:
                // Returns the result of notifyData as is, rather than Unit.
                return DataEventBus.notifyData(obj);
            case 5:
                return DataEventBus.notifyMessage((String) obj);
            case 6:
                MutableRealm $receiver2 = (MutableRealm) obj;
                Object[] objArr = new Object[0];
                // TRUEPREDICATE matches every SymbolRealm object, so find() returns all of them
                // and delete empties that type; the query has no placeholders, so its argument
                // array is zero-length.
                $receiver2.delete($receiver2.query(Reflection.getOrCreateKotlinClass(SymbolRealm.class), "TRUEPREDICATE", Arrays.copyOf(objArr, 0)).find());
                return Unit.INSTANCE;
            case 7:
                MutableRealm $receiver3 = (MutableRealm) obj;
                Object[] objArr2 = new Object[0];
                $receiver3.delete($receiver3.query(Reflection.getOrCreateKotlinClass(SymbolRealm.class), "TRUEPREDICATE", Arrays.copyOf(objArr2, 0)).find());
                return Unit.INSTANCE;
            default:
                MutableRealm $receiver4 = (MutableRealm) obj;
                Object[] objArr3 = new Object[0];
                $receiver4.delete($receiver4.query(Reflection.getOrCreateKotlinClass(SymbolRealm.class), "TRUEPREDICATE", Arrays.copyOf(objArr3, 0)).find());
                return Unit.INSTANCE;
        }
    }
}
