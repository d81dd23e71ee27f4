/*
 * Backs a RecyclerView in one of two modes, fixed by which constructor runs: a history list whose
 * position 0 is a summary header of totals, or a list of selectable users. Every override branches
 * on viewType. items holds the source data and displayedItems is what is counted and bound; both
 * start as the same list object. mode holds either a display-mode string or a click callback. In
 * history mode, setData refills items and redraws. Binding the header sums amounts over
 * displayedItems by history type, reading the current server settings and the shared HistoryCache.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.global.HistoryType;
import com.lanredor.arktrader.data.model.History;
import com.lanredor.arktrader.data.model.User;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import androidx.viewbinding.ViewBindings;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts holders to their concrete classes.
 */
public final class HistoryUserListAdapter extends RecyclerView.Adapter implements Filterable {
	// 0: history list with a summary header, 1: user selection list
	public final int viewType;
	/**
	 * Source list. In history mode the adapter creates it and setData refills it. In user mode it
	 * is the caller's own list, stored without copying, so the caller's later changes show
	 * through.
	 */
	public final ArrayList items;
	/**
	 * List that is counted and bound. It starts as the same object as items, so changes made to
	 * items show here too until this field is reassigned.
	 */
	public ArrayList displayedItems;
	// History display mode for the history list, click callback for the user list
	public Object mode;

	/**
	 * History mode starts empty with CLASSIC_MODE, so before setData the list shows only the
	 * summary header.
	 */
	public HistoryUserListAdapter() {
		super();
		this.viewType = 0;
		this.items = new ArrayList();
		this.mode = "CLASSIC_MODE";
		new ArrayList();
		this.displayedItems = this.items;
	}

	/**
	 * User mode. context is not stored. setHasStableIds throws once observers are registered, so
	 * it has to run here, before the adapter is attached.
	 */
	public HistoryUserListAdapter(ArrayList arrayList, Context context, Function1 function1) {
		super();
		this.viewType = 1;
		Intrinsics.checkNotNullParameter(arrayList, "items");
		this.items = arrayList;
		this.mode = function1;
		new ArrayList();
		this.displayedItems = arrayList;
		setHasStableIds(true);
	}

	/**
	 * History mode adds one row for the header. For example, 3 histories give 4 rows, and an empty
	 * list still gives 1.
	 */
	@Override
	public final int getItemCount() {
		int i = this.viewType;
		ArrayList arrayList = this.displayedItems;
		switch (i) {
			case 0:
				return arrayList.size() + 1;
			default:
				return arrayList.size();
		}
	}

	/**
	 * In user mode the id equals the position, so an item that moves to another position gets a
	 * new id. History mode keeps the default.
	 */
	@Override
	public long getItemId(int position) {
		switch (this.viewType) {
			case 1:
				return (long)position;
			default:
				return super.getItemId(position);
		}
	}

	/**
	 * Header is type 1 and history rows are type 0. onCreateViewHolder relies on these same two
	 * numbers. User mode leaves every row at the default type.
	 */
	@Override
	public int getItemViewType(int position) {
		switch (this.viewType) {
			case 0:
				return position == 0 ? 1 : 0;
			default:
				return super.getItemViewType(position);
		}
	}

	/**
	 * Stores the mode string that the summary header reads later, replaces items in place, and
	 * redraws every row. displayedItems is not touched, so the new data shows only while it still
	 * refers to items.
	 */
	public void setData(String mode, List<History> histories) {
		Intrinsics.checkNotNullParameter(histories, "list");
		Intrinsics.checkNotNullParameter(mode, "mode");
		this.mode = mode;
		this.items.clear();
		this.items.addAll(histories);
		Log.e("histories.size", "setData: histories.size " + this.items.size());
		notifyDataSetChanged();
	}

