/*
 * Builds and updates the main screen's side drawer. showPositionMenu clears the drawer, creates
 * the header and the item objects into fields and, unless only the selected quote is shown, places
 * the items whose visibility depends on the user's flags and the current server's URLs.
 * updateSideItems, updateEsouqItem and updateMailBadge later re-place or restyle those same field
 * items, so they rely on showPositionMenu having filled them. addItemSorted keeps the drawer
 * ordered by identifier and skips items already present. setSelection opens the start screen once
 * per manager, then only re-highlights the screen shown last.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Server;
import com.lanredor.arktrader.view.MainActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IconableKt;
import com.mikepenz.materialdrawer.model.interfaces.NameableKt;
import com.mikepenz.materialdrawer.model.interfaces.SelectIconableKt;
import com.mikepenz.materialdrawer.util.MaterialDrawerSliderViewExtensionsKt;
import com.mikepenz.materialdrawer.widget.AccountHeaderView;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import java.util.Iterator;
import java.util.List;

public final class SideMenuManager {

    public final MaterialDrawerSliderView drawer;
    public final MainActivity activity;

    public PrimaryDrawerItem transferSideItem;
    public PrimaryDrawerItem loanSideItem;
    public PrimaryDrawerItem esoukSideItem;
    public PrimaryDrawerItem cashSideItem;
    public PrimaryDrawerItem depositRequestSideItem;
    public PrimaryDrawerItem supportSideItem;
    public PrimaryDrawerItem depositSideItem;
    public PrimaryDrawerItem withdrawSideItem;
    public PrimaryDrawerItem mailSideItem;
    public AccountHeaderView headerView;
    /**
     * True while the eSouq item has been placed in the current build; showPositionMenu resets it.
     */
    public boolean esoukItemAdded;
    /**
     * Null on a fresh start; showPositionMenu only forces an initial selection in that case.
     */
    public final Bundle savedState;
    public final SideMenuCallback policyListener;
    public final SideMenuCallback loginListener;

    public SideMenuManager(MaterialDrawerSliderView drawer, Bundle savedState, MainActivity activity) {
        this.drawer = drawer;
        this.savedState = savedState;
        this.activity = activity;
        // Both callbacks are created once and held in final fields, so the same instances are
        // registered with EventBus each time showPositionMenu runs. They differ only by the
        // int passed.
        policyListener = new SideMenuCallback(this, 0);
        loginListener = new SideMenuCallback(this, 1);
    }

    // Inserts the item before the first item whose identifier is equal or larger, or appends it.
    public final synchronized void addItemSorted(AbstractBadgeableDrawerItem item) {
        // Only an item whose identifier isn't in the adapter yet is inserted; one already present
        // is left where it is. E.g. with identifiers 2, 5, 9 and a new 6, the scan stops at 9
        // (index 2), so 6 goes to position 2; a new 12 matches nothing and is appended.
        if (drawer.getAdapter().getPosition(item.getIdentifier()) == -1) {
            int position = -1;
            int i = 0;
            Iterator it = drawer.getItemAdapter().getAdapterItems().iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((IDrawerItem) it.next()).getIdentifier() >= item.getIdentifier()) {
                        position = i;
                        break;
                    } else i++;
                } else break;
            }
            if (position == -1) MaterialDrawerSliderViewExtensionsKt.addItems(drawer, item);
            else MaterialDrawerSliderViewExtensionsKt.addItemAtPosition(drawer, position, item);
            return;
        }
    }

    public final void updateSideItems() {
        // The transfer item appears when money or position transfer is allowed; with exactly one
        // allowed it is renamed to that one, and with both it keeps the combined transfer_m_p name
        // set in showPositionMenu.
        if (!AppState.instance.getCanTransferMoney() && !AppState.instance.getCanTransferPosition()) {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{getTransferSideItem()});
        } else {
            if (AppState.instance.getCanTransferMoney() && !AppState.instance.getCanTransferPosition()) {
                NameableKt.setNameRes(getTransferSideItem(), R.string.transfer_money);
            }
            if (!AppState.instance.getCanTransferMoney() && AppState.instance.getCanTransferPosition()) {
                NameableKt.setNameRes(getTransferSideItem(), R.string.transfer_position);
            }
            // Removing first matters: addItemSorted ignores an identifier already present, so
            // without it the item would keep its old place. The items below follow the same
            // remove-then-add pattern.
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{getTransferSideItem()});
            addItemSorted(getTransferSideItem());
        }

        // The loan entry is shown only for a positive credit loan percentage; zero or below
        // removes it.
        if (AppState.instance.getCreditLoanPercentage() > 0) {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{loanSideItem});
            addItemSorted(loanSideItem);
        } else {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{loanSideItem});
        }

        // Cash requests are offered only when the server has no online withdraw URL;
        // showPositionMenu shows withdrawSideItem only when that URL is non-empty, so at most one
        // of the two appears.
        boolean enableCashRequest = AppState.instance.getUser().getEnableCashDelivery() && ServerRepository.currentServer.getOnlineWithdrawURL().length() == 0;
        if (enableCashRequest) {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{cashSideItem});
            addItemSorted(cashSideItem);
        } else {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{cashSideItem});
        }
        // Same split for deposits: depositRequestSideItem with an empty online deposit URL,
        // depositSideItem with a non-empty one.
        boolean enableDepositRequest = AppState.instance.getUser().getEnableDepositRequest() && ServerRepository.currentServer.getOnlineDepositURL().length() == 0;
        if (enableDepositRequest) {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{depositRequestSideItem});
            addItemSorted(depositRequestSideItem);
        } else {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{depositRequestSideItem});
        }
    }

    /**
     * esoukItemAdded prevents re-adding while eSouq stays enabled. When it is disabled, the item
     * is removed by its soukId identifier and the flag is left unchanged, so only a
     * showPositionMenu rebuild, which resets the flag, lets it be added again.
     */
    public final void updateEsouqItem() {
        boolean newItem = ESouqConfig.getConfig().getEnableESouq();
        if (newItem && !esoukItemAdded) {
            MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{esoukSideItem});
            addItemSorted(esoukSideItem);
            esoukItemAdded = true;
        } else if (!newItem) {
            int position = MaterialDrawerSliderViewExtensionsKt.getPosition(drawer, ActionBarCompat.soukId);
            if (position != -1) {
                MaterialDrawerSliderViewExtensionsKt.removeItemByPosition(drawer, position);
            }
        }
    }

    /**
     * The screen this main screen starts on: the one stored as LAST_SCREEN (the screen the user left, while "open
     * from left" is on; 1, the quotes, otherwise), read as the main screen is made, before it shows the quotes.
     */
    private final long startScreen = AppUtils.getPrefs().pull("LAST_SCREEN", 1L);
    /**
     * Set on the first setSelection and never cleared, so the start screen is opened at most once
     * per manager.
     */
    private boolean startScreenOpened;

    /**
     * DEFAULT is the entry of the screen shown last. The first time, the main screen opens its start screen where that
     * is not the one shown, and from then on the screens shown are stored (BaseFragment); later the entry is
     * highlighted again without a click.
     */
    public final void setSelection(DrawerItem item) {
        // E.g. startScreen 1 and lastSelectedId 4 on the first call: open is true, navigation is
        // set up and identifier 1 is selected with its click fired; later calls select 4, or
        // whatever was shown last, without firing. When the two already match, the first call also
        // only highlights.
        boolean open = !startScreenOpened && startScreen != activity.lastSelectedId;
        // Deals and Net deals are shown by the bottom bar's listener, which the resume attaches only later.
        if (open) MainActivity.setupNavigation(activity);
        drawer.setSelection(open ? startScreen : activity.lastSelectedId, open);
        startScreenOpened = true;
        ATraderApp.Companion.setSyncing(true);
    }

    /** Rebuilds the drawer for the account now selected. */
    public final void refresh() {
        showPositionMenu();
    }

    public final AccountHeaderView getHeaderView() {
        return headerView;
    }

    public final PrimaryDrawerItem getTransferSideItem() {
        return transferSideItem;
    }

    public final void showPositionMenu() {
        // Everything is rebuilt from scratch; esoukItemAdded is reset because the cleared drawer
        // no longer holds the eSouq item.
        MaterialDrawerSliderViewExtensionsKt.removeAllItems(drawer);
        esoukItemAdded = false;
        headerView = new AccountHeaderView(activity, null, 0, true)
                .apply(new DrawerSetup(this, 0));
        activity.updateProfiles();

        // Built before the branch, so a fresh mailSideItem exists in both paths; updateMailBadge,
        // called below and from outside, restyles this field.
        mailSideItem = new PrimaryDrawerItem();
        NameableKt.setNameRes(mailSideItem, R.string.mails);
        IconableKt.setIconRes(mailSideItem, R.drawable.ic_mails);
        mailSideItem.setIdentifier(ActionBarCompat.mailsId);
        SelectIconableKt.setSelectedIconRes(mailSideItem, R.drawable.ic_mails_red);
        mailSideItem.setIconTinted(true);

        // In selected-quote-only mode the drawer gets DrawerSetup 1 and none of the account items
        // below are created or placed, so those fields keep the objects from an earlier build, or
        // null.
        if (AppUtils.getPrefs().pull("SELECTED_QUOTE_ONLY", false)) {
            drawer.apply(new DrawerSetup(this, 1));
        } else {
            drawer.apply(new DrawerSetup(this, 2));

            updateMailBadge(MailRepository.unreadCount);

            // The name depends on the server: advance_fund when commission is taken as premium,
            // deposit_fund otherwise.
            int fundText = ServerRepository.currentServer.getCommissionAsPremium() ? R.string.advance_fund : R.string.deposit_fund;
            depositSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(depositSideItem, fundText);
            IconableKt.setIconRes(depositSideItem, R.drawable.ic_deposit);
            depositSideItem.setIdentifier(ActionBarCompat.depositOpenId);
            SelectIconableKt.setSelectedIconRes(depositSideItem, R.drawable.ic_deposit_red);
            depositSideItem.setIconTinted(true);

            withdrawSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(withdrawSideItem, R.string.withdraw_fund);
            IconableKt.setIconRes(withdrawSideItem, R.drawable.ic_cash_req);
            withdrawSideItem.setIdentifier(ActionBarCompat.withdrawOpenId);
            SelectIconableKt.setSelectedIconRes(withdrawSideItem, R.drawable.ic_cash_req_red);
            withdrawSideItem.setIconTinted(true);

            PrimaryDrawerItem currencyItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(currencyItem, R.string.accounts);
            IconableKt.setIconRes(currencyItem, R.drawable.ic_accounts);
            currencyItem.setIdentifier(ActionBarCompat.accountId);
            SelectIconableKt.setSelectedIconRes(currencyItem, R.drawable.ic_accounts_red);
            currencyItem.setIconTinted(true);

            transferSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(transferSideItem, R.string.transfer_m_p);
            IconableKt.setIconRes(transferSideItem, R.drawable.ic_transfer);
            transferSideItem.setIdentifier(ActionBarCompat.transferId);
            SelectIconableKt.setSelectedIconRes(transferSideItem, R.drawable.ic_transfer_red);
            transferSideItem.setIconTinted(true);

            cashSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(cashSideItem, R.string.cash_request);
            IconableKt.setIconRes(cashSideItem, R.drawable.ic_cash_req);
            cashSideItem.setIdentifier(ActionBarCompat.cashRequestsId);
            SelectIconableKt.setSelectedIconRes(cashSideItem, R.drawable.ic_cash_req_red);
            cashSideItem.setIconTinted(true);

            depositRequestSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(depositRequestSideItem, R.string.deposit_request);
            IconableKt.setIconRes(depositRequestSideItem, R.drawable.ic_deposit);
            depositRequestSideItem.setIdentifier(ActionBarCompat.depositRequestsId);
            SelectIconableKt.setSelectedIconRes(depositRequestSideItem, R.drawable.ic_deposit_red);
            depositRequestSideItem.setIconTinted(true);

            loanSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(loanSideItem, R.string.credit_loan);
            IconableKt.setIconRes(loanSideItem, R.drawable.ic_loan);
            loanSideItem.setIdentifier(ActionBarCompat.loansId);
            SelectIconableKt.setSelectedIconRes(loanSideItem, R.drawable.ic_loan_red);
            loanSideItem.setIconTinted(true);

            esoukSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(esoukSideItem, R.string.esouq);
            IconableKt.setIconRes(esoukSideItem, R.drawable.ic_souk);
            esoukSideItem.setIdentifier(ActionBarCompat.soukId);
            SelectIconableKt.setSelectedIconRes(esoukSideItem, R.drawable.ic_souk_red);
            esoukSideItem.setIconTinted(true);

            supportSideItem = new PrimaryDrawerItem();
            NameableKt.setNameRes(supportSideItem, R.string.support);
            IconableKt.setIconRes(supportSideItem, R.drawable.ic_support);
            supportSideItem.setIdentifier(ActionBarCompat.supportOpenId);
            SelectIconableKt.setSelectedIconRes(supportSideItem, R.drawable.ic_support);
            supportSideItem.setIconTinted(true);

            // The online deposit item needs both the user's deposit-request flag and a non-empty
            // online deposit URL; remove-then-add keeps a single copy in its sorted place.
            if (AppState.instance.getUser().getEnableDepositRequest() && ServerRepository.currentServer.getOnlineDepositURL().length() > 0) {
                MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{depositSideItem});
                addItemSorted(depositSideItem);
            } else
                MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{depositSideItem});

            // Likewise, the withdraw item needs cash delivery enabled and a non-empty online
            // withdraw URL.
            if (AppState.instance.getUser().getEnableCashDelivery() && ServerRepository.currentServer.getOnlineWithdrawURL().length() > 0) {
                MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{withdrawSideItem});
                addItemSorted(withdrawSideItem);
            } else
                MaterialDrawerSliderViewExtensionsKt.removeItems(drawer, new IDrawerItem[]{withdrawSideItem});

            EventBus.instance.register("com.lanredor.arktrader.GetGenericPolicy", policyListener);
            EventBus.instance.register("com.lanredor.arktrader.LoginSuccess", loginListener);
            // The eSouq item is considered only once its config has loaded; otherwise it stays out
            // of this build.
            if (ESouqConfig.config != null) updateEsouqItem();

            // updateSideItems runs after the item fields above are created, because it reads and
            // places them.
            updateSideItems();

            // Support appears if either support URL is set; no prior removal is needed because the
            // drawer was cleared at the start of this method.
            if (ServerRepository.currentServer.getSupportURLAndroid().length() > 0 || ServerRepository.currentServer.getSupportURL().length() > 0) {
                addItemSorted(supportSideItem);
            }

            // Prints the resulting drawer contents
            int index = 0;
            // Writes one line per adapter item to standard output with its position, name text and
            // identifier, printing null for items that aren't PrimaryDrawerItem or have no name.
            for (IDrawerItem item : drawer.getItemAdapter().getAdapterItems()) {
                PrimaryDrawerItem primaryItem = item instanceof PrimaryDrawerItem ? (PrimaryDrawerItem) item : null;
                String text = null;
                if (primaryItem != null && primaryItem.getName() != null) {
                    Context context = drawer.getContext();
                    text = primaryItem.getName().getText(context);
                }
                PrimaryDrawerItem primaryItem1 = item instanceof PrimaryDrawerItem ? (PrimaryDrawerItem) item : null;
                String msg = "DRAWER >> at position " + index + ": " + text + " (" + (primaryItem1 != null ? Long.valueOf(primaryItem1.getIdentifier()) : null) + ")";
                System.out.println(msg);
                index++;
            }

            // currentServer is reloaded from the stored servers (by its name) before the hideChart check, so the
            // check and the log use that row.
            Server storedServer = ServerRepository.getInstance().findServerByName(ServerRepository.currentServer.getCompanyName());
            // The result of findServerByName is used directly, so it must not be null; a result
            // with an empty company name leaves currentServer unchanged.
            if (storedServer.getCompanyName().length() > 0) ServerRepository.currentServer = storedServer;
            if (ServerRepository.currentServer.getHideChart()) {
                ActionBlock actionBlock = new ActionBlock(3);
                drawer.apply(actionBlock);
            }
            Log.e("hideChart", "showPositionMenu: hideChart " + ServerRepository.currentServer.getHideChart());
        }


        // On a fresh start identifier 1 is selected without firing its click listener; when state
        // was saved, the selection is not touched here.
        if (savedState == null)
            ((MaterialDrawerSliderView) activity.getBinding().slider).setSelection(1L, false);
    }

    /**
     * Both branches reapply the name, icons, identifier and tint, so only the badge differs. E.g.
     * 3 unread gives a badge "3" with white text (-1 is opaque white) on color_red_200; 0 or a
     * negative count clears badge and style. updateItem then pushes the changed item into the
     * drawer.
     */
    public final void updateMailBadge(int unreadCount) {
        if (unreadCount > 0) {
            NameableKt.setNameRes(mailSideItem, R.string.mails);
            IconableKt.setIconRes(mailSideItem, R.drawable.ic_mails);
            mailSideItem.setIdentifier(ActionBarCompat.mailsId);
            SelectIconableKt.setSelectedIconRes(mailSideItem, R.drawable.ic_mails_red);
            mailSideItem.setIconTinted(true);
            mailSideItem.setBadge(new StringHolder(String.valueOf(unreadCount)));
            BadgeStyle style = new BadgeStyle();
            ColorHolder.Companion companion = ColorHolder.Companion;
            style.setTextColor(companion.fromColor(-1));
            style.setColor(companion.fromColorRes(R.color.color_red_200));
            mailSideItem.setBadgeStyle(style);
        } else {
            NameableKt.setNameRes(mailSideItem, R.string.mails);
            IconableKt.setIconRes(mailSideItem, R.drawable.ic_mails);
            mailSideItem.setIdentifier(ActionBarCompat.mailsId);
            SelectIconableKt.setSelectedIconRes(mailSideItem, R.drawable.ic_mails_red);
            mailSideItem.setIconTinted(true);
            mailSideItem.setBadge(null);
            mailSideItem.setBadgeStyle(null);
        }
        MaterialDrawerSliderViewExtensionsKt.updateItem(drawer, mailSideItem);
    }
}