	/**
	 * Inflates each layout by hand and looks up every required child. Before each lookup it
	 * records that child's id, so a missing view can be named in the exception.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
		String msg;
		switch (this.viewType) {
			case 0: {
				Intrinsics.checkNotNullParameter(p0, "parent");
				// In history mode, any type other than 0 or 1 is rejected.
				if (p1 != 0) {
					if (p1 != 1) {
						throw new IllegalArgumentException("Invalid view type");
					}

					// Summary header layout. All seven blocks and their label and value texts must
					// exist, even those not passed to the binding.
					View inflate = LayoutInflater.from(p0.getContext()).inflate(R.layout.history_summary, p0, false);
					int i = R.id.cl_adjustment;
					if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_adjustment, inflate) != null) {
						i = R.id.cl_bonus;
						if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_bonus, inflate) != null) {
							i = R.id.cl_commission;
							ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_commission, inflate);
							if (constraintLayout != null) {
								i = R.id.cl_credit;
								if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_credit, inflate) != null) {
									i = R.id.cl_deposit;
									if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_deposit, inflate) != null) {
										i = R.id.cl_profit;
										if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_profit, inflate) != null) {
											// The inflated root is itself the ConstraintLayout
											// passed first to the binding.
											ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
											i = R.id.cl_withdrawal;
											if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.cl_withdrawal, inflate) != null) {
												i = R.id.lbl_adjustment;
												TextView textView = (TextView) ViewFinder.findChildViewById(R.id.lbl_adjustment, inflate);
												if (textView != null) {
													i = R.id.lbl_bonus;
													TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.lbl_bonus, inflate);
													if (textView2 != null) {
														i = R.id.lbl_commission;
														TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.lbl_commission, inflate);
														if (textView3 != null) {
															i = R.id.lbl_credit;
															TextView textView4 = (TextView) ViewFinder.findChildViewById(R.id.lbl_credit, inflate);
															if (textView4 != null) {
																i = R.id.lbl_deposit;
																TextView textView5 = (TextView) ViewFinder.findChildViewById(R.id.lbl_deposit, inflate);
																if (textView5 != null) {
																	i = R.id.lbl_profit;
																	TextView textView6 = (TextView) ViewFinder.findChildViewById(R.id.lbl_profit, inflate);
																	if (textView6 != null) {
																		i = R.id.lbl_withdrawal;
																		TextView textView7 = (TextView) ViewFinder.findChildViewById(R.id.lbl_withdrawal, inflate);
																		if (textView7 != null) {
																			i = R.id.tv_adjustment;
																			TextView textView8 = (TextView) ViewFinder.findChildViewById(R.id.tv_adjustment, inflate);
																			if (textView8 != null) {
																				i = R.id.tv_bonus;
																				TextView textView9 = (TextView) ViewFinder.findChildViewById(R.id.tv_bonus, inflate);
																				if (textView9 != null) {
																					i = R.id.tv_commission;
																					TextView textView10 = (TextView) ViewFinder.findChildViewById(R.id.tv_commission, inflate);
																					if (textView10 != null) {
																						i = R.id.tv_credit;
																						TextView textView11 = (TextView) ViewFinder.findChildViewById(R.id.tv_credit, inflate);
																						if (textView11 != null) {
																							i = R.id.tv_deposit;
																							TextView textView12 = (TextView) ViewFinder.findChildViewById(R.id.tv_deposit, inflate);
																							if (textView12 != null) {
																								i = R.id.tv_profit;
																								TextView textView13 = (TextView) ViewFinder.findChildViewById(R.id.tv_profit, inflate);
																								if (textView13 != null) {
																									i = R.id.tv_withdrawal;
																									TextView textView14 = (TextView) ViewFinder.findChildViewById(R.id.tv_withdrawal, inflate);
																									if (textView14 != null) {
																										HistorySummaryBinding historySummaryBinding = new HistorySummaryBinding(constraintLayout2, constraintLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14);
																										return new HistorySummaryHolder(historySummaryBinding);
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
					// Reached only when a lookup returned null. i still holds the id of the view
					// that was missing; for example, it is cl_bonus when that lookup failed.
					msg = inflate.getResources().getResourceName(i);
					throw new NullPointerException("Missing required view with ID: ".concat(msg));
				}
				// Type 0 is a single history row.
				View inflate2 = LayoutInflater.from(p0.getContext()).inflate(R.layout.history_item, p0, false);
				int i2 = R.id.center_guideline;
				if ((Guideline) ViewFinder.findChildViewById(R.id.center_guideline, inflate2) != null) {
					// The root fills both of the first two binding slots.
					ConstraintLayout constraintLayout3 = (ConstraintLayout) inflate2;
					i2 = R.id.label_comm;
					TextView textView15 = (TextView) ViewFinder.findChildViewById(R.id.label_comm, inflate2);
					if (textView15 != null) {
						i2 = R.id.label_ref_price;
						TextView textView16 = (TextView) ViewFinder.findChildViewById(R.id.label_ref_price, inflate2);
						if (textView16 != null) {
							i2 = R.id.label_sl;
							TextView textView17 = (TextView) ViewFinder.findChildViewById(R.id.label_sl, inflate2);
							if (textView17 != null) {
								i2 = R.id.label_ticket;
								if ((TextView) ViewFinder.findChildViewById(R.id.label_ticket, inflate2) != null) {
									i2 = R.id.label_tp;
									TextView textView18 = (TextView) ViewFinder.findChildViewById(R.id.label_tp, inflate2);
									if (textView18 != null) {
										i2 = R.id.layout_bottom;
										ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.layout_bottom, inflate2);
										if (constraintLayout4 != null) {
											i2 = R.id.layout_main;
											if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.layout_main, inflate2) != null) {
												i2 = R.id.tv_comment;
												TextView textView19 = (TextView) ViewFinder.findChildViewById(R.id.tv_comment, inflate2);
												if (textView19 != null) {
													i2 = R.id.tv_commission;
													TextView textView20 = (TextView) ViewFinder.findChildViewById(R.id.tv_commission, inflate2);
													if (textView20 != null) {
														i2 = R.id.tv_name;
														TextView textView21 = (TextView) ViewFinder.findChildViewById(R.id.tv_name, inflate2);
														if (textView21 != null) {
															i2 = R.id.tv_openPrice;
															if ((TextView) ViewFinder.findChildViewById(R.id.tv_openPrice, inflate2) != null) {
																i2 = R.id.tv_openTime;
																TextView textView22 = (TextView) ViewFinder.findChildViewById(R.id.tv_openTime, inflate2);
																if (textView22 != null) {
																	i2 = R.id.tv_pl;
																	TextView textView23 = (TextView) ViewFinder.findChildViewById(R.id.tv_pl, inflate2);
																	if (textView23 != null) {
																		i2 = R.id.tv_ref_price;
																		TextView textView24 = (TextView) ViewFinder.findChildViewById(R.id.tv_ref_price, inflate2);
																		if (textView24 != null) {
																			i2 = R.id.tv_sl;
																			TextView textView25 = (TextView) ViewFinder.findChildViewById(R.id.tv_sl, inflate2);
																			if (textView25 != null) {
																				i2 = R.id.tv_ticket;
																				TextView textView26 = (TextView) ViewFinder.findChildViewById(R.id.tv_ticket, inflate2);
																				if (textView26 != null) {
																					i2 = R.id.tv_time;
																					TextView textView27 = (TextView) ViewFinder.findChildViewById(R.id.tv_time, inflate2);
																					if (textView27 != null) {
																						i2 = R.id.tv_tp;
																						TextView textView28 = (TextView) ViewFinder.findChildViewById(R.id.tv_tp, inflate2);
																						if (textView28 != null) {
																							i2 = R.id.tv_typeAmount;
																							if ((TextView) ViewFinder.findChildViewById(R.id.tv_typeAmount, inflate2) != null) {
																								// Guideline, ticket label, main layout, open price
																								// and type-amount views are checked for presence but
																								// not kept in the binding.
																								HistoryItemBinding historyItemBinding = new HistoryItemBinding(constraintLayout3, constraintLayout3, textView15, textView16, textView17, textView18, constraintLayout4, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, textView28);
																								return new HistoryViewHolder(this, historyItemBinding);
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// i2 names the child that failed, as in the header branch above.
				msg = inflate2.getResources().getResourceName(i2);
				throw new NullPointerException("Missing required view with ID: ".concat(msg));
			}
			default: {
				Intrinsics.checkNotNullParameter(p0, "parent");
				// User mode ignores the requested view type and always inflates the user row.
				View inflate3 = LayoutInflater.from(p0.getContext()).inflate(R.layout.fragment_user_list_dialog_item, p0, false);
				int i3 = R.id.nameTag;
				AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.nameTag, inflate3);
				if (appCompatTextView != null) {
					i3 = R.id.nameTag_card;
					if ((CardView) ViewFinder.findChildViewById(R.id.nameTag_card, inflate3) != null) {
						i3 = R.id.tv_userName;
						AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_userName, inflate3);
						if (appCompatTextView2 != null) {
							i3 = R.id.userChecked;
							AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.findChildViewById(R.id.userChecked, inflate3);
							if (appCompatCheckBox != null) {
								// Root card, initial tag, name text and checkbox fill the first to
								// fourth slots that onBindViewHolder reads back.
								MultiHolder multiHolder = new MultiHolder((CardView) inflate3, appCompatTextView, appCompatTextView2, appCompatCheckBox, 16);
								return new UserHolder(this, multiHolder);
							}
						}
					}
				}
				String resourceName = inflate3.getResources().getResourceName(i3);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder p0, int p1) {
		switch (this.viewType) {
			case 0: {
				Intrinsics.checkNotNullParameter(p0, "holder");
				// Rows after the header map to displayedItems at position minus one. For example,
				// adapter position 1 binds item 0.
				if (p0 instanceof HistoryViewHolder) {
					Object historyItem = this.displayedItems.get(p1 - 1);
					Intrinsics.checkNotNullExpressionValue(historyItem, "get(...)");
					((HistoryViewHolder)p0).bind((History)historyItem);
				}
				else if (p0 instanceof HistorySummaryHolder) {
					// Header totals come from displayedItems, so a filtered list gives filtered
					// totals.
					HistorySummaryHolder summaryHolder = (HistorySummaryHolder)p0;
					ArrayList historyList = this.displayedItems;
					String mode = (String) this.mode;
					HistorySummaryBinding historySummaryBinding = summaryHolder.binding;
					Intrinsics.checkNotNullParameter(historyList, "historyList");
					Intrinsics.checkNotNullParameter(mode, "modes");
					Log.e("Count", "Count " + historyList.size() + " " + mode);
					// Any exception while summing or formatting falls through to the catch, which
					// overwrites every value field with one placeholder string.
					try {
						Call call = HistoryCache.mGetHistoriesCall;
						ArrayList bonusHistories = new ArrayList();
						Iterator iterator = historyList.iterator();
						while (iterator.hasNext()) {
							Object next = iterator.next();
							if (Intrinsics.areEqual(((History)next).getType(), "Bonus")) {
								bonusHistories.add(next);
							}
						}

						// Every total starts at zero, so an empty list shows 0.00 in each field
						// and hides the bonus row.
						double creditTotal = 0.0;
						double profitTotal = 0.0;
						double depositTotal = 0.0;
						double withdrawalTotal = 0.0;
						double adjustmentTotal = 0.0;
						double bonusTotal = 0.0;
						double commissionTotal = 0.0;
						if (!historyList.isEmpty()) {
							Iterator historyIterator = historyList.iterator();
							while (historyIterator.hasNext()) {
								History history = (History) historyIterator.next();
								// Type 1 adds net profit and type 2 adds close profit. Type 3
								// routes the amount by its type name, compared case-insensitively,
								// and ignores names that match none of the cases. Any other type
								// adds nothing here but is still charged commission below.
								int historyType = history.getHistoryType();
								if (historyType != 1) {
									if (historyType != 2) {
										if (historyType == 3) {
											if (kotlin.text.StringsKt.equals(history.getType(), "Deposit", true)) {
												depositTotal += history.getAmount();
											}
											else if (kotlin.text.StringsKt.equals(history.getType(), "Withdrawal", true)) {
												withdrawalTotal += history.getAmount();
											}
											else if (kotlin.text.StringsKt.equals(history.getType(), "Adjustment", true)) {
												adjustmentTotal += history.getAmount();
											}
											else if (kotlin.text.StringsKt.equals(history.getType(), "Bonus", true)) {
												bonusTotal += history.getAmount();
											}
											else if (kotlin.text.StringsKt.equals(history.getType(), "CreditIn", true)) {
												// CreditIn adds and CreditOut subtracts. For
												// example, 500 in and 200 out show a credit of
												// 300.00.
												creditTotal += history.getAmount();
											}
											else if (kotlin.text.StringsKt.equals(history.getType(), "CreditOut", true)) {
												creditTotal -= history.getAmount();
											}
										}
									}
									else {
										profitTotal += history.getCloseProfit();
									}
								}
								else {
									profitTotal += history.getNetProfit();
								}
								// When the server treats commission as premium, close records fold
								// both commission strings into profit. The text --- marks an
								// absent value and is skipped instead of parsed.
								if (ServerRepository.currentServer.getCommissionAsPremium() && history.getHistoryType() == HistoryType.CLOSE.getValue()) {
									if (!kotlin.text.StringsKt.equals(history.getOpenPositionCommission_2(), "---", true)) {
										profitTotal += NumberParser.parseDouble(history.getOpenPositionCommission_2());
									}
									if (!kotlin.text.StringsKt.equals(history.getCommission_2(), "---", true)) {
										profitTotal += NumberParser.parseDouble(history.getCommission_2());
									}
								}
								// Runs for every summed row and scans the whole
								// HistoryCache.histories list each time. For example, position id
								// 7 with related commissions 1.5 and 2.0 lowers commissionTotal by
								// 3.5 before its own commission.
								if (mode.equals("POSITION_MODE")) {
									// Include commissions of the histories that belong to this position
									Iterable allHistories = HistoryCache.histories;
									ArrayList items2 = new ArrayList();
									for (Object related : allHistories) {
										if (((History)related).getOpenPositionId() == history.getId()) {
											items2.add(related);
										}
									}
									double openPositionCommission = 0.0;
									final Iterator iterator3 = items2.iterator();
									while (iterator3.hasNext()) {
										openPositionCommission += ((History)iterator3.next()).getCommission();
									}
									commissionTotal -= openPositionCommission;
								}
								// Commission is subtracted, so positive commissions show as a
								// negative total. For example, commissions 2.0 and 3.0 give -5.00.
								commissionTotal -= history.getCommission();
							}
						}
						// Locale.US fixes comma grouping and a dot decimal. %,12.2f pads to width
						// 12 with two decimals, so 1234.5 appears as four spaces followed by
						// 1,234.50.
						Locale locale = Locale.US;
						Intrinsics.checkNotNullExpressionValue(locale, "US");
						historySummaryBinding.tvCredit.setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(creditTotal)));
						((TextView) historySummaryBinding.tvDeposit).setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(depositTotal)));
						((TextView) historySummaryBinding.tvWithdrawal).setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(withdrawalTotal)));
						historySummaryBinding.tvAdjustment.setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(adjustmentTotal)));
						((TextView) historySummaryBinding.tvProfit).setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(profitTotal)));
						historySummaryBinding.tvCommission.setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(commissionTotal)));
						// The bonus row is set to GONE (8) when its total is exactly zero,
						// including when bonuses cancel out. Otherwise it is set to VISIBLE (0)
						// and filled.
						boolean hideBonus = true;
						if (bonusTotal != 0.0) {
							hideBonus = false;
						}
						View lblBonus = historySummaryBinding.lblBonus;
						TextView tvBonus = historySummaryBinding.tvBonus;
						if (hideBonus) {
							tvBonus.setVisibility(8);
							lblBonus.setVisibility(8);
						}
						else {
							tvBonus.setVisibility(0);
							lblBonus.setVisibility(0);
							tvBonus.setText(CoreUtils.safeFormatWithLocale(locale, "%,12.2f", new BigDecimal(bonusTotal)));
						}
						// This only ever sets the commission block to GONE; nothing in this method
						// makes it visible again.
						if (ServerRepository.currentServer.getHideTotalCommissions()) {
							((ConstraintLayout) historySummaryBinding.clCommission).setVisibility(8);
						}
						// Premium servers replace five of the summary captions with alternative
						// strings.
						if (ServerRepository.currentServer.getCommissionAsPremium()) {
							ATraderApp app = ATraderApp.instance;
							historySummaryBinding.lblCredit.setText(AppUtils.getAppContext().getString(R.string.summary_trust));
							historySummaryBinding.lblDeposit.setText(AppUtils.getAppContext().getString(R.string.summary_advance));
							historySummaryBinding.lblWithdrawal.setText(AppUtils.getAppContext().getString(R.string.summary_refund));
							historySummaryBinding.lblAdjustment.setText(AppUtils.getAppContext().getString(R.string.history_summary_adjustment));
							historySummaryBinding.lblCommission.setText(AppUtils.getAppContext().getString(R.string.premium_full));
						}
						summaryHolder.markBound();
						return;
					}
					catch (Exception e) {
						// Every value field, bonus included, gets the same string resource,
						// overwriting any values written before the failure. Bonus visibility is
						// left as it was.
						e.printStackTrace();
						ATraderApp app = ATraderApp.instance;
						historySummaryBinding.tvCredit.setText(AppUtils.getAppContext().getString(R.string.ticket_id));
						((TextView) historySummaryBinding.tvDeposit).setText(AppUtils.getAppContext().getString(R.string.ticket_id));
						((TextView) historySummaryBinding.tvWithdrawal).setText(AppUtils.getAppContext().getString(R.string.ticket_id));
						historySummaryBinding.tvAdjustment.setText(AppUtils.getAppContext().getString(R.string.ticket_id));
						historySummaryBinding.tvCommission.setText(AppUtils.getAppContext().getString(R.string.ticket_id));
						((TextView) historySummaryBinding.tvProfit).setText(AppUtils.getAppContext().getString(R.string.ticket_id));
						historySummaryBinding.tvBonus.setText(AppUtils.getAppContext().getString(R.string.ticket_id));
					}
				}
				break;
			}
			default: {
				// User mode casts directly, so a holder of any other class throws
				// ClassCastException.
				UserHolder userHolder = (UserHolder) p0;
				Intrinsics.checkNotNullParameter(userHolder, "holder");
				Object item = this.displayedItems.get(p1);
				Intrinsics.checkNotNullExpressionValue(item, "get(...)");
				User obj = (User) item;
				((User) this.displayedItems.get(p1)).isSelected();
				// The row text is the combined account id, then " - ", then the combined first and
				// last name.
				String accountId = LocaleUtils.concat(obj.getAccountIdPrefix(), obj.getAccountId());
				String fullName = LocaleUtils.concat(obj.getFirstName(), " ", obj.getLastName());
				MultiHolder multiHolder = userHolder.binding;
				((AppCompatTextView) multiHolder.third).setText(accountId + " - " + fullName);
				// The first character of the user name becomes the initial tag. An empty user name
				// makes charAt throw.
				String initial = String.valueOf(obj.getUserName().charAt(0));
				((AppCompatTextView) multiHolder.second).setText(initial);
				// Activated state and checkbox both mirror isSelected on every bind, so a recycled
				// row never keeps the previous user's selection.
				userHolder.itemView.setActivated(obj.isSelected());
				((AppCompatCheckBox) multiHolder.fourth).setChecked(obj.isSelected());
				// A new listener replaces the previous row's listener on each bind. It receives
				// the holder, its adapter and this user.
				ClickDispatcher userClickListener = new ClickDispatcher(userHolder, userHolder.adapter, obj, 9);
				((CardView) multiHolder.first).setOnClickListener(userClickListener);
			}
		}
	}

	@Override
	public final Filter getFilter() {
		switch (this.viewType) {
			case 0:
				// Both modes use AccountFilter on this adapter and differ only in the number
				// passed with it.
				return new AccountFilter(this, 4);
			default:
				return new AccountFilter(this, 9);
		}
	}
}
